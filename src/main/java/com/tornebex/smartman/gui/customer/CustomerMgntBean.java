/*
 * Backs the customer management pages of a JSF web UI. It builds a paged customer table that adds
 * device counts per platform, an LDAP type and VPP user counts to each row, and it drives the
 * create, show, edit, delete and CSV export actions for the single customer held in the customer
 * field. The action methods share that field with selectedLdapConfiguration, ldapConfig and the
 * date and license text fields the pages bind to, so a show or new action has to fill them before
 * save or delete reads them. A wizard sets up an external LDAP server in steps:
 * onLdapServerDataEntered fills the search base choices, onLdapSearchbaseEntered fills the
 * attribute choices, and onLdapFieldsEntered writes the chosen fields back into ldapConfig. The
 * save actions then attach that config, an internal directory entry or no LDAP to the customer,
 * and they close any internal directory connection in a finally block.
 */
package com.tornebex.smartman.gui.customer;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.LdapSSLSocketFactory;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.CustomerAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.DevicesExistException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.data.bo.exception.LdapModifyException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupBO;
import com.tornebex.smartman.data.bo.wrapper.LdapModifyBO;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.PhaseIdListener;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.export.CustomersToFileExporter;
import com.tornebex.smartman.gui.extendedcontainers.CustomerWithExtendedInfo;
import com.tornebex.smartman.gui.filter.filterlistener.CustomerFilterListener;
import com.tornebex.smartman.gui.util.PagedResultList;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.tools.DeviceUtils;
import com.tornebex.smartman.tools.LicensedModule;
import com.tornebex.smartman.tools.x509.CertImporter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.model.SelectItem;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Implements CustomerFilterListener so that a filter change puts the table back on its first page;
 * every other piece of state lives in the fields below and is read and written through JSF
 * bindings.
 */
public class CustomerMgntBean implements CustomerFilterListener {

	private transient Log logger = LogFactory.getLog(this.getClass());

	/**
	 * Scheme prefixes that checkLdapUrlsPrefix adds or swaps and hideLdapPrefix strips, so the
	 * user edits a bare host[:port] and picks SSL with a separate flag.
	 */
	private static final String LDAP_PROTOCOL = "ldap://";
	private static final String LDAPS_PROTOCOL = "ldaps://";
	/**
	 * Default attribute names that onLdapSearchbaseEntered preselects when the config has no field
	 * of that kind yet and the directory returned an attribute with that exact name.
	 */
	private static final String DEFAULT_LDAP_MAIL_FIELD = "mail";
	private static final String DEFAULT_LDAP_USERNAME_FIELD = "sAMAccountName";
	private static final String DEFAULT_LDAP_MOBILE_FIELD = "mobile";
	/**
	 * The three values of selectedLdapConfiguration and of the LDAP type shown per table row; the
	 * save actions treat every value other than none or external as internal.
	 */
	private static final String LDAP_SETTING_NONE = "none";
	private static final String LDAP_SETTING_INTERNAL = "internal";
	private static final String LDAP_SETTING_EXTERNAL = "external";
	/**
	 * Confirmation dialogs that onConfirmExternalLdapToNone opens before LDAP is switched to none
	 * on a saved customer that still has server configs.
	 */
	private static final String DIALOG_URL_REMOVE_EXTERNAL_LDAP = "/content/customer_management/confirmExternalLdapToNone.jsp";
	private static final String DIALOG_URL_REMOVE_INTERNAL_LDAP = "/content/customer_management/confirmInternalLdapToNone.jsp";

    /**
     * Current table page, rebuilt by refreshItemListCustomers together with the total count and
     * start offset.
     */
    private PagedResultList<CustomerWithExtendedInfo> customers;
    
    /**
     * Number of customers matching the filter, counted without a row range; getTableCustomersRows
     * returns it.
     */
    int totalCustomers;

	/**
	 * Customer being shown, created, edited or deleted; the show, new and confirm-delete actions
	 * and getLoadCustomerForUserSettingsEdit set it, and the save and delete actions read it.
	 */
	private Customer customer;
	/**
	 * When true, onSaveCustomer calls cloneMtaSettingsAndAssignRcsMos after the first setDetailed;
	 * onNewCustomer sets it to true and onShowCustomer to false.
	 */
	private boolean cloneSettingsAndAssignRcsMos;

	/**
	 * LDAP server config being edited in the wizard or loaded from the customer; null stands for
	 * no LDAP.
	 */
	private LdapServerConfig ldapConfig;
	private List<SelectItem> selectableLdapSettings;
	private List<SelectItem> selectableSearchbases;
	private List<SelectItem> selectableLdapFields;
	/**
	 * Attribute names picked in the field step; onLdapFieldsEntered copies each of them into
	 * ldapConfig as its only entry.
	 */
	private String ldapFieldMobile;
	private String ldapFieldUserName;
	private String ldapFieldMail;
	/**
	 * Devices of the shown customer that carry an LDAP GUID property, counted by loadLdapData; set
	 * to 0 if the count fails.
	 */
	private long numberOfLdapDevices;
	/**
	 * none, internal or external; decides which options the LDAP list offers and which branch the
	 * save actions take.
	 */
	private String selectedLdapConfiguration;
	
	/**
	 * Read-only flag for the detail page, set from the request parameter no_edit and cleared by
	 * onNewCustomer and onSwitchToEditMode.
	 */
	private boolean noEdit;
	/**
	 * True only when both the internal LDAP URL and user are configured and non-empty; computed
	 * once in init.
	 */
	private boolean internalLdapAvailable;
	/**
	 * SSL choices for the primary and backup URL that checkLdapUrlsPrefix turns into the ldaps or
	 * ldap scheme.
	 */
	private boolean useSslPrimaryLdap;
	private boolean useSslBackupLdap;

	/* For HtmlDataTable behavior */
    private HtmlDataTable tableCustomers = null;
    
    /**
     * Expiry date as yyyy-MM-dd text bound to the form; empty text means no expiry.
     */
    private String date;
    
    /**
     * License limit as text; empty text stands for unlimited, which is stored as
     * Integer.MAX_VALUE.
     */
    private String numberOfLicenses = "";
    
    /**
     * URLs without a scheme as the user typed them; the config URLs are rebuilt from these and the
     * SSL flags.
     */
    private String tmpPrimaryUrl = "";
    private String tmpBackupUrl = "";
    
    /**
     * Whether the customer gets advanced licenses; on save a true value copies the license count
     * into the advanced count and a false value stores 0.
     */
    private boolean advancedLicenseAllowed;
    /**
     * Taken from the logged-in user's own customer, not from the customer being edited.
     */
    private boolean advancedLicenseAvailable;
    
    /**
     * True while the customer is edited from the user settings page; it makes
     * onConfirmExternalLdapToNone save through onSaveCustomerFromUserSettings, and it keeps
     * getLoadCustomerForUserSettingsEdit from reloading LDAP data on later calls.
     */
    private boolean isUserSettingsEdit = false;

	/**
	 * Counts filled by countUsedLicenses for the shown customer and reset to 0 for a new one.
	 */
	private Long usedLicenses;
	private Long usedAdvancedLicenses;
    
    
	/**
	 * Constructor
	 */
	public CustomerMgntBean() {
		logger.debug("CustomerMgntBean()");
		// Loads the first table page and the LDAP and license flags as soon as the bean is
		// created, so the table has data on its first render.
		init();
	}

	/**
	 * init the bean
	 */
	private void init() {
		logger.debug("init()");
		
		// tableCustomers is still null at this point, so the page offset used is 0.
		refreshItemListCustomers(true);
		
		// Both URL and user must be non-null and non-empty; for example, a configured URL with an
		// empty user leaves the flag false.
		internalLdapAvailable = (BoUtil.getInstance().getCoreInternalLdapUrl() != null && BoUtil.getInstance().getCoreInternalLdapUrl().length() > 0);
		internalLdapAvailable &= (BoUtil.getInstance().getCoreInternalLdapUser() != null && BoUtil.getInstance().getCoreInternalLdapUser().length() > 0);
		
		advancedLicenseAvailable = BeanGetter.getUser().getCustomer().isAdvancedLicenseAvailable();
	}

	/**
	 * refresh customer list
	 */
	public void refreshItemListCustomers(boolean resetPageIndex) {
		// Builds the current page. It counts all matching customers, fetches the list from the
		// table offset and wraps at most pageSize + 1 of them with device, LDAP and VPP user
		// counts; resetPageIndex moves the table back to row 0 before the offset is read. Any
		// failure goes to ErrorVisualizer and leaves the previous page in place.
		logger.trace("refreshItemListCustomers()");
		
		if(tableCustomers != null && resetPageIndex) {
			tableCustomers.setFirst(0);
		}

		try {
			CustomerBO customerBo = BeanGetter.getCustomerBO();
			CustomerSortFilter filter = BeanGetter.getCustomerSortFilter();

			// Sorting on the shared filter bean is fixed to field 1 ascending, so the old sort
			// values saved below are always these.
			filter.setSortField(1);
			filter.setSortOrder(Filter.ASCENDING);
			
			// Items per page comes from user settings as text; a non-numeric value throws and ends
			// in the catch below.
			int pageSize = Integer.parseInt(BeanGetter.getUserSettingsBean().getTablesItemsPerPage());
			int firstRecord = (tableCustomers!=null)?tableCustomers.getFirst():0;
			int oldSortField = filter.getSortField();
			Boolean oldSortOrder = filter.getSortOrder();
			// The count query runs with no range, sort field 0 and setHideMta(true); afterwards
			// the sort is restored and the range set to start at the table offset before the list
			// is fetched.
			filter.setFrom(null);
			filter.setTo(null);
			filter.setSortField(0);
			filter.setHideMta(true);
			totalCustomers = (int)customerBo.getCount(filter);
			filter.setSortField(oldSortField);
			filter.setSortOrder(oldSortOrder);
			// Only the start row is set and the end is left open; the loop below limits how many
			// rows are kept.
			filter.setFrom(firstRecord);
			filter.setTo(null);
			
			Customer tmp[] = customerBo.getList(filter);
			
			List<CustomerWithExtendedInfo> list = new ArrayList<CustomerWithExtendedInfo>();
			
			DeviceBO deviceBo = new DeviceBO();
			VppUserBO vppUserBo = new VppUserBO();
			
			// counter keeps at most pageSize + 1 entries; with 20 items per page and 50 customers
			// returned, 21 are wrapped and the rest are skipped.
			int counter = 0;
			for(Customer cust : tmp) {
				if (counter < (pageSize + 1)) {
					CustomerWithExtendedInfo cwei = new CustomerWithExtendedInfo(cust);

					// One filter object is reused, and each platform string replaces the previous
					// one, so each count covers that platform alone.
					DeviceSortFilter dsf = new DeviceSortFilter();
					// A null filter counts every device of the customer regardless of platform.
					long deviceCount = deviceBo.getCount(cust.getId(), null);
					cwei.setDevicesTotal(deviceCount);
					
					dsf.setPlatform("android");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesAndroid(deviceCount);
					
					dsf.setPlatform("blackberry");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesBlackBerry(deviceCount);
					
					dsf.setPlatform("iphone");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesIOS(deviceCount);
					
					dsf.setPlatform("symbian");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesSymbian(deviceCount);
					
					dsf.setPlatform("windowsmobile");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesWinMobile(deviceCount);
					
					dsf.setPlatform("windowsphone");
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setDevicesWinPhone(deviceCount);

					// The platform is cleared so this count spans all platforms and is restricted
					// to devices whose property set here has the value 1; it is shown as advanced
					// licenses in use.
					dsf.setPlatform(null);
					dsf.setPropertyKeys(new String[]{"SMSec managed"});
					dsf.setPropertyValues(new String[]{"1"});
					deviceCount = deviceBo.getCount(cust.getId(), dsf);
					cwei.setAdvancedLicensesInUse(deviceCount);
					
					//LDAP management
					cwei.setLdapType(LDAP_SETTING_NONE);
					
					// ldap.0.InternalDirectory decides between internal and external when present;
					// otherwise a ldap.0.DisplayName alone marks the row external, and with
					// neither the type stays none.
					String ldapInternal = cust.getPropertyValue("ldap.0.InternalDirectory");
					if(ldapInternal != null){
						// Only the text true, in any case, counts as internal; any other value,
						// such as yes, gives external.
						if(Boolean.parseBoolean(ldapInternal)){
							cwei.setLdapType(LDAP_SETTING_INTERNAL);
						} else {
							cwei.setLdapType(LDAP_SETTING_EXTERNAL);
						}
					} else {
						String ldapDisplayName = cust.getPropertyValue("ldap.0.DisplayName");
						
						if(ldapDisplayName != null){
							cwei.setLdapType(LDAP_SETTING_EXTERNAL);
						}
					}
					//End LDAP
					
					cwei.setVppUsers(vppUserBo.getCount(cust.getId(), null));
					list.add(cwei);
					counter++;
				}
			}
			// The list holds only the page rows, while PagedResultList also gets the full count
			// and the offset so the table can page across all customers.
			customers = new PagedResultList<CustomerWithExtendedInfo>(list, totalCustomers, firstRecord);
		} catch (Exception e) {
			String msg = "refreshItemListCustomers() - could not get list of customers";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * refresh customer list
	 */
	public void refreshItemListCustomers() {
		// Refreshes without moving the table back to the first page.
		logger.trace("refreshItemListCustomers()");
		refreshItemListCustomers(false);
	}

	/**
	 * called if a filter of the FilterBean changes
	 */
	@Override
	public void onFilterCustomers() {
		// Only rewinds the table; the data is reloaded when getCustomers runs in the next render
		// phase.
		if(tableCustomers != null) {	
			tableCustomers.setFirst(0);
		}
	}
	
	/**
	 * create new customer
	 */
	public void onNewCustomer(ActionEvent event) {
		// Prepares a blank customer for the create form. The external id and platform flags are
		// copied from the logged-in user's customer, and all text, license and URL fields are
		// reset so values from a previously shown customer do not carry over into the form.
		logger.trace("onNewCustomer()");

		noEdit = false;
		customer = new Customer();
		advancedLicenseAllowed = false;
		customer.setExternalId(BeanGetter.getUser().getCustomer().getExternalId());
		advancedLicenseAvailable = BeanGetter.getUser().getCustomer().isAdvancedLicenseAvailable();
		usedLicenses = 0L;
		usedAdvancedLicenses = 0L;
		numberOfLicenses = "";
		date = "";
		tmpPrimaryUrl = "";
		tmpBackupUrl = "";
		
		customer.setPlatformAndroidEnabled(BeanGetter.getUser().getCustomer().isPlatformAndroidEnabled());
		customer.setPlatformBlackberryEnabled(BeanGetter.getUser().getCustomer().isPlatformBlackberryEnabled());
		customer.setPlatformIOSEnabled(BeanGetter.getUser().getCustomer().isPlatformIOSEnabled());
		customer.setPlatformSymbianEnabled(BeanGetter.getUser().getCustomer().isPlatformSymbianEnabled());
		customer.setPlatformWindowsMobileEnabled(BeanGetter.getUser().getCustomer().isPlatformWindowsMobileEnabled());
		customer.setPlatformWindowsPhoneEnabled(BeanGetter.getUser().getCustomer().isPlatformWindowsPhoneEnabled());
		customer.setLocateAvailable(true);
		customer.setLocateForAdminAllowed(true);
		// A null limit here; saving turns the empty license text into Integer.MAX_VALUE.
		customer.setNumberOfLicenses(null);		
		customer.setAccountDisabled(false);
		cloneSettingsAndAssignRcsMos = true;
		numberOfLdapDevices = 0;
		
		// With none selected, the list offers none, internal if it is configured, and external.
		selectedLdapConfiguration = LDAP_SETTING_NONE;
		ldapConfig = null;
		selectableLdapSettings = new ArrayList<>();
		selectableLdapSettings.add(new SelectItem(LDAP_SETTING_NONE, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_none")));
		// The internal option is hidden while external is selected, and the external option while
		// internal is selected; because the selection is none here, both may appear.
		if(internalLdapAvailable && !LDAP_SETTING_EXTERNAL.equals(selectedLdapConfiguration)){
			selectableLdapSettings.add(new SelectItem(LDAP_SETTING_INTERNAL, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_internal")));
		}
		if(!LDAP_SETTING_INTERNAL.equals(selectedLdapConfiguration)){
			selectableLdapSettings.add(new SelectItem(LDAP_SETTING_EXTERNAL, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_external")));
		}
		
		Utilities.doNavigation(event);
	}

	/**
	 * show customer details
	 */
	public void onShowCustomer(ActionEvent event) {
		// Loads the customer whose id arrives as request parameter item_id, then its LDAP state,
		// expiry text, license text and used license counts. The customer is set to null first, so
		// a missing id or a failed lookup leaves the form with no customer.
		logger.trace("onShowCustomer()");

		customer = null;
		advancedLicenseAvailable = BeanGetter.getUser().getCustomer().isAdvancedLicenseAvailable();
		
		cloneSettingsAndAssignRcsMos = false;
		numberOfLicenses = "";
		date = "";
		// The no_edit request parameter chooses between the read-only and the edit view.
		setShowEntryType(event);
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id == null) {
			return;
		}
		logger.debug("onShowCustomer() - getting customer with id=\"" + id + "\"");
		CustomerBO customerBo = BeanGetter.getCustomerBO();
		
		try {
			customer = customerBo.getDetailed(id);
		} catch (CustomerNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListCustomers();
			return;
		} catch (Exception e) {
			String msg = "onShowCustomer() - could not get customer with id=\"" + id + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// A null or 0 advanced count makes advanced licenses not allowed and any positive count
		// makes them allowed; a negative count leaves the previous flag unchanged.
		if(customer.getNumberOfAdvancedLicenses() == null || customer.getNumberOfAdvancedLicenses() == 0){
			advancedLicenseAllowed = false;
		} else if(customer.getNumberOfAdvancedLicenses() > 0) {
			advancedLicenseAllowed = true;
		}
		
		loadLdapData();
		
		// build date
		if(customer.getValidUntil() != null) {
			date = new SimpleDateFormat("yyyy-MM-dd").format(customer.getValidUntil());
		}
		// Integer.MAX_VALUE is the stored form of unlimited, so it shows as empty text, just as
		// null does.
		if(customer.getNumberOfLicenses() == null || customer.getNumberOfLicenses() == Integer.MAX_VALUE)
			numberOfLicenses = "";
		else
			numberOfLicenses = String.valueOf(customer.getNumberOfLicenses());

		countUsedLicenses(id);
		Utilities.doNavigation(event);
	}

	/**
	 * confirm deletion of customer with given id
	 * @param event containing the event data
	 * @return nothing
	 */
	public void onConfirmDeleteCustomer(ActionEvent event) {
		// First step of a delete: loads the customer named by item_id into the bean and opens the
		// dialog whose URL arrives as modal_dialog_url; onDeleteCustomer then removes this same
		// customer.
		logger.trace("onConfirmDeleteCustomer()");

		customer = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id == null) {
			return;
		}
		CustomerBO customerBo = BeanGetter.getCustomerBO();
		
		try {
			customer = customerBo.getDetailed(id);
		} catch (CustomerNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListCustomers();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteCustomer() - could not get detailed customer with id=\"" + id + "\")";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	
	/**
	 * delete customer
	 * @param event containing the event data
	 * @return nothing
	 */
	public void onDeleteCustomer(ActionEvent event) {
		// Removes the customer that onConfirmDeleteCustomer loaded and records the acting user
		// name. A DevicesExistException, or a PersistenceException caused by DtoNotFoundException,
		// is shown as a warning; any other error goes to ErrorVisualizer.
		logger.trace("onDeleteCustomer()");
		// Closes the confirmation dialog before anything else, so it does not reopen on the next
		// render even if the delete fails.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		CustomerBO customerBo = null;

		customerBo = BeanGetter.getCustomerBO();

		try {
			customerBo.remove(customer.getId(), BeanGetter.getUser().getUsername());
		} catch (DevicesExistException e) {
			Utilities.addGlobalMessageToContext("devices_exist_customer_not_deletable", "devices_exist_customer_not_deletable_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListCustomers(true);
			return;
		} catch(Exception e) {
			if(e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException) {
				Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				refreshItemListCustomers(true);
				return;
			}

			String msg = "onDeleteUser() - could not remove customer \"" + customer + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} finally {
			// The finally block runs on every path, including the early returns above, so the
			// multi-tenant admin's customer list and the table are refreshed and navigation
			// happens even after a failure.
			BeanGetter.getUser().refreshCustomersForMultiTenantAdmin();
			
			// refresh table
			refreshItemListCustomers(true);
			Utilities.doNavigation(event);
		}
	}

	/**
	 * switchToEditMode
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		// Only clears the read-only flag; the customer already loaded stays in the form.
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		Utilities.doNavigation(event);
	}
	
	/**
	 * onCancelCustomerCreation
	 */
	public void onCancelCustomerCreation(ActionEvent event) {
		// Drops the unsaved customer and shows the table from its first page.
		logger.trace("onCancelCustomerCreation()");
		
		customer = null;
		refreshItemListCustomers(true);
		
		Utilities.doNavigation(event);
	}


	/**
	 * write all custumoers to CSV file
	 * @return nothing
	 */
	public void onExportCustomersToFile(ActionEvent event) {
		// Sends all customers as a CSV download. The exporter writes into a memory buffer first so
		// Content-Length can be set before any bytes go out, and responseComplete then stops JSF
		// from rendering a page into the same response.
		logger.trace("onExportCustomersToFile()");
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
		response.setContentType("text/csv");
		
		// The file name carries the server time in the pattern customers_yyyy-MM-dd_HH-mm-ss.csv.
		String fileName = "customers_" + (new SimpleDateFormat ("yyyy-MM-dd_HH-mm-ss").format(new Date())) + ".csv";
		
		response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
		// Expires 0 and must-revalidate ask clients not to reuse a cached copy of the file.
		response.setHeader("Pragma", "private");
		response.setHeader("Expires", "0");
        response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
        // setHeader replaces the earlier Content-Disposition value, so this form with the trailing
        // semicolon is the one sent.
        response.setHeader("Content-Disposition", "attachment; filename=\""
                + fileName + "\";");
		
		CustomersToFileExporter exporter = new CustomersToFileExporter();
		OutputStream out = null;
		
		try {
			out = response.getOutputStream();
			// The full export is held in memory until it is written, so its size grows with the
			// number of customers.
			ByteArrayOutputStream tmpOut = new ByteArrayOutputStream();
			out = response.getOutputStream();
			exporter.doExport(tmpOut);
			response.setContentLength(tmpOut.size());
			out.write(tmpOut.toByteArray());
			out.flush();
		} catch (Exception e) {
			// Export failures are only logged, and the response is still completed below.
			logger.warn("could not export customers to file", e);
		} finally {
			if(out != null) {
				try {
					out.close();					
				} catch (Exception e) {
					logger.warn("could not close output stream", e);
				}
			}
		}
		FacesContext.getCurrentInstance().responseComplete();
	}
	
	/**
	 * save customer
	 * @return nothing
	 */
	public void onSaveCustomer(ActionEvent event) {
		// Validates the form, then saves in two rounds: the first setDetailed stores the form
		// values and the customer is reloaded by id, after which the LDAP, expiry and license
		// values are applied and a second setDetailed stores them. Errors add a message and return
		// before the list refresh and navigation, so only a successful save leaves the form.
		logger.trace("onSaveCustomer()");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		if(validateInput()) {
			CustomerBO customerBo = BeanGetter.getCustomerBO();
			LdapModifyBO ldapModifyBO = null;
			// Connection data for the internal directory comes from core settings and is used only
			// by the branches below that connect.
			LdapServerConfig internalLdapConfig = new LdapServerConfig();
			internalLdapConfig.setPrimaryUrl(BoUtil.getInstance().getCoreInternalLdapUrl());
			internalLdapConfig.setLookupUser(BoUtil.getInstance().getCoreInternalLdapUser());
			internalLdapConfig.setLookupPassword(BoUtil.getInstance().getCoreInternalLdapUserPassword());
			
			try {
				customerBo.setDetailed(customer, BeanGetter.getUser().getUsername());
				
				if(cloneSettingsAndAssignRcsMos) {
					customerBo.cloneMtaSettingsAndAssignRcsMos(customer, BeanGetter.getUser().getUsername());
				}
				customer = customerBo.getDetailed(customer.getId());
				
				// For none, the LDAP config is dropped and, if an internal directory is
				// configured, this customer's entry there is removed when one exists.
				if(LDAP_SETTING_NONE.equals(selectedLdapConfiguration)){
					customer.setLdapConfig(null);
					if(internalLdapAvailable){
						ldapModifyBO = new LdapModifyBO();
						ldapModifyBO.connect(internalLdapConfig);
						
						if(ldapModifyBO.isCustomerExisting(customer.getId())){
							ldapModifyBO.removeCustomer(customer.getId());
						}
					}
				} else if(LDAP_SETTING_EXTERNAL.equals(selectedLdapConfiguration)) {
					customer.setLdapConfig(ldapConfig);
					customer.setLdap(true);
				} else {
					ldapModifyBO = new LdapModifyBO();
					ldapModifyBO.connect(internalLdapConfig);
					if(!ldapModifyBO.isCustomerExisting(customer.getId())){
						ldapConfig = ldapModifyBO.addCustomer(customer.getId());
						customer.setLdapConfig(ldapConfig);
					}
					customer.setLdap(true);
				}
				// The expiry becomes the last second of the chosen day, 23:59:59 in the GUI
				// display time zone; if the text does not parse, the calendar keeps the current
				// moment and is set to 23:59:59 of today.
				if(!date.isEmpty()){
					Calendar cal = Calendar.getInstance();
				    cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
				    try {
				    	Date tmp = (new SimpleDateFormat ("yyyy-MM-dd")).parse(date);
				    	cal.setTime(tmp);
				    } catch(Exception e){}
				    cal.set(Calendar.HOUR_OF_DAY, 23);
				    cal.set(Calendar.MINUTE, 59);
				    cal.set(Calendar.SECOND, 59);
				    customer.setValidUntil(cal.getTime());
				} else {
					customer.setValidUntil(null);
				}
				
				// Empty text means unlimited and is stored as Integer.MAX_VALUE; validateInput has
				// already checked that non-empty text parses as an int.
				int tmpNumberOfLicenses = 0;
				
				if(numberOfLicenses.isEmpty()) {
					tmpNumberOfLicenses = Integer.MAX_VALUE;
				} else {
					tmpNumberOfLicenses = Integer.parseInt(numberOfLicenses);
				}
				customer.setNumberOfLicenses(tmpNumberOfLicenses);
				
				// Advanced licenses mirror the license count when allowed, so 50 licenses give 50
				// advanced; otherwise 0 is stored.
				if(advancedLicenseAllowed){
					customer.setNumberOfAdvancedLicenses(tmpNumberOfLicenses);
				} else {
					customer.setNumberOfAdvancedLicenses(0);
				}
				customerBo.setDetailed(customer, BeanGetter.getUser().getUsername());				
				
				Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
			} catch (CustomerAlreadyExistsException e) {
				Utilities.addGlobalMessageToContext("customer_already_exists", "customer_already_exists_detail", FacesMessage.SEVERITY_WARN);
				return;
			} catch (LdapModifyException e) {
				String msg = "onSaveCustomer() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			} catch (Exception e) {
				
				logger.warn("could not save customer", e);
				
				// After a persistence failure the customer is reloaded so the form shows the
				// stored state; if that reload also fails, the user is sent back to the customer
				// list with no filter.
				if(e instanceof PersistenceException) {
					try {
						customer = customerBo.getDetailed(customer.getId());
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: " + ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						refreshItemListCustomers(true);
						BeanGetter.getNavigationHelper().setCurrentPage("/content/customer_management/showCustomers.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/noFilter.jsp");
						return;
					}
					return;
				} else {
					String msg = "onSaveCustomer() - setDetailed() threw exception";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
			} finally {
				
				// Closes the internal directory connection on every path, and a failure to close
				// is only logged.
				if(ldapModifyBO != null){
					try{
						ldapModifyBO.close();
					} catch(LdapModifyException e){
						logger.error("could not close connection to internal ldap", e);
					}
				}
			}

			// Reached only after a successful save, because every catch above returns.
			BeanGetter.getUser().refreshCustomersForMultiTenantAdmin();
				
			refreshItemListCustomers();			
			Utilities.doNavigation(event);
		}
	}
	
	/**
	 * Saves only the LDAP choice of the logged-in user's own customer, loaded fresh by id, with
	 * the same none, external and internal branches as onSaveCustomer. Afterwards it leaves user
	 * settings edit mode, reloads the user and the menu, and adds the saved message, including
	 * when the save failed and ErrorVisualizer was called.
	 */
	public void onSaveCustomerFromUserSettings(ActionEvent event) {
		logger.debug("onSaveCustomerFromUserSettings()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		int customerId = BeanGetter.getUser().getCustomerId();
		
		LdapModifyBO ldapModifyBO = null;
		LdapServerConfig internalLdapConfig = new LdapServerConfig();
		internalLdapConfig.setPrimaryUrl(BoUtil.getInstance().getCoreInternalLdapUrl());
		internalLdapConfig.setLookupUser(BoUtil.getInstance().getCoreInternalLdapUser());
		internalLdapConfig.setLookupPassword(BoUtil.getInstance().getCoreInternalLdapUserPassword());
		
		try {
			// This local variable shadows the field, so the bean's customer is not changed by this
			// save.
			Customer customer = (new CustomerBO()).getDetailed(customerId);
			if(LDAP_SETTING_NONE.equals(selectedLdapConfiguration)){
				customer.setLdapConfig(null);
				if(internalLdapAvailable){
					ldapModifyBO = new LdapModifyBO();
					ldapModifyBO.connect(internalLdapConfig);
					
					if(ldapModifyBO.isCustomerExisting(customer.getId())){
						ldapModifyBO.removeCustomer(customer.getId());
					}
				}
			} else if(LDAP_SETTING_EXTERNAL.equals(selectedLdapConfiguration)) {
				customer.setLdapConfig(ldapConfig);
				customer.setLdap(true);
			} else {
				ldapModifyBO = new LdapModifyBO();
				ldapModifyBO.connect(internalLdapConfig);
				if(!ldapModifyBO.isCustomerExisting(customer.getId())){
					ldapConfig = ldapModifyBO.addCustomer(customer.getId());
					customer.setLdapConfig(ldapConfig);
				}
				customer.setLdap(true);
			}
			
			(BeanGetter.getCustomerBO()).setDetailed(customer,BeanGetter.getUser().getUsername());
		} catch (Exception e) {
			String msg = "onSaveCustomerFromUserSettings() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			if(ldapModifyBO != null){
				try{
					ldapModifyBO.close();
				} catch(LdapModifyException e){
					logger.error("could not close connection to internal ldap", e);
				}
			}
		}
		isUserSettingsEdit = false;
		BeanGetter.getUser().reloadUser();
		BeanGetter.getMenu().reloadMenu();
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
	}
	
	/**
	 * For a saved customer switched to none whose stored record still has LDAP configs, this opens
	 * a confirmation dialog instead of saving. In every other case, including new customers and
	 * other selections, it saves through the user settings path or onSaveCustomer, depending on
	 * isUserSettingsEdit.
	 */
	public void onConfirmExternalLdapToNone(ActionEvent event){
		logger.trace("onConfirmExternalLdapToNone()");
		Customer tmp;
		// A new customer has no id, so nothing stored needs confirming and the save runs straight
		// away.
		if(customer.getId() != null) {
			try {
				CustomerBO customerBo = BeanGetter.getCustomerBO();
				tmp = customerBo.getDetailed(customer.getId());
				if(LDAP_SETTING_NONE.equals(selectedLdapConfiguration)) {
					// Only the bean's customer loses its config here; the stored customer in tmp
					// is only read.
					customer.setLdapConfig(null);
					if(!tmp.getLdapServerConfigs().isEmpty()){
						boolean internalLdap = false;
						LdapServerConfig tmpConfig;
						// The flags are OR-ed, so a single internal config among several selects
						// the internal dialog.
						for(Iterator<LdapServerConfig> iterator=tmp.getLdapServerConfigs().values().iterator(); iterator.hasNext(); ){
							tmpConfig = iterator.next();
							internalLdap |= tmpConfig.isInternalDirectory();
						}
						if(internalLdap){
							BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, DIALOG_URL_REMOVE_INTERNAL_LDAP);
							return;
						}
						BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, DIALOG_URL_REMOVE_EXTERNAL_LDAP);
						return;
					}
				} 
			} catch (CustomerNotFoundException e) {
				Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
				refreshItemListCustomers();
				return;
			} catch (Exception e) {
				String msg = "onConfirmExternalLdapToNone() - could not get detailed customer with id=\"" + customer.getId() + "\")";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}
		if(isUserSettingsEdit){
			onSaveCustomerFromUserSettings(event);
		} else {
			onSaveCustomer(event);
		}
	}
	
	/**
	 * First wizard step. It builds the config URLs from the typed text and SSL flags, rejects a
	 * backslash in either URL, adds server certificates not yet trusted when the primary URL uses
	 * ldaps, then connects and offers the server's namingContexts as search base choices.
	 * Navigation happens only when that lookup succeeds.
	 */
	public void onLdapServerDataEntered(ActionEvent event) {
		logger.debug("onLdapServerDataEntered()");

		selectableSearchbases = new ArrayList<SelectItem>();
		checkLdapUrlsPrefix();
		// checkLdapUrlsPrefix has just set both URLs from the typed text, so this check sees the
		// final URLs with their scheme.
		if(ldapConfig.getPrimaryUrl().toLowerCase().contains("\\") || ldapConfig.getBackupUrl().toLowerCase().contains("\\")) {
			logger.error("ldap url format mismatch");
			Utilities.addGlobalMessageToContext("ldap_misconfigured", "ldap_misconfigured_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		if(ldapConfig.getPrimaryUrl().toLowerCase().startsWith(LDAPS_PROTOCOL)) {
			String hostAndPort = ldapConfig.getPrimaryUrl().substring(LDAPS_PROTOCOL.length());
			String split[] = hostAndPort.split(":");
			String host = split[0];
			String ports = (split.length > 1) ? split[1] : "636";
			int port = 0;
			
			try {
				port = Integer.parseInt(ports);
			} catch (NumberFormatException e) {
				logger.warn("could not parse port of LDAP host, port=\"" + ports + "\"", e);
				port = 636;
			}
			
			
			try {
	    		CertImporter certImporter = new CertImporter();
				KeyStore trustStore = BoUtil.getInstance().getCoreSSLTrustStore();
				CertImporter.X509CertificateInfo[] certs = certImporter.getCertDetails(host, port, trustStore);

				// Each certificate the server presents that getCertDetails does not mark as
				// trusted is added to the trust store; if any was added, the configuration and the
				// LDAP socket factory's trust store are reloaded before the connect below.
				boolean reloadConfig = false;
				for(CertImporter.X509CertificateInfo certInfo : certs) {
					if (!certInfo.isTrusted()) {
						certImporter.addCert(certInfo.getCertificate(), certInfo.getAlias(), trustStore);
						reloadConfig = true;
					}
				}
					
				if (reloadConfig) {
					BoUtil.getInstance().reloadConfig();
					LdapSSLSocketFactory.readTrustStore();
				}
			} catch (Exception e) {
				// Certificate problems are only logged, and the connect below still runs.
				logger.warn("could not check or trust SSL certificates", e);
			}
	    }

		LdapContext ctx = null;
			 
		try {
			LdapLookupBO ldapBo = new LdapLookupBO();
			ctx = ldapBo.connect(ldapConfig);
			// The empty name addresses the root DSE, whose namingContexts attribute lists the
			// server's top-level entries.
			Attributes attributes = ctx.getAttributes("", new String[]{"namingContexts"});

		    /*
		     * Save all namingContexts in ArrayList
		     */
			
		    Attribute attribute = attributes.get("namingContexts");
		    for(NamingEnumeration<?> all=attribute.getAll(); all.hasMoreElements();) {
		    	String next = all.nextElement().toString();
		    	selectableSearchbases.add(new SelectItem(next, next));
		    }

			// A blank entry is put first only when at least one context was found, so an empty
			// result stays an empty list.
			if(selectableSearchbases.size() > 0) {
				selectableSearchbases.add(0, new SelectItem("",""));
			}
			Utilities.doNavigation(event);
		} catch (CreateException e) {
			String msg = "onLdapServerDataEntered() - could not create LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} catch (LdapLookupException e) {
			logger.warn("could not connect to ldap server with entered data \"" + ldapConfig + "\"", e);
			Utilities.addGlobalMessageToContext("ldap_misconfigured", "ldap_misconfigured_detail", FacesMessage.SEVERITY_WARN);
		} catch (NamingException e) {
		} finally {
			if(ctx != null) {
				try {
					ctx.close();
				} catch (Exception e) {
					logger.error("could not close ldap connection",e);
				}
			}
		}
	}
	

	/**
	 * Second wizard step. It searches the chosen base for the lookup user's person entry, collects
	 * the attribute names of every match as field choices and preselects the mail, mobile and
	 * username fields. For each field the config's first stored value wins, then the default name
	 * if the directory has that attribute, and otherwise empty text.
	 */
	public void onLdapSearchbaseEntered(ActionEvent event) {
		logger.debug("onLdapSearchbaseEntered()");

		selectableLdapFields = new ArrayList<SelectItem>();
		List<String> tmpSelectableFieldValues = new ArrayList<String>();
		// The wildcard asks for all user attributes of each entry found.
		String[] returnAttrs = { "*" };
		SearchControls sc = new SearchControls();
		sc.setReturningAttributes(returnAttrs);
		sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
		
		LdapContext ctx = null;
		 
		try {
			LdapLookupBO ldapBo = new LdapLookupBO();
			ctx = ldapBo.connect(ldapConfig);
			//building search filter:
			//filtering for any useraccounts (constraint to people, NOTconstraint to computers)
			//accepting either sAMAccountName or cn as login field
			String filter = "";
			String sAMAccountName = extractSAMAccountName(ldapConfig.getLookupUser());
			if(sAMAccountName != null){
				filter = "(&(objectClass=person)(|(sAMAccountName=" + sAMAccountName + ")(cn=" + sAMAccountName + ")))";
			} else {
				String filterUsername = ldapConfig.getLookupUser();
				if(filterUsername.contains(",")){
					filterUsername = filterUsername.split(",")[0];
				}
				filter = "(&(objectClass=person)(" + filterUsername + "))";
			}
			

			// A NamingException during the search ends the loop but not the method, so the fields
			// collected so far are still offered; create and connect failures return without
			// navigating.
			NamingEnumeration<SearchResult> results = ctx.search(ldapConfig.getLookupSearchBase(), filter, sc);
			while (results.hasMore()) {
			      SearchResult sr = results.next();
			      Attributes attrs = sr.getAttributes();
			      if(attrs == null) {
			    	  continue;
			      }

			      for (NamingEnumeration<?> ae = attrs.getAll(); ae.hasMore();) {
			    	  Attribute attr = (Attribute) ae.next();
			    	  // Names are added for every matching entry, so the same attribute name can
			    	  // appear more than once when several entries match.
			    	  tmpSelectableFieldValues.add(attr.getID());
			      }
			}
		} catch (CreateException e) {
			String msg = "onLdapServerDataEntered() - could not create LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} catch (LdapLookupException e) {
			logger.warn("could not connect to ldap server with entered data \"" + ldapConfig + "\"", e);
			Utilities.addGlobalMessageToContext("ldap_misconfigured", "ldap_misconfigured_detail", FacesMessage.SEVERITY_WARN);
			return;
		} catch (NamingException e) {
			
		} finally {
			if(ctx != null) {
				try {
					ctx.close();
				} catch (NamingException e) {
					logger.error("could not close ldap connection",e);
				}
			}
		}
		
		//Sort fields alphabetically
		Collections.sort(tmpSelectableFieldValues);
		
		// The list is already in case-sensitive natural order, and a blank entry is put first only
		// when at least one field was found.
		if(tmpSelectableFieldValues.size() > 0) {
			tmpSelectableFieldValues.add(0, "");
		}
		
		//Add fields to list
		for(String s : tmpSelectableFieldValues){
			selectableLdapFields.add(new SelectItem(s, s));
		}
		
		//Set field choices
		if(ldapConfig.getFieldsEmailAddresses().size() > 0) {
			ldapFieldMail = ldapConfig.getFieldsEmailAddresses().get(0);
		} else if(tmpSelectableFieldValues.contains(DEFAULT_LDAP_MAIL_FIELD)){
			ldapFieldMail = DEFAULT_LDAP_MAIL_FIELD;
		} else {
			ldapFieldMail = "";
		}
		
		if(ldapConfig.getFieldsPhonenumbers().size() > 0) {
			ldapFieldMobile = ldapConfig.getFieldsPhonenumbers().get(0);
		} else if(tmpSelectableFieldValues.contains(DEFAULT_LDAP_MOBILE_FIELD)){
			ldapFieldMobile = DEFAULT_LDAP_MOBILE_FIELD;
		} else {
			ldapFieldMobile = "";
		}
		
		if(ldapConfig.getFieldsUsernames().size() > 0) {
			ldapFieldUserName = ldapConfig.getFieldsUsernames().get(0);
		} else if(tmpSelectableFieldValues.contains(DEFAULT_LDAP_USERNAME_FIELD)) {
			ldapFieldUserName = DEFAULT_LDAP_USERNAME_FIELD;
		} else {
			ldapFieldUserName = "";
		}
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Third wizard step. It replaces each field list of the config with the one chosen attribute,
	 * also uses the username field as the alternative login field, and, when no self-service login
	 * template exists yet, derives one from the lookup user.
	 */
	public void onLdapFieldsEntered(ActionEvent event) {
		logger.debug("onLdapFieldsEntered()");
		ldapConfig.getFieldsPhonenumbers().clear();
		ldapConfig.getFieldsUsernames().clear();
		ldapConfig.getFieldsEmailAddresses().clear();
		
		ldapConfig.addFieldForEmailAddresses(ldapFieldMail);
		ldapConfig.addFieldForPhonenumber(ldapFieldMobile);
		ldapConfig.addFieldForUsername(ldapFieldUserName);
		ldapConfig.setAlternativeLoginField(ldapFieldUserName);
		
		//Set default for alternative sspUserName if not already there AND if config is descriptive and not wildcard)
		if(ldapConfig.getSspLoginUserNameTemplate() == null || ldapConfig.getSspLoginUserNameTemplate().length() == 0){
			String loginTemplate = null;
			String sAMAccountName = extractSAMAccountName(ldapConfig.getLookupUser());
			if(sAMAccountName != null && sAMAccountName.length() > 0){
				// The account name inside the lookup user is replaced by the placeholder %_USER_%,
				// so admin@corp becomes %_USER_%@corp; quoteReplacement keeps the % signs literal.
				// A DN-style lookup user yields no account name, so no template is set.
				loginTemplate = ldapConfig.getLookupUser().replaceFirst(sAMAccountName, Matcher.quoteReplacement("%" + "_USER_" + "%"));
			}
			if(loginTemplate != null){
				ldapConfig.setSspLoginUserNameTemplate(loginTemplate);
			}
		}
		
		Utilities.doNavigation(event);
	} 
	
	/**
	 * Resolves the configured self-service login group to a full DN; a null group or * skips the
	 * check. The first result's name, which is relative to the search base, gets the base appended
	 * and replaces the group setting, while no result adds a warning. This method does not
	 * navigate, so the page stays where it is.
	 */
	public void onCheckLdapSspGroup(ActionEvent event) {
		logger.debug("onCheckLdapSspGroup()");
		//Return, if no group config is provided
		if(ldapConfig.getSspLoginGroup() == null || ldapConfig.getSspLoginGroup().equals("*")){
			return;
		}
		LdapContext ctx = null;
		 
		try {
			LdapLookupBO ldapBo = new LdapLookupBO();
			ctx = ldapBo.connect(ldapConfig);
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String filter = "(&(|(objectClass=posixGroup)(objectClass=group)(objectClass=groupofuniquenames)(objectClass=groupofnames))(cn=" + ldapConfig.getSspLoginGroup() + "))";
			// A plain name such as Staff is matched by cn; a value starting with cn= that contains
			// dc= after its first character is matched as distinguishedName or entryDN; any other
			// cn= value is used as a raw filter term.
			if(ldapConfig.getSspLoginGroup().startsWith("cn=") || ldapConfig.getSspLoginGroup().startsWith("CN=")){
				if(ldapConfig.getSspLoginGroup().indexOf("dc=") > 0 || ldapConfig.getSspLoginGroup().indexOf("DC=") > 0){
					filter = "(&(|(objectClass=posixGroup)(objectClass=group)(objectClass=groupofuniquenames)(objectClass=groupofnames))(|(distinguishedName=" + ldapConfig.getSspLoginGroup() + ")(entryDN=" + ldapConfig.getSspLoginGroup() + ")))";
				} else 
					if(ldapConfig.getSspLoginGroup().startsWith("cn=") || ldapConfig.getSspLoginGroup().startsWith("CN=")){
					filter = "(&(|(objectClass=posixGroup)(objectClass=group)(objectClass=groupofuniquenames)(objectClass=groupofnames))(" + ldapConfig.getSspLoginGroup() + "))";
				}
			}
			NamingEnumeration<SearchResult> results = ctx.search(ldapConfig.getLookupSearchBase(), filter, sc);
			if(results != null && results.hasMore()){
			      SearchResult si = results.next();
			      //Set current group configuration to DistinguishedName
			      String dn = si.getName();
			      // For example, a result cn=Staff,ou=g under the base dc=ex becomes
			      // cn=Staff,ou=g,dc=ex; with an empty base the relative name is kept as it is.
			      if(ldapConfig.getLookupSearchBase() != null && ldapConfig.getLookupSearchBase().length() > 0){
			    	  dn += "," + ldapConfig.getLookupSearchBase();
			      }
			      ldapConfig.setSspLoginGroup(dn);
			}else{
				Utilities.addGlobalMessageToContext("ldap_no_ssp_group_found", "ldap_no_ssp_group_found_detail", FacesMessage.SEVERITY_WARN);
			}
			
		} catch (PartialResultException e){
			
		} catch (NamingException e) {
			
		} catch (LdapLookupException e) {
			logger.warn("could not connect to ldap server with entered data \"" + ldapConfig + "\"", e);
			Utilities.addGlobalMessageToContext("ldap_misconfigured", "ldap_misconfigured_detail", FacesMessage.SEVERITY_WARN);
		} catch (CreateException e) {
			String msg = "onLdapServerDataEntered() - could not create LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			if(ctx != null) {
				try {
					ctx.close();
				} catch (Exception e) {
					logger.error("could not close ldap connection",e);
				}
			}
		}
	}
	
	public void onLdapSspSettingsEntered(ActionEvent event) {
		logger.debug("onLdapSspSettingsEntered()");
		ldapConfig.setDisplayName("LDAP on " + ldapConfig.getPrimaryUrl());
		Utilities.doNavigation(event);
	}
	
	/**
	 * Discards wizard edits by re-reading the first configured server of a saved customer and
	 * setting the selection to match; for a new customer without an id, or when no server is
	 * configured, the selection falls back to none.
	 */
	public void onCancelEditLdapSettings(ActionEvent event){
		logger.debug("onCancelEditLdapSettings()");
		try {
			LdapServerConfig[] configs;
			ldapConfig = null;
			if(customer.getId() != null) {
				LdapLookupBO ldapLookupBO = new LdapLookupBO();
				configs = ldapLookupBO.getConfiguredServers(customer.getId());
				if(configs != null && configs.length > 0) {
					ldapConfig = configs[0];
				}
			}
			if(ldapConfig == null) {
				selectedLdapConfiguration = LDAP_SETTING_NONE;
			} else if(ldapConfig.isInternalDirectory()) {
				selectedLdapConfiguration = LDAP_SETTING_INTERNAL;
			} else {
				selectedLdapConfiguration = LDAP_SETTING_EXTERNAL;
			}

		} catch (Exception ldapEx) {
			String msg = "could not create ldap lookup bo";

			ErrorVisualizer.handleException(this, "error_occurred", msg, ldapEx);
		}
		Utilities.doNavigation(event);
	}
	
	/**
	 * Opens the wizard for an external server. A missing or internal config is replaced by a new
	 * one with server id 0 and empty URL fields, while an existing external config is kept and its
	 * URLs are shown without their scheme.
	 */
	public void onEditLdapSettings(ActionEvent event){
		logger.debug("onEditLdapSettings()");
		selectedLdapConfiguration = LDAP_SETTING_EXTERNAL;

		if(ldapConfig == null || ldapConfig.isInternalDirectory()) {
			ldapConfig = new LdapServerConfig();
			ldapConfig.setServerId(0);

			tmpPrimaryUrl = "";
			tmpBackupUrl = "";
		} else {
			hideLdapPrefix();
		}
		
		// When isSmcaaS() is true, both SSL flags are forced on, which overrides what
		// hideLdapPrefix read from the stored URLs.
		if(isSmcaaS()) {
			useSslBackupLdap = true;
			useSslPrimaryLdap = true;
		}
		Utilities.doNavigation(event);
	}
	
	/**
	 * Sets showEntryType (null-save)
	 * @param event
	 * @return null
	 */
	public String setShowEntryType(ActionEvent event) {
		// Leaves noEdit unchanged when no_edit is absent; otherwise only the text true, in any
		// case, makes the view read-only. Both paths return null.
		logger.trace("setShowEntryType()");
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if(null == val) {
			return null;
		}
		
		noEdit = Boolean.parseBoolean(val);
		
		return null;
	}
	
	/**
	 * validate input from user
	 * @return true if valid, false otherwise
	 */
	private boolean validateInput() {
		// Checks in order that non-empty license text parses as an int, that at least one platform
		// is enabled, and, for a new customer with a null id, that no existing customer has the
		// same name. Each failure adds one error message and returns false, so only the first
		// problem found is reported.
		logger.debug("validateInput()");

		if(!numberOfLicenses.isEmpty()){
			try{
				// Text such as abc, or a number beyond the int range, fails here.
				Integer.parseInt(numberOfLicenses);
			} catch (NumberFormatException nfe) {
				Utilities.addGlobalMessageToContext("javax.faces.convert.IntegerConverter.CONVERSION", "javax.faces.convert.IntegerConverter.CONVERSION_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
		}
		
		if(!customer.isPlatformAndroidEnabled()
				&& !customer.isPlatformBlackberryEnabled()
				&& !customer.isPlatformIOSEnabled()
				&& !customer.isPlatformSymbianEnabled()
				&& !customer.isPlatformWindowsMobileEnabled()
				&& !customer.isPlatformWindowsPhoneEnabled()) {
			Utilities.addGlobalMessageToContext("platform_not_given", "platform_not_given_detail", FacesMessage.SEVERITY_ERROR);
			return false;
		} 
		
		if(customer != null && customer.getId() == null) {
			/* only for new customers */
			CustomerBO customerBo = BeanGetter.getCustomerBO();
			
			Customer tmp[] = null;

			try {
				// A null filter fetches every customer for the name check.
				tmp = customerBo.getList(null);
			} catch (Exception e) {
				String msg = "validateInput() - could not get list of customers";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return false;
			}
			
			for(Customer cust : tmp) {
				// The comparison is exact and case-sensitive, so Abc and ABC count as different
				// names.
				if(cust.getName().equals(customer.getName())) {
					Utilities.addGlobalMessageToContext("customer_already_exists", "customer_already_exists_detail", FacesMessage.SEVERITY_ERROR);
					return false;
				}
			}
			
		}
		
		return true;
	}

	private String extractSAMAccountName(String username) {
		String sAMaccountName = null;
		if(username.contains("\\")){ //either separated by backslash
			// The regex \\\\ matches one literal backslash.
			String splitted[] = username.split("\\\\");
			if(splitted.length == 2){
				sAMaccountName = splitted[1];
			}
		} else if(username.contains("@")) { //or by @
			String splitted[] = username.split("@");
			if(splitted.length == 2){
				sAMaccountName = splitted[0];
			}
		}
		return sAMaccountName;
	}
	
	private void checkLdapUrlsPrefix(){
		if(ldapConfig != null){
			String tmp_primaryUrl = tmpPrimaryUrl;
			String tmp_backupUrl = tmpBackupUrl;
			ldapConfig.setPrimaryUrl(tmp_primaryUrl);
			if(useSslPrimaryLdap) {
				if(tmp_primaryUrl.startsWith(LDAP_PROTOCOL)) {
					ldapConfig.setPrimaryUrl(tmp_primaryUrl.replace(LDAP_PROTOCOL, LDAPS_PROTOCOL));
				} else if(!tmp_primaryUrl.startsWith(LDAPS_PROTOCOL)){
					ldapConfig.setPrimaryUrl(LDAPS_PROTOCOL + tmp_primaryUrl);
				}
			} else {
				if(tmp_primaryUrl.startsWith(LDAPS_PROTOCOL)) {
					ldapConfig.setPrimaryUrl(tmp_primaryUrl.replace(LDAPS_PROTOCOL, LDAP_PROTOCOL));
				} else if(!tmp_primaryUrl.startsWith(LDAP_PROTOCOL)){
					ldapConfig.setPrimaryUrl(LDAP_PROTOCOL + tmp_primaryUrl);
				}
			}
			ldapConfig.setBackupUrl(tmp_backupUrl);
			if(useSslBackupLdap) {
				if (tmp_backupUrl.startsWith(LDAP_PROTOCOL)) {
					ldapConfig.setBackupUrl(tmp_backupUrl.replace(LDAP_PROTOCOL, LDAPS_PROTOCOL));
				} else if (!tmp_backupUrl.startsWith(LDAPS_PROTOCOL)) {
					ldapConfig.setBackupUrl(LDAPS_PROTOCOL + tmp_backupUrl);
				}
			} else {
				if(tmp_backupUrl.startsWith(LDAPS_PROTOCOL)) {
					ldapConfig.setBackupUrl(tmp_backupUrl.replace(LDAPS_PROTOCOL, LDAP_PROTOCOL));
				} else if(!tmp_backupUrl.startsWith(LDAP_PROTOCOL)){
					ldapConfig.setBackupUrl(LDAP_PROTOCOL + tmp_backupUrl);
				}
			}
		}
	}

	/**
	 * Reads the LDAP state of the customer field. It counts its devices that carry an LDAP GUID
	 * property, takes the first entry of its server config map as ldapConfig, sets the selection
	 * to match and rebuilds the option list.
	 */
	private void loadLdapData() {
		try {
			DeviceSortFilter deviceFilter = new DeviceSortFilter();
			deviceFilter.setCustomer(customer.getId());
			deviceFilter.setPropertyKeys(new String[] {"LDAP GUID"});
			// A % value with ILike matches any value, so the count covers every device that has
			// the property at all.
			deviceFilter.setPropertyValues(new String[] { "%" }, "ILike");
			numberOfLdapDevices = BeanGetter.getDeviceBO().getCount(customer.getId(), deviceFilter);
		} catch (Exception e) {
			logger.warn("could not count device with ldap link", e);
			numberOfLdapDevices = 0;
		}
		
		ldapConfig = null;
		
		if(customer.getLdapServerConfigs().size() > 0) {
			// Only the first key's config is used, and which one comes first depends on the map's
			// iteration order.
			for(Iterator<Integer> i = customer.getLdapServerConfigs().keySet().iterator(); i.hasNext();) {
				Integer tmp = i.next();
				ldapConfig = customer.getLdapServerConfigs().get(tmp);
				break;
			}
		}
		

		
		if(ldapConfig == null) {
			selectedLdapConfiguration = LDAP_SETTING_NONE;
		} else if(ldapConfig.isInternalDirectory()) {
			selectedLdapConfiguration = LDAP_SETTING_INTERNAL;
		} else {
			selectedLdapConfiguration = LDAP_SETTING_EXTERNAL;
		}

		selectableLdapSettings = new ArrayList<>();
		selectableLdapSettings = new ArrayList<>();
		selectableLdapSettings.add(new SelectItem(LDAP_SETTING_NONE, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_none")));
		// Apart from the none selection, the list never offers internal and external together; a
		// customer on one kind sees none and its current kind.
		if(internalLdapAvailable && !LDAP_SETTING_EXTERNAL.equals(selectedLdapConfiguration)){
			selectableLdapSettings.add(new SelectItem(LDAP_SETTING_INTERNAL, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_internal")));
		}
		if(!LDAP_SETTING_INTERNAL.equals(selectedLdapConfiguration)){
			selectableLdapSettings.add(new SelectItem(LDAP_SETTING_EXTERNAL, Utilities.getLocalizedMessage("customer_mgnt_ldapConfig_external")));
		}
	}

	//Hide any ldap prefix from user
	private void hideLdapPrefix(){
		if(ldapConfig.getPrimaryUrl() != null){
			useSslPrimaryLdap = ldapConfig.getPrimaryUrl().startsWith(LDAPS_PROTOCOL);
			tmpPrimaryUrl = ldapConfig.getPrimaryUrl().replace(LDAPS_PROTOCOL, "");
			tmpPrimaryUrl = tmpPrimaryUrl.replace(LDAP_PROTOCOL, "");
		}
		if(ldapConfig.getBackupUrl() != null){
			useSslBackupLdap = ldapConfig.getBackupUrl().startsWith(LDAPS_PROTOCOL);
			tmpBackupUrl = ldapConfig.getBackupUrl().replace(LDAPS_PROTOCOL, "");
			tmpBackupUrl = tmpBackupUrl.replace(LDAP_PROTOCOL, "");
		}
	}
	
	private void countUsedLicenses(Integer id) {
		// Both counts start at 0 so a failed lookup shows 0.
		usedLicenses = 0L;
		usedAdvancedLicenses = 0L;
		DeviceUtils devUtils = new DeviceUtils();
		try {
			// The counts come from the per-module map for the two licensed modules; a module
			// missing from the map gives null rather than 0.
			Map<LicensedModule, Long> modules_map = devUtils.countUsedLicenses(id);
			usedLicenses = modules_map.get(LicensedModule.SophosMobileControl);
			usedAdvancedLicenses = modules_map.get(LicensedModule.SophosMobileControlAdvanced);
		} catch (Exception e) {
			String msg = "countUsedLicenses() - could not get license map for customer with id=\"" + id + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * A getter used for its side effect: each call reloads the logged-in user's own customer into
	 * the bean, loads its LDAP data only on the first call of a user settings edit, and then marks
	 * that edit as active. On a failed load the previous customer stays in place. It returns
	 * false.
	 */
	public boolean getLoadCustomerForUserSettingsEdit(){
		int customerId = BeanGetter.getUser().getCustomerId();
		
		try {
			customer = (new CustomerBO()).getDetailed(customerId);
		} catch (CustomerNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListCustomers();
		} catch (Exception e) {
			String msg = "getLoadCustomerForUserSettingsEdit() - could not get customer with id=\"" + customerId + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
		if(!isUserSettingsEdit) {
			loadLdapData();
		}
		isUserSettingsEdit = true;
		return false;
	}
	
	public Date getCurrentDate() {
		return new Date();
	}
	
	
    /**
     * @return currently used page (determined by idx) or null
     */
    public PagedResultList<CustomerWithExtendedInfo> getCustomers() {
		// Rebuilds the page only in the render response phase, keeping the table offset, so reads
		// in earlier phases get the page from the last build.
		if (PhaseIdListener.getCurrentPhaseId().equals(PhaseId.RENDER_RESPONSE))
			refreshItemListCustomers(false);
		
        return customers;
    }
    

    /**
     * not used, provides dummy implementation for binding
     * @param customers
     */
    public void setCustomers(CustomerWithExtendedInfo[] customers) {
    }

    
	public Customer getCustomer() {
		return customer;
	}

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
    
    public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

    /**
     * @return the HtlmDataTable
     */
    public HtmlDataTable getTableCustomers() {
        return tableCustomers;
    }

    /**
     * @param tableCustomers the HtmlDataTable
     */
    public void setTableCustomers(HtmlDataTable tableCustomers) {
        this.tableCustomers = tableCustomers;
    }
    
    /**
     * @return number of table rows
     */
    public int getTableCustomersRows() {
        // Returns the total from the last refresh, not the page size.
        return totalCustomers;
    }

	public boolean isCloneSettingsAndAssignRcsMos() {
		return cloneSettingsAndAssignRcsMos;
	}
	public void setCloneSettingsAndAssignRcsMos(boolean cloneSettingsAndAssignRcsMos) {
		this.cloneSettingsAndAssignRcsMos = cloneSettingsAndAssignRcsMos;
	}
	
	public LdapServerConfig getLdapConfig() {
		return ldapConfig;
	}
	public void setLdapConfig(LdapServerConfig ldapConfig) {
		this.ldapConfig = ldapConfig;
	}

	public List<SelectItem> getSelectableLdapSettings() {
		return selectableLdapSettings;
	}

	public void setSelectableLdapSettings(List<SelectItem> selectableLdapSettings) {
		this.selectableLdapSettings = selectableLdapSettings;
	}

	public List<SelectItem> getSelectableSearchbases() {
		return selectableSearchbases;
	}

	public void setSelectableSearchbases(List<SelectItem> selectableSearchbases) {
		this.selectableSearchbases = selectableSearchbases;
	}

	public List<SelectItem> getSelectableLdapFields() {
		return selectableLdapFields;
	}

	public void setSelectableLdapFields(List<SelectItem> selectableLdapFields) {
		this.selectableLdapFields = selectableLdapFields;
	}

	public String getLdapFieldMobile() {
		return ldapFieldMobile;
	}

	public void setLdapFieldMobile(String ldapFieldMobile) {
		this.ldapFieldMobile = ldapFieldMobile;
	}

	public String getLdapFieldUserName() {
		return ldapFieldUserName;
	}

	public void setLdapFieldUserName(String ldapFieldUserName) {
		this.ldapFieldUserName = ldapFieldUserName;
	}

	public String getLdapFieldMail() {
		return ldapFieldMail;
	}

	public void setLdapFieldMail(String ldapFieldMail) {
		this.ldapFieldMail = ldapFieldMail;
	}

	public String getSelectedLdapConfiguration() {
		return selectedLdapConfiguration;
	}

	public void setSelectedLdapConfiguration(String selectedLdapConfiguration) {
		this.selectedLdapConfiguration = selectedLdapConfiguration;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNumberOfLicenses() {
		return numberOfLicenses;
	}

	/**
	 * Must be empty or parse as an int; validateInput checks this before a save.
	 */
	public void setNumberOfLicenses(String numberOfLicenses) {
		this.numberOfLicenses = numberOfLicenses;
	}

	public long getNumberOfLdapDevices() {
		return numberOfLdapDevices;
	}

	public void setNumberOfLdapDevices(long numberOfLdapDevices) {
		this.numberOfLdapDevices = numberOfLdapDevices;
	}

	public boolean isUseSslPrimaryLdap() {
		return useSslPrimaryLdap;
	}

	/**
	 * Takes effect on the stored URL only when checkLdapUrlsPrefix runs in
	 * onLdapServerDataEntered.
	 */
	public void setUseSslPrimaryLdap(boolean useSslLdap) {
		this.useSslPrimaryLdap = useSslLdap;
	}

	public boolean isUseSslBackupLdap() {
		return useSslBackupLdap;
	}

	public void setUseSslBackupLdap(boolean useSslBackupLdap) {
		this.useSslBackupLdap = useSslBackupLdap;
	}

	public String getTmpPrimaryUrl() {
		return tmpPrimaryUrl;
	}

	public void setTmpPrimaryUrl(String tmpPrimaryUrl) {
		this.tmpPrimaryUrl = tmpPrimaryUrl;
	}

	public String getTmpBackupUrl() {
		return tmpBackupUrl;
	}

	public void setTmpBackupUrl(String tmpBackupUrl) {
		this.tmpBackupUrl = tmpBackupUrl;
	}

	/**
	 * Reflects the logged-in user's own customer, not the customer being shown.
	 */
	public boolean isAdvancedLicenseAvailable() {
		return advancedLicenseAvailable;
	}
	
	public boolean isUserSettingsEdit() {
		return isUserSettingsEdit;
	}

	public void setUserSettingsEdit(boolean isUserSettingsEdit) {
		this.isUserSettingsEdit = isUserSettingsEdit;
	}

	public Long getUsedLicenses() {
		return usedLicenses;
	}

	public void setUsedLicenses(Long usedLicenses) {
		this.usedLicenses = usedLicenses;
	}

	public Long getUsedAdvancedLicenses() {
		return usedAdvancedLicenses;
	}

	public void setUsedAdvancedLicenses(Long usedAdvancedLicenses) {
		this.usedAdvancedLicenses = usedAdvancedLicenses;
	}
	
	/**
	 * Read from core settings on every call; onEditLdapSettings uses it to force both SSL flags
	 * on.
	 */
	public boolean isSmcaaS() { return BoUtil.getInstance().isCoreSMCaaS(); }

	public boolean isAdvancedLicenseAllowed() {
		return advancedLicenseAllowed;
	}

	public void setAdvancedLicenseAllowed(boolean advancedLicenseAllowed) {
		this.advancedLicenseAllowed = advancedLicenseAllowed;
	}
}
