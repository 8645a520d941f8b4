/*
 * Backs the compliance settings pages as a JSF bean. It lists the customer's compliance criteria
 * sets with counts of the device groups that use them, and opens one set for viewing or editing
 * through a ComplianceCriteriaSetContainer held in tmpCriteriaSetContainer. A nested editor works
 * on the app lists and mandatory apps of one platform at a time. An onEdit...AppList or
 * onEdit...MandatoryApps call copies the platform's list into tmpApplications and records the
 * platform in tmpEditAppListPlatform; onAddApp, onEditApp and onRemoveApp change that copy, and
 * onApplyAppList or onApplyMandatoryApps writes it back to the container. The bean also reassigns
 * groups before it deletes a set, stores the admin mail recipients and hours as customer
 * properties, and starts a device compliance check on a background thread.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSetSortFilter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.UniqueInstalledApp;
import com.tornebex.smartman.data.bo.exception.ComplianceCriteriaSetNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.CriteriaSetWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableObject;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;

public class ComplianceSettingsBean {
	
	/**
	 * Orders applications by name, then by identifier when names are equal. For example ("Mail",
	 * "b") and ("Mail", "a") compare as equal names, so the identifier decides and "a" sorts
	 * first. Every app list edit re-sorts with this, so row positions on the page stay tied to
	 * this order.
	 */
	private static class ApplicationComparator implements Comparator<Application> {
		public ApplicationComparator() {
			// empty
		}
		
		public int compare(Application o1, Application o2) {
			int value = o1.getName().compareTo(o2.getName());
			if (value == 0) {
				value = o1.getIdentifier().compareTo(o2.getIdentifier());
			}
			return value;
		}
	};
	
	private static transient Log logger = LogFactory.getLog(ComplianceSettingsBean.class);
	
	/**
	 * -1 is the value of the "none" entry in the sync interval drop-down.
	 */
	private static final Long SYNC_GAP_NONE = -1L;
	
	/**
	 * Sync intervals in milliseconds, each derived from the one before: 12 hours is 43,200,000, 1
	 * day is 86,400,000, 3 days is 259,200,000 and 1 week is 604,800,000.
	 */
	private static final Long SYNC_GAP_6HOURS = 6 * 60 * 60 * 1000L;
	private static final Long SYNC_GAP_12HOURS = 2 * SYNC_GAP_6HOURS;
	private static final Long SYNC_GAP_1DAY = 2 * SYNC_GAP_12HOURS;
	private static final Long SYNC_GAP_3DAYS = 3 * SYNC_GAP_1DAY;
	private static final Long SYNC_GAP_1WEEK = 7 * SYNC_GAP_1DAY;
	/**
	 * 4 weeks is 2,419,200,000, which is above the int maximum of 2,147,483,647. It is correct
	 * only because the operand is a Long, so the product is computed in long arithmetic.
	 */
	private static final Long SYNC_GAP_4WEEKS = 4 * SYNC_GAP_1WEEK;
	
	/**
	 * -1 is the value of the "none" entry in the scan interval drop-down, mirroring SYNC_GAP_NONE.
	 */
	private static final Long SCAN_GAP_NONE = -1L;
	
	/**
	 * Scan intervals in milliseconds, all multiples of this base of 6*60*60*1000 = 21,600,000;
	 * e.g. the "1 day" item is 4 times that, 86,400,000.
	 */
	private static final Long SCAN_GAP_6HOURS = 6 * 60 * 60 * 1000L;
	private static final Long SCAN_GAP_12HOURS = 2 * SCAN_GAP_6HOURS;
	private static final Long SCAN_GAP_1DAY = 4 * SCAN_GAP_6HOURS;
	private static final Long SCAN_GAP_2DAYS = 8 * SCAN_GAP_6HOURS;
	private static final Long SCAN_GAP_3DAYS = 12 * SCAN_GAP_6HOURS;
	
	
	/**
	 * Yes/No choices whose submitted values are the strings "0" and "1".
	 */
	private SelectItem[] enableDisableSelectItems;
	private SelectItem[] syncGapSelectItems;
	private SelectItem[] scanGapSelectItems;

	/**
	 * Each platform's OS version choices start as an empty array. If init() cannot load that
	 * platform's list, the page still gets a non-null, empty array.
	 */
	private SelectItem[] androidOsSelectItems = new SelectItem[0];
	private SelectItem[] iosOsSelectItems = new SelectItem[0];
	private SelectItem[] symbianOsSelectItems = new SelectItem[0];
	private SelectItem[] winmobileOsSelectItems = new SelectItem[0];
	private SelectItem[] blackberryOsSelectItems = new SelectItem[0];
	private SelectItem[] winPhoneOsSelectItems = new SelectItem[0];
	/**
	 * The values "general_blacklisted_apps" and "general_whitelisted_apps" are the same strings
	 * the onEdit...AppList methods compare against the set's app list mode to fill whitelistMode.
	 */
	private SelectItem[] appListModeSelectItems;
	
	/**
	 * Task bundle choices per platform, rebuilt by initializeSelectableTaskbundles(). Each list
	 * starts with noTransferTaskBundle.
	 */
	private List<SelectItem> selectableAndroidTaskbundles;
	private List<SelectItem> selectableIosTaskbundles;
	private List<SelectItem> selectableSymbianTaskbundles;
	private List<SelectItem> selectableWinMobileTaskbundles;
	
	/**
	 * One shared "---" entry that is placed first in all four task bundle lists.
	 */
	private SelectItem noTransferTaskBundle = new SelectItem("---", "---");
	/**
	 * Maps a platform key ("android", "iphone", "symbian", "windowsmobile") to the id of that
	 * platform's OS entry whose version is "---". It is filled in init() and used to query task
	 * bundles for the platform.
	 */
	private Map<String, Integer> osAnyIds;
	
	/**
	 * Working copy of the app list that is being edited. It is null outside an edit session, and
	 * the apply and cancel handlers set it back to null.
	 */
	private List<Application> tmpApplications;
	private Application tmpApplication;
	/**
	 * Position in tmpApplications of the entry being edited. Null means onApplyEditApp adds a new
	 * entry instead of replacing one.
	 */
	private Integer tmpApplicationIndex;
	
	/**
	 * Platform key of the list now in tmpApplications. It selects which container set the apply
	 * handlers write back to.
	 */
	private String tmpEditAppListPlatform;
	/**
	 * True when the platform's app list mode is the whitelist mode. It is set only by the
	 * onEdit...AppList methods.
	 */
	private boolean whitelistMode;
	
	private HtmlPanelTabbedPane tabbedPane;
	/**
	 * Index of the tab to come back to after the app list editor, or the first tab worth showing
	 * when a set is opened.
	 */
	private Integer selectedTab = 0;
	
	private String sendAdminMailRecipients;
	/**
	 * Twenty-four hourly slots for the admin mail. Each slot's value has the form "HH:00" and is
	 * matched against the stored timetable string.
	 */
	private SelectableObject[] selectedTimesForAdminMail;
	
	/**
	 * Rows for the criteria set overview, each with the number of corporate and employee device
	 * groups that use the set.
	 */
	private List<CriteriaSetWithExtendedInfo> criteriaSetWithExtendedInfo;
	
	/**
	 * The other sets offered as replacements while one set is being deleted.
	 * onConfirmDeleteComplianceCriteriaSet fills it.
	 */
	private List<SelectItem> selectableCriteriaSets;
	
	/**
	 * True only when more than one set exists, so a deletion always leaves a set that groups can
	 * be moved to.
	 */
	private boolean deleteCriteriaSetAvailable;
	/**
	 * The set picked for deletion. It is cleared after every delete attempt.
	 */
	private ComplianceCriteriaSet tmpCriteriaSet;
	/**
	 * Read-only flag for the set page. It comes from the "no_edit" request parameter and defaults
	 * to true.
	 */
	private boolean noEdit;
	
	/**
	 * The set being viewed or edited. Every per-platform edit and the final save go through it.
	 */
	private ComplianceCriteriaSetContainer tmpCriteriaSetContainer;
	/**
	 * Id of the replacement set, as a string, chosen in the delete dialog.
	 */
	private String newAssignedComplianceSetId;
	
	/**
	 * Choices for the app picker of the current platform. It points at one of the four
	 * per-platform caches below.
	 */
	private ArrayList<SelectItem> selectableApps;
	private ArrayList<SelectItem> selectableAppsAndroid;
	private ArrayList<SelectItem> selectableAppsIos;
	private ArrayList<SelectItem> selectableAppsBlackBerry;
	private ArrayList<SelectItem> selectableAppsWindowsMobile;
	/**
	 * Identifier-to-name lookup that matches selectableApps. onApplyEditApp uses it to name an app
	 * picked from the list.
	 */
	private HashMap<String, String> mapIdentifierToName;
	private HashMap<String, String> mapIdentifierToNameAndroid;
	private HashMap<String, String> mapIdentifierToNameIos;
	private HashMap<String, String> mapIdentifierToNameBlackBerry;
	private HashMap<String, String> mapIdentifierToNameWindowsMobile;
	/**
	 * Radio choices "0" (pick from the installed apps) and "1" (enter a custom app). They
	 * correspond to appSelectionTyp.
	 */
	private SelectItem[] selectableAppIdentifierTypes;
	private String appSelectionTyp;	// 0 => Select App from List, 1 => Select Custom App 
	/**
	 * True when the custom app fields are in use. In that case onApplyEditApp keeps tmpApplication
	 * as the user typed it rather than rebuilding it from selectedApp.
	 */
	private boolean appIdentifierCustomizeSelected;
	private String selectedApp;		// identifier of the app selected from the list
	/**
	 * True while an existing entry is edited rather than a new one added.
	 */
	private boolean modifyExistingAppIdentifier;
	
	/**
	 * All drop-down data is built at construction, so a FacesContext with a view root must be
	 * active when the bean is created.
	 */
	public ComplianceSettingsBean() {
		logger.trace("ComplianceBean()");
		init();
	}

	/**
	 * Builds the fixed choice lists, the 24 admin mail hours and each platform's OS version list.
	 * Each platform is loaded in its own try block, so one failure only leaves that platform's
	 * array empty.
	 */
	private void init() {
		logger.debug("init()");
		
		enableDisableSelectItems = new SelectItem[2];
		enableDisableSelectItems[0] = new SelectItem("0", Utilities.getLocalizedMessage("general_value_no"));
		enableDisableSelectItems[1] = new SelectItem("1", Utilities.getLocalizedMessage("general_value_yes"));
		
		// Seven entries whose values are the millisecond constants as strings, for example
		// "86400000" for one day.
		syncGapSelectItems = new SelectItem[7];
		syncGapSelectItems[0] = new SelectItem(SYNC_GAP_NONE.toString(), Utilities.getLocalizedMessage("general_interval_none"));
		syncGapSelectItems[1] = new SelectItem(SYNC_GAP_6HOURS.toString(), Utilities.getLocalizedMessage("general_interval_6hours"));
		syncGapSelectItems[2] = new SelectItem(SYNC_GAP_12HOURS.toString(), Utilities.getLocalizedMessage("general_interval_12hours"));
		syncGapSelectItems[3] = new SelectItem(SYNC_GAP_1DAY.toString(), Utilities.getLocalizedMessage("general_interval_1day"));
		syncGapSelectItems[4] = new SelectItem(SYNC_GAP_3DAYS.toString(), Utilities.getLocalizedMessage("general_interval_3days"));
		syncGapSelectItems[5] = new SelectItem(SYNC_GAP_1WEEK.toString(), Utilities.getLocalizedMessage("general_interval_1week"));
		syncGapSelectItems[6] = new SelectItem(SYNC_GAP_4WEEKS.toString(), Utilities.getLocalizedMessage("general_interval_4weeks"));
		
		// Six scan interval entries. Unlike the sync list, this one has 2 days and has no
		// week-based entries.
		scanGapSelectItems = new SelectItem[6];
		scanGapSelectItems[0] = new SelectItem(SCAN_GAP_NONE.toString(), Utilities.getLocalizedMessage("general_interval_none"));
		scanGapSelectItems[1] = new SelectItem(SCAN_GAP_6HOURS.toString(), Utilities.getLocalizedMessage("general_interval_6hours"));
		scanGapSelectItems[2] = new SelectItem(SCAN_GAP_12HOURS.toString(), Utilities.getLocalizedMessage("general_interval_12hours"));
		scanGapSelectItems[3] = new SelectItem(SCAN_GAP_1DAY.toString(), Utilities.getLocalizedMessage("general_interval_1day"));
		scanGapSelectItems[4] = new SelectItem(SCAN_GAP_2DAYS.toString(), Utilities.getLocalizedMessage("general_interval_2days"));
		scanGapSelectItems[5] = new SelectItem(SCAN_GAP_3DAYS.toString(), Utilities.getLocalizedMessage("general_interval_3days"));
		
		// The item values are literal keys that the onEdit...AppList methods test. The labels are
		// localized.
		appListModeSelectItems = new SelectItem[2];
		appListModeSelectItems[0] = new SelectItem("general_blacklisted_apps", Utilities
				.getLocalizedMessage("compliance_settings_generalBlacklistedApps"));
		appListModeSelectItems[1] = new SelectItem("general_whitelisted_apps", Utilities
				.getLocalizedMessage("compliance_settings_generalWhitelistedApps"));
		
		// Values "0" and "1" must match the values that onSelectAppSelectionTyp tests.
		selectableAppIdentifierTypes = new SelectItem[2];
		selectableAppIdentifierTypes[0] = new SelectItem("0", Utilities.getLocalizedMessageProperty("config_android_editConfiguration_appProtection_selectAppsFromList"));
		selectableAppIdentifierTypes[1] = new SelectItem("1", Utilities.getLocalizedMessageProperty("config_android_editConfiguration_appProtection_selectCustomApp"));
		
		
		// These lists are created once here and only cleared and refilled later, because
		// initializeSelectableTaskbundles() calls clear() on them.
		selectableAndroidTaskbundles = new ArrayList<SelectItem>();
		selectableIosTaskbundles = new ArrayList<SelectItem>();
		selectableSymbianTaskbundles = new ArrayList<SelectItem>();
		selectableWinMobileTaskbundles = new ArrayList<SelectItem>();
		
		// The view locale only changes the labels of the admin mail hours. The stored values stay
		// locale independent.
		Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
		
		// Minutes and seconds are zeroed so each slot stands for a whole hour. The loop below sets
		// only the hour.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		
		// sdf produces the stored value and df the shown label. For hour 14, the value is "14:00",
		// and a US locale's short time format gives a label such as "2:00 PM".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:00");
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		
		// Every slot starts unselected. refreshComplianceCriteriaSetList() later marks the slots
		// found in the stored timetable.
		selectedTimesForAdminMail = new SelectableObject[24];
		for (int i = 0; i < selectedTimesForAdminMail.length; i++) {
			cal.set(Calendar.HOUR_OF_DAY, i);
			String label = df.format(cal.getTime());
			String value = sdf.format(cal.getTime());
			selectedTimesForAdminMail[i] = new SelectableObject(label, value, false);
		}
		
		// A single filter object is reused for every platform, so each block sets its platform and
		// sort field again before querying.
		OsBO osBo = BeanGetter.getOsBO();
		OsSortFilter filter = BeanGetter.getOsSortFilter();
		osAnyIds = new HashMap<String, Integer>();
		
		// init os select items for android
		try {
			filter.setPlatform("android");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			// A null or empty result keeps the empty default array from the field declaration.
			if (oss != null && oss.length > 0) {
				androidOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					// The "---" version is the "any version" entry. Its id is remembered for the
					// task bundle query, and its label is replaced by the localized "none" text.
					if ("---".equals(oss[i].getVersion())) {
						osAnyIds.put("android", oss[i].getId());
						
						androidOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						androidOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			// Logged only. The Android choices stay as they were, which is empty unless already
			// filled.
			logger.error("could not get list of android oss", e);
		}
		
		// Same procedure for iOS, stored under the key "iphone".
		try {
			filter.setPlatform("iphone");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			if (oss != null && oss.length > 0) {
				iosOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					if ("---".equals(oss[i].getVersion())) {
						osAnyIds.put("iphone", oss[i].getId());
						
						iosOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						iosOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error("could not get list of ios oss", e);
		}
		
		// Same procedure for Symbian.
		try {
			filter.setPlatform("symbian");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			if (oss != null && oss.length > 0) {
				symbianOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					if ("---".equals(oss[i].getVersion())) {
						osAnyIds.put("symbian", oss[i].getId());
						
						symbianOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						symbianOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error("could not get list of symbian oss", e);
		}
		
		// Same procedure for Windows Mobile, stored under the key "windowsmobile".
		try {
			filter.setPlatform("windowsmobile");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			if (oss != null && oss.length > 0) {
				winmobileOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					if ("---".equals(oss[i].getVersion())) {
						osAnyIds.put("windowsmobile", oss[i].getId());
						
						winmobileOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						winmobileOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error("could not get list of win mobile oss", e);
		}
		
		// BlackBerry gets the same list, but no entry is put into osAnyIds, so no task bundle list
		// is built for this platform.
		try {
			filter.setPlatform("blackberry");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			if (oss != null && oss.length > 0) {
				blackberryOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					if ("---".equals(oss[i].getVersion())) {
						blackberryOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						blackberryOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error("could not get list of blackberry oss", e);
		}
		
		// Windows Phone is handled like BlackBerry: version choices only, with no entry in
		// osAnyIds.
		try {
			filter.setPlatform("windowsphone");
			filter.setSortField(1);
			Os[] oss = osBo.getList(BeanGetter.getUser().getCustomerId(), filter);
			if (oss != null && oss.length > 0) {
				winPhoneOsSelectItems = new SelectItem[oss.length];
				
				for (int i = 0; i < oss.length; i++) {
					if ("---".equals(oss[i].getVersion())) {
						winPhoneOsSelectItems[i] = new SelectItem(oss[i].getVersion(), 
								Utilities.getLocalizedMessage("general_interval_none"));
					} else {
						winPhoneOsSelectItems[i] = new SelectItem(oss[i].getVersion(), oss[i].getName());
					}
				}
			}
		} catch (Exception e) {
			logger.error("could not get list of winphone oss", e);
		}
	}

	
	/**
	 * Saves the admin mail recipients and delivery hours as properties of the current customer and
	 * then reloads the page state from the stored customer.
	 */
	public void onSaveComplianceAdminMailSettings(ActionEvent event) {
		logger.debug("onSaveComplianceAdminMailSettings()");
		
		try {
			CustomerBO bo = BeanGetter.getCustomerBO();
			Customer customer = bo.getDetailed(BeanGetter.getUser().getCustomerId());
			
			// sendAdminMailRecipients already has commas replaced by semicolons by its setter.
			customer.setProperty("compliance.adminmail.recipients", sendAdminMailRecipients);
			
			// Joins the values of the selected hours, each followed by ';'. For example, slots 8
			// and 14 give "08:00;14:00;", and no selection gives an empty string.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedTimesForAdminMail.length; i++) {
				if (selectedTimesForAdminMail[i].isSelected()) {
					sb.append(selectedTimesForAdminMail[i].getValue());
					sb.append(';');
				}
			}
			
			customer.setProperty("compliance.adminmail.timetable", sb.toString());
			
			// The customer is written back in full, with the user name passed along.
			BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());
			
			// Reloads the recipients, the hour checkboxes and the set list from the stored data,
			// so the page shows what was saved.
			refreshComplianceCriteriaSetList();
			
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			// get Exception as string
			String msg = new StringBuilder("onSaveComplianceAdminMailSettings() - Exception occurred: ")
					.append(e.getMessage()).toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Builds a set from the container and stores it. The three consistency exceptions each produce
	 * a specific error message, and anything else goes to the generic error handler.
	 */
	public void onSaveComplianceSettings(ActionEvent event) {
		logger.info("onSaveComplianceSettings()");
		
		try {
			// The specific catches below cover exceptions thrown either while building the set
			// here or while saving it.
			ComplianceCriteriaSet tmp = tmpCriteriaSetContainer.createComplianceCriteriaSet();
			
			ComplianceCriteriaSetBO complianceCriteriaSetBo = BeanGetter.getComplianceCriteriaSetBO();
			
			complianceCriteriaSetBo.setDetailed(BeanGetter.getUser().getCustomerId(), tmp, BeanGetter.getUser()
					.getUsername());
			
			// Navigation and the success message happen only after setDetailed returns, so a
			// failed save leaves the user on the edit page.
			Utilities.doNavigation(event);
			
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (MinMaxOsInconsistentException e) {
			// The platform name fills the message placeholder.
			Utilities.addGlobalMessageToContext("compliance_settings_inconsistent_minMaxOs",
					"compliance_settings_inconsistent_minMaxOs_detail", new String[] { e.getPlatform() },
					FacesMessage.SEVERITY_ERROR);
		} catch (MandatoryBlacklistAppInconsistentException e) {
			// The platform, app name and app identifier fill the message placeholders.
			Utilities.addGlobalMessageToContext("compliance_settings_inconsistent_mandatoryBlacklistApps",
					"compliance_settings_inconsistent_mandatoryBlacklistApps_detail",
					new String[] { e.getPlatform(), e.getAppName(), e.getAppIdentifier() }, 
					FacesMessage.SEVERITY_ERROR);
		} catch (MandatoryNotInWhitelistException e) {
			Utilities.addGlobalMessageToContext("compliance_settings_inconsistent_mandatoryWhitelistApps",
					"compliance_settings_inconsistent_mandatoryWhitelistApps_detail",
					new String[] { e.getPlatform(), e.getAppName(), e.getAppIdentifier() }, 
					FacesMessage.SEVERITY_ERROR);
		} catch (Exception e) {
			// get Exception as string
			String msg = new StringBuilder("onSaveComplianceSettings() - Exception occurred: ")
					.append(e.getMessage()).toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Opens the app list editor on a copy of the platform's list, so changes reach the container
	 * only through onApplyAppList. A null list is edited as an empty one. The current tab
	 * is kept to return to it.
	 */
	public void onEditIosAppList(ActionEvent event) {
		logger.debug("onEditIosApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getIosComplianceCriteriaSet().getAppList() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getIosComplianceCriteriaSet()
					.getAppList());
		}
		tmpEditAppListPlatform = "iphone";
		whitelistMode = "general_whitelisted_apps".equals(tmpCriteriaSetContainer
				.getIosComplianceCriteriaSet().getAppListMode());
		
		// Sorting fixes the row order. onRemoveApp and onEditApp use the row index posted from the
		// page as an index into this list.
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Opens the editor on a copy of the iOS mandatory apps, with null treated as an empty list.
	 * whitelistMode is not changed here.
	 */
	public void onEditIosMandatoryApps(ActionEvent event) {
		logger.debug("onEditIosMandatoryApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getIosComplianceCriteriaSet().getMandatoryApps() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getIosComplianceCriteriaSet()
					.getMandatoryApps());
		}
		tmpEditAppListPlatform = "iphone";
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Android counterpart of onEditIosAppList: a copy of the app list, with whitelistMode taken
	 * from the set's app list mode.
	 */
	public void onEditAndroidAppList(ActionEvent event) {
		logger.debug("onEditAndroidBlacklistedApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet().getAppList() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet()
					.getAppList());
		}
		tmpEditAppListPlatform = "android";
		whitelistMode = "general_whitelisted_apps".equals(tmpCriteriaSetContainer
				.getAndroidComplianceCriteriaSet().getAppListMode());
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Android counterpart of onEditIosMandatoryApps.
	 */
	public void onEditAndroidMandatoryApps(ActionEvent event) {
		logger.debug("onEditAndroidMandatoryApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet().getMandatoryApps() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet()
					.getMandatoryApps());
		}
		tmpEditAppListPlatform = "android";
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Symbian counterpart of onEditIosAppList.
	 */
	public void onEditSymbianAppList(ActionEvent event) {
		logger.debug("onEditSymbianBlacklistedApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet().getAppList() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet()
					.getAppList());
		}
		tmpEditAppListPlatform = "symbian";
		whitelistMode = "general_whitelisted_apps".equals(tmpCriteriaSetContainer
				.getSymbianComplianceCriteriaSet().getAppListMode());
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	public void onEditSymbianMandatoryApps(ActionEvent event) {
		logger.debug("onEditSymbianMandatoryApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet().getMandatoryApps() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet()
					.getMandatoryApps());
		}
		tmpEditAppListPlatform = "symbian";
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Windows Mobile counterpart of onEditIosAppList, with the platform key "windowsmobile".
	 */
	public void onEditWinmobileAppList(ActionEvent event) {
		logger.debug("onEditWinmobileBlacklistedApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet().getAppList() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet()
					.getAppList());
		}
		tmpEditAppListPlatform = "windowsmobile";
		whitelistMode = "general_whitelisted_apps".equals(tmpCriteriaSetContainer
				.getWinMobileComplianceCriteriaSet().getAppListMode());
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	public void onEditWinmobileMandatoryApps(ActionEvent event) {
		logger.debug("onEditWinmobileMandatoryApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet().getMandatoryApps() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet()
					.getMandatoryApps());
		}
		tmpEditAppListPlatform = "windowsmobile";
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * BlackBerry counterpart of onEditIosAppList.
	 */
	public void onEditBlackberryAppList(ActionEvent event) {
		logger.debug("onEditBlackberryBlacklistedApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet().getAppList() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet()
					.getAppList());
		}
		tmpEditAppListPlatform = "blackberry";
		whitelistMode = "general_whitelisted_apps".equals(tmpCriteriaSetContainer
				.getBlackBerryComplianceCriteriaSet().getAppListMode());
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	public void onEditBlackberryMandatoryApps(ActionEvent event) {
		logger.debug("onEditBlackberryMandatoryApps()");
		
		selectedTab = tabbedPane.getSelectedIndex();
		if (tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet().getMandatoryApps() == null) {
			tmpApplications = new ArrayList<Application>();
		} else {
			tmpApplications = new ArrayList<Application>(tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet()
					.getMandatoryApps());
		}
		tmpEditAppListPlatform = "blackberry";
		
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Stores the working list as the app list of the platform being edited. For any platform key
	 * not listed here, nothing is written, but the working copy is still dropped.
	 */
	public void onApplyAppList(ActionEvent event) {
		logger.debug("onApplyAppList()");
		
		if ("android".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet().setAppList(tmpApplications);
		} else if ("blackberry".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet().setAppList(tmpApplications);
		} else if ("iphone".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getIosComplianceCriteriaSet().setAppList(tmpApplications);
		} else if ("symbian".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet().setAppList(tmpApplications);
		} else if ("windowsmobile".equalsIgnoreCase(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet().setAppList(tmpApplications);
		}
		
		// Clears the session. The container now holds this list object itself.
		tmpApplications = null;
		
		// Returns to the set page directly rather than through doNavigation. The previously
		// selected tab is available in selectedTab.
		BeanGetter.getNavigationHelper().setCurrentPage("/content/compliance/showComplianceSettingsSet.jsp");
		BeanGetter.getNavigationHelper().setCurrentFilter("/content/noFilter.jsp");
	}
	
	/**
	 * Mandatory apps counterpart of onApplyAppList, with the same platform dispatch and the same
	 * cleanup.
	 */
	public void onApplyMandatoryApps(ActionEvent event) {
		logger.debug("onApplyMandatoryApps()");
		
		if ("android".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getAndroidComplianceCriteriaSet().setMandatoryApps(tmpApplications);
		} else if ("blackberry".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getBlackBerryComplianceCriteriaSet().setMandatoryApps(tmpApplications);
		} else if ("iphone".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getIosComplianceCriteriaSet().setMandatoryApps(tmpApplications);
		} else if ("symbian".equals(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getSymbianComplianceCriteriaSet().setMandatoryApps(tmpApplications);
		} else if ("windowsmobile".equalsIgnoreCase(tmpEditAppListPlatform)) {
			tmpCriteriaSetContainer.getWinMobileComplianceCriteriaSet().setMandatoryApps(tmpApplications);
		}
		
		tmpApplications = null;
		
		BeanGetter.getNavigationHelper().setCurrentPage("/content/compliance/showComplianceSettingsSet.jsp");
		BeanGetter.getNavigationHelper().setCurrentFilter("/content/noFilter.jsp");
	}
	
	/**
	 * Drops the working copy, so the container keeps the list it had before the edit started.
	 */
	public void onCancelEditAppList(ActionEvent event) {
		logger.debug("onCancelEditAppList()");
		
		tmpApplications = null;
		
		BeanGetter.getNavigationHelper().setCurrentPage("/content/compliance/showComplianceSettingsSet.jsp");
		BeanGetter.getNavigationHelper().setCurrentFilter("/content/noFilter.jsp");
	}
	
	/**
	 * Removes the row at the index given by "item_id". That index is only valid because the list
	 * is kept sorted the same way the page shows it.
	 */
	public void onRemoveApp(ActionEvent event) {
		logger.debug("onRemoveApp()");
		
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if (index != null) {
			// intValue() selects List.remove(int), which removes by position. Passing the Integer
			// itself would call remove(Object) and look for an equal element.
			tmpApplications.remove(index.intValue());
			
			Collections.sort(tmpApplications, new ApplicationComparator());
		}
	}
	
	/**
	 * Starts adding an entry. A null index marks an add, the picker is filled for the current
	 * platform, and list selection ("0") is preselected.
	 */
	public void onAddApp(ActionEvent event) {
		logger.debug("onAddApp()");
		
		tmpApplicationIndex = null;
		tmpApplication = new Application();
		// Needs tmpEditAppListPlatform from the onEdit... call that opened the editor.
		initSelectableApps(tmpEditAppListPlatform);
		appIdentifierCustomizeSelected = false;
		modifyExistingAppIdentifier = false;
		appSelectionTyp = "0";
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Starts editing the row at "item_id". A missing parameter does nothing and stays on the page.
	 */
	public void onEditApp(ActionEvent event) {
		logger.debug("onEditApp()");
		
		tmpApplicationIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if (tmpApplicationIndex != null) {
			// Copies the name and identifier into a new object, so the list entry stays unchanged
			// until onApplyEditApp replaces it.
			tmpApplication = new Application();
			tmpApplication.setName(tmpApplications.get(tmpApplicationIndex).getName());
			tmpApplication.setIdentifier(tmpApplications.get(tmpApplicationIndex).getIdentifier());
			// An existing entry is always edited through the custom fields, which show the copied
			// name and identifier.
			appIdentifierCustomizeSelected = true;
			modifyExistingAppIdentifier = true;
			appSelectionTyp = "1";
			
			Utilities.doNavigation(event);
		}
	}
	
	/**
	 * Finishes adding or editing. The new entry comes either from the custom fields or from the
	 * picked identifier, replaces the old row when an index is set, and the list is re-sorted.
	 */
	public void onApplyEditApp(ActionEvent event) {
		logger.debug("onApplyEditApp()");
		
		// In list mode the entry is rebuilt from selectedApp and named through
		// mapIdentifierToName. If nothing is picked, tmpApplication becomes null and no entry is
		// added.
		if (!appIdentifierCustomizeSelected) {
			if (selectedApp != null && !selectedApp.isEmpty()) {
				tmpApplication = new Application();
				tmpApplication.setName(mapIdentifierToName.get(selectedApp));
				tmpApplication.setIdentifier(selectedApp);
			} else {
				tmpApplication = null;
			}
		}
		// When editing, the old row is removed first. If list mode was switched to and left empty,
		// the row is removed and nothing replaces it.
		if (tmpApplicationIndex != null) {
			// The cast to int selects removal by position, not by object.
			tmpApplications.remove((int) tmpApplicationIndex);
		}
		if (tmpApplication != null) {
			tmpApplications.add(tmpApplication);
		}
		
		// The re-sort keeps row indices in line with the page order after the add.
		Collections.sort(tmpApplications, new ApplicationComparator());
		
		BeanGetter.getNavigationHelper().navigateBack();
	}
	
	public void onCancelEditApp(ActionEvent event) {
		logger.debug("onCancelEditApp()");
		
		BeanGetter.getNavigationHelper().navigateBack();
	}
	
	
	/**
	 * Starts a compliance check for the customer's devices unless one is already running. In that
	 * case only an information message is shown.
	 */
	public void onCheckCompliance(ActionEvent event) {
		logger.info("onCheckCompliance");
		
		DeviceBO deviceBo = BeanGetter.getDeviceBO();
		Customer customer = BeanGetter.getUser().getCustomer();
		
		if (deviceBo.isComplianceCheckInProgress(BeanGetter.getUser().getCustomerId(), customer)) {
			// a compliance check is already running, do not start another one
			
			Utilities.addGlobalMessageToContext("compliance_settings_checkNow_failed",
					"compliance_settings_checkNow_failed_detail", FacesMessage.SEVERITY_INFO);
		} else {
			// The check runs on its own thread, so the request returns at once. Its result is not
			// reported back to this page.
			Thread t = new Thread(new ComplianceCheckerThread(customer, deviceBo));
			// A daemon thread does not keep the JVM running at shutdown.
			t.setDaemon(true);
			
			t.start();
			
			Utilities.addGlobalMessageToContext("compliance_settings_checkNow_msg",
					"compliance_settings_checkNow_msg_detail", FacesMessage.SEVERITY_INFO);
		}
	}
	
	/**
	 * Precondition: onConfirmDeleteComplianceCriteriaSet has set tmpCriteriaSet, and
	 * newAssignedComplianceSetId holds the id of another set picked in the dialog.
	 */
	public void onDeleteComplianceCriteriaSet(ActionEvent event) {
		logger.debug("onDeleteComplianceCriteriaSet()");
		
		// The delete dialog is closed first, whatever the outcome.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		try {
			// Throws NumberFormatException when no replacement was chosen or the value is not a
			// number. That is handled by the catch below before any group is changed.
			Integer newComplianceSetId = Integer.parseInt(newAssignedComplianceSetId);
			
			ComplianceCriteriaSetBO complianceCriteriaBo = BeanGetter.getComplianceCriteriaSetBO();
			ComplianceCriteriaSet newComplianceSet = complianceCriteriaBo.getDetailed(BeanGetter.getUser()
					.getCustomerId(), newComplianceSetId);
			
			DeviceGroupBO groupBo = BeanGetter.getDeviceGroupBO();
			// Null is passed as the filter, so every group of the customer is examined.
			DeviceGroup[] groups = groupBo.getList(BeanGetter.getUser().getCustomerId(), null);
			
			DeviceGroup tmpGroup;
			for (DeviceGroup group : groups) {
				// A group that uses the deleted set as its corporate set is reloaded in full,
				// given the replacement set and saved.
				if (group.getComplianceCriteriaSetCorporate().getId().equals(tmpCriteriaSet.getId())) {
					tmpGroup = groupBo.getDetailed(BeanGetter.getUser().getCustomerId(), group.getId());
					tmpGroup.setComplianceCriteriaSetCorporate(newComplianceSet);
					groupBo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpGroup, BeanGetter.getUser()
							.getUsername());
					logger.info("assigning new corporate compliance set to group=\"" + tmpGroup
							+ "\", compliance set=\"" + newComplianceSet + "\"");
				}
				// The employee set is checked separately. A group that uses the deleted set in
				// both roles is reloaded and saved twice, and the second load already reflects the
				// first save.
				if (group.getComplianceCriteriaSetEmployee().getId().equals(tmpCriteriaSet.getId())) {
					tmpGroup = groupBo.getDetailed(BeanGetter.getUser().getCustomerId(), group.getId());
					tmpGroup.setComplianceCriteriaSetEmployee(newComplianceSet);
					groupBo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpGroup, BeanGetter.getUser()
							.getUsername());
					logger.info("assigning new employee compliance set to group=\"" + tmpGroup
							+ "\", compliance set=\"" + newComplianceSet + "\"");
				}
			}
			
			// The set is removed only after all groups were moved. A failure part-way leaves the
			// set in place, with some groups already reassigned.
			complianceCriteriaBo.remove(BeanGetter.getUser().getCustomerId(), tmpCriteriaSet.getId(),
					BeanGetter.getUser().getUsername());
		} catch (Exception e) {
			// get Exception as string
			String msg = new StringBuilder("onDeleteComplianceCriteriaSet() - Exception occurred: ")
					.append(e.getMessage()).toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		// Runs after success and after failure, so a new delete must start with a new
		// confirmation.
		tmpCriteriaSet = null;
		
		refreshComplianceCriteriaSetList();
	}
	
	/**
	 * Prepares the delete dialog for the set in "item_id". It splits all sets into the one to
	 * delete and the candidates to replace it, then asks for the dialog to open.
	 */
	public void onConfirmDeleteComplianceCriteriaSet(ActionEvent event) {
		logger.debug("onConfirmDeleteComplianceCriteriaSet()");
		
		Integer criteriaSetId = null;
		
		criteriaSetId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		// Without an id, nothing changes and no dialog is shown.
		if (criteriaSetId == null) {
			return;
		}
		
		tmpCriteriaSet = null;
		
		// Reset before loading, so the candidates from an earlier dialog cannot remain.
		selectableCriteriaSets = new ArrayList<SelectItem>();
		
		try {
			ComplianceCriteriaSetBO complianceCriteriaSetBo = BeanGetter.getComplianceCriteriaSetBO();
			ComplianceCriteriaSetSortFilter filter = new ComplianceCriteriaSetSortFilter();
			filter.setSortField(1);
			
			ComplianceCriteriaSet[] tmpCriteriaSets = complianceCriteriaSetBo.getList(BeanGetter.getUser()
					.getCustomerId(), filter);
			
			// If no set has the id, tmpCriteriaSet stays null while every set is offered as a
			// candidate.
			for (int i = 0; i < tmpCriteriaSets.length; i++) {
				if (criteriaSetId.equals(tmpCriteriaSets[i].getId())) {
					tmpCriteriaSet = tmpCriteriaSets[i];
				} else {
					selectableCriteriaSets.add(new SelectItem(String.valueOf(tmpCriteriaSets[i].getId()),
							tmpCriteriaSets[i].getName()));
				}
			}
			
			// The dialog page comes from the "modal_dialog_url" request parameter.
			String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
			BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
		} catch (Exception e) {
			// get Exception as string
			String msg = new StringBuilder("onConfirmDeleteComplianceCriteriaSet() - Exception occurred: ")
					.append(e.getMessage()).toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Sets noEdit from the "no_edit" parameter. Boolean.parseBoolean gives true only for "true" in
	 * any letter case, so any other text means editable, and a missing parameter means read-only.
	 */
	public void setShowCriteriaSetType(ActionEvent event) {
		logger.trace("setShowCriteriaSetType()");
		
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		
		if (val != null) {
			noEdit = Boolean.parseBoolean(val);
		} else {
			noEdit = true;
		}
	}
	
	/**
	 * Rebuilds the task bundle choices before the page becomes editable, then reads the edit flag
	 * from the request.
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		logger.debug("onSwitchToEditMode()");
		
		initializeSelectableTaskbundles();
		
		setShowCriteriaSetType(event);
	}
	
	/**
	 * Creates an empty set with all six platforms enabled and no criteria, opens it, and selects
	 * the first tab whose platform is shown.
	 */
	public void onNewComplianceCriteriaSet(ActionEvent event) {
		logger.debug("onNewComplianceCriteriaSet()");
		
		try {
			ComplianceCriteriaSet tmp = new ComplianceCriteriaSet();
			
			tmp.setAndroidEnabled(true);
			tmp.setIOSEnabled(true);
			tmp.setSymbianEnabled(true);
			tmp.setWinMobileEnabled(true);
			tmp.setBlackBerryEnabled(true);
			tmp.setWinPhoneEnabled(true);
			
			// An empty array rather than null, so code that reads the criteria gets an empty
			// result.
			tmp.setCriteria(new ComplianceCriteria[0]);
			
			tmpCriteriaSetContainer = new ComplianceCriteriaSetContainer(tmp);
			
			setShowCriteriaSetType(event);
			// Counts leading tabs whose platform is unavailable or turned off in the user
			// settings, in the order Android, BlackBerry, iPhone, Symbian. For example, Android
			// hidden and BlackBerry shown gives 1, and all four hidden gives 4.
			selectedTab = 0;
			
			UserSettingsBean settingsBean = BeanGetter.getUserSettingsBean();
			
			if (!settingsBean.isPlatformAndroidAvailable() || !settingsBean.getPlatformAndroid()) {
				selectedTab++;
				if (!settingsBean.isPlatformBlackBerryAvailable() || !settingsBean.getPlatformBlackBerry()) {
					selectedTab++;
					if (!settingsBean.isPlatformIPhoneAvailable() || !settingsBean.getPlatformIPhone()) {
						selectedTab++;
						if (!settingsBean.isPlatformSymbianAvailable() || !settingsBean.getPlatformSymbian()) {
							selectedTab++;
						}
					}
				}
			}
			
			// The tab component is bound only when the page has been rendered.
			// refreshComplianceCriteriaSetList() sets it to null.
			if (tabbedPane != null) {
				tabbedPane.setSelectedIndex(selectedTab);
			}
			
			// The task bundle lists are rebuilt, so the new set offers the current bundles.
			initializeSelectableTaskbundles();
			
			Utilities.doNavigation(event);
		} catch (Exception e) {
			String msg = "onNewComplianceCriteriaSet() - could not create new compliance critieria set";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Loads the set in "item_id" into a new container, reads the edit flag and selects the first
	 * visible tab. A set that no longer exists produces a warning and a refreshed list.
	 */
	public void onShowComplianceCriteriaSet(ActionEvent event) {
		logger.debug("onShowComplianceCriteriaSet()");
		
		// Cleared first, so a missing id or a failed load does not leave the previous set in
		// place.
		tmpCriteriaSetContainer = null;
		
		Integer criteriaSetId = null;
		
		criteriaSetId = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		if (criteriaSetId == null) {
			return;
		}
		
		try {
			// Navigation happens before the set is loaded. If the load fails, the target page is
			// reached with the container still null.
			setShowCriteriaSetType(event);
			
			Utilities.doNavigation(event);
			
			ComplianceCriteriaSetBO complianceCriteriaSetBo = BeanGetter.getComplianceCriteriaSetBO();
			ComplianceCriteriaSet tmp = complianceCriteriaSetBo.getDetailed(BeanGetter.getUser().getCustomerId(),
					criteriaSetId);
			
			// The container wraps the loaded set. Later edits go to it until
			// onSaveComplianceSettings stores it.
			tmpCriteriaSetContainer = new ComplianceCriteriaSetContainer(tmp);
			
			initializeSelectableTaskbundles();
			
			selectedTab = 0;
			
			UserSettingsBean settingsBean = BeanGetter.getUserSettingsBean();
			
			// Same tab cascade as in onNewComplianceCriteriaSet.
			if (!settingsBean.isPlatformAndroidAvailable() || !settingsBean.getPlatformAndroid()) {
				selectedTab++;
				if (!settingsBean.isPlatformBlackBerryAvailable() || !settingsBean.getPlatformBlackBerry()) {
					selectedTab++;
					if (!settingsBean.isPlatformIPhoneAvailable() || !settingsBean.getPlatformIPhone()) {
						selectedTab++;
						if (!settingsBean.isPlatformSymbianAvailable() || !settingsBean.getPlatformSymbian()) {
							selectedTab++;
						}
					}
				}
			}
			
			if (tabbedPane != null) {
				tabbedPane.setSelectedIndex(selectedTab);
			}
		} catch (ComplianceCriteriaSetNotFoundException e) {
			// The set was deleted in the meantime, so the list is reloaded to drop it.
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
					FacesMessage.SEVERITY_WARN);
			
			refreshComplianceCriteriaSetList();
		} catch (Exception e) {
			String msg = new StringBuilder("onShowComplianceCriteriaSet() - could not get ComplianceCritieriaSet with id ")
					.append(criteriaSetId).toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Reloads the admin mail settings and the overview of all sets with their group counts, and
	 * recomputes whether deletion is allowed. It also clears the tab component binding.
	 */
	public void refreshComplianceCriteriaSetList() {
		tabbedPane = null;
		
		logger.debug("refreshComplianceCriteriaSetList()");
		
		tabbedPane = null;
		
		try {
			CustomerBO customerBo = BeanGetter.getCustomerBO();
			Customer customer = customerBo.getDetailed(BeanGetter.getUser().getCustomerId());
			// Recipients are taken as stored. They bypass the setter, so no comma replacement
			// happens here.
			sendAdminMailRecipients = customer
					.getPropertyValue("compliance.adminmail.recipients");
			String sendAdminMailTimeTable = customer
					.getPropertyValue("compliance.adminmail.timetable");
			
			// All hours are unselected first, so hours missing from the stored timetable show
			// unchecked.
			for (int i = 0; i < selectedTimesForAdminMail.length; i++) {
				selectedTimesForAdminMail[i].setSelected(false);
			}
			
			if (sendAdminMailTimeTable != null) {
				for (int i = 0; i < selectedTimesForAdminMail.length; i++) {
					// A slot is selected when its "HH:00" value occurs anywhere in the stored
					// string. For example "08:00;14:00;" selects slots 8 and 14.
					if (sendAdminMailTimeTable.contains(selectedTimesForAdminMail[i].getValue())) {
						selectedTimesForAdminMail[i].setSelected(true);
					}
				}
			}
			
			criteriaSetWithExtendedInfo = new ArrayList<CriteriaSetWithExtendedInfo>();
			
			ComplianceCriteriaSetBO complianceCriteriaSetBo = BeanGetter.getComplianceCriteriaSetBO();
			ComplianceCriteriaSetSortFilter filter = new ComplianceCriteriaSetSortFilter();
			filter.setSortField(1);
			ComplianceCriteriaSet[] criteriaSets = complianceCriteriaSetBo.getList(
					BeanGetter.getUser().getCustomerId(), filter);
			
			DeviceGroupBO groupBo = BeanGetter.getDeviceGroupBO();
			// Two filters are reused for every set. Each one carries only one id, corporate or
			// employee, and each iteration overwrites it.
			DeviceGroupSortFilter filterCorporate = new DeviceGroupSortFilter();
			DeviceGroupSortFilter filterPrivate = new DeviceGroupSortFilter();
			
			for (ComplianceCriteriaSet criteriaSet : criteriaSets) {
				CriteriaSetWithExtendedInfo criteriaSetInfo = new CriteriaSetWithExtendedInfo(criteriaSet);
				
				filterCorporate.setComplianceCriteriaSetCorporateID(criteriaSet.getId());
				filterPrivate.setComplianceCriteriaSetEmployeeID(criteriaSet.getId());
				// Two count queries are made per set, one for groups that use it as the corporate
				// set and one for groups that use it as the employee set.
				criteriaSetInfo.setAssignedCorporateDeviceGroups(groupBo.getCount(BeanGetter.getUser()
						.getCustomerId(), filterCorporate));
				criteriaSetInfo.setAssignedPrivateDeviceGroups(groupBo
						.getCount(BeanGetter.getUser().getCustomerId(), filterPrivate));
				
				criteriaSetWithExtendedInfo.add(criteriaSetInfo);
			}
			
			// With one set or none, deletion is not offered, because onDeleteComplianceCriteriaSet
			// needs another set to move groups to.
			deleteCriteriaSetAvailable = criteriaSets.length > 1;
		} catch (Exception e) {
			String msg = "refreshComplianceCriteriaSetList() - could not refresh compliance settings";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Rebuilds the four task bundle lists from the visible "TaskBundle" entries tied to each
	 * platform's "---" OS id. It relies on the lists and osAnyIds that init() creates.
	 */
	private void initializeSelectableTaskbundles() {
		logger.debug("initializeSelectableTaskbundles()");
		
		// Cleared because the lists are rebuilt each time a set is opened or edited.
		selectableAndroidTaskbundles.clear();
		selectableIosTaskbundles.clear();
		selectableSymbianTaskbundles.clear();
		selectableWinMobileTaskbundles.clear();
		
		// One filter is shared by all platforms. Only the OS id changes between queries.
		RcsMoSortFilter filter = new RcsMoSortFilter();
		filter.setType("TaskBundle");
		filter.setSortField(1);
		filter.setInvisible(false);
		RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();
		
		// ANDROID
		Integer anyAndroidOsId = osAnyIds.get("android");
		
		// The "---" entry is added even when no OS id is known, so the list always has at least
		// one choice.
		selectableAndroidTaskbundles.add(noTransferTaskBundle);
		
		// Without an "any version" OS id from init(), no query is made, and the list holds only
		// "---".
		if (anyAndroidOsId != null) {
			filter.setOs(new Integer[] { anyAndroidOsId });
			
			try {
				// The two false arguments are passed to RcsMoBO.getList as they stand for every
				// platform.
				RcsMo[] rcsMos = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
				
				for (int i = 0; i < rcsMos.length; i++) {
					selectableAndroidTaskbundles.add(new SelectItem(String.valueOf(rcsMos[i].getId()),
									rcsMos[i].getName()));
				}
			} catch (Exception e) {
				// A failure here is reported, and the remaining platforms are still loaded.
				String msg = "initializeSelectableTaskbundles() - could not select taskbundles for android platform";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
		
		// IOS
		Integer anyIosOsId = osAnyIds.get("iphone");
		
		// The iOS list is built the same way, using the id stored under "iphone".
		selectableIosTaskbundles.add(noTransferTaskBundle);
		
		if (anyIosOsId != null) {
			filter.setOs(new Integer[] { anyIosOsId });
			
			try {
				RcsMo[] rcsMos = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
				
				for (int i = 0; i < rcsMos.length; i++) {
					selectableIosTaskbundles.add(new SelectItem(String.valueOf(rcsMos[i].getId()),
									rcsMos[i].getName()));
				}
			} catch (Exception e) {
				String msg = "initializeSelectableTaskbundles() - could not select taskbundles for ios platform";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
		
		// SYMBIAN
		Integer anySymbianOsId = osAnyIds.get("symbian");
		
		// The Symbian list is built the same way.
		selectableSymbianTaskbundles.add(noTransferTaskBundle);
		
		if (anySymbianOsId != null) {
			filter.setOs(new Integer[] { anySymbianOsId });
			
			try {
				RcsMo[] rcsMos = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
				
				for (int i = 0; i < rcsMos.length; i++) {
					selectableSymbianTaskbundles.add(new SelectItem(String.valueOf(rcsMos[i].getId()),
									rcsMos[i].getName()));
				}
			} catch (Exception e) {
				String msg = "initializeSelectableTaskbundles() - could not select taskbundles for symbian platform";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
		
		// WINDOWS MOBILE
		Integer anyWinMobileOsId = osAnyIds.get("windowsmobile");
		
		// The Windows Mobile list is built the same way.
		selectableWinMobileTaskbundles.add(noTransferTaskBundle);
		
		if (anyWinMobileOsId != null) {
			filter.setOs(new Integer[] { anyWinMobileOsId });
			
			try {
				RcsMo[] rcsMos = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
				
				for (int i = 0; i < rcsMos.length; i++) {
					selectableWinMobileTaskbundles.add(new SelectItem(String.valueOf(rcsMos[i].getId()),
									rcsMos[i].getName()));
				}
			} catch (Exception e) {
				String msg = "initializeSelectableTaskbundles() - could not select taskbundles for winmobile platform";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}
	
	/**
	 * Points selectableApps and mapIdentifierToName at the installed apps of the given platform.
	 * Lists for Android, iPhone, BlackBerry and Windows Mobile are loaded once per bean and reused
	 * afterwards. A cached list that is empty counts as not loaded, so an empty result is fetched
	 * again next time.
	 */
	private void initSelectableApps(String os) {
		// Get list of installed app for the given os and set
		// as possible values for the drop down menu to
		// manage them.
		if (("android".equals(os) && selectableAppsAndroid != null && !selectableAppsAndroid.isEmpty())
				|| ("iphone".equals(os) && selectableAppsIos != null && !selectableAppsIos.isEmpty())
				|| ("blackberry".equals(os) && selectableAppsBlackBerry != null && !selectableAppsBlackBerry.isEmpty())
				|| ("windowsmobile".equals(os) && selectableAppsWindowsMobile != null && !selectableAppsWindowsMobile
						.isEmpty())) {
			// Already loaded => reuse the cached lists
			if ("android".equals(os)) {
				// Reuse only swaps the references. The cached lists themselves are not copied.
				selectableApps = selectableAppsAndroid;
				mapIdentifierToName = mapIdentifierToNameAndroid;
			} else if ("iphone".equals(os)) {
				selectableApps = selectableAppsIos;
				mapIdentifierToName = mapIdentifierToNameIos;
			} else if ("blackberry".equals(os)) {
				selectableApps = selectableAppsBlackBerry;
				mapIdentifierToName = mapIdentifierToNameBlackBerry;
			} else if ("windowsmobile".equals(os)) {
				selectableApps = selectableAppsWindowsMobile;
				mapIdentifierToName = mapIdentifierToNameWindowsMobile;
			}
		} else {
			// Load the list of installed apps
			ArrayList<SelectItem> tmpSelectableApps = new ArrayList<SelectItem>();
			// The list and the map are filled into local objects and stored in the fields only
			// after the whole load succeeds.
			HashMap<String, String> tmpMapIdentifierToName = new HashMap<String, String>();
			
			try {
				CustomerBO customerBo = BeanGetter.getCustomerBO();

				// Fetches the customer's distinct installed apps for this platform.
				List<UniqueInstalledApp> installedApps = customerBo.getListOfUniqueApps(BeanGetter.getUser()
						.getCustomerId(), os);
				
				for (UniqueInstalledApp installedApp : installedApps) {
					// Apps without a name or identifier are skipped. The identifier is the
					// submitted value, and the name is looked up by it in onApplyEditApp.
					if (installedApp.getName() != null && !installedApp.getName().isEmpty()
							&& installedApp.getIdentifier() != null && !installedApp.getIdentifier().isEmpty()) {
						// The label shows both fields, for example name "Notes" and identifier
						// "notes.id" give "Notes (notes.id)".
						tmpSelectableApps.add(new SelectItem(installedApp.getIdentifier(), installedApp.getName()
								+ " (" + installedApp.getIdentifier() + ")"));
						tmpMapIdentifierToName.put(installedApp.getIdentifier(), installedApp.getName());
					}
				}
				
				// Cache the data for further usage
				if ("android".equals(os)) {
					// Stores the result in the platform cache and makes it the current choice
					// list.
					selectableAppsAndroid = tmpSelectableApps;
					mapIdentifierToNameAndroid = tmpMapIdentifierToName;
					selectableApps = selectableAppsAndroid;
					mapIdentifierToName = mapIdentifierToNameAndroid;
				} else if ("iphone".equals(os)) {
					selectableAppsIos = tmpSelectableApps;
					mapIdentifierToNameIos = tmpMapIdentifierToName;
					selectableApps = selectableAppsIos;
					mapIdentifierToName = mapIdentifierToNameIos;
				} else if ("blackberry".equals(os)) {
					selectableAppsBlackBerry = tmpSelectableApps;
					mapIdentifierToNameBlackBerry = tmpMapIdentifierToName;
					selectableApps = selectableAppsBlackBerry;
					mapIdentifierToName = mapIdentifierToNameBlackBerry;
				} else if ("windowsmobile".equals(os)) {
					selectableAppsWindowsMobile = tmpSelectableApps;
					mapIdentifierToNameWindowsMobile = tmpMapIdentifierToName;
					selectableApps = selectableAppsWindowsMobile;
					mapIdentifierToName = mapIdentifierToNameWindowsMobile;
				}
			} catch (Exception e) {
				// On failure the current choice list is left as it was, and an error message is
				// shown.
				logger.error("could not get installed applications list for customerid: "
						+ BeanGetter.getUser().getCustomerId(), e);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
						FacesMessage.SEVERITY_ERROR);
			}
		}
	}
	
	/**
	 * Switches between list selection ("1" turns on the custom fields) and custom entry when the
	 * radio value changes. Any value other than "1" means list selection.
	 */
	public void onSelectAppSelectionTyp(ValueChangeEvent event) {
		logger.info("onSelectableAppIdetnifierTypes");
		String newValue = (String) event.getNewValue();
		appIdentifierCustomizeSelected = false;
		
		if (newValue.equals("1")) {
			appIdentifierCustomizeSelected = true;
		}
	}
	
	public SelectItem[] getEnableDisableSelectItems() {
		return enableDisableSelectItems;
	}

	public void setEnableDisableSelectItems(SelectItem[] enableDisableSelectItems) {
		this.enableDisableSelectItems = enableDisableSelectItems;
	}

	public SelectItem[] getSyncGapSelectItems() {
		return syncGapSelectItems;
	}

	public void setSyncGapSelectItems(SelectItem[] syncGapSelectItems) {
		this.syncGapSelectItems = syncGapSelectItems;
	}

	public SelectItem[] getScanGapSelectItems() {
		return scanGapSelectItems;
	}

	public void setScanGapSelectItems(SelectItem[] scanGapSelectItems) {
		this.scanGapSelectItems = scanGapSelectItems;
	}

	public SelectItem[] getAndroidOsSelectItems() {
		return androidOsSelectItems;
	}

	public void setAndroidOsSelectItems(SelectItem[] androidOsSelectItems) {
		this.androidOsSelectItems = androidOsSelectItems;
	}

	public List<Application> getTmpApplications() {
		return tmpApplications;
	}

	public void setTmpApplications(List<Application> tmpApplications) {
		this.tmpApplications = tmpApplications;
	}

	public Application getTmpApplication() {
		return tmpApplication;
	}

	public void setTmpApplication(Application tmpApplication) {
		this.tmpApplication = tmpApplication;
	}

	public SelectItem[] getIosOsSelectItems() {
		return iosOsSelectItems;
	}

	public SelectItem[] getSymbianOsSelectItems() {
		return symbianOsSelectItems;
	}

	public SelectItem[] getWinmobileOsSelectItems() {
		return winmobileOsSelectItems;
	}

	public SelectItem[] getBlackberryOsSelectItems() {
		return blackberryOsSelectItems;
	}

	public SelectItem[] getWinPhoneOsSelectItems() {
		return winPhoneOsSelectItems;
	}

	public HtmlPanelTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public void setTabbedPane(HtmlPanelTabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	public Integer getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(Integer selectedTab) {
		this.selectedTab = selectedTab;
	}

	public String getSendAdminMailRecipients() {
		return sendAdminMailRecipients;
	}

	/**
	 * Commas become semicolons, so "a,b" is stored as "a;b". A null value is ignored and the
	 * previous recipients are kept.
	 */
	public void setSendAdminMailRecipients(String sendAdminMailRecipients) {
		if (sendAdminMailRecipients != null) {
			this.sendAdminMailRecipients = sendAdminMailRecipients.replace(",", ";");
		}
	}

	public SelectableObject[] getSelectedTimesForAdminMail() {
		return selectedTimesForAdminMail;
	}

	public void setSelectedTimesForAdminMail(SelectableObject[] selectedTimesForAdminMail) {
		this.selectedTimesForAdminMail = selectedTimesForAdminMail;
	}

	public SelectItem[] getAppListModeSelectItems() {
		return appListModeSelectItems;
	}

	public boolean isWhitelistMode() {
		return whitelistMode;
	}

	public List<SelectItem> getSelectableAndroidTaskbundles() {
		return selectableAndroidTaskbundles;
	}

	public List<SelectItem> getSelectableIosTaskbundles() {
		return selectableIosTaskbundles;
	}

	public List<SelectItem> getSelectableSymbianTaskbundles() {
		return selectableSymbianTaskbundles;
	}

	public List<SelectItem> getSelectableWinMobileTaskbundles() {
		return selectableWinMobileTaskbundles;
	}

	public List<CriteriaSetWithExtendedInfo> getCriteriaSetWithExtendedInfo() {
		return criteriaSetWithExtendedInfo;
	}

	public void setCriteriaSetWithExtendedInfo(List<CriteriaSetWithExtendedInfo> criteriaSetWithExtendedInfo) {
		this.criteriaSetWithExtendedInfo = criteriaSetWithExtendedInfo;
	}

	public boolean isNoEdit() {
		return noEdit;
	}

	public ComplianceCriteriaSetContainer getTmpCriteriaSetContainer() {
		return tmpCriteriaSetContainer;
	}

	public void setTmpCriteriaSetContainer(ComplianceCriteriaSetContainer tmpCriteriaSetContainer) {
		this.tmpCriteriaSetContainer = tmpCriteriaSetContainer;
	}

	public boolean isDeleteCriteriaSetAvailable() {
		return deleteCriteriaSetAvailable;
	}

	public void setDeleteCriteriaSetAvailable(boolean deleteCriteriaSetAvailable) {
		// ignored, the value is computed in refreshComplianceCriteriaSetList()
	}

	public List<SelectItem> getSelectableCriteriaSets() {
		return selectableCriteriaSets;
	}

	public void setSelectableCriteriaSets(List<SelectItem> selectableCriteriaSets) {
		this.selectableCriteriaSets = selectableCriteriaSets;
	}

	public ComplianceCriteriaSet getTmpCriteriaSet() {
		return tmpCriteriaSet;
	}

	public void setTmpCriteriaSet(ComplianceCriteriaSet tmpCriteriaSet) {
		this.tmpCriteriaSet = tmpCriteriaSet;
	}

	public String getNewAssignedComplianceSetId() {
		return newAssignedComplianceSetId;
	}

	public void setNewAssignedComplianceSetId(String newAssignedComplianceSetId) {
		this.newAssignedComplianceSetId = newAssignedComplianceSetId;
	}

	/**
	 * Runnable that runs one compliance check for a customer. The customer and business object are
	 * captured when it is created in onCheckCompliance.
	 */
	private static class ComplianceCheckerThread implements Runnable {
		
		private Customer customer;
		private DeviceBO deviceBo;
		
		public ComplianceCheckerThread(Customer customer, DeviceBO deviceBo) {
			this.customer = customer;
			this.deviceBo = deviceBo;
		}
		
		/**
		 * Exceptions are only logged, because nothing on the page waits for this thread.
		 */
		public void run() {
			try {
				deviceBo.checkDeviceCompliance(customer.getId(), customer);
			} catch (Exception e) {
				logger.error("could not start compliance checker for customer \""
						+ customer + "\"", e);
			}
		}
	};
	
	public ArrayList<SelectItem> getSelectableApps() {
		return selectableApps;
	}
	
	public void setSelectableApps(ArrayList<SelectItem> selectableApps) {
		this.selectableApps = selectableApps;
	}
	
	public String getAppSelectionTyp() {
		return appSelectionTyp;
	}
	
	public void setAppSelectionTyp(String appSelectionTyp) {
		this.appSelectionTyp = appSelectionTyp;
	}
	
	public SelectItem[] getSelectableAppIdentifierTypes() {
		return selectableAppIdentifierTypes;
	}
	
	public boolean isAppIdentifierCustomizeSelected() {
		return appIdentifierCustomizeSelected;
	}
	
	public String getSelectedApp() {
		return selectedApp;
	}
	
	public boolean isModifyExistingAppIdentifier() {
		return modifyExistingAppIdentifier;
	}

	public void setAppListModeSelectItems(SelectItem[] appListModeSelectItems) {
		this.appListModeSelectItems = appListModeSelectItems;
	}

	public void setAppIdentifierCustomizeSelected(boolean appIdentifierCustomizeSelected) {
		this.appIdentifierCustomizeSelected = appIdentifierCustomizeSelected;
	}

	public void setSelectedApp(String selectedApp) {
		this.selectedApp = selectedApp;
	}

	public void setModifyExistingAppIdentifier(boolean modifyExistingAppIdentifier) {
		this.modifyExistingAppIdentifier = modifyExistingAppIdentifier;
	}
	
	/**
	 * True when no app choices are loaded for the current platform, either because none were
	 * fetched or because the loaded list is empty.
	 */
	public boolean isSelectableAppsEmpty(){
		if (selectableApps == null || selectableApps.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
}
