/*
 * Turns a numeric status code given as a String into a localized description for display.
 * getAsString parses the code, and the switch passes only known codes through to a message key. It
 * then looks that key up in the shared messages bundle for the view's locale. Input conversion is
 * not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class OmaDmErrorToDescrConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        String ret = "";
        if (value == null)
            return ret;

        // The value must be a String holding a decimal integer. A non-String throws
        // ClassCastException, and text like "abc" throws NumberFormatException, because neither is
        // caught.
        String text = (String) value;
        int code = Integer.parseInt(text);

        // Every listed case builds its key as "errordescr_omadm_" followed by the code itself, so
        // the switch acts as an allow list. For example, "404" gives errordescr_omadm_404, while
        // "409" has no case and falls to the unknown key.
        switch (code) {
            case 200:
                ret = "errordescr_omadm_200";
                break;
            case 202:
                ret = "errordescr_omadm_202";
                break;
            case 211:
                ret = "errordescr_omadm_211";
                break;
            case 214:
                ret = "errordescr_omadm_214";
                break;
            case 215:
                ret = "errordescr_omadm_215";
                break;
            case 216:
                ret = "errordescr_omadm_216";
                break;
            case 304:
                ret = "errordescr_omadm_304";
                break;
            case 401:
                ret = "errordescr_omadm_401";
                break;
            case 403:
                ret = "errordescr_omadm_403";
                break;
            case 404:
                ret = "errordescr_omadm_404";
                break;
            case 405:
                ret = "errordescr_omadm_405";
                break;
            case 406:
                ret = "errordescr_omadm_406";
                break;
            case 407:
                ret = "errordescr_omadm_407";
                break;
            case 408:
                ret = "errordescr_omadm_408";
                break;
            case 412:
                ret = "errordescr_omadm_412";
                break;
            case 413:
                ret = "errordescr_omadm_413";
                break;
            case 414:
                ret = "errordescr_omadm_414";
                break;
            case 415:
                ret = "errordescr_omadm_415";
                break;
            case 416:
                ret = "errordescr_omadm_416";
                break;
            case 418:
                ret = "errordescr_omadm_418";
                break;
            case 420:
                ret = "errordescr_omadm_420";
                break;
            case 425:
                ret = "errordescr_omadm_425";
                break;
            case 500:
                ret = "errordescr_omadm_500";
                break;
            case 507:
                ret = "errordescr_omadm_507";
                break;
            case 510:
                ret = "errordescr_omadm_510";
                break;
            case 516:
                ret = "errordescr_omadm_516";
                break;
            case 517:
                ret = "errordescr_omadm_517";
                break;
            default:
                // The default keeps unlisted codes from producing keys that the bundle may not
                // contain.
                ret = "errordescr_omadm_unknown";
                break;
        }

        // The locale comes from the passed context's view root, and ResourceBundle falls back to
        // less specific locales and then the base bundle.
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // A key missing from the whole fallback chain makes getObject throw
        // MissingResourceException. The cast assumes the entry is a String.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
