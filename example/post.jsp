<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true" import="com.cj.generic1flt.*" %>
<%@ taglib uri="urn:com.cj.generic1flt" prefix="g" %>
<g:stopChain cond='<%= request.getParameter("stop") != null %>'/>
<% PostResponseWrapper pg = (PostResponseWrapper)request.getAttribute(Generic1Const.WRAPPER_CHAIN); %>
page: <%= request.getAttribute(Generic1Const.ORIGINAL_URI) %>
content type: <%= pg.getContentType() %>
length: <%= pg.getData().length %> bytes
