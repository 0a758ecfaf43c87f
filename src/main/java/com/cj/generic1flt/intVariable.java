package com.cj.generic1flt;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares a java.lang.Integer scripting variable named by id and visible after the tag ends.
 */
public class intVariable extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

String print_name = data.getAttributeString("id");

	// get the id attribute value
	String scopeName = print_name;
	// Without id, no variable is declared.
	if (scopeName == null) {
            return null;
	}

	VariableInfo vi = new VariableInfo(
		scopeName,
		"java.lang.Integer",
		true,
		VariableInfo.AT_END);

	return new VariableInfo[] { vi };
    }//getVariableInfo
}//intVariable
