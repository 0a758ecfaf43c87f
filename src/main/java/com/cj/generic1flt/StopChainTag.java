/*
 * A body-less JSP tag that, when cond is true (the default), sets the STOP_CHAIN request attribute
 * so Generic1Filter writes the postprocessor's output instead of the original page's output.
 */
package com.cj.generic1flt;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

public class StopChainTag implements Tag, Generic1Const
{
    private PageContext pageContext;
    private Tag parent;
    private boolean cond = true;


    public void setCond(boolean cond)
    {
        this.cond = cond;
    }//setCond
    public boolean getCond()
    {
        return cond;
    }//getCond


    /**
     * The tag has no body to evaluate, so its work happens in doEndTag.
     */
    public int doStartTag() throws JspException
    {
        return SKIP_BODY;
    }//doStartTag


    public int doEndTag() throws JspException
    {
    if(cond == true)
       pageContext.getRequest().setAttribute(STOP_CHAIN,"yes");

    // Resetting cond to true means a reused tag instance with no cond attribute set stops the
    // chain again.
    dropData();
    return EVAL_PAGE;
    }//doEndTag


    public void release() 
    {
	dropData();
    }//release


    private void dropData()
    {
       cond = true;
    }//dropData


    public void setPageContext(PageContext page)
    { 
        this.pageContext = page;
    }//setPageContext

    public void setParent(Tag parent)
    {
       this.parent = parent;
    }//setParent

    public Tag getParent()
    {
       return parent;
    }//getParent


}//StopChainTag
