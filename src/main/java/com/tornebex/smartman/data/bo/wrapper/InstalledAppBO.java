package com.tornebex.smartman.data.bo.wrapper;

/**
 * The console's managed bean for installed apps (appl_installedAppBO). The console calls no
 * member of it; a device's installed apps are read through DeviceBO.getInstalledApps.
 */
public class InstalledAppBO
{
}
