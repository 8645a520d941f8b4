/*
 * Strips one trailing line ending from submitted text and renders values with toString. The
 * display direction returns null for null, unlike the other converters' empty text.
 */
package com.tornebex.smartman.gui.converters;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang.StringUtils;

public class StringChopper implements Converter {

    public Object getAsObject(FacesContext context, UIComponent component, String string) {
        // StringUtils.chop removes the last character, or both characters of a trailing "\r\n". So
        // "abc\r\n" gives "abc", while "abc\n\n" gives "abc\n".
        if (string == null)
            return null;
        else if (string.endsWith("\r") || string.endsWith("\n"))
            return StringUtils.chop(string);
        else
            return string;
    }

    public String getAsString(FacesContext context, UIComponent component, Object object) {
        return (object == null) ? null : object.toString();
    }

}
