package com.tornebex.smartman.gui.user;

import com.tornebex.jaas.SmPrincipal;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.SmartManUserProperty;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.SmartManUserBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.Beans;
import com.tornebex.smartman.gui.charts.ChartsValidatorAndMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Principal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;

import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class User {
	/**
	 * inner class used for simple customer name case insensitive ordering,
	 * but with the customer for all (MTA-Customer) on top.
	 */
	class CustomerComparator implements Comparator<Customer> {
		/** returns -1 to put o1 in front of o2, 1 to put o1 after o2 */
		@Override
		public int compare(Customer o1, Customer o2) {
			// Checking o1 first means two MTA customers compare as -1 both ways; the order stays
			// well defined only while at most one entry carries MTA_CUSTOMER_ID.
			if (o1.getId().equals(Customer.MTA_CUSTOMER_ID)) {
				return -1;
			} else if (o2.getId().equals(Customer.MTA_CUSTOMER_ID)) {
				return 1;
			} else {
				// Every customer other than the MTA one is ordered by name ignoring case, e.g.
				// "alpha" before "Beta".
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		}
	};
	
	private transient Log logger = LogFactory.getLog(this.getClass());
    /** per default, show 20 items in tables per page */
	private final static int TABLES_ITEMS_PER_PAGE_DEFAULT = 20;
	private final static String REFRESH_IN_TASK_VIEW_DEFAULT = "15";
    private SmartManUser user;
    /** user id of logged in user, immutable */
    private Integer userId;
    private String account;
    private String sessionId;
    private Date loggedInSince;
    private Integer customerId;
    /** immutable customer id that belongs to the logged in user */
    private Integer principalCustomerId;
    private boolean initialized;
    private Customer customer;
    private boolean needsPwChange;
    /** list that is used for multi tenant admin combo box. only filled for MTAdmin */
    private Customer[] customersForMultiTenantAdmin = null;
    /** the selected customer (to work for) when using MTAdmin */
    private String selectedMultiTenantAdminCustomer = null;
    /** list of customers that can be set, used for multi tenant admin combo box. undefined for regular admins */
	private SelectItem[] selectableMultiTenantAdminCustomers = null;
    /**
     * list of the enabled customer platforms, but as strings as used within <f:selectItem itemValue="...">
     */
    private HashSet<String> customerPlatforms;
    
    public User() {
    	initialized = false;
    	init();
    }
    
	/**
	 * called whenever {@link #initialized} is false and a variable is being requested.
	 * will also be called after {@link #logout()} - when the user logs in again after being logged out
	 * or session reload.
	 */
    private void init() {
    	logger.trace("init()");
    	// Epoch zero is a placeholder that any real login time replaces; it stays in place when
    	// the principal is not an SmPrincipal.
    	loggedInSince = new Date(0); // set to earliest possible, so it will definitely be updated
        ExternalContext extContext = FacesContext.getCurrentInstance().getExternalContext();
        if (extContext != null) {
	        final HttpServletRequest httpServletRequest = (HttpServletRequest) extContext.getRequest();
	        HttpSession session = httpServletRequest.getSession();
	        Principal principal = httpServletRequest.getUserPrincipal();
	        // Any other principal type, or no principal at all, leaves every field unset and
	        // initialized false, so each guarded getter calls init() again.
	        if (principal instanceof SmPrincipal) {
	            SmPrincipal smp = (SmPrincipal) principal;
	            account = smp.getCustomerName();
	            customerId = smp.getId();
	            // customerId may later move to another tenant through reloadUser(), but
	            // principalCustomerId stays fixed and is what isMultiTenantAdmin() checks.
	            principalCustomerId = smp.getId();
	            loggedInSince = smp.getTime();
	            sessionId = session.getId();
	            needsPwChange = smp.isNeedsPasswordChange();
	            
	            // principalCustomerId must be set before this check, because isMultiTenantAdmin()
	            // reads it.
	            if (isMultiTenantAdmin()) {
	            	refreshCustomersForMultiTenantAdmin();
	            } else {
	            	customersForMultiTenantAdmin = null;
	            	selectableMultiTenantAdminCustomers = null;
	            	selectedMultiTenantAdminCustomer = null;
	            }
	
	            try {
		            // initialize the currently loggedin user's data
	            	SmartManUserSortFilter filter = new SmartManUserSortFilter();
	            	filter.setCustomer(smp.getId());
	            	filter.setLoginNameForIEqual(smp.getUserName());
		            SmartManUserBO userBo = new SmartManUserBO();
					SmartManUser[] found = userBo.getList(smp.getId(), filter);
					// Zero or several matches leave user, userId and customer unset while
					// initialized still becomes true, so getRole() and getUsername() would
					// dereference a null user.
					if (found.length == 1) {
						user = found[0];
						userId = found[0].getId();
						refreshCustomer();
					} else {
						logger.error(new StringBuilder("found ").append(found.length).
								append(" users, but should be exactly one for customerId=").
								append(smp.getId()).append(" and login=\"").append(smp.getUserName()).append("\"").toString());
					}
					// Only an exception keeps initialized false and lets the next guarded getter
					// retry the lookup.
					initialized = true;
				} catch (Exception e) {
					logger.error("could not get smartMan user", e);
				}
	        }
	    } else { // extContext == null
	    	logger.error("User() - unable to obtain Faces ExternalContext and hence the remote user details.");
        }
    }
    
    /** refresh the drop down list box for multi tenant admins */
    public void refreshCustomersForMultiTenantAdmin() {
   		customersForMultiTenantAdmin = this.getAvailableCustomersForMultiTenantAdmin();
   		// An empty customer list gives an empty SelectItem array and leaves the previous selection
   		// untouched.
   		selectableMultiTenantAdminCustomers = new SelectItem[customersForMultiTenantAdmin.length];
   		for (int i=0; i < customersForMultiTenantAdmin.length; i++) {
   			if (customersForMultiTenantAdmin[i].getId().equals(Customer.MTA_CUSTOMER_ID)) {
   				// The MTA customer is marked with a leading "*" so it stands out in the combo box,
   				// e.g. "*Admin".
   				selectableMultiTenantAdminCustomers[i] = new SelectItem(String.valueOf(customersForMultiTenantAdmin[i].getId()), new StringBuilder("*").append(customersForMultiTenantAdmin[i].getName()).toString());
   			} else {
   				selectableMultiTenantAdminCustomers[i] = new SelectItem(String.valueOf(customersForMultiTenantAdmin[i].getId()), customersForMultiTenantAdmin[i].getName());
   			}
   		}
   		if (selectableMultiTenantAdminCustomers.length > 0) {
   			// The selection is reset to the MTA customer itself whenever the list is rebuilt, even
   			// if the admin had switched to another tenant.
   			selectedMultiTenantAdminCustomer = String.valueOf(Customer.MTA_CUSTOMER_ID);
   		}
    }
    
    /** read the enabled customer platforms from the customer's properties */
    private void readCustomerPlatforms() {
    	logger.trace("readCustomerPlatforms()");
    	customerPlatforms = new HashSet<String>();
    	// A platform counts as enabled only when its property is exactly "1"; null, "0" or any
    	// other value leaves it out.
    	if ("1".equals(customer.getPropertyValue("PLATFORM_ANDROID_ENABLED"))) {
    		customerPlatforms.add("android");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_BLACKBERRY_ENABLED"))) {
    		customerPlatforms.add("blackberry");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_IOS_ENABLED"))) {
    		// The iOS flag is stored as "iphone", matching the key that isPlatformEnabled()
    		// checks.
    		customerPlatforms.add("iphone");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_SYMBIAN_ENABLED"))) {
    		customerPlatforms.add("symbian");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_WINDOWSMOBILE_ENABLED"))) {
    		customerPlatforms.add("windowsmobile");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_WINDOWSPHONE_ENABLED"))) {
    		customerPlatforms.add("windowsphone");
    	}
    	if ("1".equals(customer.getPropertyValue("PLATFORM_OTHER_ENABLED"))) {
    		customerPlatforms.add("other");
    	}
    }
    
    /** used for multi tenant admin customer list box, returns all customer for the admin.
     *  returns an empty array in case of no success.
     */
	private Customer[] getAvailableCustomersForMultiTenantAdmin() {
		// multi tenant admin: show all customers in list
    	Customer[] customers;
		try {
			CustomerBO customerBo = new CustomerBO();
	    	CustomerSortFilter filter = new CustomerSortFilter();
	    	filter.setSortField(1);
	    	filter.setSortOrder(Filter.ASCENDING);
			customers = customerBo.getList(filter);
			// Re-sorting with CustomerComparator puts the MTA customer at index 0 whatever order
			// the query returned.
			Arrays.sort(customers, new CustomerComparator());
		} catch (Exception e) {
			logger.error("could not query customers for multi tenant admin");
			// On failure an empty array is returned, so callers can read its length without a null
			// check.
			customers = new Customer[0];
		}
		return customers;
	}
    
    public void reloadUser() {
    	logger.debug("reloadUser()");
    	try {
			SmartManUserBO userBo = new SmartManUserBO();
			// The user record is read under the user's own customer, whichever customer is
			// worked in; then customerId changes.
			user = userBo.getDetailed(principalCustomerId, userId);
			if (isMultiTenantAdmin() && !String.valueOf(customerId).equals(selectedMultiTenantAdminCustomer)) {
				// delete all backing beans for old customer
				destroySessionBeans();
				// switch customer id and reload user data
				for (Customer cust : customersForMultiTenantAdmin) {
					// If no customer matches the selection, customerId keeps its old value while
					// the session beans are already cleared.
					if (String.valueOf(cust.getId()).equals(selectedMultiTenantAdminCustomer)) {
						customerId = cust.getId();
						break;
					}
				}
			}
	    	// This runs for every user, so the customer and platform set are refreshed even
	    	// without a tenant switch.
	    	refreshCustomer();
		} catch (Exception e) {
			logger.error(new StringBuilder("could not load user with id=").append(userId).toString(), e);
		}
	}
    
    /**
     * reload customer, will be triggered when a multi tenant admin switches customer,
     * or after login.
     */
    public void refreshCustomer() throws Exception {
		CustomerBO customerBo = new CustomerBO();
		// customer and customerPlatforms are replaced only if getDetailed succeeds; if it throws,
		// readCustomerPlatforms is skipped.
		customer = customerBo.getDetailed(customerId);
		readCustomerPlatforms();
	}
    
    private void destroySessionBeans() {
    	logger.debug("destroySessionBeans()");
    	FacesContext context = FacesContext.getCurrentInstance();
        Application application = context.getApplication();
		// Every public static final String constant in Beans is treated as a value-binding
		// expression and set to null, which drops that bean from its scope.
		Field[] fields = Beans.class.getFields();
		for (Field field : fields) {
			int modifiers = field.getModifiers();
			// These three beans are kept: this User itself plus application info and scroller
			// settings, which do not depend on the tenant.
			if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) &&
					!field.getName().equals("gen_user") &&
					!field.getName().equals("gen_applicationInfoBean") &&
					!field.getName().equals("gen_dataScrollerSettings")) {
				try {
					Object value = field.get(Beans.class);
					if (value instanceof String) {
				        // Non-String constants are skipped, since only expression strings can be
				        // bound.
				        application.createValueBinding((String) value).setValue(FacesContext.getCurrentInstance(), null);
					}
				} catch (IllegalAccessException e) {
					logger.warn(new StringBuilder("could not access field \"").append(field.getName()).append("\"").toString(), e);
				}
			}
		}
    }
    
    public void logout(ActionEvent event) {
    	logger.trace("logout(ActionEvent)");
    	logout();
    }
    
	/**
	 * perform logout. just sets a flag in session. redirect here must be done
	 * by whoever calls this function in jsf. 
	 */
	public void logout() {
		logger.trace("logout()");
		// This must run before customerId and sessionId are cleared below, since both are its
		// arguments.
		ChartsValidatorAndMessage.getInstance().removeValidChartsCustomer(customerId, sessionId); // removes single session that leaves
		user = null;
		account = null;
		loggedInSince = null;
		customerId = null;
		principalCustomerId = null;
		sessionId = null;
		// Resetting the flag makes the next guarded getter call init() and read the request
		// principal again.
		initialized = false;
	    HttpServletRequest request =
	        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
	    // set logged out attribute in session, so an error page can show corresponding message
	    try {
		    // getSession(false) avoids creating a new session just to mark a logout.
		    HttpSession session = request.getSession(false);
		    if (session != null) {
		    	session.setAttribute("loggedOut", "true");
		    }
	    } catch (IllegalStateException ise) {
	    	logger.debug("logout() - session already invalidated");
	    }
	}
    
	public SmartManUser getSmartManUser() {
		return user;
	}
	
    /**
     * customer name of the logged in principal
     */
	public String getAccount() {
		if (!initialized) {
			init();
		}
		return account;
	}

	public Date getLoggedInSince() {
		if (!initialized) {
			init();
		}
		return loggedInSince;
	}

	public String getRole() {
		if (!initialized) {
			init();
		}
		// Throws NullPointerException if init() did not find exactly one user.
		return user.getRoleName();
	}
	
	public String getUsername() {
		if (!initialized) {
			init();
		}
		return user.getLoginName();
	}

	public Integer getCustomerId() {
		if (!initialized) {
			init();
		}
		return customerId;
	}
	
	/**
	 * Unlike the getters above, this does not trigger init(), so it can return null before login
	 * or after logout.
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Not guarded by initialized; null until refreshCustomer() has succeeded.
	 */
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * Unknown platform names fall through to true; a null name throws.
	 */
	public boolean isPlatformEnabled(String platform) {
		if (platform.equals("symbian")) {
			return getPropPlatformEnabledSymbian();
		} else if (platform.equals("windowsmobile")) {
			return getPropPlatformEnabledWinMobile();
		} else if (platform.equals("iphone")) {
			return getPropPlatformEnabledIphone();
		} else if (platform.equals("blackberry")) {
			return getPropPlatformEnabledBlackBerry();
		} else if (platform.equals("android")) {
			return getPropPlatformEnabledAndroid();
		} else if (platform.equals("other")) {
			return getPropPlatformEnabledOther();
		} else if (platform.equals("windowsphone")) {
			return getPropPlatformEnabledWinPhone();
		}
		// otherwise return true (might be a typo: just show all enabled instead of hiding)
		return true;
	}

	public int getPropTablesItemsPerPage() {
		try {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_tables_items_per_page")) {
					// A non-numeric value is caught below and gives the default of 20.
					return Integer.parseInt(prop.getValue());
				}
			}
		} catch (Exception e) {
			logger.warn("could not get \"gui_tables_items_per_page\"", e);
		}
		// default page size 20 rows
		return TABLES_ITEMS_PER_PAGE_DEFAULT;
	}

	public String getPropRefreshInTaskView() {
		// No try/catch here: a null user or property list throws to the caller.
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("gui_refresh_in_task_view")) {
				return prop.getValue();
			}
		}
		// default refresh time
		return REFRESH_IN_TASK_VIEW_DEFAULT;
	}

	public boolean getPropPlatformEnabledSymbian() {
		// A per-user setting can only narrow what the customer allows: the customer flag is
		// checked first, and the user property is read only when it is set.
		if (customer.isPlatformSymbianEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_symbian")) {
					// A property present with any value other than "1" disables the platform for
					// this user.
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}

	public boolean getPropPlatformEnabledWinMobile() {
		if (customer.isPlatformWindowsMobileEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_winmobile")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}
	
	public boolean getPropPlatformEnabledWinPhone() {
		if (customer.isPlatformWindowsPhoneEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_winphone")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}

	public boolean getPropPlatformEnabledIphone() {
		if (customer.isPlatformIOSEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_iphone")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}
	
	public boolean getPropPlatformEnabledBlackBerry() {
		if (customer.isPlatformBlackberryEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_blackberry")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}
	
	public boolean getPropPlatformEnabledAndroid() {
		if (customer.isPlatformAndroidEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_android")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}

	public boolean getPropPlatformEnabledOther() {
		if (customer.isPlatformOtherEnabled()) {
			for (SmartManUserProperty prop : user.getProperties()) {
				if (prop.getPropertyKey().equals("gui_platform_enabled_other")) {
					return prop.getValue().equals("1");
				}
			}
			// platform is enabled if not disabled explicitly
			return true;
		} else {
			// if disabled for customer, it is disabled for each user
			return false;
		}
	}
	
	public String getOmaDmBootstrapApn() {
		String returnValue = null;
		// Returns null when the key is absent; break keeps the first match.
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("omadm_bootstrap_send_apn")) {
				returnValue = prop.getValue();
				break;
			}
		}
		return returnValue;
	}
	
	public boolean isOmaDmBootstrapCustomApn() {
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("omadm_bootstrap_custom_apn")) {
				return prop.getValue().equals("1");
			}
		}
		return false;
	}
	
	public String getSmartControlApn() {
		String returnValue = null;
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("sc_apn")) {
				returnValue = prop.getValue();
				break;
			}
		}
		return returnValue;
	}
	
	public boolean isSmartControlCustomApn() {
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("sc_custom_apn")) {
				return prop.getValue().equals("1");
			}
		}
		return false;
	}
	
	public String getOmaDmBootstrapPin() {
		String returnValue = null;
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("omadm_bootstrap_pin")) {
				returnValue = prop.getValue();
				break;
			}
		}
		return returnValue;
	}
	
	public boolean isScAppletUseHttp() {
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("sc_applet_use_http")) {
				return prop.getValue().equals("1");
			}
		}
		return false;
	}

	public boolean isScClientUseHttp() {
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("sc_client_use_http")) {
				return prop.getValue().equals("1");
			}
		}
		return false;
	}

	public String getSelectedMultiTenantAdminCustomer() {
		return selectedMultiTenantAdminCustomer;
	}

	public void setSelectedMultiTenantAdminCustomer(String selected) {
		// A null argument throws; choosing the current value again does not reload, so session
		// beans survive.
		if (!selected.equals(this.selectedMultiTenantAdminCustomer)) {
			this.selectedMultiTenantAdminCustomer = selected;
			logger.debug(new StringBuilder("customer for multi tenant admin set to id=").
					append(this.selectedMultiTenantAdminCustomer).toString());
			// Switching tenant clears session beans and reloads customer data within this setter.
			reloadUser();
		}
	}
	
	public SelectItem[] getSelectableMultiTenantAdminCustomers() {
		return selectableMultiTenantAdminCustomers;
	}

	public void setSelectableMultiTenantAdminCustomers(
			SelectItem[] selectableMultiTenantAdminCustomers) {
		this.selectableMultiTenantAdminCustomers = selectableMultiTenantAdminCustomers;
	}

	/**
	 * @return true when the currently logged in user is a multi tenant administrator
	 */
	public boolean isMultiTenantAdmin() {
		if (principalCustomerId == null)
			return false;
		// Only the login identity decides admin status, not the currently selected tenant.
		return principalCustomerId.equals(Customer.MTA_CUSTOMER_ID);
	}
	
	/**
	 * @return true when the currently logged in user is a multi tenant administrator
	 * working under his own customer account.
	 */
	public boolean isWorkingInMtaCustomer() {
		// Compared as strings, because the combo box stores customer ids in their String form.
		if (isMultiTenantAdmin() &&
			String.valueOf(Customer.MTA_CUSTOMER_ID).equals(selectedMultiTenantAdminCustomer)) {
				return true;
		} 
		return false;
	}
	
	/** only the multi tenant admin will receive a list of customers to work for here.
	 * use this array only if {@link #isMultiTenantAdmin()} returns true! 
	 * @return array of all customers the currently logged in multi tenant admin may switch to.
	 */
	public Customer[] getMultiTenantAdminCustomers() {
		// null for users who are not multi tenant admins.
		return customersForMultiTenantAdmin;
	}

	public HashSet<String> getCustomerPlatforms() {
		return customerPlatforms;
	}

	public boolean isNeedsPwChange() {
		return needsPwChange;
	}

	public void setNeedsPwChange(boolean needsPwChange) {
		this.needsPwChange = needsPwChange;
	}
	
	public boolean isApnsExpired() {
		// Revoked counts the same as expired.
		if (customer.isAPNSExpired() || customer.isAPNSRevoked()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getPropEnabledBackup() {
		// Off unless the property is present and exactly "1".
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("gui_enabled_backup")) {
				return prop.getValue().equals("1");
			}
		}
		// disabled by default
		return false;
	}
	
	public boolean getPropEnabledCmdBundles() {
		for (SmartManUserProperty prop : user.getProperties()) {
			if (prop.getPropertyKey().equals("gui_enabled_cmd_bundles")) {
				return prop.getValue().equals("1");
			}
		}
		// disabled by default
		return false;
	}
}
