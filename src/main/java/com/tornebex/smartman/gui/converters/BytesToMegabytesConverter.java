/*
 * Renders a numeric byte count as megabytes rounded to one decimal place with an " MB" suffix.
 * Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class BytesToMegabytesConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        if (value == null)
            return "";

        String text = value.toString();
        double i;

        try{
            i = Double.parseDouble(text);
        } catch (NumberFormatException nfe) {
            // Text that is not a number is shown unchanged instead of raising a conversion error.
            return text;
        }

        // The two divisions by 1024 turn bytes into megabytes, and the next three steps round to
        // one decimal. For example, 1572864 becomes 1536, then 1.5, then 15, rounds to 15 and
        // returns to 1.5, which renders as "1.5 MB".
        i = i/1024;
        i = i/1024;
        i = i*10;
        i = Math.round(i);
        i = i/10;

        return i +" MB";
    }
}
