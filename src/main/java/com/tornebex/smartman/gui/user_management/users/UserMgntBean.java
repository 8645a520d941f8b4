/*
 * Backs the user management screens: it lists the users of the logged-in user's customer, shows
 * one user read-only or editable, creates users, and deletes them. The bean holds the state that
 * its action handlers share between requests: the user being worked on, its id, the chosen role
 * id, and the newUser and noEdit flags. Showing, creating, saving and deleting all run against the
 * customer id of the logged-in user, which comes from BeanGetter. Deleting takes two requests:
 * onConfirmDeleteUser stores the id and asks for a modal dialog, then onDeleteUser removes that
 * stored id. Saving goes through validation, then role lookup, then storing, then reloading the
 * stored user.
 */
package com.tornebex.smartman.gui.user_management.users;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.SmartManRole;
import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.SmartManUserNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.SmartManRoleBO;
import com.tornebex.smartman.data.bo.wrapper.SmartManUserBO;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class UserMgntBean 
{  
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	/**
	 * Roles with exactly this name are left out of the role choices offered in the form.
	 */
	private static final String SSP_USER_ROLE = "SSP USER";
	
	// user management
	private SmartManUser[] users;
	/**
	 * The user currently shown, edited or created; the form fields are bound to it.
	 */
	private SmartManUser tmpuser;
	private String password; // for new user password
	private String passwordConfirm; // for new user
	private Integer userid;
	/**
	 * Holds -1 when there is no role, and validateInput rejects that value.
	 */
	private Integer tmproleid; // for selectitems
	private List<SelectItem> selectitemsRoles;
	private boolean noEdit; // userManagement
	private HtmlDataTable tableUsers = null; // table of all users for user management
	
    /**
     * Selects whether validateInput also checks and sets the password fields.
     */
    private boolean newUser;
	
	public UserMgntBean()
	{
		logger.trace("UserMgntBean()");
		
		// Loads both the role choices and the user list, so the page has data on its first render.
		this.init();
	}
	
	private void init()
	{
		logger.trace("init()");
		
		this.refreshItemLists(true);
		this.refreshItemListUsers(true);		
	}
	
	public void refreshItemLists(boolean resetPageIndex)
	{		
		logger.trace("refreshItemLists()");
		
		this.refreshSelectItems(resetPageIndex);
	}
	
	/**
	 * Reloads the list but keeps the table on its current page.
	 */
	public void refreshItemListUsers()
	{
		this.refreshItemListUsers(false);
	}
	
	public void refreshItemListUsers(boolean resetPageIndex)
	{		
		// The table component is null until the view binds it, so the page can only be reset once
		// it exists.
		if(this.tableUsers != null && resetPageIndex) this.tableUsers.setFirst(0);
		
		try
		{
			SmartManUserSortFilter filter = BeanGetter.getSmartManUserSortFilter();
    		// On failure the previous array stays in place and the error is handed to
    		// ErrorVisualizer.
    		this.users = BeanGetter.getSmartManUserBO().getList(BeanGetter.getUser().getCustomerId(), filter); // get list of all users of the current customer 
		}
		catch(Exception e)
		{
			String msg = "refreshItemListUsers() - could not get list of smartMan users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	public void refreshSelectItems(boolean resetPageIndex)
	{
		SmartManRoleBO rolebo = BeanGetter.getSmartManRoleBO();
		
		// roles list (selectitems)
		try
		{
			SmartManRole roles[] = rolebo.getList(BeanGetter.getUser().getCustomerId(), null);
			// The list is rebuilt on every call. For example, roles Admin, SSP USER and Operator
			// give two items, Admin and Operator, each with its role id as the value.
			this.selectitemsRoles = new ArrayList<SelectItem>(); 
			for(int i=0;i<roles.length;i++)
			{
				if(!SSP_USER_ROLE.equals(roles[i].getName())) // the reserved "SSP USER" role is never offered for selection
				{
					this.selectitemsRoles.add(new SelectItem(roles[i].getId(), roles[i].getName()));
				}
			}
		}
		catch(Exception e)
		{
			String msg = "refreshSelectItems() - could not get list of smartMan roles";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	// showUser event (possible event parameter 'no_edit') - opens user 'itemId'
	public void onShowUser(ActionEvent event)
	{
		logger.trace("onShowUser()");
		
		// Cleared first so that a failed lookup leaves no stale user from an earlier request.
		this.tmpuser = null; // clear temporary smartManUser
		
		// The no_edit parameter is applied before the id check, so it takes effect even when no
		// item_id was sent.
		this.setShowUserType(event);
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		
		// Without an item_id the handler returns without loading a user or navigating.
		if(id == null) return;
		this.userid = id;
		this.newUser = false;
		
		logger.debug("onShowUser() - getting user with id " + this.userid);
		
		SmartManUserBO smubo = BeanGetter.getSmartManUserBO(); 
		
		try
		{
			this.tmpuser = smubo.getDetailed(BeanGetter.getUser().getCustomerId(), this.userid);
			
			// A user without a role gets the -1 marker, which means no role.
			if(this.tmpuser.getRole() != null) this.tmproleid = this.tmpuser.getRole().getId();
			else this.tmproleid = new Integer(-1);
		}
		catch(SmartManUserNotFoundException e)
		{
			// if user can not be found try to reload the list and to display an info to the user
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			this.refreshItemListUsers();
			return;
		}
		catch(Exception e)
		{
			String msg = "onShowUser() - could not get DetailedSmartManUser with id " + this.userid;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// Navigation happens only after the user was loaded.
		Utilities.doNavigation(event);
	}
	
	public void onDeleteUser(ActionEvent event)
	{
		logger.trace("onDeleteUser()");
		
		// Closes the confirmation dialog that onConfirmDeleteUser opened.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		SmartManUserBO smubo = BeanGetter.getSmartManUserBO();
		
		try
		{
			// Removes the user whose id onConfirmDeleteUser stored, wrapped in a one-element
			// array; the logged-in username is passed along with it.
			smubo.remove(BeanGetter.getUser().getCustomerId(), new Integer[]{this.userid}, BeanGetter.getUser().getUsername());
		}
		catch(Exception e)
		{		
			if(e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException)
			{				
				Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				// because the selected group could not be found within database - deleted group will not be in groups list - refresh the groups list to display a list matching the database
				BeanGetter.getDevicegroupProvider().refreshGroupList();
				// The finally block still runs after this return, so the list is reloaded and
				// navigation happens in every case.
				return;
			}
			else
			{				
				String msg = "onDeleteUser() - SmartManUserBO.remove(" + this.userid + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
		}
		finally
		{
			// refresh items also in finally - because otherwise table row can not be found
			this.refreshItemListUsers(true);
			
			Utilities.doNavigation(event);
		}		
	}	
	
	/**
	 * First step of deleting: it loads the user so the dialog can show the name, then asks for the
	 * dialog to open.
	 */
	public void onConfirmDeleteUser(ActionEvent event)
	{
		logger.trace("onConfirmDeleteUser()");
		
		// get and fill the tmpuser to display it's name in the confirmation dialog
		this.tmpuser = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id == null) return;
		
		this.userid = id;
		
		SmartManUserBO smubo = BeanGetter.getSmartManUserBO();
		
		try
		{
			this.tmpuser = smubo.getDetailed(BeanGetter.getUser().getCustomerId(), this.userid);
		}
		catch(SmartManUserNotFoundException e)
		{
			// if user can not be found try to reload the list and to display an info to the user
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			this.refreshItemListUsers();
			return;
		}
		catch(Exception e)
		{
			String msg = "onConfirmDeleteUser() - SmartManUserBO.getDetailed(BeanGetter.getUser().getCustomerId(), " + this.userid + ") threw exception";			
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}		
		
		// get dialog url parameter and store it in the navigationHelper instance to display the modal dialog on the next render
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");	
		// The dialog opens on the next render; this handler does no navigation of its own.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	public void onNewUser(ActionEvent event)
	{
		logger.trace("onNewUser()");
		
		this.setShowUserType(event);
		this.tmpuser = new SmartManUser();
		this.newUser = true;
		// Preselects the first offered role. For example, choices [Admin(3), Operator(5)] give
		// tmproleid 3.
		if(this.selectitemsRoles.size() > 0) this.tmproleid = (Integer)this.selectitemsRoles.get(0).getValue(); // get first entry of select items
		else this.tmproleid = new Integer(-1); // no roles available - set id -1
		
		// Empty strings rather than null, so the password checks in validateInput run instead of
		// failing early.
		this.password = "";
		this.passwordConfirm = "";
		
		Utilities.doNavigation(event);
	}
	
	public void onSwitchToEditMode(ActionEvent event)
	{
		logger.trace("onSwitchToEditMode()");
		
		this.noEdit = false;
		
		Utilities.doNavigation(event);
	}
	
	public void onBackToNotEditableUser(ActionEvent event)
	{
		logger.trace("onBackToNotEditableUser()");
		
		this.noEdit = true;
		
		Utilities.doNavigation(event);
	}
	
	public void onCancelUserCreation(ActionEvent event)
	{
		logger.trace("onCancelUserCreation()");
		
		// Replaces the half-filled user with an empty one so that no entered data is kept.
		this.tmpuser = new SmartManUser();
		
		this.refreshItemListUsers(false);
		
		Utilities.doNavigation(event);
	}
	
	public void onSaveUser(ActionEvent event)
	{
		logger.trace("onSaveUser()");
		
		// On failure, validateInput has already added whatever messages apply.
		if(!this.validateInput())
		{
			return;
		}
		
		SmartManUserBO smubo = BeanGetter.getSmartManUserBO();
		SmartManRole role;
		
		// get role object for tmproleid
		try
		{
			// Turns the id chosen in the select box into the full role object before it is set on
			// the user.
			role = BeanGetter.getSmartManRoleBO().getDetailed(BeanGetter.getUser().getCustomerId(), this.tmproleid);			
		}
		catch(Exception e)
		{
			String msg = "onSaveUser() - SmartManRoleBO.getDetailed(BeanGetter.getUser().getCustomerId(), " + this.tmproleid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
			
		this.tmpuser.setRole(role);
		
		// store tmpuser
		try
		{
			// userid receives the id returned by setDetailed, and the reload below uses that id.
			this.userid = smubo.setDetailed(BeanGetter.getUser().getCustomerId(), this.tmpuser, BeanGetter.getUser().getUsername());			
		}
		catch(PropertyCheckException pe)
		{
			// A failed check on the LoginName property is reported as a user that already exists;
			// a failed check on any other property gets a generic invalid-value message.
			if(pe.getPropertyKey().equals("LoginName")) Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail", FacesMessage.SEVERITY_ERROR);
			else Utilities.addGlobalMessageToContext("property_value_invalid", "property_value_invalid_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		catch(Exception e)
		{
			if(!(e instanceof UnknownException || e instanceof PersistenceException))
			{// -- handle all exceptions except UnknownException or PersistenceException
				String msg = "onSaveUser() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			else
			{// -- if it was a UnknownException or PersistenceException reload the stored object and inform the user
				try
				{
					// Reloads the user by its own id so the form shows what is actually stored.
					this.tmpuser = smubo.getDetailed(BeanGetter.getUser().getCustomerId(), this.tmpuser.getId());
					
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
					return;
				}
				catch(Exception ex)
				{
					logger.warn("could not get detailed object, reason: " + ex.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
					// clean up and return to user management
					this.refreshItemListUsers();
					// Sends the user back to the list page by setting the navigation helper
					// directly, instead of navigating from the event.
					BeanGetter.getNavigationHelper().setCurrentPage("/content/user_management/showUsers.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter("none.jsp");
					return;
				}
			}
		}
		
		try
		{
			// Reloads the stored user so the form shows the data as it was saved.
			this.tmpuser = smubo.getDetailed(BeanGetter.getUser().getCustomerId(), this.userid); 
		}
		catch(Exception e)
		{
			String msg = "onSaveUser() - could not get DetailedSmartManUser with id " + this.userid;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
		this.refreshItemListUsers(true);
		// After a save the user is shown read-only.
		this.noEdit = true;
		Utilities.doNavigation(event);
	}
	
	// --- supports
	public String setShowUserType(ActionEvent event)
	{
		logger.trace("setShowUserType()");
		
		String val =  Utilities.getStringParamFromRequestMap(event, "no_edit");
		// Without the parameter, the current noEdit value is kept.
		if(val == null) return null;
		
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other value
		// gives false.
		this.noEdit = Boolean.parseBoolean(val);
		
		return null;
	}
	
	private boolean validateInput()
	{
		logger.trace("validateInput()");
		
		// Missing mandatory fields make the result false without adding a message here.
		boolean valid = true;
		
		// check if mandatory fields are filled out
		if(this.tmpuser.getLoginName()==null || this.tmpuser.getLoginName().equals("")) valid = false;
		if(this.tmpuser.getLoginName()==null || this.tmpuser.getLoginName().equals("")) valid = false;
		if(this.tmpuser.getFirstName()==null || this.tmpuser.getFirstName().equals("")) valid = false;
		if(this.tmpuser.getLastName()==null || this.tmpuser.getLastName().equals("")) valid = false;
		if(this.tmpuser.getEmail()==null || this.tmpuser.getEmail().equals("")) valid = false;		
		// -1 is the marker for no role available.
		if(this.tmproleid==null || this.tmproleid.intValue()==-1) valid = false;
		
		// check if username-box contains no invalid characters
		if(tmpuser.getLoginName() != null)
		{
			// Every character outside the allowed set becomes an underscore. If the result
			// differs, the name contained an invalid character: for example, "john doe" becomes
			// "john_doe" and is rejected.
			String tmp = tmpuser.getLoginName().replaceAll("[^a-zA-Z0-9_#.-]", "_");
			if(!tmp.equals(tmpuser.getLoginName()))
			{
				Utilities.addGlobalMessageToContext("loginname_invalid_characters", "loginname_invalid_characters_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
			}
		}
		
		if(this.newUser)
		{
			// Returns false without adding a message.
			if(this.password == null || this.passwordConfirm == null) return false;
			
			// check if password matches confirmPassword
			if(!this.password.equals(this.passwordConfirm))
			{
				Utilities.addGlobalMessageToContext("passwords_dont_match", "passwords_dont_match_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
			// check if password is not equals username
			if(this.password.equals(this.tmpuser.getLoginName()))
			{
				Utilities.addGlobalMessageToContext("password_equals_username", "password_equals_username_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
			try
			{
				// get customer
				Customer customer = BeanGetter.getCustomerBO().getDetailed(BeanGetter.getUser().getCustomerId());
				// check if password complexity fulfills customers password strength settings
				BeanGetter.getCustomerBO().checkPasswordComplexity(this.password, customer, this.tmpuser, true);
			}
			catch(PasswordTooWeakException e)
			{
				Utilities.addGlobalMessageToContext("userData_passwordTooWeak", "userData_passwordTooWeak_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
			catch (Exception e)
			{
				String msg = "onSaveUser() - could not check password complexity for user=\"" + this.tmpuser + "\"";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return false;
			}
			
			// set password and passwordchangeNeeded 
			tmpuser.setPassword(this.password);
			tmpuser.setPasswordChangeNeeded(true);
		}
		
		return valid;
	}
	// --- getter and setter
	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public HtmlDataTable getTableUsers() {
		return tableUsers;
	}

	public void setTableUsers(HtmlDataTable tableUsers) {
		this.tableUsers = tableUsers;
	}

	public SmartManUser getTmpuser() {
		return tmpuser;
	}

	public void setTmpuser(SmartManUser tmpuser) {
		this.tmpuser = tmpuser;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public SmartManUser[] getUsers() {	
		return users;
	}

	public void setUsers(SmartManUser[] users) {
		this.users = users;
	}
	
	public List<SelectItem> getSelectitemsRoles() {
		return selectitemsRoles;
	}

	public void setSelectitemsRoles(List<SelectItem> selectitemsRoles) {
		this.selectitemsRoles = selectitemsRoles;
	}

	public Integer getTmproleid() {
		return tmproleid;
	}

	public void setTmproleid(Integer tmproleid) {
		this.tmproleid = tmproleid;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPasswordConfirm() {
		return passwordConfirm;
	}
	
	public void setPasswordConfirm(String passwordConfirm) {
		this.passwordConfirm = passwordConfirm;
	}

	
	public int getTableUsersRows()
    {      
		// Uses the number of loaded users as the page size, so the table shows all of them on one
		// page.
		return this.users.length; // show all rows in one table
    }
	
	public boolean isNewUser()
	{
		// True only between onNewUser and the next onShowUser.
		return this.newUser;
	}
	
}
