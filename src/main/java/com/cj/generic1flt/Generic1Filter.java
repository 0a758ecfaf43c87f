package com.cj.generic1flt;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Runs the page into a wrapper, forwards to the postprocessor path, then writes one of the two
 * captured outputs to the client.
 */
public class Generic1Filter implements Filter, Generic1Const {

  private FilterConfig config;
  private boolean no_init = true;

  private String postprocessor;

  public void init(FilterConfig config) throws ServletException
  {
      this.config = config;
      no_init = false;
      initRoute();
      System.out.println("Generic postprocessor "+CPR+VERSION);
  }//init


  public void destroy()
  {
     this.config = null;
  }//destroy

  public FilterConfig getFilterConfig()
  {
       return this.config;
  }//getFilterConfig

  public void setFilterConfig(String get_this)
  {
      /* nothing to do */
  }//setFilterConfig


  public void setFilterConfig(FilterConfig config)
  {
        // Runs only while no_init is true, so an earlier init of this instance blocks it.
        if(no_init == false) return;
        no_init = false;
	this.config = config;
	initRoute();
	System.out.println("Generic postprocessor "+CPR+VERSION);
  }//setFilterConfig


  public void doFilter(
		ServletRequest req,
		ServletResponse resp,
		FilterChain chain
      ) throws IOException, ServletException
  {
    String check = (String)req.getAttribute(INJECT_CHAIN);
    String current_uri = ((HttpServletRequest)req).getRequestURI();

    // Pass through when no postprocessor is configured, or on the inner forward where INJECT_CHAIN
    // is set. This keeps the forward from re-entering the filter.
    if(postprocessor == null || check != null)
    {
      chain.doFilter(req,resp);
      return;
    }

    /* is oncePerSession enabled? */
    HttpSession ses = ((HttpServletRequest)req).getSession();
    String just_once = config.getInitParameter(ONCE_PER_SESSION);
    if(just_once != null && "true".equals(just_once) && ses != null)
    {
      // Once the flag is in the session, later requests skip the postprocessor.
      if(ses.getAttribute(ONCE_PER_SESSION_POST) != null)
      {
         chain.doFilter(req,resp);
	 return;
      }
      ses.setAttribute(ONCE_PER_SESSION_POST,"true");
    }//if(just_once != null && "true".equals(just_once) && ses != null)

	/* first part of the chain - extract data if any */
      PostResponseWrapper resp_wr_first = new PostResponseWrapper((HttpServletResponse)resp);

      /* second part of the chain - extract data for the framework */
      PostResponseWrapper resp_wr_2 = new PostResponseWrapper((HttpServletResponse)resp);

      // The first pass writes the page into resp_wr_first, not into resp.
      chain.doFilter(req,resp_wr_first);

      /* preparing for the next chain part */
      req.setAttribute(INJECT_CHAIN,"yes");
      req.setAttribute(ORIGINAL_URI,current_uri);
      // The postprocessor finds the first output under WRAPPER_CHAIN.
      req.setAttribute(WRAPPER_CHAIN,resp_wr_first);

      RequestDispatcher rd = config.getServletContext().getRequestDispatcher(postprocessor);
      if(rd == null) throw new ServletException("could not get postprocessor "+postprocessor);
      rd.forward(req,resp_wr_2);

      OutputStream out = resp.getOutputStream();
      String the_content_type = null;
      byte[] data = null;

      // StopChainTag sets STOP_CHAIN during the forward, which selects the postprocessor output
      // over the original page output.
      if(req.getAttribute(STOP_CHAIN) == null)
      {/* no chain has been stopped, get data from earlier wrapper */
          data = resp_wr_first.getData();
          the_content_type = resp_wr_first.getContentType();
      } else {/* chain was stopped by one of the tags - get data from the postprocessor wrapper */
          data = resp_wr_2.getData();
          the_content_type = resp_wr_2.getContentType();
      }

      // A null content type leaves the response's own type unchanged.
      if(the_content_type != null)
      {/* set the new content type */
	  resp.setContentType(the_content_type);
      }
      out.write(data);
      out.flush();
      out.close();
  }//doFilter

    public void initRoute()
    {
       // Without this parameter, doFilter passes every request through.
       postprocessor = config.getInitParameter(POSTPROCESSOR);
       if(postprocessor == null)
       {
	    System.out.println("Generic postprocessor: could not get initial parameter postprocessor");
       }
    }//initRoute

}//class Generic1Filter
