/*
 * Backing bean for one customer's chart pages. On construction it takes the logged-in user's
 * customer id and registers it with the current HTTP session id in ChartsValidatorAndMessage, so
 * chart requests from that session can be checked later. refreshAvailability asks ChartImageDAO
 * which charts have data and sets the boolean flags the page reads. Each image getter builds a
 * relative URL from a base name, the customer id and the current time in milliseconds, so every
 * render yields a new URL and the browser does not reuse a cached image.
 */
package com.tornebex.smartman.gui.charts;

import com.tornebex.smartman.gui.BeanGetter;

import java.util.Date;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChartsBean {
	
	/**
	 * Left out of serialization; it is assigned only in the constructor.
	 */
	private transient Log logger;
	/**
	 * Base names for the chart image URLs; the matching getters append the id and tid query
	 * parameters.
	 */
	private String deviceStateSmall = "deviceStatesmall";
	
	private String compliantHome = "compliantHome";
	private String managedHome = "managedHome";
	
	
	private String compliantBig = "compliantBig";
	private String managedBig = "managedBig";
	private String corporateDevicesBig = "corporateDevicesBig";

	private String plattformsOverviewSmall = "plattformsOverviewSmall";
	private String plattformsOverviewBig = "plattformsOverviewBig";
	private String androidOsOverviewBig = "androidOsOverviewBig";
	private String iOSOsOverviewBig = "iOSOsOverviewBig";
	private String windowsMobileOsOverviewBig = "windowsMobileOsOverviewBig";
	private String windowsPhoneOsOverviewBig = "windowsPhoneOsOverviewBig";
	private String symbianOsOverviewBig = "symbianOsOverviewBig";
	private String blackBerryOsOverviewBig = "blackBerryOsOverviewBig";
	
	/**
	 * All availability flags stay false until refreshAvailability runs.
	 */
	private boolean deviceStateAvailable = false;
	/** Whether data is available for the compliant pie chart */
	private boolean compliantAvailable = false;
	/** Whether data is available for the managed pie chart */
	private boolean managedAvailable = false;
	/** Whether data is available for the corporate devices pie chart */
	private boolean corporateDevicesAvailable = false;
	
	/**
	 * Derived in refreshAvailability from the six per-platform flags below.
	 */
	private boolean platformAvailable = false;
	private boolean androidAvailable = false;
	private boolean iosAvailable = false;
	private boolean windowsMobileAvailable = false;
	private boolean windowsPhoneAvailable = false;
	private boolean symbianAvailable = false;
	private boolean blackBerryAvailable = false;
	
	
	
	/**
	 * Read once in init and written into every chart URL; a null id would appear as "id=null".
	 */
	private Integer customerId;
	
	public ChartsBean(){
		logger = LogFactory.getLog(getClass());
		logger.trace("ChartsBean");
		init();
	}
	
	private void init(){
		logger.debug("init");
		customerId = BeanGetter.getUser().getCustomerId();
		// getSession(false) does not create a session, so with none in place this is null and the
		// next line throws a NullPointerException; the bean must be built inside an existing
		// session.
		HttpSession session = (HttpSession) FacesContext.getCurrentInstance().getExternalContext().getSession(false);	
		// Registering here is what lets a chart request carrying this customer and session pass
		// isValidChartsCustomer in the same singleton.
		ChartsValidatorAndMessage.getInstance().addValidChartsCustomer(customerId, session.getId());
	}

	public void refreshAvailability() {
		try {
			// A new DAO is built on each refresh, so every call queries the current data.
			ChartImageDAO chartImageDAO = new ChartImageDAO(null);
			deviceStateAvailable = chartImageDAO.isDeviceStateAvailable(customerId);
			compliantAvailable = chartImageDAO.isCompliantAvailable(customerId);
			managedAvailable = chartImageDAO.isManagedAvailable(customerId);
			corporateDevicesAvailable = chartImageDAO.isCorporateDevicesAvailable(customerId);
			// A platform counts as available only when its device count is above zero; a count of
			// 0 leaves its chart off.
			androidAvailable = chartImageDAO.getAndroidOSCount(customerId) > 0;
			iosAvailable = chartImageDAO.getIOSOSCount(customerId) > 0;
			windowsMobileAvailable = chartImageDAO.getWindowsMobileOSCount(customerId) > 0;
			windowsPhoneAvailable = chartImageDAO.getWindowsPhoneOSCount(customerId) > 0;
			symbianAvailable = chartImageDAO.getSymbianOSCount(customerId) > 0;
			blackBerryAvailable = chartImageDAO.getBlackBerryOSCount(customerId) > 0;
			// platformAvailable is only ever set to true here and never back to false, so once any
			// platform had devices it stays true for the life of this bean.
			if((androidAvailable)|| iosAvailable ||windowsMobileAvailable || symbianAvailable || blackBerryAvailable || windowsPhoneAvailable){
				platformAvailable = true;
			}
			
		} catch (Exception e) {
			// Any failure is only logged; flags assigned before the failing call keep their new
			// values and the rest keep their old ones.
			logger.error("could not refresh chart availability", e);
		}
	}
	

	public boolean isAndroidAvailable() {
		return androidAvailable;
	}

	/**
	 * Setters overwrite a flag only until the next refreshAvailability.
	 */
	public void setAndroidAvailable(boolean isAndroidAvailable) {
		this.androidAvailable = isAndroidAvailable;
	}

	public boolean isWindowsMobileAvailable() {
		return windowsMobileAvailable;
	}

	public void setWindowsMobileAvailable(boolean isWindowsMobileAvailable) {
		this.windowsMobileAvailable = isWindowsMobileAvailable;
	}

	public boolean isWindowsPhoneAvailable() {
		return windowsPhoneAvailable;
	}

	public void setWindowsPhoneAvailable(boolean windowsPhoneAvailable) {
		this.windowsPhoneAvailable = windowsPhoneAvailable;
	}

	public boolean isSymbianAvailable() {
		return symbianAvailable;
	}

	public boolean isDeviceStateAvailable() {
		return deviceStateAvailable;
	}

	public void setDeviceStateAvailable(boolean deviceStateAvailable) {
		this.deviceStateAvailable = deviceStateAvailable;
	}

	public void setSymbianAvailable(boolean isSymbianAvailable) {
		this.symbianAvailable = isSymbianAvailable;
	}

	public boolean isBlackBerryAvailable() {
		return blackBerryAvailable;
	}

	public void setBlackBerryAvailable(boolean isBlackBerryAvailable) {
		this.blackBerryAvailable = isBlackBerryAvailable;
	}

	public boolean isIosAvailable() {
		return iosAvailable;
	}

	public void setIosAvailable(boolean iOSAvailable) {
		this.iosAvailable = iOSAvailable;
	}

	public boolean isCompliantAvailable() {
		return compliantAvailable;
	}

	public void setCompliantAvailable(boolean compliantAvailable) {
		this.compliantAvailable = compliantAvailable;
	}

	public boolean isManagedAvailable() {
		return managedAvailable;
	}

	public void setManagedAvailable(boolean managedAvailable) {
		this.managedAvailable = managedAvailable;
	}

	public boolean isCorporateDevicesAvailable() {
		return corporateDevicesAvailable;
	}

	public void setCorporateDevicesAvailable(boolean corporateDeviceAvailable) {
		this.corporateDevicesAvailable = corporateDeviceAvailable;
	}

	public boolean isPlatformAvailable() {
		return platformAvailable;
	}

	public void setPlatformAvailable(boolean platformAvailable) {
		this.platformAvailable = platformAvailable;
	}

	/**
	 * With customerId 42 and a clock reading of 12345 ms this returns
	 * "deviceStatesmall?id=42&tid=12345".
	 */
	public String getDeviceStateSmall() {
		return deviceStateSmall + "?id=" + customerId + "&tid=" + (new Date()).getTime()  ;
	}
	/**
	 * Replaces only the base name; the id and tid suffix is still added on every get.
	 */
	public void setDeviceStateSmall(String deviceStateSmall) {
		this.deviceStateSmall = deviceStateSmall;
	}
	public String getPlattformsOverviewSmall() {
		return plattformsOverviewSmall + "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setPlattformsOverviewSmall(String plattformsOverviewSmall) {
		this.plattformsOverviewSmall = plattformsOverviewSmall;
	}
	public String getPlattformsOverviewBig() {
		return plattformsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setPlattformsOverviewBig(String plattformsOverviewBig) {
		this.plattformsOverviewBig = plattformsOverviewBig;
	}
	public String getAndroidOsOverviewBig() {
		return androidOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setAndroidOsOverviewBig(String androidOsOverviewBig) {
		this.androidOsOverviewBig = androidOsOverviewBig;
	}
	public String getiOSOsOverviewBig() {
		return iOSOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setiOSOsOverviewBig(String iOSOsOverviewBig) {
		this.iOSOsOverviewBig = iOSOsOverviewBig;
	}
	public String getWindowsMobileOsOverviewBig() {
		return windowsMobileOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setWindowsMobileOsOverviewBig(String windowsMobileOsOverviewBig) {
		this.windowsMobileOsOverviewBig = windowsMobileOsOverviewBig;
	}
	
	public String getWindowsPhoneOsOverviewBig() {
		return windowsPhoneOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}

	public void setWindowsPhoneOsOverviewBig(String windowsPhoneOsOverviewBig) {
		this.windowsPhoneOsOverviewBig = windowsPhoneOsOverviewBig;
	}

	public String getSymbianOsOverviewBig() {
		return symbianOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setSymbianOsOverviewBig(String symbianOsOverviewBig) {
		this.symbianOsOverviewBig = symbianOsOverviewBig;
	}
	public String getBlackBerryOsOverviewBig() {
		return blackBerryOsOverviewBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setBlackBerryOsOverviewBig(String blackBerryOsOverviewBig) {
		this.blackBerryOsOverviewBig = blackBerryOsOverviewBig;
	}
	/**
	 * The big compliant, managed and corporate charts use the same base-plus-id-plus-timestamp
	 * pattern.
	 */
	public String getCompliantBig() {
		return compliantBig + "?id=" + customerId + "&tid=" + (new Date()).getTime() ;
	}
	public void setCompliantBig(String compliantBig) {
		this.compliantBig = compliantBig;
	}
	public String getManagedBig() {
		return managedBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setManagedBig(String managedBig) {
		this.managedBig = managedBig;
	}
	public String getCorporateDevicesBig() {
		return corporateDevicesBig+ "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}
	public void setCorporateDevicesBig(String corporateDevicesBig) {
		this.corporateDevicesBig = corporateDevicesBig;
	}

	/**
	 * The home-page variants of the compliant and managed charts follow the same pattern under
	 * their own base names.
	 */
	public String getCompliantHome() {
		return compliantHome + "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}

	public void setCompliantHome(String compliantHome) {
		this.compliantHome = compliantHome;
	}

	public String getManagedHome() {
		return managedHome + "?id=" + customerId+ "&tid=" + (new Date()).getTime() ;
	}

	public void setManagedHome(String managedHome) {
		this.managedHome = managedHome;
	}
}
