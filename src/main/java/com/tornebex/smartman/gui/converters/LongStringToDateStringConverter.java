/*
 * Formats a millisecond timestamp held in a String as date and time text, in medium style for the
 * view's locale. Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class LongStringToDateStringConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }
    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        // Null also fails this instanceof check, so a null value throws ConverterException instead
        // of rendering empty text.
        if (!(value instanceof String))
            throw new ConverterException("value must be of type String");

        // Any parsing or formatting failure, such as "abc" or a number outside the long range, is
        // shown as the raw value prefixed with "unparsable timestamp: " instead of being thrown.
        try {
            Date date = new Date(Long.parseLong((String) value));

            // The locale is read from the current FacesContext instance, not from the context
            // argument.
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(date);
        } catch (Exception e) {
            return "unparsable timestamp: "+(String)value;
        }
    }
}
