package com.tornebex.smartman.gui;

/**
 * Global constants class
 */
public class Constants {
    /**
    * Path to resource bundles
    */
    public static final String MESSAGE_BUNDLE =
                           "com.tornebex.smartman.gui.messages.messages";
    /**
     * Path to images
     */
    public static final String PATHTOIMAGES = "/images/";
    /**
     * Path to device tablate pictures
     */
    public static final String PATHTOTEMPLATEPICS = "/devicetemplates/";
    /**
     * Path to RA page used in conjunction with applet start
     */
    public static final String PATHTOSCAPPLETSTARTJSF = "/content/smartcontrol/startApplet.jsf";

    /**
     * Path to RA page used in conjunction with applet start
     * used for install to current filter
     */
    public static final String PATHTOSCAPPLETSTARTJSF2 =
        "/content/inv_management/devices/smartcontrol/startApplet.jsf";
    
    /**
     * identifier for immediate page transition
     */
    public static final String MESSAGE_NOW = "appl_install_now";
    
    /**
     * package name for regular sms message device version
     */
    public static final String DEFAULT_SMSTEXT_PACKAGE_NAME = "MSG";
        
    /**
     * Returns the path to the directory with the images.
     * Used for unit-test (faces-config.xml is not present during unit-test)
     * @return Returns the pathToImages.
     */
    public String getImagePath() {
        // The static constant is exposed through an instance getter so it can be read as a bean
        // property. The trailing slash lets a file name be appended directly.
        return PATHTOIMAGES;
    }

}
