package com.cj.generic1flt;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a new String scripting variable, named by the tag's id attribute and visible after the
 * end tag. It returns null when id is absent.
 */
public class strVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

	// get the id attribute value
	String varName = data.getAttributeString("id");
	if (varName == null) {
	    return null;
	}

	VariableInfo vi = new VariableInfo(
		varName,
		"java.lang.String",
		true,
		VariableInfo.AT_END);

	return new VariableInfo[] { vi };
    }
}//strVariable
