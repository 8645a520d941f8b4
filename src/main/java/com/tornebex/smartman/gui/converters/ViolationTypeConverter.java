/*
 * Turns a violation type value into a localized label by appending it to a key prefix and looking
 * the key up in the shared messages bundle. Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class ViolationTypeConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        String ret = "";
        // The key is built from the value's string form. For example, 3 gives "violation_3", and
        // null gives "violation_null", since there is no null check.
        ret = "violation_"+value;

        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // A value with no matching bundle entry makes getObject throw MissingResourceException.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
