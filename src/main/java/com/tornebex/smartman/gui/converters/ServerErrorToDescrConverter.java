/*
 * Turns an integer server error code into a localized description for display. getAsString maps
 * the code to a message key in a switch, then looks the key up in the shared messages bundle for
 * the current view's locale. Codes with no case get a generic unknown key. Input conversion is not
 * supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class ServerErrorToDescrConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        String ret = "";

        // A null value renders as empty text; a non-Integer throws ClassCastException.
        if (value == null) {
            return ret;
        }
        int e = (Integer)value;

        // Several codes share one key, so editing that key's text changes the message for all of
        // them. -8, -9 and -14 all show the SMS creation failure. -7 and -22 show the SMS send
        // failure. -23 and -26 show the result file not found, and -13 and -27 show the internal
        // error.
        switch (e) {
            // Cases are not in numeric order, which has no effect on the result since each value
            // occurs once. A new case must use a value that is not already present, or the switch
            // will not compile.
            case -18:
                ret = "errordescr_server_illegal_export_method";
                break;
            case -17:
                ret = "errordescr_server_phonenumber_not_found";
                break;

            case -16:
                ret = "errordescr_server_rcsmo_files_not_found";
                break;
            case -15:
                ret = "errordescr_server_deviceprops_not_found";
                break;
            case -14:
                ret = "errordescr_server_sms_creation_failed";
                break;
            case -13:
                ret = "errordescr_server_internal_error";
                break;
            case -12:
                ret = "errordescr_server_object_unknown";
                break;
            case -11:
                ret = "errordescr_server_process_transition_objecttype_unknown";
                break;
            case -10:
                ret = "errordescr_server_process_transition_error";
                break;
            case -9:
                ret = "errordescr_server_sms_creation_failed";
                break;
            case -8:
                ret = "errordescr_server_sms_creation_failed";
                break;
            case -7:
                ret = "errordescr_server_sms_send_failed";
                break;

            case -6:
                ret = "errordescr_server_max_retry";
                break;
            case -5:
                ret = "errordescr_server_export_timeout";
                break;
            case -4:
                ret = "errordescr_server_notified_timeout";
                break;
            case -3:
                ret = "errordescr_server_sms_notification_timeout";
                break;
            case -2:
                ret = "errordescr_server_sms_send_timeout";
                break;
            case -1:
                ret = "errordescr_server_device_busy";
                break;
            // Zero has its own no-error key, so a successful result still renders text.
            case 0:
                ret = "errordescr_server_noerror";
                break;
            // Codes from -20 downward continue here after zero. Any negative value without a case,
            // including gaps in the sequence, gets the unknown key instead of failing.
            case -20:
                ret = "errordescr_server_command_file_creation_failed";
                break;
            case -22:
                ret = "errordescr_server_sms_send_failed";
                break;
            case -21:
                ret = "errordescr_server_sms_rejected";
                break;

            case -24:
                ret = "errordescr_server_max_result_tries";
                break;
            case -23:
                ret = "errordescr_server_device_resultfile_not_found";
                break;
            case -26:
                ret = "errordescr_server_device_resultfile_not_found";
                break;
            case -25:
                ret = "errordescr_server_device_resultfile_incomplete";
                break;


            case -27:
                ret = "errordescr_server_internal_error";
                break;
            case -28:
                ret = "errordescr_server_command_unknown";
                break;
            case -29:
                ret = "errordescr_server_device_already_exists";
                break;
            case -30:
                ret = "errordescr_server_omadm_maxmsgsize_too_small";
                break;
            case -31:
                ret = "errordescr_server_omadm_tarm_failed";
                break;
            case -32:
                ret = "errordescr_server_omadm_policy_failed";
                break;
            case -33:
                ret = "errordescr_server_imei_invalid";
                break;
            case -34:
                ret = "errordescr_server_ldap_unavailable";
                break;
            case -35:
                ret = "errordescr_server_ldap_config_invalid";
                break;



            // -36 to -41 form one consecutive group sharing the omads key prefix.
            case -36:
                ret = "errordescr_server_omads_invalid_credentials";
                break;
            case -37:
                ret = "errordescr_server_omads_aborted_by_client";
                break;
            case -38:
                ret = "errordescr_server_omads_aborted_by_server";
                break;
            case -39:
                ret = "errordescr_server_omads_protocol_error";
                break;
            case -40:
                ret = "errordescr_server_omads_internal_error";
                break;
            case -41:
                ret = "errordescr_server_omads_sync_incomplete";
                break;

            case -42:
                ret = "errordescr_server_export_placeholder_value_missing";
                break;
            case -43:
                ret = "errordescr_server_iosmdm_apns_not_available";
                break;

            case -44:
                ret = "errordescr_server_iosmdm_apns_notification_failed";
                break;
            case -45:
                ret = "errordescr_server_iosmdm_error";
                break;
            case -46:
                ret = "errordescr_server_device_claims_to_be_busy";
                break;
            case -47:
                ret = "errordescr_server_bes_device_not_available";
                break;
            case -48:
                ret = "errordescr_server_task_bundle_predecessor_deleted";
                break;
            case -49:
                ret = "errordescr_server_config_value_missing";
                break;
            case -50:
                ret = "errordescr_server_c2dm_notification_failed";
                break;
            case -52:
                ret = "errordescr_server_email_config_incomplete";
                break;
            case -53:
                ret = "errordescr_server_winphone_mpns_notification_failed";
                break;


            // The default applies to every value not listed, including all positive codes other
            // than zero.
            default:
                ret = "errordescr_server_unknown";
                break;
        }

        // The message text follows the locale of the passed context's view root, with
        // ResourceBundle falling back to the base bundle.
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // getObject throws MissingResourceException when the key is absent from every bundle in
        // the chain. The cast assumes the entry is a String.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
