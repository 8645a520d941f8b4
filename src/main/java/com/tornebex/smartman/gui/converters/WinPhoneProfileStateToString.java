/*
 * Turns a profile state value into a localized label by appending it to a key prefix and looking
 * the key up in the shared messages bundle for the view's locale. Input conversion is not
 * supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class WinPhoneProfileStateToString implements Converter {


    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String value) throws ConverterException {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        String ret = "";

        if (value == null)
            return ret;

        // Any non-null value is accepted and turned into a key through its string form. For
        // example, 2 becomes "windowsphone_profile_2".
        ret = "windowsphone_profile_"+value;

        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // A value without a bundle entry makes getObject throw MissingResourceException. The cast
        // assumes the entry is a String.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
