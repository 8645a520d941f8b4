package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A device copy that records whether the agent app is installed and its version; the constructor
 * queries the device service, so building one costs a lookup.
 */
public class SmartControlDevice extends Device { 
	
	private static final long serialVersionUID = -7476943343559865113L;
	
	private transient Log logger = LogFactory.getLog(getClass());

	private String versionInstalled;
	private boolean smartControlInstalled = false;
	
	public SmartControlDevice(final Device dev) {
		super(dev);
		// The dashes mean no version was found; the getter passes them through unchanged.
		this.versionInstalled = "---";
		// Blackberry devices are never queried: they always count as installed, with a placeholder
		// version.
		if(dev.getOsPlatform().equals("blackberry")) {
			this.versionInstalled = "?.?.?";
			this.smartControlInstalled = true;
		} else {
			DeviceBO devBo = BeanGetter.getDeviceBO();
			InstalledApp[] iis = null;
			try {
				iis = devBo.getInstalledApps(BeanGetter.getUser().getCustomerId(), dev);
				for(int i = 0; i < iis.length; i++) {
					// Only the first app with either name, ignoring case, is used; a null or empty
					// version leaves it marked as not installed.
					if(iis[i].getName().equalsIgnoreCase("smartControl") || iis[i].getName().equalsIgnoreCase("smartphone solutions smartControl")) {
						this.versionInstalled = iis[i].getVersion();
						if(this.versionInstalled != null && this.versionInstalled.length() > 0) {
							this.smartControlInstalled = true;
						}
						break;
					}
				}
			} catch (InstalledItemsNotFoundException e) {
				// no installed apps known for this device; keep the defaults
			} catch(Exception e) {
				logger.error("could not get installed apps of device \"" + dev + "\"", e);
			}
		}
	}

	public String getVersionInstalled() {
		// The comparison is of text, not of numbers, so "10.0.0" sorts below "3.0.0" and is
		// reported as too old. A null version from the app list throws a NullPointerException
		// here.
		if(this.versionInstalled.equals("---") || this.versionInstalled.compareTo("3.0.0")>=0 ) {
			return this.versionInstalled;
		} else {
			return "too old, please update!";
		}
	}

	public void setVersionInstalled(String versionInstalled) {
		this.versionInstalled = versionInstalled;
	}

	public boolean isSmartControlInstalled() {
		return smartControlInstalled;
	}

	public void setSmartControlInstalled(boolean smartControlInstalled) {
		this.smartControlInstalled = smartControlInstalled;
	}
	
	/**
	 * Hashes only the id to match equals; throws a NullPointerException while the id is null.
	 */
	@Override
	public int hashCode() {
	    int result = 17;
	    result = 37 * result + getId().hashCode();
	    return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Device) {
			Device comp = (Device) obj;
			return comp.getId().equals(getId());
		} else {
			return false;
		}
	}
}
