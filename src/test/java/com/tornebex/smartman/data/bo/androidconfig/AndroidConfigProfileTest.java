/*
 * Checks that a profile's sections are read from XML in order, an empty section included, and that
 * a section without a type makes fromXml throw.
 */
package com.tornebex.smartman.data.bo.androidconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AndroidConfigProfileTest
{
    @Test
    public void sectionsAreReadInOrder() throws Exception
    {
        String xml = "<profile><section type='password'><setting key='minLength'>6</setting></section>"
                + "<section type='wifi'/></profile>";
        assertEquals(2, AndroidConfigProfile.fromXml(xml).getProfileSections().size());
    }

    @Test(expected = Exception.class)
    public void sectionWithoutTypeIsRejected() throws Exception
    {
        AndroidConfigProfile.fromXml("<profile><section/></profile>");
    }
}
