/*
 * Constants shared by Generic1Filter and StopChainTag: init-parameter names the filter reads, and
 * the request and session attribute keys through which the filter, its forwarded postprocessor and
 * the stop tag signal each other.
 */
package com.cj.generic1flt;

public interface Generic1Const
{
    static final String VERSION		            = "ver. 1.5";
	static final String CPR		                = "(c) Acme info@acme.example ";

	static final String POSTPROCESSOR			= "postprocessor";
    /**
     * When this init parameter is "true", the filter postprocesses only the first request of each
     * session.
     */
    static final String ONCE_PER_SESSION		= "oncePerSession";
	static final String ONCE_PER_SESSION_POST	= "oncePerSessionPost";

	static final String ORIGINAL_URI			= "cjgnrc1fltr2004rgnlr";
	static final String INJECT_CHAIN			= "cjgnrc1fltr2004jct";
	static final String WRAPPER_CHAIN			= "cjgnrc1fltr2004wrpp";
	static final String STOP_CHAIN			    = "cjgnrc1fltr2004stp";
}
