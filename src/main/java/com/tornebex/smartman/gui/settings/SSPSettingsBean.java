/*
 * Backs the SSP settings pages for the session user's customer. It loads customer data through
 * CustomerBO and other business objects into fields that the page reads and writes through getters
 * and setters, and the onSave handlers write those fields back. Loading runs in the constructor
 * and again whenever a page calls one of the getRefresh getters; most of these reload only when
 * the bound tabbed pane's selected index differs from tmpIndexSSP. The add, edit, apply, remove
 * and priority handlers change the provisioning configs in sspProvisioningConfigContainers only in
 * memory, and onSaveSSPGroupSettings persists that list together with the template choices. The
 * agreement, configuration and welcome e-mail sections each have their own refresh and save pair;
 * the agreement texts pass an HTML filter and the welcome e-mail content a placeholder check
 * before saving.
 */
package com.tornebex.smartman.gui.settings;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplate;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoTaskBundle;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SSPProvisioningConfigContainer;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.tabbedpane.HtmlPanelTabbedPane;
import org.jsoup.Jsoup;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Safelist;

/**
 * Every load and save works on the customer whose id BeanGetter.getUser().getCustomerId() returns.
 * Each save handler first re-reads that customer with getDetailed, so only the fields the handler
 * sets differ from the stored values.
 */
public class SSPSettingsBean {

	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Mode value meaning that neither a default nor a preselected customer is stored;
	 * onSaveSSPConfiguration then clears both config keys.
	 */
	private static final String SSP_CUSTOMER_FIELD_MODE_NONE = "none";

	/**
	 * Mode value for both stored cases. sspCustomerFieldEditable tells them apart: false for a
	 * fixed default customer, true for a preselected one the user may change.
	 */
	private static final String SSP_CUSTOMER_FIELD_MODE_PRESELECTED = "preSelected";

	/**
	 * Tab index recorded by the last refresh that passed the tabbed-pane gate. The value -1 means
	 * nothing is recorded yet, so the first comparison with a real index differs. The field is
	 * shared by refreshSSPGroupSettings, refreshSSPConfiguration and refreshSSPAgreement: once one
	 * of them records an index, the others called for the same index return without reloading.
	 */
	private int tmpIndexSSP = -1;

	/**
	 * Lower-case substrings that make validateSspMessage reject a text. The message is lowercased
	 * before matching, so "<SCRIPT" or "OnClick=" are caught too. Matching is by plain substring,
	 * so the word onload in ordinary prose is rejected as well.
	 */
	private static final String[] FORBIDDEN_HTML_ELEMENTS = { "<iframe", "<applet", "<embed", "<object", "${",
			"<script", "<form",

			"onblur", "onchange", "onclick", "ondblclick", "onfocus", "onkeydown", "onkeypress", "onkeyup", "onload",
			"onmousedown", "onmousemove", "onmouseout", "onmouseover", "onmouseup", "onreset", "onselect", "onsubmit",
			"onunload" };

	/**
	 * Platform availability flags, set in refreshSettingsSSP from customer properties equal to
	 * "1". The Windows Phone flag is the exception and comes from isPlatformWindowsPhoneEnabled.
	 */
	private boolean platformAndroidAvailable;

	private boolean platformBlackBerryAvailable;

	private boolean platformIPhoneAvailable;

	private boolean platformSymbianAvailable;

	private boolean platformWMAvailable;

	private boolean platformWinPhoneAvailable;

	private boolean platformOtherAvailable;

	/**
	 * Set only by onSaveSSPAgreement when validation fails. The next getRefreshSettingsSSP,
	 * getRefreshSSPAgreement or getRefreshWelcomeEmailSettings call then skips its reload, so the
	 * rejected text stays in the form, and it clears the flag.
	 */
	private boolean validationError;

	/**
	 * Per-platform switches of the provisioning config being edited; onApplySspProvisioningConfig
	 * copies them into tmpSspProvisioningConfig.
	 */
	private boolean sspAndroidEnabled;

	private boolean sspIOSEnabled;

	private boolean sspWinMobileEnabled;

	private boolean sspWinPhoneEnabled;

	/**
	 * Template dropdown entries built by initSspSelectItems, with a "---" entry of value "-1" at
	 * index 0.
	 */
	private SelectItem[] sspAndroidTemplateItems;

	/**
	 * False hides the Android template dropdown when there is at most one real template.
	 * refreshSSPGroupSettings sets it to true before initSspSelectItems may clear it.
	 */
	private boolean sspRenderAndroidTemplates;

	private SelectItem[] sspIOSTemplateItems;

	private boolean sspRenderIosTemplates;

	private SelectItem[] sspWinMobileTemplateItems;

	private boolean sspRenderWinMobileTemplates;

	private SelectItem[] sspWinPhoneTemplateItems;

	private boolean sspRenderWinPhoneTemplates;

	/**
	 * Selected template ids as strings, with "-1" for none; onSaveSSPGroupSettings parses them
	 * with Integer.parseInt.
	 */
	private String sspAndroidTemplate;

	private String sspIOSTemplate;

	private String sspWinMobileTemplate;

	private String sspWinPhoneTemplate;

	/**
	 * Task bundle entries that initSspSelectItems restricts to bundles passing its OS-version and
	 * first-task check; Windows Phone uses profile entries instead.
	 */
	private SelectItem[] sspAndroidTaskBundleItems;

	private SelectItem[] sspIOSTaskBundleItems;

	private SelectItem[] sspWinMobileTaskBundleItems;

	private SelectItem[] sspWinPhoneProfileItems;

	/**
	 * Selected bundle or profile ids as strings. "-1" means nothing is chosen, and
	 * onApplySspProvisioningConfig rejects that for an enabled platform.
	 */
	private String sspAndroidTaskBundle;

	private String sspIOSTaskBundle;

	private String sspWinMobileTaskBundle;

	private String sspWinPhoneProfile;

	/**
	 * Device group entries with the group id as value and the group name as label, in the order
	 * the device group list returned them.
	 */
	private SelectItem[] sspDeviceGroupItems;

	private String sspAndroidDeviceGroup;

	private String sspIOSDeviceGroup;

	private String sspWinMobileDeviceGroup;

	private String sspWinPhoneDeviceGroup;

	/**
	 * Fixed choices built in the constructor: "0", "1" to "5", and
	 * String.valueOf(Integer.MAX_VALUE), which is "2147483647".
	 */
	private List<SelectItem> sspMaxAllowedDevicesItems;

	/**
	 * Kept as the string property ssp.maxalloweddevices. A missing or empty property loads as the
	 * Integer.MAX_VALUE choice.
	 */
	private String sspMaxAllowedDevices;

	private String sspAgreementText;

	private String sspPostInstallMessage;

	private boolean sspSyncDevice;

	private boolean sspLockDevice;

	private boolean sspLockDeviceWithCode;

	private boolean sspUnLockDevice;

	private boolean sspWipeDevice;

	private boolean sspLocateDevice;

	private boolean sspReconfigureDevice;

	private boolean sspShowViolations;

	private boolean sspDeleteDevice;

	private boolean sspDecommissionDevice;

	private boolean sspIosAppActivate;

	private boolean sspResetAppProtectionPwd;

	private boolean sspResetSMEPwd;

	/**
	 * Holds one of the two mode constants; it is assigned in refreshSSPConfiguration only when
	 * isWorkingInMtaCustomer is true.
	 */
	private String sspSelectedCustomerFieldMode;

	/**
	 * Names of the customers other than Customer.MTA_CUSTOMER_ID, each used as both value and
	 * label, so sspSelectedCustomer holds a name rather than an id.
	 */
	private List<SelectItem> sspSelectableCustomers;

	private String sspSelectedCustomer;

	private boolean sspCustomerFieldEditable;

	/**
	 * The config being added or edited. For an edit, it is the object returned by the chosen
	 * container's getConfig.
	 */
	private SSPProvisioningConfig tmpSspProvisioningConfig;

	/**
	 * Chooses, in onApplySspProvisioningConfig, between inserting a new container and relabelling
	 * the edited one.
	 */
	private boolean newSspProvisioningConfig;

	/**
	 * Id-to-name lookups used to label containers. The bundle and profile maps include -1 mapped
	 * to "---". The device group map has no such entry, so an unknown id or -1 yields null.
	 */
	private Map<Integer, String> taskBundleNames;

	private Map<Integer, String> deviceGroupNames;

	private Map<Integer, String> profileNames;

	/**
	 * List index taken from the request parameter item_id. It addresses
	 * sspProvisioningConfigContainers in its current order, which the priority handlers re-sort.
	 */
	private Integer tmpSspProvisioningConfigIndex;

	/**
	 * In-memory list shown on the page. Changes to it are persisted only by
	 * onSaveSSPGroupSettings, and any run of refreshSspProvisioningConfigContainers replaces it
	 * with the stored configs.
	 */
	private List<SSPProvisioningConfigContainer> sspProvisioningConfigContainers;

	private String tmpSspProvisioningGroup;

	private String tmpSspDisplayName;

	/**
	 * Page component whose selected index gates reloading. It is null until setTabbedPaneSSP is
	 * called, and while it is null every gated refresh loads.
	 */
	private HtmlPanelTabbedPane tabbedPaneSSP;

	/**
	 * True when the user works in the Mta customer, or otherwise when some LDAP server config of
	 * the customer is an internal directory.
	 */
	private boolean welcomeEmailTabAvailable;

	private String welcomeEmail_subject;

	private String welcomeEmail_originator;

	private String welcomeEmail_content;

	/**
	 * Builds the fixed device-limit choices first, then runs a full refresh. tabbedPaneSSP is
	 * still null at this point, so every section loads regardless of tab index.
	 */
	public SSPSettingsBean() {
		logger.debug("SSPSettingsBean()");

		sspMaxAllowedDevicesItems = new ArrayList<SelectItem>(7);
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(0), Utilities
				.getLocalizedMessage("ssp_settings_maxDevices_none")));
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(1), "1"));
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(2), "2"));
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(3), "3"));
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(4), "4"));
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(5), "5"));
		// Integer.MAX_VALUE is the value behind the unlimited label and is also the fallback
		// refreshSSPConfiguration uses for an empty property.
		sspMaxAllowedDevicesItems.add(new SelectItem(String.valueOf(Integer.MAX_VALUE), Utilities
				.getLocalizedMessage("ssp_settings_maxDevices_unlimited")));

		this.refreshSettingsSSP();
	}

	/**
	 * Runs the four section loads in this order, then reads the platform flags and decides on the
	 * welcome e-mail tab. When tabbedPaneSSP is set, refreshSSPGroupSettings runs first and
	 * records the tab index, so refreshSSPConfiguration and refreshSSPAgreement then find it
	 * unchanged and return. On that path only the group settings and the welcome e-mail reload.
	 */
	private void refreshSettingsSSP() {
		logger.debug("refreshSettingsSSP()");
		this.refreshSSPGroupSettings(false);
		this.refreshSSPConfiguration();
		this.refreshSSPAgreement();
		this.refreshWelcomeEmailSettings();

		// get list of supported platforms
		int customerId = BeanGetter.getUser().getCustomerId();
		Customer customer;
		try {
			// The customer is loaded here a fifth time in one refresh, because each section load
			// fetches its own copy.
			customer = new CustomerBO().getDetailed(customerId);
			// A property counts as enabled only when its value is exactly "1"; a missing property
			// makes "1".equals(null) false.
			this.platformAndroidAvailable = "1".equals(customer.getPropertyValue("PLATFORM_ANDROID_ENABLED"));
			this.platformBlackBerryAvailable = "1".equals(customer.getPropertyValue("PLATFORM_BLACKBERRY_ENABLED"));
			this.platformIPhoneAvailable = "1".equals(customer.getPropertyValue("PLATFORM_IOS_ENABLED"));
			this.platformSymbianAvailable = "1".equals(customer.getPropertyValue("PLATFORM_SYMBIAN_ENABLED"));
			this.platformWMAvailable = "1".equals(customer.getPropertyValue("PLATFORM_WINDOWSMOBILE_ENABLED"));
			this.platformOtherAvailable = "1".equals(customer.getPropertyValue("PLATFORM_OTHER_ENABLED"));
			this.platformWinPhoneAvailable = customer.isPlatformWindowsPhoneEnabled();

			// Outside the Mta customer the tab needs an internal-directory LDAP config. The return
			// leaves the method at the first match, and since nothing follows the loop it only
			// ends the search early. The flag is set to true here and never set back to false.
			if (!BeanGetter.getUser().isWorkingInMtaCustomer()) {
				for (LdapServerConfig tmpConfig : customer.getLdapServerConfigs().values()) {
					if (tmpConfig.isInternalDirectory()) {
						this.welcomeEmailTabAvailable = true;
						return;
					}
				}
			} else {
				this.welcomeEmailTabAvailable = true;
			}
		} catch (final Exception e) {
			final String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Loads the agreement text and the ssp.postinstallmessage property, gated by the tab index
	 * like the other section loads.
	 */
	private void refreshSSPAgreement() {
		logger.debug("refreshSSPAgreement()");
		// Gate: with a pane present, reload only when the selected tab differs from tmpIndexSSP,
		// then record the new index. Example: tmpIndexSSP 2 with selected index 2 returns at once,
		// while selected index 3 reloads and stores 3.
		if (this.tabbedPaneSSP != null) {
			if (this.tmpIndexSSP == this.tabbedPaneSSP.getSelectedIndex()) {
				return;
			}
			this.tmpIndexSSP = this.tabbedPaneSSP.getSelectedIndex();
		}

		int customerId = BeanGetter.getUser().getCustomerId();
		try {
			Customer customer = new CustomerBO().getDetailed(customerId);
			this.sspAgreementText = customer.getSspAgreementText();
			this.sspPostInstallMessage = customer.getPropertyValue("ssp.postinstallmessage");
		} catch (Exception e) {
			final String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Loads the device limit and the self-service action flags. For users in the Mta customer it
	 * also loads the selectable customer list and the default-or-preselected customer mode.
	 */
	private void refreshSSPConfiguration() {
		logger.debug("refreshSSPConfiguration()");
		if (this.tabbedPaneSSP != null) {
			if (this.tmpIndexSSP == this.tabbedPaneSSP.getSelectedIndex()) {
				return;
			}
			this.tmpIndexSSP = this.tabbedPaneSSP.getSelectedIndex();
		}

		int customerId = BeanGetter.getUser().getCustomerId();
		try {
			Customer customer = new CustomerBO().getDetailed(customerId);
			
			this.sspMaxAllowedDevices = customer.getPropertyValue("ssp.maxalloweddevices");
			// Null or empty falls back to the Integer.MAX_VALUE string, so the dropdown shows the
			// unlimited entry.
			if (this.sspMaxAllowedDevices == null || this.sspMaxAllowedDevices.length() < 1) {
				this.sspMaxAllowedDevices = String.valueOf(Integer.MAX_VALUE);
			}

			this.sspSyncDevice = customer.isSspSyncDevice();
			this.sspLockDevice = customer.isSspLockDevice();
			this.sspLockDeviceWithCode = customer.isSspLockDeviceWithCode();
			this.sspUnLockDevice = customer.isSspUnLockDevice();
			this.sspWipeDevice = customer.isSspWipeDevice();
			this.sspLocateDevice = customer.isSspLocateDevice();
			this.sspReconfigureDevice = customer.isSspReconfigureDevice();
			this.sspShowViolations = customer.isSspShowViolations();
			this.sspDecommissionDevice = customer.isSspDecommissionDevice();
			this.sspDeleteDevice = customer.isSspDeleteDevice();
			this.sspIosAppActivate = customer.isSspIosAppActivate();
			this.sspResetAppProtectionPwd = customer.isSspResetAppProtectionPwd();
			this.sspResetSMEPwd = customer.isSspResetSMEPwd();
		} catch (Exception e) {
			final String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		// Runs even when the customer load above failed, because that catch does not return.
		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
			this.sspSelectableCustomers = new ArrayList<SelectItem>();
			try {
				final CustomerBO customerBo = new CustomerBO();
				CustomerSortFilter filter = new CustomerSortFilter();
				filter.setSortField(1);
				filter.setSortOrder(Filter.ASCENDING);
				// The whole customer list is read on each reload of this section, and a new item
				// list replaces the old one.
				Customer[] customers = customerBo.getList(filter);
				for (Customer tmpCustomer : customers) {
					// The Mta customer itself is not offered as a choice.
					if (tmpCustomer.getId().equals(Customer.MTA_CUSTOMER_ID)) {
						continue;
					}

					this.sspSelectableCustomers.add(new SelectItem(tmpCustomer.getName(), tmpCustomer.getName()));
				}

				String defaultCustomer = BoUtil.getInstance().getSspDefaultCustomer();
				String preSelectedCustomer = BoUtil.getInstance().getSspPreselectedCustomer();
				// A non-empty default customer wins over a preselected one and makes the field
				// read-only. A preselected customer keeps the field editable. With neither, the
				// field is empty and editable in mode none. Example: default "" and preselected
				// "X" give editable true, customer "X" and mode preSelected.
				if (defaultCustomer != null && defaultCustomer.length() > 0) {
					this.sspCustomerFieldEditable = false;
					this.sspSelectedCustomer = defaultCustomer;
					this.sspSelectedCustomerFieldMode = SSP_CUSTOMER_FIELD_MODE_PRESELECTED;
				} else if (preSelectedCustomer != null && preSelectedCustomer.length() > 0) {
					this.sspCustomerFieldEditable = true;
					this.sspSelectedCustomer = preSelectedCustomer;
					this.sspSelectedCustomerFieldMode = SSP_CUSTOMER_FIELD_MODE_PRESELECTED;
				} else {
					this.sspCustomerFieldEditable = true;
					this.sspSelectedCustomer = "";
					this.sspSelectedCustomerFieldMode = SSP_CUSTOMER_FIELD_MODE_NONE;
				}

			} catch (Exception e) {
				final String msg = "refreshSSPSettings() - could not get list of customers";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}

	/**
	 * Loads device groups, template choices per platform, the bundle and profile name maps, and
	 * the provisioning config list. With ignoreTabbedPane true the gate is skipped and tmpIndexSSP
	 * is left unchanged, which onEditSspProvisioningConfig uses to force fresh lists.
	 */
	private void refreshSSPGroupSettings(boolean ignoreTabbedPane) {
		logger.debug("refreshSSPGroupSettings()");

		if (!ignoreTabbedPane) {
			if (this.tabbedPaneSSP != null) {
				if (this.tmpIndexSSP == this.tabbedPaneSSP.getSelectedIndex()) {
					return;
				}
				this.tmpIndexSSP = this.tabbedPaneSSP.getSelectedIndex();
			}
		}

		int customerId = BeanGetter.getUser().getCustomerId();

		try {
			DeviceGroupSortFilter groupFilter = new DeviceGroupSortFilter();
			groupFilter.setSortField(1);
			// Device groups have their own try block, so a failure here still lets templates, name
			// maps and the config list load. deviceGroupNames then keeps its previous map.
			DeviceGroup[] groups = BeanGetter.getDeviceGroupBO().getList(BeanGetter.getUser().getCustomerId(),
					groupFilter);
			// Array and map are rebuilt together, so both hold exactly the groups of this query.
			this.sspDeviceGroupItems = new SelectItem[groups.length];
			this.deviceGroupNames = new HashMap<Integer, String>();
			for (int i = 0; i < groups.length; i++) {
				this.deviceGroupNames.put(groups[i].getId(), groups[i].getName());
				this.sspDeviceGroupItems[i] = new SelectItem(String.valueOf(groups[i].getId()), groups[i].getName());
			}
		} catch (Exception e) {
			logger.warn("could not init SSP default group", e);
			final String msg = "init() - could not load APNS keystore for customer with id=" + customerId
					+ ", reason: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		try {
			Customer customer = new CustomerBO().getDetailed(customerId);

			// Starts from the stored template ids; initSspSelectItems may overwrite them when a
			// platform has zero or one template.
			this.sspAndroidTemplate = String.valueOf(customer.getSspAndroidTemplateId());
			this.sspIOSTemplate = String.valueOf(customer.getSspIosTemplateId());
			this.sspWinMobileTemplate = String.valueOf(customer.getSspWinMobileTemplateId());
			this.sspWinPhoneTemplate = String.valueOf(customer.getSspWinPhoneTemplateId());

			// Shows every template dropdown by default. initSspSelectItems turns a flag off only
			// for a platform with at most one real template, so these assignments must come before
			// those calls.
			this.sspRenderAndroidTemplates = true;
			this.sspRenderIosTemplates = true;
			this.sspRenderWinMobileTemplates = true;
			this.sspRenderWinPhoneTemplates = true;

			// These keys must match the strings initSspSelectItems compares; any other key still
			// runs its queries but assigns no field.
			initSspSelectItems("android");
			initSspSelectItems("iphone");
			initSspSelectItems("windowsmobile");
			initSspSelectItems("windowsphone");

			RcsMoBO moBo = BeanGetter.getRcsMoBO();

			RcsMoSortFilter filter = new RcsMoSortFilter();
			// The name maps cover all visible task bundles and profiles of the customer, not just
			// those offered for one platform, so a stored config naming any of them still gets a
			// label.
			filter.setType("TaskBundle");
			filter.setInvisible(false);
			RcsMo[] taskBundles = moBo.getList(customerId, filter, false, false);
			this.taskBundleNames = new HashMap<Integer, String>();
			// -1 maps to "---", so a config with no bundle chosen shows the placeholder label.
			this.taskBundleNames.put(Integer.valueOf(-1), "---");
			for (RcsMo rcsMo : taskBundles) {
				this.taskBundleNames.put(rcsMo.getId(), rcsMo.getName());
			}

			// The same filter object is reused, so only the type changes between the two queries.
			filter.setType("WinPhoneProfile");
			filter.setInvisible(false);
			RcsMo[] profiles = moBo.getList(customerId, filter, false, false);
			this.profileNames = new HashMap<Integer, String>();
			this.profileNames.put(Integer.valueOf(-1), "---");
			for (RcsMo rcsMo : profiles) {
				this.profileNames.put(rcsMo.getId(), rcsMo.getName());
			}

			// Must run after the three name maps are filled, since it reads them to label each
			// config.
			this.refreshSspProvisioningConfigContainers(customer);
		} catch (Exception e) {
			final String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Rebuilds the displayed list from the customer's stored configs, attaches the bundle, profile
	 * and group names looked up by id, then sorts the list with the containers' own ordering. An
	 * id missing from a map gives a null name.
	 */
	private void refreshSspProvisioningConfigContainers(Customer customer) {
		logger.debug("refreshSspProvisioningConfigContainers()");
		this.sspProvisioningConfigContainers = new ArrayList<SSPProvisioningConfigContainer>();

		List<SSPProvisioningConfig> configs = customer.getSspProvisioningConfigs();
		for (SSPProvisioningConfig tmpConfig : configs) {
			String androidTaskBundleName = this.taskBundleNames.get(tmpConfig.getAndroidTaskBundleId());
			String androidDeviceGroupName = this.deviceGroupNames.get(tmpConfig.getAndroidDeviceGroupId());
			String iosTaskBundleName = this.taskBundleNames.get(tmpConfig.getIosTaskBundleId());
			String iosDeviceGroupName = this.deviceGroupNames.get(tmpConfig.getIosDeviceGroupId());
			String winmobileTaskBundleName = this.taskBundleNames.get(tmpConfig.getWinMobileTaskBundleId());
			String winmobileDeviceGroupName = this.deviceGroupNames.get(tmpConfig.getWinMobileDeviceGroupId());

			String winphoneProfileName = this.profileNames.get(tmpConfig.getWinPhoneProfileId());
			String winphoneDeviceGroupName = this.deviceGroupNames.get(tmpConfig.getWinPhoneDeviceGroupId());

			// The argument order puts the Windows Phone device group name before its profile name,
			// unlike the bundle-then-group order used for the other platforms.
			SSPProvisioningConfigContainer tmp = new SSPProvisioningConfigContainer(tmpConfig, androidTaskBundleName,
					androidDeviceGroupName, iosTaskBundleName, iosDeviceGroupName, winmobileTaskBundleName,
					winmobileDeviceGroupName, winphoneDeviceGroupName, winphoneProfileName);
			this.sspProvisioningConfigContainers.add(tmp);
		}
		Collections.sort(this.sspProvisioningConfigContainers);
	}

	/**
	 * Fills the template, bundle and profile dropdowns for one platform key. It finds the OS ids
	 * for the platform, then lists templates, task bundles and profiles restricted to those ids,
	 * each list starting with a "---" entry of value "-1". Any exception is only logged, and that
	 * platform's fields keep their values.
	 */
	private void initSspSelectItems(String platform) {
		try {
			OsSortFilter osFilter = new OsSortFilter();
			osFilter.setPlatform(platform);
			Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), osFilter);
			// The OS ids collected here restrict all three later queries. Example: a platform with
			// OS ids 4 and 7 gets only templates, bundles and profiles tied to 4 or 7.
			Integer[] osIds = new Integer[oss.length];
			for (int i = 0; i < oss.length; i++) {
				osIds[i] = oss[i].getId();
			}

			DeviceTemplateSortFilter templateFilter = new DeviceTemplateSortFilter();
			templateFilter.setOs(osIds);
			templateFilter.setSortField(1);
			DeviceTemplate[] templates = BeanGetter.getDeviceTemplateBO().getList(
					BeanGetter.getUser().getCustomerId(), templateFilter);
			// One extra slot holds the placeholder at index 0, so templates[i] lands at i + 1.
			// Three templates give an array of length 4.
			SelectItem[] deviceTemplates = new SelectItem[templates.length + 1];
			deviceTemplates[0] = new SelectItem("-1", "---");
			for (int i = 0; i < templates.length; i++) {
				deviceTemplates[i + 1] = new SelectItem(String.valueOf(templates[i].getId()), templates[i].getName());
			}

			RcsMoSortFilter bundleFilter = new RcsMoSortFilter();
			bundleFilter.setOs(osIds);
			bundleFilter.setInvisible(false);
			bundleFilter.setType("TaskBundle");
			bundleFilter.setSortField(1);
			RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();
			RcsMo[] bundles = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), bundleFilter, false, false);
			List<SelectItem> validBundles = new ArrayList<SelectItem>();
			validBundles.add(new SelectItem("-1", "---"));
			// Each bundle is fetched again in detail to read its OS list and tasks, which costs
			// one extra query per bundle.
			for (RcsMo bundle : bundles) {
				RcsMo detailed = BeanGetter.getRcsMoBO().getDetailed(BeanGetter.getUser().getCustomerId(),
						bundle.getId());
				boolean osUnknownFound = false;
				// A bundle qualifies only if one of its OS entries has version "---" and its first
				// task has wizard type MDMAgentInstall or IOSMDMBootstrap. The cast to
				// RcsMoTaskBundle requires the detailed object to be one; otherwise a
				// ClassCastException ends the whole method in the catch.
				for (Os detailedOs : detailed.getOs()) {
					if (detailedOs.getVersion().equals("---")) {
						osUnknownFound = true;
						break;
					}
				}
				if (osUnknownFound) {
					TaskBundleTask[] tasks = ((RcsMoTaskBundle) detailed).getTasks();
					if (tasks[0].getWizardType().equals("MDMAgentInstall")
							|| tasks[0].getWizardType().equals("IOSMDMBootstrap")) {
						validBundles.add(new SelectItem(String.valueOf(bundle.getId()), bundle.getName()));
					}
				}
			}

			RcsMoSortFilter profileFilter = new RcsMoSortFilter();
			profileFilter.setOs(osIds);
			profileFilter.setInvisible(false);
			profileFilter.setType("WinPhoneProfile");
			profileFilter.setSortField(1);
			RcsMo[] profiles = rcsMoBo.getList(BeanGetter.getUser().getCustomerId(), profileFilter, false, false);
			List<SelectItem> validProfiles = new ArrayList<SelectItem>();
			validProfiles.add(new SelectItem("-1", "---"));
			// Profiles need only an OS entry with version "---"; no task check applies to them.
			for (RcsMo profile : profiles) {
				RcsMo detailed = BeanGetter.getRcsMoBO().getDetailed(BeanGetter.getUser().getCustomerId(),
						profile.getId());
				boolean osUnknownFound = false;
				for (Os detailedOs : detailed.getOs()) {
					if (detailedOs.getVersion().equals("---")) {
						osUnknownFound = true;
						break;
					}
				}
				if (osUnknownFound) {
					validProfiles.add(new SelectItem(String.valueOf(profile.getId()), profile.getName()));
				}
			}

			// Stores the lists for the matching platform. A template array of length 1 means no
			// real template, so "-1" is selected and the dropdown hidden. Length 2 means exactly
			// one template, which is preselected and the dropdown hidden. A longer array keeps the
			// stored id and a visible dropdown. Example: two Android templates give length 3, so
			// sspAndroidTemplate stays the customer's stored id.
			if (platform.equals("android")) {
				this.sspAndroidTemplateItems = deviceTemplates;
				this.sspAndroidTaskBundleItems = validBundles.toArray(new SelectItem[validBundles.size()]);
				if (this.sspAndroidTemplateItems != null && this.sspAndroidTemplateItems.length > 1) {
					if (this.sspAndroidTemplateItems.length == 2) {
						this.sspAndroidTemplate = (String) this.sspAndroidTemplateItems[1].getValue();
						this.sspRenderAndroidTemplates = false;
					}
				} else {
					this.sspAndroidTemplate = "-1";
					this.sspRenderAndroidTemplates = false;
				}
			} else if (platform.equals("iphone")) {
				this.sspIOSTemplateItems = deviceTemplates;
				this.sspIOSTaskBundleItems = validBundles.toArray(new SelectItem[validBundles.size()]);
				if (this.sspIOSTemplateItems != null && this.sspIOSTemplateItems.length > 1) {
					if (this.sspIOSTemplateItems.length == 2) {
						this.sspIOSTemplate = (String) this.sspIOSTemplateItems[1].getValue();
						this.sspRenderIosTemplates = false;
					}
				} else {
					this.sspIOSTemplate = "-1";
					this.sspRenderIosTemplates = false;
				}
			} else if (platform.equals("windowsmobile")) {
				this.sspWinMobileTemplateItems = deviceTemplates;
				this.sspWinMobileTaskBundleItems = validBundles.toArray(new SelectItem[validBundles.size()]);
				if (this.sspWinMobileTemplateItems != null && this.sspWinMobileTemplateItems.length > 1) {
					if (this.sspWinMobileTemplateItems.length == 2) {
						this.sspWinMobileTemplate = (String) this.sspWinMobileTemplateItems[1].getValue();
						this.sspRenderWinMobileTemplates = false;
					}
				} else {
					this.sspWinMobileTemplate = "-1";
					this.sspRenderWinMobileTemplates = false;
				}
			} else if (platform.equals("windowsphone")) {
				// Windows Phone takes profile entries where the other platforms take bundle
				// entries.
				this.sspWinPhoneTemplateItems = deviceTemplates;
				this.sspWinPhoneProfileItems = validProfiles.toArray(new SelectItem[validProfiles.size()]);
				if (this.sspWinPhoneTemplateItems != null && this.sspWinPhoneTemplateItems.length > 1) {
					if (this.sspWinPhoneTemplateItems.length == 2) {
						this.sspWinPhoneTemplate = (String) this.sspWinPhoneTemplateItems[1].getValue();
						this.sspRenderWinPhoneTemplates = false;
					}
				} else {
					this.sspWinPhoneTemplate = "-1";
					this.sspRenderWinPhoneTemplates = false;
				}
			}
		} catch (Exception e) {
			logger.warn("could not init", e);
		}
	}

	/**
	 * Loads the welcome e-mail subject, originator and content. Unlike the other section loads it
	 * has no tab gate, so it reloads on every call.
	 */
	private void refreshWelcomeEmailSettings() {
		logger.debug("refreshWelcomeEmailSettings()");

		int customerId = BeanGetter.getUser().getCustomerId();
		try {
			Customer customer = new CustomerBO().getDetailed(customerId);

			this.welcomeEmail_content = customer.getWelcomeEmailContent();
			this.welcomeEmail_originator = customer.getWelcomeEmailOriginator();
			this.welcomeEmail_subject = customer.getWelcomeEmailSubject();
		} catch (Exception e) {
			final String msg = "init() - could not load customer with id=" + customerId;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Prepares the form for a new provisioning config: all platforms off, every device group set
	 * to the first group entry, no bundle or profile chosen, and empty group and display names.
	 */
	public void onAddNewSspProvisioningConfig(ActionEvent event) {
		logger.debug("onAddNewSspprovisioningConfig()");

		this.tmpSspProvisioningConfig = new SSPProvisioningConfig();
		this.sspAndroidEnabled = false;
		this.sspIOSEnabled = false;
		this.sspWinMobileEnabled = false;
		this.sspWinPhoneEnabled = false;
		// sspDeviceGroupItems needs at least one entry, because index 0 is read directly for each
		// platform.
		this.sspAndroidDeviceGroup = this.sspDeviceGroupItems[0].getValue().toString();
		this.sspAndroidTaskBundle = "-1";
		this.sspIOSDeviceGroup = this.sspDeviceGroupItems[0].getValue().toString();
		this.sspIOSTaskBundle = "-1";
		this.sspWinMobileDeviceGroup = this.sspDeviceGroupItems[0].getValue().toString();
		this.sspWinMobileTaskBundle = "-1";
		this.sspWinPhoneDeviceGroup = this.sspDeviceGroupItems[0].getValue().toString();
		this.sspWinPhoneProfile = "-1";
		this.tmpSspProvisioningGroup = "";
		this.tmpSspDisplayName = "";
		this.newSspProvisioningConfig = true;

		// determine the next available priority value
		int prio = 0;
		for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
			if (prio < tmp.getConfig().getPriority()) {
				prio = tmp.getConfig().getPriority();
			}
		}
		prio += 1;
		this.tmpSspProvisioningConfig.setPriority(prio);

		Utilities.doNavigation(event);
	}

	public void onRemoveSspProvisioningConfig(ActionEvent event) {
		logger.debug("onRemoveSspProvisioningConfig");

		// item_id is the position in sspProvisioningConfigContainers; a missing parameter ends the
		// handler with nothing changed.
		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		// The priority is read before removal so the configs above it can move down by one and
		// close the gap.
		int tmpPrio = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.getPriority();
		// Example: priorities 1, 2, 3, 4 with the config at 2 removed become 1, 2, 3.
		this.sspProvisioningConfigContainers.remove(this.tmpSspProvisioningConfigIndex.intValue());
		for (SSPProvisioningConfigContainer tmpConfig : this.sspProvisioningConfigContainers) {
			if (tmpConfig.getConfig().getPriority() > tmpPrio) {
				tmpConfig.getConfig().setPriority(tmpConfig.getConfig().getPriority() - 1);
			}
		}
		// The change exists only in memory until onSaveSSPGroupSettings persists the list.
		Utilities.addGlobalMessageToContext("new_value_set_please_save", "new_value_set_please_save_detail",
				FacesMessage.SEVERITY_INFO);

		// Reselecting the recorded tab keeps the pane index equal to tmpIndexSSP. The next gated
		// refresh then returns early instead of reloading the stored configs over the unsaved
		// list.
		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
	}

	public void onEditSspProvisioningConfig(ActionEvent event) {
		logger.debug("onEditSspProvisioningConfig()");

		// refreshSSPGroupSettings(true) reloads dropdowns and name maps but also replaces the list
		// with the stored configs. Keeping the old reference and putting it back preserves unsaved
		// additions, removals and priority moves. The reload also resets the template selections
		// from the stored customer.
		List<SSPProvisioningConfigContainer> unsavedContainers = this.sspProvisioningConfigContainers;
		refreshSSPGroupSettings(true);
		this.sspProvisioningConfigContainers = unsavedContainers;

		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		// The form edits bean fields, and only onApplySspProvisioningConfig writes them into this
		// config.
		this.tmpSspProvisioningConfig = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex)
				.getConfig();
		tmpSspProvisioningGroup = tmpSspProvisioningConfig.getGroupName();
		tmpSspDisplayName = tmpSspProvisioningConfig.getDisplayName();
		this.sspAndroidEnabled = this.tmpSspProvisioningConfig.isAndroidEnabled();
		this.sspIOSEnabled = this.tmpSspProvisioningConfig.isIosEnabled();
		this.sspWinMobileEnabled = this.tmpSspProvisioningConfig.isWinMobileEnabled();
		this.sspWinPhoneEnabled = this.tmpSspProvisioningConfig.isWinPhoneEnabled();
		// Ids become strings to match the dropdown values; -1 becomes "-1", which matches the
		// placeholder entry.
		this.sspAndroidDeviceGroup = String.valueOf(this.tmpSspProvisioningConfig.getAndroidDeviceGroupId());
		this.sspAndroidTaskBundle = String.valueOf(this.tmpSspProvisioningConfig.getAndroidTaskBundleId());
		this.sspIOSDeviceGroup = String.valueOf(this.tmpSspProvisioningConfig.getIosDeviceGroupId());
		this.sspIOSTaskBundle = String.valueOf(this.tmpSspProvisioningConfig.getIosTaskBundleId());
		this.sspWinMobileDeviceGroup = String.valueOf(this.tmpSspProvisioningConfig.getWinMobileDeviceGroupId());
		this.sspWinMobileTaskBundle = String.valueOf(this.tmpSspProvisioningConfig.getWinMobileTaskBundleId());
		this.sspWinPhoneProfile = String.valueOf(this.tmpSspProvisioningConfig.getWinPhoneProfileId());
		this.sspWinPhoneDeviceGroup = String.valueOf(this.tmpSspProvisioningConfig.getWinPhoneDeviceGroupId());

		this.newSspProvisioningConfig = false;

		Utilities.doNavigation(event);
	}

	/**
	 * Copies the form fields into tmpSspProvisioningConfig, then either inserts a new container or
	 * relabels the edited one. Nothing is persisted until onSaveSSPGroupSettings.
	 */
	public void onApplySspProvisioningConfig(ActionEvent event) {
		logger.debug("onApplySspProvisioningConfig()");

		// Each enabled platform must have a bundle, or for Windows Phone a profile, other than
		// "-1"; disabled platforms may keep "-1". Example: Android enabled with bundle "-1" shows
		// ssp_settings_incomplete and returns before any field is copied.
		if ((this.sspAndroidEnabled && this.sspAndroidTaskBundle.equals("-1"))
				|| (this.sspIOSEnabled && this.sspIOSTaskBundle.equals("-1"))
				|| (this.sspWinMobileEnabled && this.sspWinMobileTaskBundle.equals("-1"))
				|| (this.sspWinPhoneEnabled && this.sspWinPhoneProfile.equals("-1"))) {
			Utilities.addGlobalMessageToContext("ssp_settings_incomplete", "ssp_settings_incomplete_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		// Validation passed, so from here the config is changed field by field.
		this.tmpSspProvisioningConfig.setGroupName(this.tmpSspProvisioningGroup);
		this.tmpSspProvisioningConfig.setDisplayName(this.tmpSspDisplayName);
		// A null selection is stored as -1; otherwise the string must be numeric for
		// Integer.parseInt.
		this.tmpSspProvisioningConfig.setAndroidDeviceGroupId(this.sspAndroidDeviceGroup != null ? Integer
				.parseInt(this.sspAndroidDeviceGroup) : -1);
		this.tmpSspProvisioningConfig.setAndroidTaskBundleId(this.sspAndroidTaskBundle != null ? Integer
				.parseInt(this.sspAndroidTaskBundle) : -1);
		this.tmpSspProvisioningConfig.setAndroidEnabled(this.sspAndroidEnabled);
		this.tmpSspProvisioningConfig.setIosDeviceGroupId(this.sspIOSDeviceGroup != null ? Integer
				.parseInt(this.sspIOSDeviceGroup) : -1);
		this.tmpSspProvisioningConfig.setIosTaskBundleId(this.sspIOSTaskBundle != null ? Integer
				.parseInt(this.sspIOSTaskBundle) : -1);
		this.tmpSspProvisioningConfig.setIosEnabled(this.sspIOSEnabled);
		this.tmpSspProvisioningConfig.setWinMobileDeviceGroupId(this.sspWinMobileDeviceGroup != null ? Integer
				.parseInt(this.sspWinMobileDeviceGroup) : -1);
		this.tmpSspProvisioningConfig.setWinMobileTaskBundleId(this.sspWinMobileTaskBundle != null ? Integer
				.parseInt(this.sspWinMobileTaskBundle) : -1);
		this.tmpSspProvisioningConfig.setWinMobileEnabled(this.sspWinMobileEnabled);
		this.tmpSspProvisioningConfig.setWinPhoneDeviceGroupId(this.sspWinPhoneDeviceGroup != null ? Integer
				.parseInt(this.sspWinPhoneDeviceGroup) : -1);
		this.tmpSspProvisioningConfig.setWinPhoneProfileId(this.sspWinPhoneProfile != null ? Integer
				.parseInt(this.sspWinPhoneProfile) : -1);
		this.tmpSspProvisioningConfig.setWinPhoneEnabled(this.sspWinPhoneEnabled);

		// Names are looked up after the ids are set, so they match what was just applied. An id
		// missing from a map, such as device group -1, yields null.
		String androidTaskBundleName = this.taskBundleNames.get(this.tmpSspProvisioningConfig.getAndroidTaskBundleId());
		String androidDeviceGroupName = this.deviceGroupNames.get(this.tmpSspProvisioningConfig
				.getAndroidDeviceGroupId());
		String iosTaskBundleName = this.taskBundleNames.get(this.tmpSspProvisioningConfig.getIosTaskBundleId());
		String iosDeviceGroupName = this.deviceGroupNames.get(this.tmpSspProvisioningConfig.getIosDeviceGroupId());
		String winmobileTaskBundleName = this.taskBundleNames.get(this.tmpSspProvisioningConfig
				.getWinMobileTaskBundleId());
		String winmobileDeviceGroupName = this.deviceGroupNames.get(this.tmpSspProvisioningConfig
				.getWinMobileDeviceGroupId());
		String winphoneProfileName = this.profileNames.get(this.tmpSspProvisioningConfig.getWinPhoneProfileId());
		String winphoneDeviceGroupName = this.deviceGroupNames.get(this.tmpSspProvisioningConfig
				.getWinPhoneDeviceGroupId());

		// A new container is inserted at position 0 without re-sorting, so it stays first until a
		// priority action or a reload sorts the list. Its priority was set in
		// onAddNewSspProvisioningConfig.
		if (this.newSspProvisioningConfig) {
			SSPProvisioningConfigContainer newConfig = new SSPProvisioningConfigContainer(
					this.tmpSspProvisioningConfig, androidTaskBundleName, androidDeviceGroupName, iosTaskBundleName,
					iosDeviceGroupName, winmobileTaskBundleName, winmobileDeviceGroupName, winphoneDeviceGroupName,
					winphoneProfileName);
			// add the new ssp provisioning configuration at the top of the list
			this.sspProvisioningConfigContainers.add(0, newConfig);
		} else {
			// For an edit only the container's display names change here.
			// tmpSspProvisioningConfigIndex still points at the row chosen in
			// onEditSspProvisioningConfig, and the config values were set on the object obtained
			// from that container.
			SSPProvisioningConfigContainer config = this.sspProvisioningConfigContainers
					.get(this.tmpSspProvisioningConfigIndex);
			config.setAndroidDeviceGroupName(androidDeviceGroupName);
			config.setAndroidTaskBundleName(androidTaskBundleName);
			config.setIosDeviceGroupName(iosDeviceGroupName);
			config.setIosTaskBundleName(iosTaskBundleName);
			config.setWinmobileDeviceGroupName(winmobileDeviceGroupName);
			config.setWinmobileTaskBundleName(winmobileTaskBundleName);
			config.setWinPhoneDeviceGroupName(winphoneDeviceGroupName);
			config.setWinPhoneProfileName(winphoneProfileName);
		}

		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
		Utilities.addGlobalMessageToContext("new_value_set_please_save", "new_value_set_please_save_detail",
				FacesMessage.SEVERITY_INFO);

		Utilities.doNavigation(event);
	}

	/**
	 * Moves one config to the highest priority: every config above it drops by one, and it takes
	 * the former maximum. Example: priorities 1, 2, 3, 4 with 2 selected end as 1, 4, 2, 3, and
	 * the sort then reorders the list.
	 */
	public void onSspProvisioningConfigPrioToTop(ActionEvent event) {
		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		int currentPrio = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.getPriority();
		int highestPrio = 1;

		// The maximum is read before the same iteration decrements that entry, so highestPrio
		// captures the original top value, 4 in the example. If no priority exceeds 1, the
		// selected config gets 1.
		for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
			if (tmp.getConfig().getPriority() > highestPrio) {
				highestPrio = tmp.getConfig().getPriority();
			}
			if (tmp.getConfig().getPriority() > currentPrio) {
				tmp.getConfig().setPriority(tmp.getConfig().getPriority() - 1);
			}
		}
		// The selected config is not decremented in the loop because its priority is not greater
		// than currentPrio.
		this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.setPriority(highestPrio);
		Collections.sort(this.sspProvisioningConfigContainers);

		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
	}

	/**
	 * Moves one config to priority 1: every config below it, other than priority 0, rises by one.
	 * Example: 1, 2, 3, 4 with 3 selected become 2, 3, 1, 4.
	 */
	public void onSspProvisioningConfigPrioToBottom(ActionEvent event) {
		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		int currentPrio = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.getPriority();

		for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
			// Entries at priority 0 are left unchanged.
			if (tmp.getConfig().getPriority() < currentPrio && tmp.getConfig().getPriority() != 0) {
				tmp.getConfig().setPriority(tmp.getConfig().getPriority() + 1);
			}
		}
		// Priority 1 is set after the loop, so the selected config is not raised with the others.
		this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig().setPriority(1);
		Collections.sort(this.sspProvisioningConfigContainers);

		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
	}

	/**
	 * Swaps priority with the config exactly one above. Example: the selected config at 2 and
	 * another at 3 end at 3 and 2. If no config has the next priority, as for the top one, nothing
	 * changes and only the sort runs.
	 */
	public void onSspProvisioningConfigPrioOneUp(ActionEvent event) {
		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		int currentPrio = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.getPriority();
		int desiredPrio = currentPrio + 1;

		for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
			if (tmp.getConfig().getPriority() == desiredPrio) {
				// Both sides of the swap are assigned before break, so at most one other config
				// changes.
				tmp.getConfig().setPriority(currentPrio);
				this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
						.setPriority(desiredPrio);
				break;
			}
		}
		Collections.sort(this.sspProvisioningConfigContainers);

		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
	}

	/**
	 * Swaps priority with the config exactly one below. A config at priority 1 stays where it is,
	 * since the return below rules out 0 as a target.
	 */
	public void onSspProvisioningConfigPrioOneDown(ActionEvent event) {
		this.tmpSspProvisioningConfigIndex = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (this.tmpSspProvisioningConfigIndex == null) {
			return;
		}

		int currentPrio = this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
				.getPriority();
		int desiredPrio = currentPrio - 1;

		if (desiredPrio == 0) {
			return;
		}

		// If no config holds desiredPrio, both priorities stay as they are and only the sort runs.
		for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
			if (tmp.getConfig().getPriority() == desiredPrio) {
				tmp.getConfig().setPriority(currentPrio);
				this.sspProvisioningConfigContainers.get(this.tmpSspProvisioningConfigIndex).getConfig()
						.setPriority(desiredPrio);
				break;
			}
		}
		Collections.sort(this.sspProvisioningConfigContainers);

		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
	}

	/**
	 * Leaves the list and the config unchanged; restoring the tab keeps the next gated refresh
	 * from reloading.
	 */
	public void onCancelEditSspProvisioningConfig(ActionEvent event) {
		logger.debug("onCancelEditSspProvisioningConfig()");
		if (tabbedPaneSSP != null) {
			tabbedPaneSSP.setSelectedIndex(tmpIndexSSP);
		}
		Utilities.doNavigation(event);
	}

	/**
	 * Persists the four template ids and the whole in-memory config list, in its current order, on
	 * a freshly loaded customer, then saves under the user's name. The template strings must be
	 * numeric; "-1" stores the no-template choice.
	 */
	public void onSaveSSPGroupSettings(ActionEvent event) {
		logger.debug("onSaveSSPGroupSettings()");

		try {
			int customerId = BeanGetter.getUser().getCustomerId();
			Customer customer = BeanGetter.getCustomerBO().getDetailed(customerId);

			customer.setSspAndroidTemplateId(Integer.parseInt(sspAndroidTemplate));
			customer.setSspIosTemplateId(Integer.parseInt(sspIOSTemplate));
			customer.setSspWinMobileTemplateId(Integer.parseInt(sspWinMobileTemplate));
			customer.setSspWinPhoneTemplateId(Integer.parseInt(sspWinPhoneTemplate));

			List<SSPProvisioningConfig> configs = new ArrayList<SSPProvisioningConfig>();
			for (SSPProvisioningConfigContainer tmp : this.sspProvisioningConfigContainers) {
				configs.add(tmp.getConfig());
			}
			// The configs go in the list's current order; priorities are whatever the in-memory
			// handlers last set.
			customer.setSspProvisioningConfigs(configs);

			BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			final String msg = "onSaveSSPGroupSettings() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Validates both texts before loading anything. On failure validationError makes the next
	 * refresh getter keep the rejected input in the form.
	 */
	public void onSaveSSPAgreement(ActionEvent event) {
		logger.debug("onSaveSSPAgreement()");

		if (!this.validateSSPAgreementInput()) {
			this.validationError = true;
			return;
		}

		this.validationError = false;
		try {
			int customerId = BeanGetter.getUser().getCustomerId();
			Customer customer = BeanGetter.getCustomerBO().getDetailed(customerId);

			customer.setSspAgreementText(sspAgreementText);
			customer.setProperty("ssp.postinstallmessage", sspPostInstallMessage);

			BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			final String msg = "onSaveSSPAgreement() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Saves the device limit and the action flags, then, for users in the Mta customer, the
	 * default or preselected customer settings. The second part runs even if the first save
	 * failed.
	 */
	public void onSaveSSPConfiguration(ActionEvent event) {
		logger.debug("onSaveSSPConfiguration()");

		try {
			int customerId = BeanGetter.getUser().getCustomerId();
			Customer customer = BeanGetter.getCustomerBO().getDetailed(customerId);

			// The selected dropdown value is stored as is, for example "2147483647" for unlimited.
			customer.setProperty("ssp.maxalloweddevices", this.sspMaxAllowedDevices);

			customer.setSspSyncDevice(this.sspSyncDevice);
			customer.setSspLockDevice(this.sspLockDevice);
			customer.setSspLockDeviceWithCode(this.sspLockDeviceWithCode);
			customer.setSspUnLockDevice(this.sspUnLockDevice);
			customer.setSspWipeDevice(this.sspWipeDevice);
			customer.setSspLocateDevice(this.sspLocateDevice);
			customer.setSspReconfigureDevice(this.sspReconfigureDevice);
			customer.setSspShowViolations(this.sspShowViolations);
			customer.setSspDeleteDevice(this.sspDeleteDevice);
			customer.setSspDecommissionDevice(this.sspDecommissionDevice);
			customer.setSspIosAppActivate(this.sspIosAppActivate);
			customer.setSspResetAppProtectionPwd(this.sspResetAppProtectionPwd);
			customer.setSspResetSMEPwd(this.sspResetSMEPwd);

			BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			final String msg = "onSaveSSPConfiguration() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
			try {
				// Reverses the reading in refreshSSPConfiguration. Preselected and editable stores
				// a preselected customer and clears the default. Preselected and read-only stores
				// a default and clears the preselection. Mode none clears both.
				if (SSP_CUSTOMER_FIELD_MODE_PRESELECTED.equals(this.sspSelectedCustomerFieldMode)) {
					if (this.sspCustomerFieldEditable) {
						BoUtil.getInstance().saveValue("config.ssp.defaultCustomer", "",
								BeanGetter.getUser().getUsername());
						BoUtil.getInstance().saveValue("config.ssp.preselectedCustomer", this.sspSelectedCustomer,
								BeanGetter.getUser().getUsername());
					} else {
						BoUtil.getInstance().saveValue("config.ssp.defaultCustomer", this.sspSelectedCustomer,
								BeanGetter.getUser().getUsername());
						BoUtil.getInstance().saveValue("config.ssp.preselectedCustomer", "",
								BeanGetter.getUser().getUsername());
					}
				} else {
					BoUtil.getInstance().saveValue("config.ssp.defaultCustomer", "",
							BeanGetter.getUser().getUsername());
					BoUtil.getInstance().saveValue("config.ssp.preselectedCustomer", "",
							BeanGetter.getUser().getUsername());
				}

				// The reload runs only after both keys are saved; a failure in either save goes
				// straight to the catch and skips it.
				BoUtil.getInstance().reloadConfig();
			} catch (Exception e) {
				final String msg = "onSaveSSPConfiguration() - Exception occurred: " + e.getMessage();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
	}

	/**
	 * Treats null or empty as valid. Otherwise it rejects any text containing a forbidden
	 * substring, then requires jsoup's Cleaner with the relaxed Safelist to accept the parsed body
	 * fragment. Example: "<p OnClick=x>" fails on "onclick" before jsoup runs.
	 */
	private boolean validateSspMessage(String message) {
		if (message == null || message.length() == 0) {
			return true;
		}

		String lowerCaseMessage = message.toLowerCase();

		for (String forbiddenHtmlElement : FORBIDDEN_HTML_ELEMENTS) {
			if (lowerCaseMessage.contains(forbiddenHtmlElement)) {
				return false;
			}
		}

		// Parsing as a body fragment places the message in a document body, and isValid is true
		// only if the Cleaner would discard nothing. Example: "<b>Hi</b>" passes, while
		// "<marquee>Hi</marquee>" fails because marquee is not in the relaxed list.
		return new Cleaner(Safelist.relaxed()).isValid(Jsoup.parseBodyFragment(message));
	}

	/**
	 * Checks the post-install message and the agreement text; a failure in either adds the same
	 * error message.
	 */
	private boolean validateSSPAgreementInput() {
		if (validateSspMessage(sspPostInstallMessage) && validateSspMessage(sspAgreementText)) {
			return true;
		}

		Utilities.addGlobalMessageToContext("ssp_settings_messageInvalid", "ssp_settings_messageInvalid_detail",
				FacesMessage.SEVERITY_ERROR);
		return false;
	}

	/**
	 * Requires the welcome e-mail content to contain all four placeholders. Null or empty content
	 * reports all four at once. Otherwise only the first missing one is reported, checked in the
	 * order reset link, first name, last name, login name. Example: content with only
	 * _RESET_TOKEN_LINK_ and _LOGINNAME_ reports _FIRSTNAME_.
	 */
	private boolean validateWelcomeEmailInput() {
		if (this.welcomeEmail_content == null || this.welcomeEmail_content.length() == 0) {
			String[] tmp = new String[] { "_RESET_TOKEN_LINK_", "_FIRSTNAME_", "_LASTNAME_", "_LOGINNAME_" };
			Utilities.addGlobalMessageToContext("placeholder_missing", "placeholder_missing_detail", tmp,
					FacesMessage.SEVERITY_ERROR);
			return false;
		}

		// Placeholder checks are case-sensitive substring tests, so "_firstname_" does not satisfy
		// "_FIRSTNAME_".
		if (!this.welcomeEmail_content.contains("_RESET_TOKEN_LINK_")) {
			String[] tmp = new String[] { "_RESET_TOKEN_LINK_" };
			Utilities.addGlobalMessageToContext("placeholder_missing", "placeholder_missing_detail", tmp,
					FacesMessage.SEVERITY_ERROR);
			return false;
		}
		if (!this.welcomeEmail_content.contains("_FIRSTNAME_")) {
			String[] tmp = new String[] { "_FIRSTNAME_" };
			Utilities.addGlobalMessageToContext("placeholder_missing", "placeholder_missing_detail", tmp,
					FacesMessage.SEVERITY_ERROR);
			return false;
		}
		if (!this.welcomeEmail_content.contains("_LASTNAME_")) {
			String[] tmp = new String[] { "_LASTNAME_" };
			Utilities.addGlobalMessageToContext("placeholder_missing", "placeholder_missing_detail", tmp,
					FacesMessage.SEVERITY_ERROR);
			return false;
		}

		if (!this.welcomeEmail_content.contains("_LOGINNAME_")) {
			String[] tmp = new String[] { "_LOGINNAME_" };
			Utilities.addGlobalMessageToContext("placeholder_missing", "placeholder_missing_detail", tmp,
					FacesMessage.SEVERITY_ERROR);
			return false;
		}

		return true;
	}

	/**
	 * Validates, then saves subject, originator and content on a freshly loaded customer and calls
	 * reloadUser on the session user. The success message is added only when no exception
	 * occurred, because the catch returns. A failed validation here does not set validationError.
	 */
	public void onSaveWelcomeEmailSettings(ActionEvent event) {
		logger.trace("onSaveWelcomeEmailSettings()");
		if (!this.validateWelcomeEmailInput()) {
			return;
		}

		int customerId = BeanGetter.getUser().getCustomerId();
		try {
			Customer customer = BeanGetter.getCustomerBO().getDetailed(customerId);
			customer.setWelcomeEmailContent(this.welcomeEmail_content);
			customer.setWelcomeEmailOriginator(this.welcomeEmail_originator);
			customer.setWelcomeEmailSubject(this.welcomeEmail_subject);
			BeanGetter.getCustomerBO().setDetailed(customer, BeanGetter.getUser().getUsername());
			BeanGetter.getUser().reloadUser();
		} catch (final Exception e) {
			final String msg = "onSaveWelcomeEmailSettings() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
				FacesMessage.SEVERITY_INFO);
	}

	/**
	 * Dummy method used to refresh the content
	 * 
	 * @return false (to not be rendered)
	 */
	public boolean getRefreshSettingsSSP() {
		// Page hook for the whole settings page. It reloads unless the previous agreement save
		// failed validation, and in either case clears the flag, so only one render is skipped.
		if (!this.validationError) {
			this.refreshSettingsSSP();
		}
		this.validationError = false;
		return false;
	}

	/**
	 * Dummy method used to refresh the content
	 * 
	 * @return false (to not be rendered)
	 */
	public boolean getRefreshSSPGroupSettings() {
		// Runs the gated group reload without checking validationError. Unsaved list changes
		// survive only while the pane's tab index equals tmpIndexSSP.
		this.refreshSSPGroupSettings(false);
		return false;
	}

	/**
	 * Dummy method used to refresh the content
	 * 
	 * @return false (to not be rendered)
	 */
	public boolean getRefreshSSPConfiguration() {
		// Runs the gated configuration reload without checking validationError.
		this.refreshSSPConfiguration();
		return false;
	}

	/**
	 * Dummy method used to refresh the content
	 * 
	 * @return false (to not be rendered)
	 */
	public boolean getRefreshSSPAgreement() {
		// Applies the same skip-once rule as getRefreshSettingsSSP to the agreement texts.
		if (!this.validationError) {
			this.refreshSSPAgreement();
		}
		this.validationError = false;
		return false;
	}

	/**
	 * Dummy method used to refresh the content
	 * 
	 * @return false (to not be rendered)
	 */
	public boolean getRefreshWelcomeEmailSettings() {
		// The welcome e-mail reload has no tab gate, so this validationError check is its only
		// guard against reloading over form input.
		if (!this.validationError) {
			this.refreshWelcomeEmailSettings();
		}
		this.validationError = false;
		return false;
	}

	/**
	 * @return the sspAndroidEnabled
	 */
	public boolean isSspAndroidEnabled() {
		// Form value for the Android switch of the config being edited; it reaches the config only
		// through onApplySspProvisioningConfig.
		return sspAndroidEnabled;
	}

	/**
	 * @param sspAndroidEnabled
	 *            the sspAndroidEnabled to set
	 */
	public void setSspAndroidEnabled(boolean sspAndroidEnabled) {
		this.sspAndroidEnabled = sspAndroidEnabled;
	}

	/**
	 * @return the sspIOSEnabled
	 */
	public boolean isSspIOSEnabled() {
		return sspIOSEnabled;
	}

	/**
	 * @param sspIOSEnabled
	 *            the sspIOSEnabled to set
	 */
	public void setSspIOSEnabled(boolean sspIOSEnabled) {
		this.sspIOSEnabled = sspIOSEnabled;
	}

	/**
	 * @return the sspWinMobileEnabled
	 */
	public boolean isSspWinMobileEnabled() {
		return sspWinMobileEnabled;
	}

	/**
	 * @param sspWinMobileEnabled
	 *            the sspWinMobileEnabled to set
	 */
	public void setSspWinMobileEnabled(boolean sspWinMobileEnabled) {
		this.sspWinMobileEnabled = sspWinMobileEnabled;
	}

	/**
	 * @return the sspAndroidTemplateItems
	 */
	public SelectItem[] getSspAndroidTemplateItems() {
		return sspAndroidTemplateItems;
	}

	/**
	 * @param sspAndroidTemplateItems
	 *            the sspAndroidTemplateItems to set
	 */
	public void setSspAndroidTemplateItems(SelectItem[] sspAndroidTemplateItems) {
		this.sspAndroidTemplateItems = sspAndroidTemplateItems;
	}

	/**
	 * @return the sspIOSTemplateItems
	 */
	public SelectItem[] getSspIOSTemplateItems() {
		return sspIOSTemplateItems;
	}

	/**
	 * @param sspIOSTemplateItems
	 *            the sspIOSTemplateItems to set
	 */
	public void setSspIOSTemplateItems(SelectItem[] sspIOSTemplateItems) {
		this.sspIOSTemplateItems = sspIOSTemplateItems;
	}

	/**
	 * @return the sspWinMobileTemplateItems
	 */
	public SelectItem[] getSspWinMobileTemplateItems() {
		return sspWinMobileTemplateItems;
	}

	/**
	 * @param sspWinMobileTemplateItems
	 *            the sspWinMobileTemplateItems to set
	 */
	public void setSspWinMobileTemplateItems(SelectItem[] sspWinMobileTemplateItems) {
		this.sspWinMobileTemplateItems = sspWinMobileTemplateItems;
	}

	/**
	 * @return the sspAndroidTemplate
	 */
	public String getSspAndroidTemplate() {
		return sspAndroidTemplate;
	}

	/**
	 * @param sspAndroidTemplate
	 *            the sspAndroidTemplate to set
	 */
	public void setSspAndroidTemplate(String sspAndroidTemplate) {
		this.sspAndroidTemplate = sspAndroidTemplate;
	}

	/**
	 * @return the sspIOSTemplate
	 */
	public String getSspIOSTemplate() {
		return sspIOSTemplate;
	}

	/**
	 * @param sspIOSTemplate
	 *            the sspIOSTemplate to set
	 */
	public void setSspIOSTemplate(String sspIOSTemplate) {
		this.sspIOSTemplate = sspIOSTemplate;
	}

	/**
	 * @return the sspWinMobileTemplate
	 */
	public String getSspWinMobileTemplate() {
		return sspWinMobileTemplate;
	}

	/**
	 * @param sspWinMobileTemplate
	 *            the sspWinMobileTemplate to set
	 */
	public void setSspWinMobileTemplate(String sspWinMobileTemplate) {
		this.sspWinMobileTemplate = sspWinMobileTemplate;
	}

	/**
	 * @return the sspAndroidTaskBundleItems
	 */
	public SelectItem[] getSspAndroidTaskBundleItems() {
		return sspAndroidTaskBundleItems;
	}

	/**
	 * @param sspAndroidTaskBundleItems
	 *            the sspAndroidTaskBundleItems to set
	 */
	public void setSspAndroidTaskBundleItems(SelectItem[] sspAndroidTaskBundleItems) {
		this.sspAndroidTaskBundleItems = sspAndroidTaskBundleItems;
	}

	/**
	 * @return the sspIOSTaskBundleItems
	 */
	public SelectItem[] getSspIOSTaskBundleItems() {
		return sspIOSTaskBundleItems;
	}

	/**
	 * @param sspIOSTaskBundleItems
	 *            the sspIOSTaskBundleItems to set
	 */
	public void setSspIOSTaskBundleItems(SelectItem[] sspIOSTaskBundleItems) {
		this.sspIOSTaskBundleItems = sspIOSTaskBundleItems;
	}

	/**
	 * @return the sspWinMobileTaskBundleItems
	 */
	public SelectItem[] getSspWinMobileTaskBundleItems() {
		return sspWinMobileTaskBundleItems;
	}

	/**
	 * @param sspWinMobileTaskBundleItems
	 *            the sspWinMobileTaskBundleItems to set
	 */
	public void setSspWinMobileTaskBundleItems(SelectItem[] sspWinMobileTaskBundleItems) {
		this.sspWinMobileTaskBundleItems = sspWinMobileTaskBundleItems;
	}

	/**
	 * @return the sspAndroidTaskBundle
	 */
	public String getSspAndroidTaskBundle() {
		return sspAndroidTaskBundle;
	}

	/**
	 * @param sspAndroidTaskBundle
	 *            the sspAndroidTaskBundle to set
	 */
	public void setSspAndroidTaskBundle(String sspAndroidTaskBundle) {
		this.sspAndroidTaskBundle = sspAndroidTaskBundle;
	}

	/**
	 * @return the sspIOSTaskBundle
	 */
	public String getSspIOSTaskBundle() {
		return sspIOSTaskBundle;
	}

	/**
	 * @param sspIOSTaskBundle
	 *            the sspIOSTaskBundle to set
	 */
	public void setSspIOSTaskBundle(String sspIOSTaskBundle) {
		this.sspIOSTaskBundle = sspIOSTaskBundle;
	}

	/**
	 * @return the sspWinMobileTaskBundle
	 */
	public String getSspWinMobileTaskBundle() {
		return sspWinMobileTaskBundle;
	}

	/**
	 * @param sspWinMobileTaskBundle
	 *            the sspWinMobileTaskBundle to set
	 */
	public void setSspWinMobileTaskBundle(String sspWinMobileTaskBundle) {
		this.sspWinMobileTaskBundle = sspWinMobileTaskBundle;
	}

	/**
	 * @return the sspDeviceGroupItems
	 */
	public SelectItem[] getSspDeviceGroupItems() {
		return sspDeviceGroupItems;
	}

	/**
	 * @param sspDeviceGroupItems
	 *            the sspDeviceGroupItems to set
	 */
	public void setSspDeviceGroupItems(SelectItem[] sspDeviceGroupItems) {
		this.sspDeviceGroupItems = sspDeviceGroupItems;
	}

	/**
	 * @return the sspAndroidDeviceGroup
	 */
	public String getSspAndroidDeviceGroup() {
		return sspAndroidDeviceGroup;
	}

	/**
	 * @param sspAndroidDeviceGroup
	 *            the sspAndroidDeviceGroup to set
	 */
	public void setSspAndroidDeviceGroup(String sspAndroidDeviceGroup) {
		this.sspAndroidDeviceGroup = sspAndroidDeviceGroup;
	}

	/**
	 * @return the sspIOSDeviceGroup
	 */
	public String getSspIOSDeviceGroup() {
		return sspIOSDeviceGroup;
	}

	/**
	 * @param sspIOSDeviceGroup
	 *            the sspIOSDeviceGroup to set
	 */
	public void setSspIOSDeviceGroup(String sspIOSDeviceGroup) {
		this.sspIOSDeviceGroup = sspIOSDeviceGroup;
	}

	/**
	 * @return the sspWinMobileDeviceGroup
	 */
	public String getSspWinMobileDeviceGroup() {
		return sspWinMobileDeviceGroup;
	}

	/**
	 * @param sspWinMobileDeviceGroup
	 *            the sspWinMobileDeviceGroup to set
	 */
	public void setSspWinMobileDeviceGroup(String sspWinMobileDeviceGroup) {
		this.sspWinMobileDeviceGroup = sspWinMobileDeviceGroup;
	}

	/**
	 * @return the sspAgreementText
	 */
	public String getSspAgreementText() {
		return sspAgreementText;
	}

	/**
	 * @param sspAgreementText
	 *            the sspAgreementText to set
	 */
	public void setSspAgreementText(String sspAgreementText) {
		this.sspAgreementText = sspAgreementText;
	}

	public String getSspPostInstallMessage() {
		return sspPostInstallMessage;
	}

	public void setSspPostInstallMessage(String sspPostInstallMessage) {
		this.sspPostInstallMessage = sspPostInstallMessage;
	}

	/**
	 * @return the sspMaxAllowedDevices
	 */
	public String getSspMaxAllowedDevices() {
		return sspMaxAllowedDevices;
	}

	/**
	 * @param sspMaxAllowedDevices
	 *            the sspMaxAllowedDevices to set
	 */
	public void setSspMaxAllowedDevices(String sspMaxAllowedDevices) {
		this.sspMaxAllowedDevices = sspMaxAllowedDevices;
	}

	/**
	 * @return the sspMaxAllowedDevicesItems
	 */
	public List<SelectItem> getSspMaxAllowedDevicesItems() {
		// There is no setter; the list is fixed once the constructor builds it.
		return sspMaxAllowedDevicesItems;
	}

	/**
	 * @return the sspSyncDevice
	 */
	public boolean isSspSyncDevice() {
		return sspSyncDevice;
	}

	/**
	 * @param sspSyncDevice
	 *            the sspSyncDevice to set
	 */
	public void setSspSyncDevice(boolean sspSyncDevice) {
		this.sspSyncDevice = sspSyncDevice;
	}

	/**
	 * @return the sspLockDevice
	 */
	public boolean isSspLockDevice() {
		return sspLockDevice;
	}

	/**
	 * @param sspLockDevice
	 *            the sspLockDevice to set
	 */
	public void setSspLockDevice(boolean sspLockDevice) {
		this.sspLockDevice = sspLockDevice;
	}

	/**
	 * @return the sspLockDeviceWithCode
	 */
	public boolean isSspLockDeviceWithCode() {
		return sspLockDeviceWithCode;
	}

	/**
	 * @param sspLockDeviceWithCode
	 *            the sspLockDeviceWithCode to set
	 */
	public void setSspLockDeviceWithCode(boolean sspLockDeviceWithCode) {
		this.sspLockDeviceWithCode = sspLockDeviceWithCode;
	}

	/**
	 * @return the sspUnLockDevice
	 */
	public boolean isSspUnLockDevice() {
		return sspUnLockDevice;
	}

	/**
	 * @param sspUnLockDevice
	 *            the sspUnLockDevice to set
	 */
	public void setSspUnLockDevice(boolean sspUnLockDevice) {
		this.sspUnLockDevice = sspUnLockDevice;
	}

	/**
	 * @return the sspWipeDevice
	 */
	public boolean isSspWipeDevice() {
		return sspWipeDevice;
	}

	/**
	 * @param sspWipeDevice
	 *            the sspWipeDevice to set
	 */
	public void setSspWipeDevice(boolean sspWipeDevice) {
		this.sspWipeDevice = sspWipeDevice;
	}

	/**
	 * @return the sspLocateDevice
	 */
	public boolean isSspLocateDevice() {
		return sspLocateDevice;
	}

	/**
	 * @param sspLocateDevice
	 *            the sspLocateDevice to set
	 */
	public void setSspLocateDevice(boolean sspLocateDevice) {
		this.sspLocateDevice = sspLocateDevice;
	}

	/**
	 * @return the sspReconfigureDevice
	 */
	public boolean isSspReconfigureDevice() {
		return sspReconfigureDevice;
	}

	/**
	 * @param sspReconfigureDevice
	 *            the sspReconfigureDevice to set
	 */
	public void setSspReconfigureDevice(boolean sspReconfigureDevice) {
		this.sspReconfigureDevice = sspReconfigureDevice;
	}

	/**
	 * @return the sspShowViolations
	 */
	public boolean isSspShowViolations() {
		return sspShowViolations;
	}

	/**
	 * @param sspShowViolations
	 *            the sspShowViolations to set
	 */
	public void setSspShowViolations(boolean sspShowViolations) {
		this.sspShowViolations = sspShowViolations;
	}

	/**
	 * @return the sspIosAppActivate
	 */
	public boolean isSspIosAppActivate() {
		return sspIosAppActivate;
	}

	/**
	 * @param sspIosAppActivate
	 *            the sspIosAppActivate to set
	 */
	public void setSspIosAppActivate(boolean sspIosAppActivate) {
		this.sspIosAppActivate = sspIosAppActivate;
	}

	/**
	 * @return the tmpSspProvisioningConfig
	 */
	public SSPProvisioningConfig getTmpSspProvisioningConfig() {
		// Null until a config is added or edited.
		return tmpSspProvisioningConfig;
	}

	/**
	 * @param tmpSspProvisioningConfig
	 *            the tmpSspProvisioningConfig to set
	 */
	public void setTmpSspProvisioningConfig(SSPProvisioningConfig tmpSspProvisioningConfig) {
		this.tmpSspProvisioningConfig = tmpSspProvisioningConfig;
	}

	/**
	 * @return the sspProvisioningConfigContainers
	 */
	public List<SSPProvisioningConfigContainer> getSspProvisioningConfigContainers() {
		// Returns the field itself, the same list the handlers modify.
		return sspProvisioningConfigContainers;
	}

	/**
	 * @param sspProvisioningConfigContainers
	 *            the sspProvisioningConfigContainers to set
	 */
	public void setSspProvisioningConfigContainers(
			List<SSPProvisioningConfigContainer> sspProvisioningConfigContainers) {
		this.sspProvisioningConfigContainers = sspProvisioningConfigContainers;
	}

	/**
	 * @return the tmpSspProvisioningGroup
	 */
	public String getTmpSspProvisioningGroup() {
		return tmpSspProvisioningGroup;
	}

	/**
	 * @param tmpSspProvisioningGroup
	 *            the tmpSspProvisioningGroup to set
	 */
	public void setTmpSspProvisioningGroup(String tmpSspProvisioningGroup) {
		this.tmpSspProvisioningGroup = tmpSspProvisioningGroup;
	}

	/**
	 * @return the tmpSspDisplayName
	 */
	public String getTmpSspDisplayName() {
		return tmpSspDisplayName;
	}

	/**
	 * @param tmpSspDisplayName
	 *            the tmpSspDisplayName to set
	 */
	public void setTmpSspDisplayName(String tmpSspDisplayName) {
		this.tmpSspDisplayName = tmpSspDisplayName;
	}

	public boolean isSspDeleteDevice() {
		return sspDeleteDevice;
	}

	public void setSspDeleteDevice(boolean sspDeleteDevice) {
		this.sspDeleteDevice = sspDeleteDevice;
	}

	public boolean isSspDecommissionDevice() {
		return sspDecommissionDevice;
	}

	public void setSspDecommissionDevice(boolean sspDecommissionDevice) {
		this.sspDecommissionDevice = sspDecommissionDevice;
	}

	public String getWelcomeEmail_subject() {
		return welcomeEmail_subject;
	}

	public void setWelcomeEmail_subject(String welcomeEmail_subject) {
		this.welcomeEmail_subject = welcomeEmail_subject;
	}

	public String getWelcomeEmail_originator() {
		return welcomeEmail_originator;
	}

	public void setWelcomeEmail_originator(String welcomeEmail_originator) {
		this.welcomeEmail_originator = welcomeEmail_originator;
	}

	public String getWelcomeEmail_content() {
		return welcomeEmail_content;
	}

	public void setWelcomeEmail_content(String welcomeEmail_content) {
		this.welcomeEmail_content = welcomeEmail_content;
	}

	public boolean isWelcomeEmailTabAvailable() {
		return welcomeEmailTabAvailable;
	}

	public void setWelcomeEmailTabAvailable(boolean welcomeEmailTabAvailable) {
		this.welcomeEmailTabAvailable = welcomeEmailTabAvailable;
	}

	/**
	 * Render flags have getters only; their values come from refreshSSPGroupSettings and
	 * initSspSelectItems.
	 */
	public boolean isSspRenderAndroidTemplates() {
		return sspRenderAndroidTemplates;
	}

	public boolean isSspRenderIosTemplates() {
		return sspRenderIosTemplates;
	}

	public boolean isSspRenderWinMobileTemplates() {
		return sspRenderWinMobileTemplates;
	}

	public String getSspSelectedCustomerFieldMode() {
		return sspSelectedCustomerFieldMode;
	}

	/**
	 * Null or empty input is ignored and the previous mode is kept.
	 */
	public void setSspSelectedCustomerFieldMode(String sspSelectedCustomerFieldMode) {
		if (sspSelectedCustomerFieldMode != null && sspSelectedCustomerFieldMode.length() > 0) {
			this.sspSelectedCustomerFieldMode = sspSelectedCustomerFieldMode;
		}
	}

	public String getSspSelectedCustomer() {
		return sspSelectedCustomer;
	}

	public void setSspSelectedCustomer(String sspSelectedCustomer) {
		this.sspSelectedCustomer = sspSelectedCustomer;
	}

	public boolean isSspCustomerFieldEditable() {
		return sspCustomerFieldEditable;
	}

	public void setSspCustomerFieldEditable(boolean sspCustomerFieldEditable) {
		this.sspCustomerFieldEditable = sspCustomerFieldEditable;
	}

	/**
	 * Null until refreshSSPConfiguration runs for a user in the Mta customer, since no other path
	 * assigns it.
	 */
	public List<SelectItem> getSspSelectableCustomers() {
		return sspSelectableCustomers;
	}

	public HtmlPanelTabbedPane getTabbedPaneSSP() {
		return tabbedPaneSSP;
	}

	/**
	 * Once a pane is set, gated refreshes compare its selected index with tmpIndexSSP, and the
	 * handlers write tmpIndexSSP back into it.
	 */
	public void setTabbedPaneSSP(HtmlPanelTabbedPane tabbedPaneSSP) {
		this.tabbedPaneSSP = tabbedPaneSSP;
	}
	
	public boolean isSspWinPhoneEnabled() {
		return sspWinPhoneEnabled;
	}

	public void setSspWinPhoneEnabled(boolean sspWinPhoneEnabled) {
		this.sspWinPhoneEnabled = sspWinPhoneEnabled;
	}
	
	public SelectItem[] getSspWinPhoneTemplateItems() {
		return sspWinPhoneTemplateItems;
	}

	public void setSspWinPhoneTemplateItems(SelectItem[] sspWinPhoneTemplateItems) {
		this.sspWinPhoneTemplateItems = sspWinPhoneTemplateItems;
	}

	public String getSspWinPhoneTemplate() {
		return sspWinPhoneTemplate;
	}

	public void setSspWinPhoneTemplate(String sspWinPhoneTemplate) {
		this.sspWinPhoneTemplate = sspWinPhoneTemplate;
	}
	
	public boolean isSspRenderWinPhoneTemplates() {
		return sspRenderWinPhoneTemplates;
	}

	public String getSspWinPhoneDeviceGroup() {
		return sspWinPhoneDeviceGroup;
	}

	public void setSspWinPhoneDeviceGroup(String sspWinPhoneDeviceGroup) {
		this.sspWinPhoneDeviceGroup = sspWinPhoneDeviceGroup;
	}
	
	public String getSspWinPhoneProfile() {
		return sspWinPhoneProfile;
	}

	public void setSspWinPhoneProfile(String winPhoneProfile) {
		this.sspWinPhoneProfile = winPhoneProfile;
	}

	public SelectItem[] getSspWinPhoneProfileItems() {
		return sspWinPhoneProfileItems;
	}

	public void setSspWinPhoneProfileItems(SelectItem[] sspWinPhoneProfileItems) {
		this.sspWinPhoneProfileItems = sspWinPhoneProfileItems;
	}

	/**
	 * Id-to-name map for Windows Phone profiles, including -1 mapped to "---". Replacing it
	 * changes the labels that onApplySspProvisioningConfig builds later.
	 */
	public Map<Integer, String> getProfileNames() {
		return profileNames;
	}

	public void setProfileNames(Map<Integer, String> profileNames) {
		this.profileNames = profileNames;
	}

	/**
	 * Platform flags reflect the last refreshSettingsSSP run that loaded the customer; the setters
	 * change only this bean, not the customer.
	 */
	public boolean isPlatformAndroidAvailable() {
		return platformAndroidAvailable;
	}

	public void setPlatformAndroidAvailable(boolean platformAndroidAvailable) {
		this.platformAndroidAvailable = platformAndroidAvailable;
	}

	public boolean isPlatformBlackBerryAvailable() {
		return platformBlackBerryAvailable;
	}

	public void setPlatformBlackBerryAvailable(boolean platformBlackBerryAvailable) {
		this.platformBlackBerryAvailable = platformBlackBerryAvailable;
	}

	public boolean isPlatformIPhoneAvailable() {
		return platformIPhoneAvailable;
	}

	public void setPlatformIPhoneAvailable(boolean platformIPhoneAvailable) {
		this.platformIPhoneAvailable = platformIPhoneAvailable;
	}

	public boolean isPlatformSymbianAvailable() {
		return platformSymbianAvailable;
	}

	public void setPlatformSymbianAvailable(boolean platformSymbianAvailable) {
		this.platformSymbianAvailable = platformSymbianAvailable;
	}

	public boolean isPlatformWMAvailable() {
		return platformWMAvailable;
	}

	public void setPlatformWMAvailable(boolean platformWMAvailable) {
		this.platformWMAvailable = platformWMAvailable;
	}

	public boolean isPlatformWinPhoneAvailable() {
		return platformWinPhoneAvailable;
	}

	public void setPlatformWinPhoneAvailable(boolean platformWinPhoneAvailable) {
		this.platformWinPhoneAvailable = platformWinPhoneAvailable;
	}
	
	public boolean isPlatformOtherAvailable() {
		return platformOtherAvailable;
	}

	public void setPlatformOtherAvailable(boolean platformOtherAvailable) {
		this.platformOtherAvailable = platformOtherAvailable;
	}
	
	/**
	 * Multi-tenant admins can always edit the originator fields. Other users can unless BoUtil
	 * reports that some GUI settings are modifiable by the Mta only.
	 */
	public boolean isOriginatorFieldsEditable() {
		if (BeanGetter.getUser().isMultiTenantAdmin()) {
			return true;
		}
		return !BoUtil.getInstance().isGuiSomeSettingsModifiableByMtaOnly();
	}

	public boolean isSspResetAppProtectionPwd() {
		return sspResetAppProtectionPwd;
	}

	public void setSspResetAppProtectionPwd(boolean sspResetAppProtectionPwd) {
		this.sspResetAppProtectionPwd = sspResetAppProtectionPwd;
	}
	
	public boolean isSspResetSMEPwd() {
		return sspResetSMEPwd;
	}

	public void setSspResetSMEPwd(boolean sspResetSMEPwd) {
		this.sspResetSMEPwd = sspResetSMEPwd;
	}
}
