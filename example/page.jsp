<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<p>Hello, <%= String.valueOf(request.getParameter("name")).replace("<", "&lt;") %>!</p>
<p>Grüße, ½ €</p>
</body></html>
