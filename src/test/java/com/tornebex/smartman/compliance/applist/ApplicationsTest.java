/*
 * Checks that an application list written as XML reads back to the same XML, that an empty list
 * element gives an empty list, and that an empty string gives null.
 */
package com.tornebex.smartman.compliance.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ApplicationsTest
{
    @Test
    public void listIsWrittenAndReadBack() throws Exception
    {
        Application app = new Application();
        // The ampersand in the name tests that XML escaping survives the round trip.
        app.setName("Mail & Calendar");
        app.setIdentifier("com.example.mail");
        String xml = new Applications(Arrays.asList(app)).toXml();

        Applications read = Applications.readFromXml(xml);
        assertEquals(xml, read.toXml());
        assertEquals("Mail & Calendar", read.getApplications().get(0).getName());
        assertEquals(0, Applications.readFromXml("<applications/>").getApplications().size());
        assertNull(Applications.readFromXml(""));
    }
}
