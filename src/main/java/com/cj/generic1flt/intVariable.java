package com.cj.generic1flt;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Makes the JSP translator declare a new Integer scripting variable, named by the tag's id
 * attribute and visible after the end tag.
 */
public class intVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

	// get the id attribute value
	String varName = data.getAttributeString("id");
	// Without an id, no variable is declared.
	if (varName == null) {
            return null;
	}

	VariableInfo vi = new VariableInfo(
		varName,
		"java.lang.Integer",
		true,
		VariableInfo.AT_END);

	return new VariableInfo[] { vi };
    }//getVariableInfo
}//intVariable
