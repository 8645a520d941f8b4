/*
 * Copies a DeviceGroup and adds a shown flag, true by default and changed only through setShown.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.DeviceGroup;

public class FilterableDeviceGroup extends DeviceGroup
{
    private static final long serialVersionUID = 80657556014321630L;
    private boolean shown = true;

    public FilterableDeviceGroup(DeviceGroup dg)
    {
        super(dg);
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

}
