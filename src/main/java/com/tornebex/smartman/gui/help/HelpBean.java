/*
 * Builds a help-manual URL for the current user. A locale of exactly zh_CN gets a dedicated manual
 * URL. Any other locale gets the customer server's help document, with every "XX" replaced by a
 * code from mapLocaleName. The two getters differ only in where the locale comes from and which
 * document getter they call.
 */
package com.tornebex.smartman.gui.help;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.gui.BeanGetter;

import java.util.Locale;

import javax.faces.context.FacesContext;

public class HelpBean {

    public String getHelpUrl() {
        
        // Uses the locale the current view is rendered in.
        Locale current = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        Customer customer = BeanGetter.getUser().getCustomer();
        BoUtil boUtil = BoUtil.getInstance();
        
        if (current.equals(Locale.SIMPLIFIED_CHINESE)) {
            return boUtil.getGuiSimplifiedChineseManualUrl();
        } else {
            // use base url for all others
            String helpDocument = boUtil.getGuiHelpDocument(customer.getServerFqdn());
            // For example, language "de" turns each XX into de-de.
            return helpDocument.replaceAll("XX", mapLocaleName(current.getLanguage()));
        }
        
    }

    public String getHelpUrlMta() {
        // Uses the request's locale instead of the view root's.
        Locale current = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
        Customer customer = BeanGetter.getUser().getCustomer();
        BoUtil boUtil = BoUtil.getInstance();

        if (current.equals(Locale.SIMPLIFIED_CHINESE)) {
            return boUtil.getGuiSimplifiedChineseManualUrl();
        } else {
            // use base url for all others
            String helpDocument = boUtil.getGuiHelpDocumentMta(customer.getServerFqdn());
            return helpDocument.replaceAll("XX", mapLocaleName(current.getLanguage()));
        }
    }

    /**
     * Returns unlisted languages, such as "es", unchanged.
     */
    private String mapLocaleName(String language) {
        String lang = language;

        if (lang.equals("de")) {
            lang = "de-de";
        } else if (lang.equals("en")) {
            lang = "en-us";
        } else if (lang.equals("fr")) {
            lang = "fr-fr";
        } else if (lang.equals("ja")) {
            lang = "ja-jp";
        } else if (lang.equals("it")) {
            lang = "it-it";
        } else if (lang.equals("zh")) {
            lang = "en-us"; // other Chinese variants fall back to English
        }

        return lang;
    }

}
