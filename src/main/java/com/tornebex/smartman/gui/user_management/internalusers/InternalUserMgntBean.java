/*
 * Backs the JSF pages that list, create, edit and delete users and groups in the customer's
 * internal LDAP directory, import users from a CSV file, and link those users to VPP accounts and
 * app licenses. Each directory action first resolves the customer's single internal LDAP
 * configuration, then opens a lookup or modify business object and closes it in a finally block.
 * The bean keeps the selected user (tmpuser with userDn) and the selected group (tmpgroup with
 * groupDn) between requests, along with the group checkbox flags and two parallel VPP app lists;
 * onSaveUser compares these against the stored state. Call order matters: onShowUser or onNewUser
 * before onSaveUser, onConfirmDeleteUser or onConfirmDeleteGroup before the matching delete, and
 * onPrepareImportUsers, then onCheckImportUserFile, then onImportUsers.
 */
package com.tornebex.smartman.gui.user_management.internalusers;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.InternalLdapUserImportEntry;
import com.tornebex.smartman.data.bo.InternalLdapUserImporter;
import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.VppUserSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.LdapEntryAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.data.bo.exception.LdapMisconfiguredException;
import com.tornebex.smartman.data.bo.exception.LdapModifyException;
import com.tornebex.smartman.data.bo.exception.ObjectNotFoundException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupInternalBO;
import com.tornebex.smartman.data.bo.wrapper.LdapModifyBO;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.InternalLdapUserImportEntryComparator;
import com.tornebex.smartman.gui.comparator.LdapLookupResultWithExtendedInfoComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultInternalWithExtendedInfo;
import com.tornebex.smartman.gui.filter.filterlistener.InternalUserLdapFilterListener;
import com.tornebex.smartman.gui.user_management.vpp.SelectableVppAppForUser;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.gui.validators.EmailValidator;
import com.tornebex.smartman.gui.validators.PhonenumberValidator;
import com.tornebex.smartman.tools.UserPasswordUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Implements the internal-user LDAP filter listener so that a filter change resets the user table
 * to its first page.
 */
public class InternalUserMgntBean implements InternalUserLdapFilterListener
{
	/**
	 * Orders LDAP users by surname and then by given name, both ignoring case. For example,
	 * "meier, Anna" sorts before "Meier, Bernd": the surnames compare equal ignoring case, so the
	 * given names decide, and "Anna" comes before "Bernd".
	 */
	class LdapUserComparator implements Comparator<LdapLookupResultInternal>
	{

		@Override
		public int compare(LdapLookupResultInternal o1, LdapLookupResultInternal o2)
		{
			int result = o1.getSurname().compareToIgnoreCase(o2.getSurname());
			if(result == 0)
			{
				// Given names only break ties, so two users with the same surname in different
				// case are still ordered by their given name.
				result = o1.getGivenName().compareToIgnoreCase(o2.getGivenName());
			}
			return result;
		}
	}
	
	/**
	 * Static so that the static nested invitation runnable can log through it as well.
	 */
	private static transient Log logger = LogFactory.getLog(InternalUserMgntBean.class);
	
	/**
	 * Raw result of the most recent user lookup. onSendMultipleVppInvitations reads it, and
	 * getTableUsersRows reports its length.
	 */
	private LdapLookupResultInternal[] users;
	/**
	 * The same users wrapped with their sorted group common names. refreshItemListUsers rebuilds
	 * this list on every call.
	 */
	private List<LdapLookupResultInternalWithExtendedInfo> userswei;
	/**
	 * Groups loaded by the last refreshItemListGroups call. Each selected flag is the checkbox
	 * state on the user form, and onSaveUser compares these flags with tmpuser's memberships.
	 */
	private SelectableLdapGroup[] selectableGroups;
	/**
	 * User currently shown, edited or confirmed for deletion. A fresh blank instance stands for a
	 * new user.
	 */
	private LdapLookupResultInternal tmpuser;
	private SelectableLdapGroup tmpgroup;
	/**
	 * DN of tmpuser. A null or empty value tells onSaveUser to add a new entry instead of updating
	 * one.
	 */
	private String userDn;
	/**
	 * DN of tmpgroup. A null or empty value tells onSaveGroup to add a new group instead of
	 * renaming one.
	 */
	private String groupDn;
	/**
	 * Read-only view flag. setShowUserType sets it from the "no_edit" request parameter, and a
	 * successful save sets it back to true.
	 */
	private boolean noEdit;
	/**
	 * Column layout of the import example: fields separated by semicolons, CRLF line endings, and
	 * up to three optional group columns after the phone number.
	 */
	private final static String IMPORT_USER_EXAMPLE_HEADER = "LoginName;LastName;FirstName;Email address;Phone number;Group 1 (optional);Group 2 (optional);Group 3 (optional)\r\n";
	private final static String IMPORT_USER_EXAMPLE_LINE1 = "login1;Last name 1;First name 1;user1@example.com;;;;\r\n";
	private final static String IMPORT_USER_EXAMPLE_LINE2 = "login2;Last name 2;First name 2;user2@example.com;+491701234567;User group 1;User group2;\r\n";
	/**
	 * File bound to the upload component. onCheckImportUserFile clears it after every attempt, so
	 * each check needs a new upload.
	 */
	private UploadedFile uploadedFile;
	/**
	 * True only when the last checked file had between 1 and 500 entries and none of them carried
	 * an error code.
	 */
	private boolean userImportValid;
	/**
	 * Raw bytes of the last checked upload. onImportUsers sends these bytes, not the preview list,
	 * to the directory import.
	 */
	private byte [] userDataToImport;
	/**
	 * Parses uploads for the preview. onPrepareImportUsers creates it for the current customer, so
	 * that step must run before a file is checked.
	 */
	private InternalLdapUserImporter userImporter;
	/**
	 * Number of preview entries with a non-zero error code.
	 */
	private int invalidUserImportEntriesCount;
	/**
	 * Guards against a second upload or import while an import is running; onImportUsers sets and
	 * clears it.
	 */
	private boolean importInProgress;
	
	private List<InternalLdapUserImportEntry> importedUsers;
	
	/**
	 * 500 * 1024 = 512000 bytes; a file of exactly this size is still accepted.
	 */
	private final static long MAX_USER_IMPORT_FILE_SIZE = 500*1024; // 500 kb
	/**
	 * A preview with exactly 500 entries is accepted; 501 is rejected.
	 */
	private final static int MAX_USER_IMPORT_ENTRIES = 500; 
	
	/**
	 * Data tables bound by the view. They stay null until the page binds them, which is why every
	 * page reset checks for null first.
	 */
	private HtmlDataTable tableUsers = null;
	private HtmlDataTable tableGroups = null;

	/**
	 * Set by onNewUser and cleared by onShowUser so the form can tell a creation from an edit.
	 */
	private boolean newUser;

	/**
	 * Form choice to send a welcome mail. onSaveUser and onImportUsers act on it only while the
	 * customer's mail settings are complete.
	 */
	private boolean sendWelcomeMail;
	
	//VPP specific data
	private VppUser tmpVppUser;
	/**
	 * Editable copy bound to the app checkboxes on the form.
	 */
	private List<SelectableVppAppForUser> selectableVppApps;
	/**
	 * Built from the same app list in the same order as selectableVppApps and never edited, so
	 * onSaveUser can compare old and new selections position by position.
	 */
	private List<SelectableVppAppForUser> selectableVppAppsOriginal;
	/**
	 * Recomputed on each user list refresh: true when the customer's VPP token is non-null and
	 * non-empty.
	 */
	private boolean isVppAvailable;
	/**
	 * True only when the loaded VPP user's license record has the status "Associated".
	 */
	private boolean showVppApps;
	//end VPP specific data
	
	public InternalUserMgntBean()
	{
		// The constructor already reaches the directory through init, so creating the bean fails
		// quietly, with nothing loaded, when the customer has no single internal configuration.
		super();
		logger.trace("InternalUserMgntBean()");
		init();
	}
	
	/**
	 * Initialisation.
	 */
	private void init()
	{
		logger.trace("init()");
		// Groups are loaded and the filter listener registered only when exactly one internal LDAP
		// configuration exists; otherwise the bean starts with no lists.
		if(isLdapConfigAvailable())
		{
			// This loads only the groups; the user lists stay null until refreshItemListUsers
			// runs.
			refreshItemLists(true);
			BeanGetter.getInternalUserLdapFilter().addInternalUserLdapFilterListener(this);
		}
	}

	@Override
	public void onFilterInternalUserLdap()
	{
		if(tableUsers != null)
		{
			// Returning to page one keeps a shorter, filtered list from being shown past its last
			// row.
			tableUsers.setFirst(0);
		}
	}
	
	/**
	 * Gets all items that should be displayed and set these items to
	 * correspondending data storage in this bean.
	 */
	public void refreshItemLists(boolean resetPageIndex)
	{
		logger.trace("refreshItemLists()");
		// Despite the general name, only the group list is refreshed here.
		refreshItemListGroups(resetPageIndex);
	}

	/**
	 * Get all ldap groups that should be displayed and set these groups
	 * to correspondending data storage in this bean.
	 */
	public void refreshItemListGroups()
	{
		// The no-argument form always moves the group table back to its first page.
		refreshItemListGroups(true);
	}
	
	/**
	 * Get all ldap groups that should be displayed and set these groups
	 * to correspondending data storage in this bean.
	 * @param resetPageIndex
	 */
	public void refreshItemListGroups(boolean resetPageIndex)
	{
		logger.trace("refreshItemListGroups()");
		
		// The page is reset only when the caller asks for it and the table is bound.
		if(tableGroups != null && resetPageIndex)
		{
			tableGroups.setFirst(0);
		}
		
		// Declared outside the try block so the finally block can close a connection even when a
		// later step fails.
		LdapModifyBO modifyBo = null;
		try
		{
			LdapServerConfig config = getLdapServerConfig();
			
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			List<String> groups = modifyBo.listGroups();
			// The groups are sorted as plain DN strings, so their order follows the full DN text
			// rather than the common name alone.
			Collections.sort(groups);
			List<SelectableLdapGroup> tmpList = new ArrayList<SelectableLdapGroup>(groups.size());
			
			for(String groupDn : groups)
			{
				SelectableLdapGroup tmp = new SelectableLdapGroup(groupDn);
				// Drops the group whose common name is exactly "ssp" (a case-sensitive match here)
				// so it never appears as a selectable group.
				if(!tmp.getCn().equals("ssp")) // filter technical group
				{
					tmpList.add(tmp);
				}
			}
			
			// Replaces the whole array only after the full list is built, so a failure partway
			// through leaves the catch branches to set the result.
			selectableGroups = tmpList.toArray(new SelectableLdapGroup[tmpList.size()]);
			
		}
		catch(CreateException e)
		{
			String msg = "refreshGroupSelectItems() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			// Every failure path leaves an empty array, so later loops over selectableGroups never
			// meet null after a failed refresh.
			selectableGroups = new SelectableLdapGroup[0];
		}
		catch(LdapMisconfiguredException e)
		{
			String msg = "refreshGroupSelectItems() - could not list internal ldap groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			selectableGroups = new SelectableLdapGroup[0];
		}
		catch(LdapModifyException e)
		{
			String msg = "refreshGroupSelectItems() - could not list internal ldap groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			selectableGroups = new SelectableLdapGroup[0];
		}
		finally
		{
			if(modifyBo != null)
			{
				try
				{
					// A failure to close is only logged, so it never hides the outcome of the
					// listing.
					modifyBo.close();
				}
				catch(LdapModifyException e)
				{
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
	}

	/**
	 * Get all ldap users that should be displayed and set these users
	 * to correspondending data storage in this bean.
	 */
	public void refreshItemListUsers()
	{
		// The no-argument form always moves the user table back to its first page.
		refreshItemListUsers(true);
	}

	/**
	 * Get all ldap users that should be displayed and set these users
	 * to correspondending data storage in this bean.
	 * @param resetPageIndex
	 */
	public void refreshItemListUsers(boolean resetPageIndex)
	{
		logger.debug("refreshItemListUsers()");
		
		//check Vpp stoken, null or empty means not available
		try{
			// Loads the customer in full to read its VPP token; any failure only logs a warning
			// and keeps the previous value of isVppAvailable.
			Customer customer = new CustomerBO().getDetailed(BeanGetter.getUser().getCustomerId());
			isVppAvailable = (customer.getAppleVppSToken() != null && !customer.getAppleVppSToken().isEmpty());
		}catch(Exception e){
			logger.warn("could not get VPP sToken for customer with id="+BeanGetter.getUser().getCustomerId()+", reason: "+e.getMessage());
		}
		
		if(tableUsers != null && resetPageIndex)
		{
			tableUsers.setFirst(0);
		}
		
		LdapLookupInternalBO lookupBo = null;
		try
		{
			// The search filter comes from the shared filter bean, so the list reflects whatever
			// the filter page last set.
			LdapLookupSearchFilter filter = BeanGetter.getInternalUserLdapFilter().getFilter();
			LdapServerConfig config = getLdapServerConfig();
			lookupBo = new LdapLookupInternalBO();
			lookupBo.connect(config);
			
			// Keeps the raw array as well, because the bulk VPP invitation iterates over it.
			users = lookupBo.getList(filter);
			
			//Prepare userlist with groupcns
			userswei = new ArrayList<LdapLookupResultInternalWithExtendedInfo>();
			for(LdapLookupResultInternal user : users){
				LdapLookupResultInternalWithExtendedInfo lwei = new LdapLookupResultInternalWithExtendedInfo(user);
				
				List<String> groupCns = new ArrayList<String>(); 
				// For each group DN the common name is taken, and groups named "ssp" in any case
				// are skipped. For example, "cn=Sales,ou=groups,dc=example" contributes "Sales".
				for(String dn : user.getMemberOfGroups()){
					String cn = extractCommonName(dn);
					if(!cn.equalsIgnoreCase("ssp")){
						groupCns.add(extractCommonName(dn));
					}
				}
				// Sorted so that a user's groups always show in alphabetical order.
				Collections.sort(groupCns);
				lwei.setGroupCns(groupCns);
				
				userswei.add(lwei);
			}
			// The display order comes from the extended-info comparator, applied after all users
			// have been wrapped.
			Collections.sort(userswei, new LdapLookupResultWithExtendedInfoComparator());
			//end Prepare userlist with groupcns
		}
		catch(CreateException e)
		{
			String msg = "refreshGroupSelectItems() - could not create LdapLookupInternalBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			// A failed BO creation leaves an empty user array, so row counts and loops see zero
			// users.
			users = new LdapLookupResultInternal[0];
		}
		catch(LdapMisconfiguredException e)
		{
			String msg = "refreshGroupSelectItems() - could not list internal ldap groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			selectableGroups = new SelectableLdapGroup[0];
		}
		catch(LdapLookupException e)
		{
			String msg = "refreshItemListUsers() - could not list internal ldap users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			users = new LdapLookupResultInternal[0];
		}
		finally
		{
			// The lookup connection is closed whether or not the listing succeeded.
			if(lookupBo != null)
			{
				try
				{
					lookupBo.close();
				}
				catch(LdapLookupException e)
				{
					logger.warn("could not close LdapLookupInternalBO", e);
				}
			}
		}
	}
	
	/**
	 * Gets LDAP-configuration-object
	 * @return LdapServerConfig
	 * @throws LdapMisconfiguredException
	 */
	private LdapServerConfig getLdapServerConfig() throws LdapMisconfiguredException
	{
		// Scans every LDAP configuration of the logged-in customer and counts those marked as the
		// internal directory. Exactly one must exist; with zero or two or more it throws. For
		// example, two internal configurations give found = 2 and an exception, instead of
		// returning the last one seen.
		LdapServerConfig config = null;
		Map<Integer, LdapServerConfig> configs = null;
		int found = 0;
		
		configs = BeanGetter.getUser().getCustomer().getLdapServerConfigs();
		for(LdapServerConfig cfg : configs.values())
		{
			if(cfg.isInternalDirectory())
			{
				logger.debug("found internal ldap config to use, config=\"" + cfg + "\"");
				config = cfg;
				found++;
			}
		}
		
		if(found != 1)
		{
			// The message includes the count, which tells a missing configuration (0) apart from a
			// duplicate one (2 or more).
			throw new LdapMisconfiguredException("found " + found + " internal ldap configurations, should be 1 for customer \"" + BeanGetter.getUser().getCustomer() + "\"");
		}
		
		return config;
	}
	
	/**
	 * Gets the commonName
	 * @param dn
	 * @return commonName
	 */
	private String extractCommonName(String dn)
	{
		// Parses the DN with the standard LdapName class and returns the value of the first CN
		// found, or null if the DN cannot be parsed or has no CN at all.
		LdapName name = null;
		try
		{
			name = new LdapName(dn);
		}
		catch(InvalidNameException e)
		{
			logger.warn("could not parse distinguised name \"" + dn + "\"", e);
			return null;
		}
		
		// LdapName numbers its RDNs from the rightmost one, so index 0 is the last component. For
		// "cn=Sales,ou=groups,dc=example,dc=com", index 0 is "dc=com" and the CN is reached at
		// index 3.
		for(int i = 0; i < name.size(); i++)
		{
			Rdn rdn = name.getRdn(i);
			if(rdn.getType().equalsIgnoreCase("CN"))
			{
				// The value is cast to String, which holds for the text values of CN attributes.
				return (String) rdn.getValue();
			}
		}
		return null;
	}

	/**
	 * Opens up the details of a user.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onShowUser(ActionEvent event)
	{
		// Clears the previous selection and the new-user state first, so a failed lookup never
		// shows stale data.
		logger.trace("onShowUser()");
		tmpuser = null;
		newUser = false;
		sendWelcomeMail = false;
		setShowUserType(event);
		
		// The DN comes from the "item_id" request parameter. Without it the method returns and
		// does not navigate.
		userDn = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(userDn == null)
		{
			return;
		}
		logger.debug("onShowUser() - getting user with dn \"" + userDn + "\"");
		
		LdapLookupInternalBO lookupBo = null;
		
		try
		{
			LdapServerConfig config = getLdapServerConfig();
			lookupBo = new LdapLookupInternalBO();
			lookupBo.connect(config);
			// A fresh lookup by DN is used rather than the cached list, so the detail view shows
			// current directory data.
			tmpuser = lookupBo.getDetailedByDN(userDn);
		}
		catch(CreateException e)
		{
			String msg = "onShowUser() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(LdapMisconfiguredException e)
		{
			String msg = "onShowUser() - could not get internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(LdapLookupException e)
		{
			String msg = "onShowUser() - could not list internal ldap groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(UnknownException e)
		{
			String msg = "onShowUser() - could not get internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		finally
		{
			if(lookupBo != null)
			{
				try
				{
					lookupBo.close();
				}
				catch(LdapLookupException e)
				{
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		// Any lookup failure leaves tmpuser null, and the method then stops without navigating.
		if(tmpuser == null)
		{
			return;
		}
		// Reloads the groups so that checkboxes exist for groups created since the last refresh,
		// then marks each one by the user's current memberships.
		refreshItemListGroups();
		
		for(SelectableLdapGroup group : selectableGroups)
		{
			// Membership is tested by exact DN string equality against the DNs stored on the user.
			if(tmpuser.getMemberOfGroups().contains(group.getDn()))
			{
				group.setSelected(true);
			}
			else
			{
				group.setSelected(false);
			}
		}
		
		// VPP start
		tmpVppUser = null;
		// The VPP lookup runs only when the customer has a non-empty VPP token.
		if(BeanGetter.getUser().getCustomer().getAppleVppSToken() != null && !BeanGetter.getUser().getCustomer().getAppleVppSToken().isEmpty()){
			VppUserBO vppuserbo = BeanGetter.getVppUserBO();
			VppUserSortFilter filter = new VppUserSortFilter();
			// LDAP users and VPP users are linked through the LDAP GUID.
			filter.setGuid(tmpuser.getGuid());
			
			try{
				VppUser[]filterUsers = vppuserbo.getList(BeanGetter.getUser().getCustomerId(), filter);
				// Only a single match loads the VPP details; with zero matches tmpVppUser stays
				// null and the page still opens.
				if(filterUsers.length == 1){
					tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), filterUsers[0].getId());
					showVppApps = false;
					// Each step is checked for null so that a VPP user without a license record
					// simply hides the app list.
					if(tmpVppUser.getVppUserWithLicenses() != null && tmpVppUser.getVppUserWithLicenses().getStatus() != null && tmpVppUser.getVppUserWithLicenses().getStatus().equals("Associated")){
						showVppApps = true;
					}
					
					try {
						CustomerBO customerbo = BeanGetter.getCustomerBO();
						// Builds both app lists from the same app information so that equal
						// positions refer to the same app; the original list keeps the selection
						// as loaded.
						List<VppAppInformation>tmpAppInfoList = customerbo.getAllVppApps(BeanGetter.getUser().getCustomer());						
		
						selectableVppApps = new ArrayList<SelectableVppAppForUser>();
						selectableVppAppsOriginal = new ArrayList<SelectableVppAppForUser>();
						for(VppAppInformation vppAppInformation : tmpAppInfoList){
							selectableVppApps.add(new SelectableVppAppForUser(vppAppInformation, tmpVppUser));
							selectableVppAppsOriginal.add(new SelectableVppAppForUser(vppAppInformation, tmpVppUser));
						}
		
					} catch (UnknownException e) {
						logger.error("could not get vppapps for customerid "+ BeanGetter.getUser().getCustomerId());
						Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
						// Returns without navigation, so the user detail page is not opened when
						// the apps cannot be loaded.
						return;
					}
					
				}else if(filterUsers.length > 1){
					logger.error("recieved more than 1 matching vpp users for customerid "+ BeanGetter.getUser().getCustomerId()+" and guid: "+tmpuser.getGuid());
					Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
					return;
				}
			}catch(Exception e){
				logger.error("could not get list of vppusers for customerid: "+ BeanGetter.getUser().getCustomerId()+" and filter for guid: "+tmpuser.getGuid(), e);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}
		}
		// VPP end
		
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Show selected group.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onShowGroup(ActionEvent event)
	{
		// Finds the group in the cached selectableGroups by DN without querying the directory. If
		// no group matches, tmpgroup stays null but navigation still happens.
		logger.trace("onShowGroup()");
		tmpgroup = null;
		setShowUserType(event);
		
		groupDn = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(groupDn == null)
		{
			return;
		}
		logger.debug("onShowGroup() - getting group with dn \"" + groupDn + "\"");
		
		for(SelectableLdapGroup selectableGroup : selectableGroups)
		{
			if(selectableGroup.getDn().equals(groupDn))
			{
				tmpgroup = selectableGroup;
			}
		}
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Delete user from LDAP.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onDeleteUser(ActionEvent event)
	{
		logger.trace("onDeleteUser()");
		// Closes the confirmation dialog before the deletion so it does not reappear on the next
		// render.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// VPP start
		if(BeanGetter.getUser().getCustomer().getAppleVppSToken() != null && !BeanGetter.getUser().getCustomer().getAppleVppSToken().isEmpty()){
			VppUserBO vppuserbo = BeanGetter.getVppUserBO();
			VppUserSortFilter filter = new VppUserSortFilter();
			filter.setGuid(tmpuser.getGuid());
			
			try{
				VppUser[] filterUsers = vppuserbo.getList(BeanGetter.getUser().getCustomerId(), filter);
				tmpVppUser = null;
				// if not in VPP db, only the ldap user is deleted
				if(filterUsers.length == 1){
					tmpVppUser = filterUsers[0];
				}
			}catch(Exception e){
				logger.error("could not get list of vppusers for customerid: "+ BeanGetter.getUser().getCustomerId()+" and filter for guid: "+tmpuser.getGuid(), e);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}
			
			if(tmpVppUser!=null){
				try {
					// The acting administrator's username is passed along with the removal.
					vppuserbo.remove(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId(),BeanGetter.getUser().getUsername());
				} catch (PersistenceException e) {
					try{
						tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, reason: "+ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						refreshItemListUsers();
						return;
					}
				} catch (UnknownException ex) {
					Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
					return;
				}
			}
		}
		// VPP end
		
		LdapModifyBO modifyBo = null;
		try{
			LdapServerConfig config = getLdapServerConfig();
			
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			// The entry is deleted by the DN held on tmpuser, not by the request's userDn.
			modifyBo.removeUser(tmpuser.getDistinguishedName());
		}catch(CreateException e){
			String msg = "onDeleteUser() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapMisconfiguredException e){
			String msg = "onDeleteUser() - could not delete internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapModifyException e){
			String msg = "onDeleteUser() - could not delete internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}finally{
			if(modifyBo != null){
				try{
					modifyBo.close();
				}catch(LdapModifyException e){
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		
		// The selection is cleared only after both removals have succeeded, and the list is then
		// reloaded with paging reset.
		tmpuser = null;
		tmpVppUser = null;
		refreshItemListUsers(true);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Delete group from ldap.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onDeleteGroup(ActionEvent event)
	{
		logger.trace("onDeleteGroup()");
		// tmpgroup must have been set by onConfirmDeleteGroup; this method deletes whatever group
		// it holds.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		LdapModifyBO modifyBo = null;
		try{
			LdapServerConfig config = getLdapServerConfig();
			
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			modifyBo.removeGroup(tmpgroup.getDn());
			// Cleared only after a successful removal, so on failure the dialog's group stays
			// selected.
			tmpgroup = null;
		}catch(CreateException e){
			String msg = "onDeleteGroup() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapMisconfiguredException e){
			String msg = "onDeleteGroup() - could not delete internal ldap group";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapModifyException e){
			String msg = "onDeleteGroup() - could not delete internal ldap group";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}finally{
			if(modifyBo != null){
				try{
					modifyBo.close();
				}catch(LdapModifyException e){
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		
		// The groups are reloaded so the deleted group disappears and paging restarts at page one.
		refreshItemListGroups(true);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Loads the user to delete and shows the confirmation dialog.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onConfirmDeleteUser(ActionEvent event)
	{
		// Loads the user freshly by DN so the confirmation dialog names the current entry;
		// onDeleteUser later acts on this tmpuser.
		logger.trace("onConfirmDeleteUser()");
		tmpuser = null;
		
		userDn = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(userDn == null)
		{
			return;
		}
		logger.debug("onConfirmDeleteUser() - getting user with dn \"" + userDn + "\"");
		
		LdapLookupInternalBO lookupBo = null;
		
		try
		{
			LdapServerConfig config = getLdapServerConfig();
			lookupBo = new LdapLookupInternalBO();
			lookupBo.connect(config);
			tmpuser = lookupBo.getDetailedByDN(userDn);
			
			// A user that no longer exists gets a warning and a refreshed list, and no dialog is
			// opened.
			if(tmpuser==null){
				Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				refreshItemListUsers();
				return;
			}
		}
		catch(CreateException e)
		{
			String msg = "onShowUser() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(LdapMisconfiguredException e)
		{
			String msg = "onShowUser() - could not get internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(LdapLookupException e)
		{
			String msg = "onShowUser() - could not list internal ldap groups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(UnknownException e)
		{
			String msg = "onShowUser() - could not get internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		finally
		{
			if(lookupBo != null)
			{
				try
				{
					lookupBo.close();
				}
				catch(LdapLookupException e)
				{
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		
		// Only the not-found case returns early; after the other catch branches the method still
		// reaches this point and requests the dialog from the "modal_dialog_url" parameter.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url"); 
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * Selects the group to delete and shows the confirmation dialog.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onConfirmDeleteGroup(ActionEvent event)
	{
		logger.trace("onConfirmDeleteGroup()");
		tmpgroup = null;
		
		groupDn = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(groupDn == null)
		{
			return;
		}
		logger.debug("onConfirmDeleteGroup() - getting group with dn \"" + groupDn + "\"");
		
		// Uses the cached group list. An unknown DN leaves tmpgroup null while the dialog is still
		// requested.
		for(SelectableLdapGroup group : selectableGroups)
		{
			if(group.getDn().equals(groupDn))
			{
				tmpgroup = group;
			}
		}
		
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url"); 
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * Prepares creation of a new user.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onNewUser(ActionEvent event)
	{
		logger.trace("onNewUser()");
		setShowUserType(event);
		// A blank user together with a null userDn makes onSaveUser add a new entry.
		tmpuser = new LdapLookupResultInternal();
		userDn = null;
		// Reloads the groups and clears every checkbox, because a new user starts with no
		// memberships.
		refreshItemListGroups();
		
		for(SelectableLdapGroup group : selectableGroups)
		{
			group.setSelected(false);
		}
		
		newUser = true;
		tmpVppUser = null;
		// The welcome mail is preselected exactly when the customer's mail settings are complete.
		sendWelcomeMail = isSendWelcomeMailAvailable();
		Utilities.doNavigation(event);
	}
	
	/**
	 * Prepares creation of a new group.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onNewGroup(ActionEvent event)
	{
		logger.trace("onNewGroup()");
		setShowUserType(event);
		// A group with a null DN stands for an unsaved group, and groupDn null makes onSaveGroup
		// call addGroup.
		tmpgroup = new SelectableLdapGroup(null);
		groupDn = null;
		
		Utilities.doNavigation(event);
	}

	/**
	 * Switch to editable version of user.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onSwitchToEditMode(ActionEvent event)
	{
		logger.trace("onSwitchToEditMode()");
		// Only the view flag changes here; the user data stays as loaded.
		noEdit = false;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Switch back to not editable version of user.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onBackToNotEditableUser(ActionEvent event)
	{
		logger.trace("onBackToNotEditableUser()");
		noEdit = true;
		Utilities.doNavigation(event);
	}

	/**
	 * Cancels new user creation.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onCancelUserCreation(ActionEvent event)
	{
		logger.trace("onCancelUserCreation()");
		// Only the form data is blanked; userDn and the group selections are left as they are.
		tmpuser = new LdapLookupResultInternal();
		Utilities.doNavigation(event);
	}
	
	/**
	 * Saves the (new) user.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onSaveUser(ActionEvent event)
	{
		logger.trace("onSaveUser()");
		
		// validateInput adds its own messages, so an invalid form returns silently here.
		if(!validateInput()){
			return;
		}
		
		// Maps the form fields to LDAP attribute names: uid, sn, givenName, mail and mobile.
		Map<String, String> saveProps = new HashMap<String, String>();
		saveProps.put("uid", tmpuser.getUsername());
		saveProps.put("sn", tmpuser.getSurname());
		saveProps.put("givenName", tmpuser.getGivenName());
		saveProps.put("mail", tmpuser.getEmailAddress());
		saveProps.put("mobile", tmpuser.getPhonenumber());
		
		LdapModifyBO modifyBo = null;
		try{
			LdapServerConfig config = getLdapServerConfig();
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			
			// An empty userDn means a new entry. addUser returns the new DN, which is kept so a
			// repeated save updates this entry instead of adding another.
			if(userDn == null || userDn.length() == 0){
				userDn = modifyBo.addUser(saveProps);
				LdapLookupInternalBO lookupBo = new LdapLookupInternalBO();
				try{
					lookupBo.connect(config);
					// The new entry is read back so that the group comparison and the welcome mail
					// below work with the stored entry rather than the form object.
					tmpuser = lookupBo.getDetailedByDN(userDn);
				}finally{
					try{
						lookupBo.close();
					}catch(LdapLookupException e){
						logger.warn("could not close LdapLookupInternalBO", e);
					}
				}
			}else{
				modifyBo.updateUser(userDn, saveProps);
			}
			
			// Applies only the difference between stored memberships and checkboxes. For example,
			// a user in A and B with B and C checked gets C assigned and A unassigned, while B is
			// untouched.
			for(SelectableLdapGroup group : selectableGroups){
				if(!tmpuser.getMemberOfGroups().contains(group.getDn()) && group.isSelected()){
					modifyBo.assignGroup(userDn, group.getDn());
				}else if(tmpuser.getMemberOfGroups().contains(group.getDn()) && !group.isSelected()){
					modifyBo.unassignGroup(userDn, group.getDn());
				}
			}

			// The welcome mail is sent through the still-open modify connection, which is why it
			// happens before the finally block closes it.
			if(sendWelcomeMail && isSendWelcomeMailAvailable()){
				UserPasswordUtils pwdUtils = new UserPasswordUtils();
				pwdUtils.createAndSendWelcomeMail(modifyBo, BeanGetter.getUser().getCustomer(), tmpuser);
			}
			
		}catch(CreateException e){
			String msg = "onSaveUser() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapMisconfiguredException e){
			String msg = "onSaveUser() - could not update internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapEntryAlreadyExistsException e){
			// An already existing entry shows its own message instead of going through the general
			// error handler.
			Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail", FacesMessage.SEVERITY_ERROR); 
			return;
		}catch(LdapModifyException e){
			String msg = "onSaveUser() - could not update internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(LdapLookupException e){
			String msg = "onSaveUser() - could not lookup added internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(UnknownException e){
			String msg = "onSaveUser() - could not lookup added internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}catch(Exception e){
			String msg = "onSaveUser() - could not save internal ldap user";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}finally{
			if(modifyBo != null){
				try{
					modifyBo.close();
				}catch(LdapModifyException e){
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		
		// VPP start
		//check if new vpp apps were assigned
		if(	tmpVppUser != null && selectableVppAppsOriginal != null){
			VppUserBO vppuserbo = BeanGetter.getVppUserBO();
			try{
				for(SelectableVppAppForUser app : selectableVppAppsOriginal){
					// indexOf finds the form entry at the same position as the original. An app
					// newly checked gets the first available license; with no licenses available
					// nothing is added and no message is shown.
					if(app.isSelected() == false && selectableVppApps.get(selectableVppAppsOriginal.indexOf(app)).isSelected()){
						//assign new apps
						List <VPPLicense> tmpLic = app.getVppAppInfo().getAvailableLicenses();
						if(tmpLic.size()>0){
							logger.debug("Assigning available license \""+tmpLic.get(0).toString()+"\" for user \"" + tmpVppUser + "\"");
							tmpVppUser.getVppUserWithLicenses().getLicenses().add(tmpLic.get(0));
						}
					}
					else if(app.isSelected() == true && selectableVppApps.get(selectableVppAppsOriginal.indexOf(app)).isSelected() == false ){
						//remove old apps
						VPPLicense tmpLic = null;
						for(VPPLicense vpplic : tmpVppUser.getVppUserWithLicenses().getLicenses()){
							if(vpplic.getAdamId().equals(app.getVppAppInfo().getAppStoreId())){
								tmpLic=vpplic;
								break;
							}
						}
						tmpVppUser.getVppUserWithLicenses().getLicenses().remove(tmpLic);
					}					
				}
				
				// The whole modified VPP user, with its changed license list, is saved in one call
				// under the acting username.
				vppuserbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser, BeanGetter.getUser().getUsername());
				
			}catch (PropertyCheckException e) {
				logger.error("vppuser already exists", e);
				Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail", FacesMessage.SEVERITY_ERROR);
				return;
			} catch (PersistenceException e) {
				try{
					tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
					return;
				} catch (Exception ex) {
					logger.warn("could not get detailed object, reason: "+ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
					refreshItemListUsers(true);
		            // When the VPP user cannot be reloaded, the view moves back to the user list
		            // page with no filter page shown.
		            BeanGetter.getNavigationHelper().setCurrentPage("/content/user_management_ldap/showUsers.jsp");
		            BeanGetter.getNavigationHelper().setCurrentFilter("none.jsp");
		            return;
				}
			} catch (UnknownException ex) {
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}
		}
		// VPP end
		
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
		refreshItemListUsers(true);
		noEdit = true;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Saves the (new) group.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onSaveGroup(ActionEvent event)
	{
		logger.trace("onSaveGroup()");
		
		LdapModifyBO modifyBo = null;
		try
		{
			LdapServerConfig config = getLdapServerConfig();
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			
			// An empty groupDn creates a group named by tmpgroup's CN and keeps the returned DN;
			// otherwise the existing group gets the new CN.
			if(groupDn == null || groupDn.length() == 0)
			{
				groupDn = modifyBo.addGroup(tmpgroup.getCn());
			}
			else
			{
				modifyBo.updateGroup(groupDn, tmpgroup.getCn());
			}
		}
		catch(CreateException e)
		{
			String msg = "onSaveGroup() - could not create LdapModifyBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		catch(LdapMisconfiguredException e)
		{
			String msg = "onSaveGroup() - could not update internal ldap group";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		catch(LdapEntryAlreadyExistsException e)
		{
			// A duplicate group name shows its own message instead of going through the general
			// error handler.
			Utilities.addGlobalMessageToContext("group_already_exists", "group_already_exists_detail", FacesMessage.SEVERITY_ERROR); 
			return;
		}
		catch(LdapModifyException e)
		{
			String msg = "onSaveGroup() - could not update internal ldap group";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		finally
		{
			if(modifyBo != null)
			{
				try
				{
					modifyBo.close();
				}
				catch(LdapModifyException e)
				{
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
		refreshItemListGroups(true);
		// After a save the group view returns to read-only mode.
		noEdit = true;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Cancels new group creation.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onCancelGroupCreation(ActionEvent event)
	{
		logger.trace("onCancelGroupCreation()");
		// Clearing both fields means the next save cannot act on the cancelled group.
		tmpgroup = null;
		groupDn = null;
		Utilities.doNavigation(event);
	}

	/**
	 * Writes csv user import example file to output.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onCreateImportExampleFile(ActionEvent event)
	{
		logger.trace("onCreateImportExampleFile()");
		
		FacesContext context = FacesContext.getCurrentInstance();
		// The file is written straight into the servlet response; the attachment header makes the
		// browser save it as importExample.csv.
		HttpServletResponse response = (HttpServletResponse)context.getExternalContext().getResponse();
		response.setContentType("text/csv");
		String fileName = "importExample.csv";
		response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
		
		OutputStream out = null;
		try
		{
			out = response.getOutputStream();
			// UTF8 BOM marker
			out.write(239);
			out.write(187);
			out.write(191);
			// The header and both sample lines are encoded as UTF-8 to match the marker.
			out.write(IMPORT_USER_EXAMPLE_HEADER.getBytes("UTF-8"));
			out.write(IMPORT_USER_EXAMPLE_LINE1.getBytes("UTF-8"));
			out.write(IMPORT_USER_EXAMPLE_LINE2.getBytes("UTF-8"));
			out.flush();
		}
		catch(Exception e)
		{
			// Write errors are only logged; the response is still marked complete below.
			logger.error("could not write csv example file", e);
		}
		finally
		{
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException ioex)
				{
					logger.warn("could not close outputstream");
				}
			}
		}
		// Marks the response complete so JSF renders no page after the file content.
		FacesContext.getCurrentInstance().responseComplete();
	}
	
	
	/**
	 * Reads the uploaded csv file and checks the user data to import.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onCheckImportUserFile(ActionEvent event)
	{
		// Ignores uploads while an import is running, so the stored bytes cannot change underneath
		// it.
		if(importInProgress)
		{
			logger.trace("import already in progress, ignore upload action");
			return;
		}
		
		logger.trace("onCheckImportUserFile()");
		// Reset first so that every early return below leaves the import marked invalid.
		userImportValid = false;
		
		// A missing upload is only logged; the user sees no message.
		if(uploadedFile == null)
		{
			logger.error("onUpload() - uploadedFile is null");
			return;
		}
		
		if(uploadedFile.getSize() == 0)
		{
			Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// For example, a 600 KB file (614400 bytes) exceeds 512000 bytes and is rejected before it
		// is read.
		if(uploadedFile.getSize() > MAX_USER_IMPORT_FILE_SIZE)
		{
			Utilities.addGlobalMessageToContext("user_import_fileTooBig", "user_import_fileTooBig_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// The cast to int cannot overflow, because the size check above caps it at 512000.
		ByteArrayOutputStream out = new ByteArrayOutputStream((int)uploadedFile.getSize());
		InputStream in = null;
		try
		{
			in = new BufferedInputStream(uploadedFile.getInputStream());
			
			byte [] buffer = new byte[16384];
			int count;
			// Copies in 16 KB chunks until read returns -1 at the end of the stream.
			while((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}
			userDataToImport = out.toByteArray();
			
			try
			{
				// Only parses and checks the data for display; nothing is written to the directory
				// here.
				importedUsers = userImporter.previewData(userDataToImport);
			}
			catch(ImportException e)
			{
				String msg = "could not check user import data";
				ErrorVisualizer.handleException(this, "user_import_invalidFormat", msg, e);
				return;
			}
			
			// An empty preview clears both the list and the stored bytes, so a later import has
			// nothing to send.
			if(importedUsers.size() < 1)
			{
				Utilities.addGlobalMessageToContext("user_import_noEntries", "user_import_noEntries_detail", FacesMessage.SEVERITY_ERROR);
				importedUsers.clear();
				userDataToImport = new byte[0];
				return;
			}
			
			// Too many entries also clear the stored bytes so they cannot be imported.
			if(importedUsers.size() > MAX_USER_IMPORT_ENTRIES)
			{
				Utilities.addGlobalMessageToContext("user_import_tooManyEntries", "user_import_tooManyEntries_detail", FacesMessage.SEVERITY_ERROR);
				importedUsers.clear();
				userDataToImport = new byte[0];
				return;
			}
			
			Collections.sort(importedUsers, new InternalLdapUserImportEntryComparator());
			
			// Any entry with a non-zero error code makes the whole import invalid. For example, 10
			// entries with 2 errors give userImportValid = false and a count of 2.
			invalidUserImportEntriesCount = 0;
			userImportValid = true;
			for(InternalLdapUserImportEntry entry : importedUsers)
			{
				if(entry.getErrorCode() != 0)
				{
					userImportValid = false;
					invalidUserImportEntriesCount++;
				}
			}
				
		}
		catch(Exception e)
		{
			String msg = "could not check user import data";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		finally
		{
			// The upload is dropped in every case, so a repeated check needs a new file.
			uploadedFile = null;
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException ioex)
				{
					logger.warn("could not close input stream", ioex);
				}
			}
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException ioex)
				{
					logger.warn("could not close outputstream", ioex);
				}
			}
		}
	}
	
	/**
	 * Imports user from previously uploaded user data.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onImportUsers(ActionEvent event)
	{
		if(importInProgress)
		{
			logger.trace("import already in progress, ignore import action");
			return;
		}
		
		// Set before any work; it is cleared after the try block, which also covers caught
		// exceptions.
		importInProgress = true;
		logger.trace("onImportUsers()");
		
		LdapModifyBO modifyBo = null;
		try
		{
			LdapServerConfig config = getLdapServerConfig();
			
			modifyBo = new LdapModifyBO();
			modifyBo.connect(config);
			
			// The non-short-circuit & evaluates both sides; the mail is sent only when the form
			// asks for it and the mail settings are complete.
			boolean tmpSendWelcomeMail = sendWelcomeMail & isSendWelcomeMailAvailable();
			// Imports the raw bytes stored by the last check. userImportValid is not consulted
			// here, so the page must offer this action only after a valid check.
			modifyBo.importUsers(BeanGetter.getUser().getCustomerId(), userDataToImport, tmpSendWelcomeMail);
			Utilities.doNavigation(event);
			Utilities.addGlobalMessageToContext("user_import_entriesImported", "user_import_entriesImported_detail", FacesMessage.SEVERITY_INFO);
			logger.trace("onImportUsers() finished");
		}
		catch(ImportException e)
		{
			String msg = "could not import users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch(Exception e)
		{
			String msg = "could not import users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		finally
		{
			if(modifyBo != null)
			{
				try
				{
					modifyBo.close();
				}
				catch(LdapModifyException e)
				{
					logger.warn("could not close LdapModifyBO", e);
				}
			}
		}
		importInProgress = false;
	}

	/**
	 * Prepares user import.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onPrepareImportUsers(ActionEvent event)
	{
		logger.trace("onPrepareImportUsers()");
		// Resets all import state and creates a fresh importer for the logged-in customer's id,
		// which onCheckImportUserFile relies on.
		uploadedFile = null;
		userImportValid = false;
		userDataToImport = new byte[0];
		importedUsers = new ArrayList<InternalLdapUserImportEntry>();
		invalidUserImportEntriesCount = 0;
		userImporter = new InternalLdapUserImporter();
		userImporter.setCustomerId(BeanGetter.getUser().getCustomerId());
		importInProgress = false;
		Utilities.doNavigation(event);
	}

	/**
	 * Switches between editable and not editable user.
	 * Event listener.
	 * 
	 * @return always null
	 */
	public String setShowUserType(ActionEvent event)
	{
		// Reads the "no_edit" request parameter. A missing parameter leaves noEdit unchanged;
		// otherwise only the text "true" in any case gives true. It always returns null, so no
		// navigation outcome results.
		logger.trace("setShowUserType()");
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if(val == null)
		{
			return null;
		}
		noEdit = Boolean.parseBoolean(val);
		return null;
	}

	//VPP specific methods
	/**
	 * Handles a user invitation to VPP.
	 * Event listener. 
	 * @param event
	 */
	public void onInviteUserToVpp(ActionEvent event){
		// Finds or creates the VPP user for tmpuser by GUID and sends it one invitation; tmpuser
		// must already be loaded.
		logger.debug("onInviteUserToVpp()");

		tmpVppUser = null;
		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		VppUserSortFilter filter = new VppUserSortFilter();
		filter.setGuid(tmpuser.getGuid());
		
		try{
			VppUser[]filterUsers = vppuserbo.getList(BeanGetter.getUser().getCustomerId(), filter);
			// With no match, a VPP user is created from the LDAP names, GUID and email, then
			// reloaded by the returned id so it has its stored state.
			if(filterUsers.length == 0){
				tmpVppUser = new VppUser();
				
				tmpVppUser.setFirstName(tmpuser.getGivenName());
				tmpVppUser.setLastName(tmpuser.getSurname());
				tmpVppUser.setGuid(tmpuser.getGuid());
				tmpVppUser.setEmail(tmpuser.getEmailAddress());
									
				try {
					Integer id = vppuserbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser, BeanGetter.getUser().getUsername());
					tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
				} catch (PropertyCheckException e) {
					logger.error("vppuser already exists", e);
					Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail", FacesMessage.SEVERITY_ERROR);
					return;
				} catch (Exception e) {
					logger.error("could not save vppuser",e);
					Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
					return;
				}
			}else if(filterUsers.length == 1){
				tmpVppUser = filterUsers[0];
			}else{
				logger.error("recieved more than 1 matching vpp users for customerid "+ BeanGetter.getUser().getCustomerId()+" and guid: "+tmpuser.getGuid());
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}
		}catch(Exception e){
			logger.error("could not get list of vppusers for customerid: "+ BeanGetter.getUser().getCustomerId()+" and filter for guid: "+tmpuser.getGuid(), e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		if(tmpVppUser!=null){
			VppUser[] vppusers = {tmpVppUser};
			try {
				// Sends a single-element array and passes true, where the bulk invitation thread
				// passes false.
				vppuserbo.inviteUsersToVpp(BeanGetter.getUser().getCustomerId(), vppusers, true);
				Utilities.addGlobalMessageToContext("user_mgnt_vpp_invitationSent", "user_mgnt_vpp_invitationSent_detail", FacesMessage.SEVERITY_INFO);
			} catch (OperationFailedException e1) {
				// A failed invitation is reported, but the method still goes on to reload the VPP
				// user below.
				logger.error("could not invite user to vpp", e1);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			}
			try 
			{
				// Reloads the VPP user so the page shows its state after the invitation.
				tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
			}
			catch (ObjectNotFoundException e)
			{
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",	FacesMessage.SEVERITY_ERROR);
				// A user that has disappeared triggers a refresh of the user list.
				refreshItemListUsers();
				return;
			}
			catch (PersistenceException e) 
			{
				try{
					tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
					return;
				}
				catch (Exception ex) 
				{
					logger.warn("could not get detailed object, reason: "+ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",	FacesMessage.SEVERITY_ERROR);
					return;
				}
			} catch (UnknownException e) {
				logger.error("could not load vppuser", e);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}		
		}else{
			// Reached when no VPP user is set after the lookup and creation steps.
			logger.error("could not find or create vpp user for customerid "+ BeanGetter.getUser().getCustomerId()+" and guid: "+tmpuser.getGuid());
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
		}
	}
	
	/**
	 * Shows VPP apps.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onShowVppApps(ActionEvent event){
		logger.debug("onShowVppApps()");			
		
		// Only navigates; the app lists were prepared by onShowUser.
		Utilities.doNavigation(event);
	}
	
	/**
	 * Handles the application of a VPP apps seclection.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onApplyVppAppSelection(ActionEvent event){
		// Only navigates; onSaveUser compares the checked apps with the original list and applies
		// the changes.
		logger.debug("onApplyVppAppSelection()");
		
		// the selection is applied when the user is saved
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * Handles a confirmation to send multiple vpp invitations.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onConfirmSendMultipleVppInvitations(ActionEvent event)
	{
		logger.trace("onConfirmSendMultipleVppInvitations()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		// Only opens the confirmation dialog; onSendMultipleVppInvitations does the work.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * Sends multiple VPP invitations to all internal ldap users which currently have no VPP invitation.
	 * Event listener.
	 * 
	 * @param event
	 */
	public void onSendMultipleVppInvitations(ActionEvent event){
		logger.debug("onSendMultipleVppInvitations()");	
		// Closes the confirmation dialog before the work starts.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		// Collects the VPP users created in this call; only these are invited.
		List<VppUser> tmpToInvite = new ArrayList<VppUser>();
		
		VppUser userToInvite = null;
		VppUserBO vppuserbo = BeanGetter.getVppUserBO();

		try {
			// Loads the customer's VPP users with a null filter, then checks every user of the
			// last LDAP lookup against the returned array.
			VppUser[]vppUsers = vppuserbo.getList(BeanGetter.getUser().getCustomerId(), null);
			
			for(LdapLookupResultInternal user : users){
				boolean notFound = true;
				// A linear GUID search: with n LDAP users and m VPP users this makes up to n times
				// m comparisons.
				for(VppUser u : vppUsers){
					if(u.getGuid().equals(user.getGuid())){
						notFound = false;
						break;
					}
				}
				if(notFound){
					// A missing LDAP user is copied into a new VPP user from its names, GUID and
					// email.
					userToInvite = new VppUser();

					userToInvite.setFirstName(user.getGivenName());
					userToInvite.setLastName(user.getSurname());
					userToInvite.setGuid(user.getGuid());
					userToInvite.setEmail(user.getEmailAddress());
					
					try {
						vppuserbo.setDetailed(BeanGetter.getUser().getCustomerId(), userToInvite, BeanGetter.getUser().getUsername());
						tmpToInvite.add(userToInvite);
					} catch (PropertyCheckException e) {
						logger.error("vpp user already exists", e);
						Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail", FacesMessage.SEVERITY_ERROR);
						// The first failed save returns at once. Users saved before it stay saved
						// but are not invited in this call.
						return;
					} catch (Exception e) {
						logger.error("could not save vpp user",e);
						Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
						return;
					}
				}
			}
			
		} catch (Exception e) {
			logger.error("could not get list of vpp users for customerid: "+ BeanGetter.getUser().getCustomerId(), e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		// The list is copied into an array because the invitation call takes an array.
		VppUser[]usersToInvite = new VppUser[tmpToInvite.size()];
		tmpToInvite.toArray(usersToInvite);
		
		//send in own daemon thread
		Thread t = new Thread(new VppInvitationThread(BeanGetter.getVppUserBO(), usersToInvite, BeanGetter.getUser().getCustomerId()));
		t.setDaemon(true);
		t.start();
		
		// The success message is shown right away, before the background invitations finish; their
		// failures only reach the log.
		Utilities.addGlobalMessageToContext("user_mgnt_vpp_invitationSent", "user_mgnt_vpp_invitationSent_detail", FacesMessage.SEVERITY_INFO);
		Utilities.doNavigation(event);
	}

	/**
	 * Thread-class to handle sending vpp invitations.
	 *
	 */
	private static class VppInvitationThread implements Runnable {
		
		/**
		 * The runnable holds the business object, the users and the customer id, because the
		 * request's bean lookups are not used from the background thread.
		 */
		private VppUserBO vppuserbo;
		private VppUser[] vppUsers;
		private Integer customerId;
		
		/**
		 * constructor
		 * @param vppuserbo
		 * @param vppUsers
		 * @param customerId
		 */
		public VppInvitationThread(VppUserBO vppuserbo, VppUser[] vppUsers, Integer customerId){
			this.vppUsers = vppUsers;
			this.vppuserbo = vppuserbo;
			this.customerId = customerId;
		}
		
		/**
		 * invite user to vpp
		 */
		@Override
		public void run() {
		    try {
		    	// Any failure in the background call is only logged.
		    	vppuserbo.inviteUsersToVpp(customerId, vppUsers, false);
		    } catch (Exception e) {
				logger.error("could not invite users to vpp", e);
			}
		}
	}
	
	//VPP specific methods end
	
	/**
	 * Validates form input.
	 * 
	 * @return true if the input is valid
	 */
	private boolean validateInput(){
		// Runs every check and does not stop at the first failure, so several messages can appear
		// at once. A missing required field only sets the result to false and adds no message.
		boolean valid = true;
		
		if(tmpuser.getUsername() == null || tmpuser.getUsername().equals("")){
			valid = false;
			
		}if(tmpuser.getSurname() == null || tmpuser.getSurname().equals("")){
			valid = false;
			
		}if(tmpuser.getGivenName() == null || tmpuser.getGivenName().equals("")){
			valid= false;
			
		}if(tmpuser.getEmailAddress() == null || tmpuser.getEmailAddress().equals("")){
			valid = false;
		}
		
		// Single and double quotes are rejected in the login name.
		if(tmpuser.getUsername().contains("'") || tmpuser.getUsername().contains("\"")){
			Utilities.addGlobalMessageToContext("loginname_invalid_characters", "loginname_invalid_characters_detail", FacesMessage.SEVERITY_ERROR); 
			valid = false;
		}
		
		// The phone number is optional; it is validated only when it is non-empty.
		if(tmpuser.getPhonenumber() != null && tmpuser.getPhonenumber().length()>0 && !PhonenumberValidator.checkPhone(tmpuser.getPhonenumber())){
			Utilities.addGlobalMessageToContext("phonenumber_not_correct", "phonenumber_not_correct_detail", FacesMessage.SEVERITY_ERROR); 
			valid = false;
		}
		
		// The email format is checked even when the field is empty, so an empty address can add
		// this message as well.
		if(!EmailValidator.checkEmail(tmpuser.getEmailAddress())){
			Utilities.addGlobalMessageToContext("org.apache.myfaces.Email.INVALID", "org.apache.myfaces.Email.INVALID_detail", FacesMessage.SEVERITY_ERROR); 
			valid = false;
		}
		
		return valid;
	}

	
	
	// Getters and setters
	public LdapLookupResultInternal[] getUsers()
	{
		return users;
	}

	public void setUsers(LdapLookupResultInternal[] users)
	{
		this.users = users;
	}

	public SelectableLdapGroup[] getSelectableGroups()
	{
		return selectableGroups;
	}

	public void setSelectableGroups(SelectableLdapGroup[] selectableGroups)
	{
		this.selectableGroups = selectableGroups;
	}

	public LdapLookupResultInternal getTmpuser()
	{
		return tmpuser;
	}

	public void setTmpuser(LdapLookupResultInternal tmpuser)
	{
		this.tmpuser = tmpuser;
	}

	public boolean isNoEdit()
	{
		return noEdit;
	}

	public void setNoEdit(boolean noEdit)
	{
		this.noEdit = noEdit;
	}

	public HtmlDataTable getTableUsers()
	{
		return tableUsers;
	}

	public void setTableUsers(HtmlDataTable tableUsers)
	{
		this.tableUsers = tableUsers;
	}

	public HtmlDataTable getTableGroups()
	{
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups)
	{
		this.tableGroups = tableGroups;
	}
	
	public int getTableUsersRows()
	{
		// Row count of the raw user array, used for paging the user table.
		return users.length;
	}
	
	public int getTableGroupsRows()
	{
		// Row count of the group array, used for paging the group table.
		return selectableGroups.length;
	}

	public SelectableLdapGroup getTmpgroup()
	{
		return tmpgroup;
	}

	public void setTmpgroup(SelectableLdapGroup tmpgroup)
	{
		this.tmpgroup = tmpgroup;
	}

	public UploadedFile getUploadedFile()
	{
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile)
	{
		this.uploadedFile = uploadedFile;
	}

	public boolean isUserImportValid()
	{
		return userImportValid;
	}

	public List<InternalLdapUserImportEntry> getImportedUsers()
	{
		return importedUsers;
	}

	public void setImportedUsers(List<InternalLdapUserImportEntry> importedUsers)
	{
		this.importedUsers = importedUsers;
	}

	public int getImportedUsersSize()
	{
		// Returns 0 before the first import preparation, when the list is still null.
		if(importedUsers == null)
		{
			return 0;
		}
		return importedUsers.size();
	}

	public int getInvalidUserImportEntriesCount()
	{
		return invalidUserImportEntriesCount;
	}

	public void setInvalidUserImportEntriesCount(int invalidUserImportEntriesCount)
	{
		this.invalidUserImportEntriesCount = invalidUserImportEntriesCount;
	}
	
	public boolean isLdapConfigAvailable()
	{
		try
		{
			// Any configuration error, including several internal configurations, counts as
			// unavailable.
			return getLdapServerConfig() != null;
		}
		catch(LdapMisconfiguredException e)
		{
			return false;
		}
	}
	
	public boolean isSendWelcomeMail()
	{
		return sendWelcomeMail;
	}
	
	public void setSendWelcomeMail(boolean sendWelcomeMail)
	{
		this.sendWelcomeMail = sendWelcomeMail;
	}
	
	public boolean isNewUser()
	{
		return newUser;
	}

	/**
	 * True only when all six customer mail settings are non-empty: the welcome content, originator
	 * and subject, the new-password content, and the "pwd.new.email.subject" and
	 * "pwd.email.originator" properties. For example, with everything set except the welcome
	 * originator, the result is false.
	 */
	public boolean isSendWelcomeMailAvailable()
	{
		boolean available = true;
		available &= BeanGetter.getUser().getCustomer().getWelcomeEmailContent() != null && BeanGetter.getUser().getCustomer().getWelcomeEmailContent().length() > 0;
		available &= BeanGetter.getUser().getCustomer().getWelcomeEmailOriginator() != null && BeanGetter.getUser().getCustomer().getWelcomeEmailOriginator().length() > 0;
		available &= BeanGetter.getUser().getCustomer().getWelcomeEmailSubject() != null && BeanGetter.getUser().getCustomer().getWelcomeEmailSubject().length() > 0;
		
		available &= BeanGetter.getUser().getCustomer().getNewPasswordEmailContent() != null && BeanGetter.getUser().getCustomer().getNewPasswordEmailContent().length() > 0;
		String newPasswordSubject = BeanGetter.getUser().getCustomer().getPropertyValue("pwd.new.email.subject");
		available &= newPasswordSubject != null && newPasswordSubject.length() > 0;
		String newPasswordoriginator = BeanGetter.getUser().getCustomer().getPropertyValue("pwd.email.originator");
		available &= newPasswordoriginator != null && newPasswordoriginator.length() > 0;
		
		return available;
	}

	public List<LdapLookupResultInternalWithExtendedInfo> getUserswei() {
		return userswei;
	}

	public void setUserswei(
			List<LdapLookupResultInternalWithExtendedInfo> userswei) {
		this.userswei = userswei;
	}

	public VppUser getTmpVppUser() {
		return tmpVppUser;
	}

	public void setTmpVppUser(VppUser tmpVppUser) {
		this.tmpVppUser = tmpVppUser;
	}

	public List<SelectableVppAppForUser> getSelectableVppApps() {
		return selectableVppApps;
	}

	public void setSelectableVppApps(
			List<SelectableVppAppForUser> selectableVppApps) {
		this.selectableVppApps = selectableVppApps;
	}

	public boolean isVppAvailable() {
		return isVppAvailable;
	}

	public void setVppAvailable(boolean isVppAvailable) {
		this.isVppAvailable = isVppAvailable;
	}

	public boolean isShowVppApps() {
		return showVppApps;
	}

	public void setShowVppApps(boolean showVppApps) {
		this.showVppApps = showVppApps;
	}
}
