package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.DeviceProperty;

import java.util.List;

/**
 * Utility class for device properties.
 *
 *
 */
public class PropertyTools {

    public static final short TYPE_STRING = 1;
    
    public static final String PROPERTYKEY_IMAGEFILE = "ImageFile";

    /**
     * Search for the devicepicture in a list of device properties.
     *
     * @param in List containing DeviceProperty objects
     * @return return The filepath into the repository where the picture is located
     */
    public static String getDevicePic(List<DeviceProperty> in) {
        // Stays null when the list has no ImageFile property; only the first matching property is
        // used.
        String ret = null;
        for (DeviceProperty prop : in) {
            if (PROPERTYKEY_IMAGEFILE.equals(prop.getPropertyKey())) {
                ret = prop.getValue();
                break;
            }
        }

        return ret;
    }
}
