package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.exception.InstalledItemsNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.gui.BeanGetter;

import java.math.BigInteger;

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
						this.versionInstalled = iis[i].getVersion() != null ? iis[i].getVersion() : "---";
						if(iis[i].getVersion() != null && this.versionInstalled.length() > 0) {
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
		// Numeric parts are compared as numbers, so "10.0.0" sorts above "3.0.0"; other parts
		// are compared as text. A null version from the app list is kept as the dashes.
		if(this.versionInstalled.equals("---") || compareVersions(this.versionInstalled, "3.0.0")>=0 ) {
			return this.versionInstalled;
		} else {
			return "too old, please update!";
		}
	}

	/**
	 * Compares two dotted versions part by part: parts that are both digits as numbers ("10" above
	 * "3"), others as text; with equal parts the longer version is the greater.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for(int i = 0; i < Math.min(pa.length, pb.length); i++) {
			int c;
			if(pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
				c = new BigInteger(pa[i]).compareTo(new BigInteger(pb[i]));
			} else {
				c = pa[i].compareTo(pb[i]);
			}
			if(c != 0) {
				return c;
			}
		}
		return pa.length - pb.length;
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
