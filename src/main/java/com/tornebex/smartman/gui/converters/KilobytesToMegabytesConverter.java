/*
 * Renders a numeric kilobyte count as megabytes rounded to one decimal place with an " MB" suffix.
 * Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class KilobytesToMegabytesConverter implements Converter {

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
            // Text that cannot be parsed as a double is returned unchanged.
            return text;
        }

        // One division by 1024 gives megabytes, then the value is rounded to one decimal. For
        // example, 1000 gives 0.9765625, then 9.765625, rounds to 10 and returns to 1.0, which
        // renders as "1.0 MB".
        i = i/1024;
        i = i*10;
        i = Math.round(i);
        i = i/10;

        return i +" MB";
    }
}
