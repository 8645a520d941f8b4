/*
 * Turns an integer error code reported by a device client into a localized description for
 * display. getAsString first folds one range of installer codes into a single code. It then maps
 * the code to a message key in a switch, grouped by platform and by the client's internal codes.
 * Finally it looks that key up in the shared messages bundle for the current view's locale, and
 * codes with no case get a generic unknown key. Input conversion is not supported and yields null.
 */
package com.tornebex.smartman.gui.converters;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

/**
 * This class converts an int error code into a human readable string.
 * They mostly mean original native error codes, very few internal ones are defined here
 */
public class ClientErrorToDescrConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
                              String newValue) {
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
                              Object value) throws ConverterException {

        // A null value renders as empty text without touching the resource bundle.
        String ret = "";
        if (value == null)
            return ret;

        // The unboxing cast expects an Integer. Any other type throws ClassCastException here
        // rather than reaching the unknown key.
        int e = (Integer)value;

        // symbian: all codes above -10147 up to -10100 are reported as a corrupt sis file
        if (-10147 < e && e <= -10100)
           e = -10100;

        // The range fold above runs before this switch. For example, -10120 becomes -10100 and
        // reaches the corrupt sis file key, while -10147 lies outside the range and keeps its own
        // case, as do -10149 and -10200.
        switch (e) {
            // This group of six-digit negative codes has its own key prefix. Case order does not
            // matter, because each value appears only once in the switch.
            case -100002:
                ret = "errordescr_client_bes_invalidLockCode";
                break;
            case -100001:
                ret = "errordescr_client_bes_deviceNotFound";
                break;
            case -100000:
                ret = "errordescr_client_bes_unknownError";
                break;


            // natural numbers: WM.
            case 2:
                // Positive codes are read as platform error numbers. Only these eight values have
                // keys, so any other positive number, such as 3, gets the unknown key.
                ret = "errordescr_client_winmobile_ERROR_FILE_NOT_FOUND";
                break;
            case 6:
                ret = "errordescr_client_winmobile_ERROR_INVALID_HANDLE";
                break;
            case 8:
                ret = "errordescr_client_winmobile_ERROR_NOT_ENOUGH_MEMORY";
                break;
            case 32:
                ret = "errordescr_client_winmobile_ERROR_IN_USE";
                break;
            case 87:
                ret = "errordescr_client_winmobile_ERROR_INVALID_PARAMETER";
                break;
            case 487:
                ret = "errordescr_client_winmobile_ERROR_INVALID_ADDRESS";
                break;
            case 1431:
                ret = "errordescr_client_winmobile_ERROR_HOOK_NOT_INSTALLED";
                break;
            case 4301:
                ret = "errordescr_client_winmobile_ERROR_INVALID_LIBRARY";
                break;


            // symbian errors:
            case -14:
                // These small negative platform codes must not collide with the client's internal
                // codes further down, since a switch cannot hold the same value twice.
                ret = "errordescr_client_symbian_KErrInUse";
                break;
            case -3:
                ret = "errordescr_client_symbian_KErrCancel";
                break;
            case -6:
                ret = "errordescr_client_symbian_KErrArguments";
                break;
            case -21:
                ret = "errordescr_client_symbian_KErrAccessDenied";
                break;
            case -46:
                ret = "errordescr_client_symbian_KErrPermissionDenied";
                break;
            case -26:
                ret = "errordescr_client_symbian_KErrDiskFull";
                break;

            // symbian software installer errors:
            case -30471:
                // The installer codes run consecutively from -30471 to -30483, one key each.
                ret = "errordescr_client_symbian_KSWInstErrUserCancel";
                break;
            case -30472:
                ret = "errordescr_client_symbian_KSWInstErrFileCorrupted";
                break;
            case -30473:
                ret = "errordescr_client_symbian_KSWInstErrInsufficientMemory";
                break;
            case -30474:
                ret = "errordescr_client_symbian_KSWInstErrPackageNotSupported";
                break;
            case -30475:
                ret = "errordescr_client_symbian_KSWInstErrSecurityFailure";
                break;
            case -30476:
                ret = "errordescr_client_symbian_KSWInstErrMissingDependency";
                break;
            case -30477:
                ret = "errordescr_client_symbian_KSWInstErrFileInUse";
                break;
            case -30478:
                ret = "errordescr_client_symbian_KSWInstErrGeneralError";
                break;
            case -30479:
                ret = "errordescr_client_symbian_KSWInstErrNoRights";
                break;
            case -30480:
                ret = "errordescr_client_symbian_KSWInstErrNetworkFailure";
                break;
            case -30481:
                ret = "errordescr_client_symbian_KSWInstErrBusy";
                break;
            case -30482:
                ret = "errordescr_client_symbian_KSWInstErrAccessDenied";
                break;
            case -30483:
                ret = "errordescr_client_symbian_KSWInstUpgradeError";
                break;


            // symbian sis installer errors:
            case -10200:
                // -10100 in this group is also the target of every code folded by the range check,
                // so changing its key changes the text for that whole range.
                ret = "errordescr_client_symbian_KErrInstallerLeave";
                break;
            case -10149:
                ret = "errordescr_client_symbian_KErrSisNotEnoughSpaceToInstall";
                break;
            case -10147:
                ret = "errordescr_client_symbian_KErrWouldOverwrite";
                break;
            case -10100:
                ret = "errordescr_client_symbian_sis_file_corrupt";
                break;
            case -10270:
                ret = "errordescr_client_symbian_KErrLegacySisFile";
                break;
            case -10259:
                ret = "errordescr_client_symbian_KErrCapabilitiesMismatch";
                break;
            case -10256:
                ret = "errordescr_client_symbian_KErrInvalidUpgrade";
                break;
            case -10255:
                ret = "errordescr_client_symbian_KErrMissingBasePackage";
                break;
            case -10254:
                ret = "errordescr_client_symbian_KErrSecurityError";
                break;


            // internal error codes of smartman client:
            case -5:                                // operation not supported
                // The client's own codes are all small negatives that are kept apart from the
                // platform values above.
                ret = "errordescr_client_operation_unsupported";
                break;
            case -11:                               // already exists
                ret = "errordescr_client_alreadyExists";
                break;
            case -28:                               // unknown command
                ret = "errordescr_client_unknown_command";
                break;
            case -33:                               // timeout
                ret = "errordescr_client_timeout";
                break;
            case -39:                               // command failed multiple times
                ret = "errordescr_client_command_failed_multiple_times";
                break;


            // Zero has its own no-error key, so a successful result still renders a message rather
            // than empty text.
            case 0:
                ret = "errordescr_client_no_error";
                break;
            default:
                ret = "errordescr_client_unknown";
                break;
        }

        // The message text follows the locale of the passed context's view root. ResourceBundle
        // falls back through less specific locales to the base bundle.
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

        // getObject throws MissingResourceException if the chosen key is absent from every bundle
        // in the fallback chain. The cast assumes the entry is a String.
        ret = (String) rb.getObject(ret);

        return ret;
    }
}
