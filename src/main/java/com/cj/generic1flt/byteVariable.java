package com.cj.generic1flt;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a byte[] scripting variable named by the id attribute and visible after the tag ends.
 */
public class byteVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

	// get the id attribute value
	String varName = data.getAttributeString("id");
	if (varName == null) {
	    // no id - should be fatal error
	    return null;
	}

	// declare variable
	VariableInfo vi = new VariableInfo(
		varName,
		"byte[]",
		true,
		VariableInfo.AT_END);

	return new VariableInfo[] { vi };
    }//getVariableInfo
}//byteVariable
