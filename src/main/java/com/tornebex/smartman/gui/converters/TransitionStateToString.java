/*
 * Turns an integer transition state into a localized label for display. getAsString maps the state
 * to a message key in a switch, then looks the key up in the shared messages bundle for the view's
 * locale. Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class TransitionStateToString implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {
        // A null value renders as empty text before any bundle lookup.
        String ret = "";

        if (value == null)
            return "";

        // The unboxing cast expects an Integer, so any other type throws ClassCastException.
        int state = (Integer)value;

        // The states form four groups: -4 to -1, 0 to 10, 100 to 106, and 200 to 201. Each value
        // has its own key. For example, 5 gives transition_states_waitfornotification, and 11 has
        // no case and falls to the unknown key.
        switch (state) {
            case -4:
                ret = "transition_states_deleted";
                break;
            case -3:
                ret = "transition_states_completelyfailed";
                break;
            case -2:
                ret = "transition_states_failed";
                break;
            case -1:
                ret = "transition_states_delayed";
                break;
            case 0:
                ret = "transition_states_new";
                break;
            case 1:
                ret = "transition_states_retry";
                break;
            case 2:
                ret = "transition_states_started";
                break;
            case 3:
                ret = "transition_states_inprogress";
                break;
            case 4:
                ret = "transition_states_sendnotify";
                break;
            case 5:
                ret = "transition_states_waitfornotification";
                break;
            case 6:
                ret = "transition_states_notified";
                break;
            case 7:
                ret = "transition_states_exported";
                break;
            case 8:
                ret = "transition_states_resultreceived";
                break;
            case 9:
                ret = "transition_states_mdmagentwaitsforconfig";
                break;
            case 10:
                ret = "transition_states_taskbundleInProgress";
                break;
            case 100:
                ret = "transition_states_resultreceivedsucc";
                break;
            case 101:
                ret = "transition_states_resultreceivederr";
                break;
            case 102:
                ret = "transition_states_resultnotcomplete";
                break;
            case 103:
                ret = "transition_states_resultaborted";
                break;
            case 104:
                ret = "transition_states_resultpartlyfailed";
                break;
            case 105:
                ret = "transition_states_resultfailed";
                break;
            case 106:
                ret = "transition_states_sessionrequested";
                break;
            case 200:
                ret = "transition_states_clientinstalled";
                break;
            case 201:
                ret = "transition_states_omadmbootstrapped";
                break;

            // The default keeps states without a case from producing a missing-key failure in the
            // lookup below.
            default:
                ret = "transition_states_unknown";
                break;
        }

        // The locale comes from the passed context's view root, and ResourceBundle falls back to
        // the base bundle.
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // getObject throws MissingResourceException when the key is absent from every bundle in
        // the chain. The cast assumes the entry is a String.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
