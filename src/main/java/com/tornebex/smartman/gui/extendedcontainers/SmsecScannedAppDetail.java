/*
 * Presents one scanned app's result to the GUI by handing each getter and setter to the wrapped
 * ScannedAppDetails. It holds no state of its own, and writes go straight to that object. Two
 * accessors reshape values: getThreatType upper-cases the type, and isThreatLinkEmpty tests
 * whether the link has length zero.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.smsecresult.ScannedAppDetails;

import java.util.ArrayList;

public class SmsecScannedAppDetail {

    private ScannedAppDetails scannedAppDetail;
    
    public SmsecScannedAppDetail(ScannedAppDetails scannedAppDetail) {
        this.scannedAppDetail = scannedAppDetail;
    }

    public String getAppName() {
        return scannedAppDetail.getAppName();
    }

    public String getAppVersionName() {
        return scannedAppDetail.getAppVersionName();
    }

    public String getPackageName() {
        return scannedAppDetail.getPackageName();
    }

    public String getThreatLink() {
        return scannedAppDetail.getThreatLink();
    }

    public String getThreatName() {
        return scannedAppDetail.getThreatName();
    }

    /**
     * The change is visible to anything else holding the same ScannedAppDetails.
     */
    public void setAppName(String appName) {
        scannedAppDetail.setAppName(appName);
    }

    public void setAppVersionName(String appVersionName) {
        scannedAppDetail.setAppVersionName(appVersionName);
    }

    public void setPackageName(String packageName) {
        scannedAppDetail.setPackageName(packageName);
    }

    public void setThreatLink(String threatLink) {
        scannedAppDetail.setThreatLink(threatLink);
    }

    public void setThreatName(String threatName) {
        scannedAppDetail.setThreatName(threatName);
    }

    /**
     * True only for an empty string; a null link throws instead, because isEmpty is called on it.
     */
    public boolean isThreatLinkEmpty() {
        return scannedAppDetail.getThreatLink().isEmpty();
    }

	public ArrayList<String> getFingerPrints() {
		return scannedAppDetail.getFingerPrints();
	}

    /**
     * For example, "malware" becomes "MALWARE". The conversion uses the default locale, and a null
     * type throws.
     */
    public String getThreatType() {
        return scannedAppDetail.getThreatType().toUpperCase();
    }

    public boolean isPua() {
        return scannedAppDetail.isPua();
    }

    public boolean isLowRep() {
        return scannedAppDetail.isLowRep();
    }
}
