package com.cj.generic1flt;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a java.lang.String scripting variable named by id and visible after the tag ends.
 */
public class strVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

String print_name = data.getAttributeString("id");

	// get the id attribute value
	String scopeName = print_name;
	if (scopeName == null) {
	    return null;
	}

	VariableInfo vi = new VariableInfo(
		scopeName,
		"java.lang.String",
		true,
		VariableInfo.AT_END);

	return new VariableInfo[] { vi };
    }
}//strVariable
