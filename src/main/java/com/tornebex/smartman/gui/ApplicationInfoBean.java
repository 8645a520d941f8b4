package com.tornebex.smartman.gui;

import com.tornebex.smartman.BuildCountCore;
import com.tornebex.smartman.BuildCountGui;
import com.tornebex.smartman.data.bo.BoUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a backing bean for the frontend
 * It stores variables needed for the UI and for internal logic in the frontend
 */
public class ApplicationInfoBean {

    /**
    * Logger for this class
    */
    private transient Log logger = LogFactory.getLog(getClass());
    
    /**
     * The session redirect url (should be globally used by the frontend)
     */
    private String redirectUrl;
    
    /**
     * This is the default redirect url (hardcoded)
     */
    private static final String DEFAULT_REDIRECT_URL =
        "../template/layout.jsf";

    /**
     * creates a new Backing Bean Class and logs the build numbers of the system (gui, core)
     */
    public ApplicationInfoBean() {
        // The gui and core build versions are logged once for each bean instance created.
        logger.info("this is mdm gui \"" + BuildCountGui.versionString() + "\" and mdm core \"" + BuildCountCore.versionString() + "\"");

        // A configured absolute base takes precedence over the relative default, with the layout
        // path appended. For example, a base of "x" gives "x/template/layout.jsf".
        if (BoUtil.getInstance().getGuiAbsoluteRedirectUrl() != null
            && BoUtil.getInstance().getGuiAbsoluteRedirectUrl().length() > 0) {
               redirectUrl =
                       BoUtil.getInstance().getGuiAbsoluteRedirectUrl() + "/template/layout.jsf";   
            } else {
                // This relative fallback is resolved by the browser against the path of the
                // current page.
                redirectUrl = DEFAULT_REDIRECT_URL;
            }

    }
    
    /**
     * @return returns the full build number of the gui
     */
    public String getGuiVersion() {
        return BuildCountGui.versionString();
    }
    
    /**
     * @return returns the full build number of the core
     */
    public String getCoreVersion() {
        return BuildCountCore.versionString();
    }
    
    /**
     * setter for the gui version, the value is ignored
     * @param guiVersion string representing the version
     */
    public void setGuiVersion(String guiVersion) {
    }
    
    /**
     * setter for the core version, the value is ignored
     * @param coreVersion string representing the version
     */
    public void setCoreVersion(String coreVersion) {
    }
        
    /**
     * retrieves the servlet root for the core (which seems to be different from the
     * root for the context)
     * @return String containing the path to the servlet root
     */
    public String getServletRoot() {
        return BoUtil.getInstance().getCoreServletRoot();
    }

    /**
     * gets the session redirect url
     * @return the redirect url
     */
    public String getRedirectUrl() {
        // The value is fixed when the bean is constructed. setRedirectUrl and the version setters
        // ignore their arguments, so these properties stay read-only.
        return redirectUrl;
    }

    /**
     * setter for the session redirect url, the value is ignored
     * @param redirectUrl the redirect url
     */
    public void setRedirectUrl(String redirectUrl) {
    }
    
}
