/*
 * Checks that each of the three TagExtraInfo classes, given a tag whose id is "v", declares
 * exactly one variable named v of its own class at AT_END scope, and declares nothing when the tag
 * has no id.
 */
package com.cj.generic1flt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.Test;

public class VariableTest
{
    @Test
    public void declaresTheIdVariableAtEnd()
    {
        TagExtraInfo[] tei = { new byteVariable(), new intVariable(), new strVariable() };
        // Each entry matches the class at the same index of tei.
        String[] types = { "byte[]", "java.lang.Integer", "java.lang.String" };
        Hashtable<String, Object> id = new Hashtable<String, Object>();
        id.put("id", "v");
        for(int i = 0; i < tei.length; i++)
        {
            VariableInfo[] vi = tei[i].getVariableInfo(new TagData(id));
            assertEquals(1, vi.length);
            assertEquals("v", vi[0].getVarName());
            assertEquals(types[i], vi[0].getClassName());
            assertTrue(vi[0].getDeclare());
            assertEquals(VariableInfo.AT_END, vi[0].getScope());
            // A TagData with no attributes stands for a tag without an id; null, not an empty
            // array, is expected.
            assertNull(tei[i].getVariableInfo(new TagData(new Hashtable<String, Object>())));
        }
    }//declaresTheIdVariableAtEnd
}//VariableTest
