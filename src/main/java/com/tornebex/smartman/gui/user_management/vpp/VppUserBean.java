package com.tornebex.smartman.gui.user_management.vpp;

import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.VppUserImportEntry;
import com.tornebex.smartman.data.bo.VppUserImporter;
import com.tornebex.smartman.data.bo.exception.ImportException;
import com.tornebex.smartman.data.bo.exception.ObjectNotFoundException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.VppUserImportEntryComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.util.Utilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.html.HtmlDataTable;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * JSF Bean that implements the functionality of the VPP user management.
 */
public class VppUserBean
{
	private transient static Log logger = LogFactory.getLog(VppUserBean.class);

	private VppUser tmpVppUser;

	private HtmlDataTable tableUsers;
	private VppUser[] vppUsers;

	// selection table for vpp app selection
	private List<SelectableVppAppForUser> selectableVppApps;

	private List<SelectableVppAppForUser> selectableVppAppsOriginal;

	private Boolean masterCheckbox;
	private Boolean enforceCheckbox;

	private HtmlDataTable tableSelectableVppUsers;
	private List<SelectableVppUsers> selectableVppUsers;

	/**
	 * true if this is user should be added (i.e. don't get user data from view
	 * bean) and false if the user data should be read and saved in the view
	 * bean (i.e. show selected user)
	 */
	private boolean newUser = false;

	/**
	 * value says if the current page is for viewing data, or for editing data
	 */
	private boolean noEdit;

	// data for the user import
	private static final String IMPORT_VPP_USER_EXAMPLE_HEADER = "LastName;FirstName;Email address\r\n";
	private static final String IMPORT_VPP_USER_EXAMPLE_LINE1 = "Last name 1;First name 1;user1@example.com\r\n";
	private static final String IMPORT_VPP_USER_EXAMPLE_LINE2 = "Last name 2;First name 2;user2@example.com\r\n";

	private UploadedFile uploadedFile;
	private boolean vppUserImportValid;
	private byte[] vppUserDataToImport;
	private VppUserImporter vppUserImporter;
	private int invalidVppUserImportEntriesCount;
	private boolean importInProgress;
	private List<VppUserImportEntry> importedVppUsers;

	/**
	 * 500 * 1024 = 512000 bytes; larger uploads are rejected before any data is read.
	 */
	private static final long MAX_VPP_USER_IMPORT_FILE_SIZE = 500 * 1024; // = 500
																			// KB

	private static final int MAX_VPP_USER_IMPORT_ENTRIES = 1000;

	private boolean showVppApps;

	/**
	 * 
	 * @param resetPageIndex set to true to set pointer to first page
	 */
	public void refreshItemListUsers(boolean resetPageIndex)
	{
		logger.debug("refreshItemListUsers()");

		// Going back to the first page only happens when asked and when the table has been bound.
		if (tableUsers != null && resetPageIndex)
			tableUsers.setFirst(0);

		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		try
		{
			// Loads the users of the logged in customer only; on failure the previous list stays
			// in place.
			vppUsers = vppuserbo.getList(BeanGetter.getUser().getCustomerId(), null);
		}
		catch (Exception e)
		{
			logger.error("could not get list of VPP users for Customer with CustomerID: "
					+ BeanGetter.getUser().getCustomerId(), e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
		}
	}

	public void refreshItemListUsers()
	{
		refreshItemListUsers(false);
	}

	/**
	 * JSF Method: create a new user
	 */
	public void onNewUser(ActionEvent event)
	{
		logger.debug("onNewUser()");

		newUser = true;
		// A missing or non-"true" no_edit parameter parses to false, which opens the page in edit
		// mode.
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		noEdit = Boolean.parseBoolean(val);
		tmpVppUser = new VppUser();

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: show data of the selected user
	 */
	public void onShowUser(ActionEvent event)
	{
		logger.debug("onShowUser()");

		newUser = false;
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		noEdit = Boolean.parseBoolean(val);

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		try
		{
			tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			// The app list is shown only when the user's license record exists and its status is
			// exactly "Associated"; any other or missing status hides it.
			showVppApps = false;
			if (tmpVppUser.getVppUserWithLicenses() != null)
			{
				if (tmpVppUser.getVppUserWithLicenses().getStatus() != null)
					if (tmpVppUser.getVppUserWithLicenses().getStatus().equals("Associated"))
					{
						showVppApps = true;
					}
			}
			CustomerBO customerbo = BeanGetter.getCustomerBO();
			List<VppAppInformation> tmpAppInfoList = customerbo.getAllVppApps(BeanGetter.getUser().getCustomer());
			// Two lists are built from the same app information: selectableVppApps is bound to the
			// view and edited by the user, selectableVppAppsOriginal keeps the state at load time
			// so onSaveUser can tell which selections changed.
			selectableVppApps = new ArrayList<SelectableVppAppForUser>();
			selectableVppAppsOriginal = new ArrayList<SelectableVppAppForUser>();
			for (VppAppInformation vppAppInformation : tmpAppInfoList)
			{
				selectableVppApps.add(new SelectableVppAppForUser(vppAppInformation, tmpVppUser));
				selectableVppAppsOriginal.add(new SelectableVppAppForUser(vppAppInformation, tmpVppUser));
			}
		}
		catch (ObjectNotFoundException e)
		{
			// get refreshed list
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
			// The user no longer exists, so the list is reloaded to drop it and navigation is
			// skipped.
			refreshItemListUsers();
			return;
		}
		catch (PersistenceException e)
		{
			// could not update object -> get newest object and send back to
			// user
			try
			{
				// Reload the stored state of the user and stay on the page with a warning; if even
				// that fails, fall back to the refreshed list.
				tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
				Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
						FacesMessage.SEVERITY_WARN);
				return;
			}
			catch (Exception ex)
			{
				logger.warn("could not get detailed object, reason: " + ex.getMessage());
				// get refreshed list
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				refreshItemListUsers();
				return;
			}
		}
		catch (UnknownException e)
		{
			logger.error("could not get vppapps for customerid " + BeanGetter.getUser().getCustomerId());
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: switch to edit mode
	 */
	public void onSwitchToEditMode(ActionEvent event)
	{
		logger.debug("onSwitchToEditMode()");

		noEdit = false;
		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: confirm deletion of selected user
	 */
	public void onConfirmDeleteUser(ActionEvent event)
	{
		logger.debug("onConfirmDeleteUser()");

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		// The confirmation dialog is requested for the next render; the user is loaded here so
		// onDeleteUser knows which one to remove.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		try
		{
			tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		}
		catch (ObjectNotFoundException e)
		{
			// get refreshed list
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
			refreshItemListUsers();
			return;
		}
		catch (PersistenceException e)
		{
			// could not update object -> get newest object and send back to
			// user
			try
			{
				tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
				Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
						FacesMessage.SEVERITY_WARN);
				return;
			}
			catch (Exception ex)
			{
				logger.warn("could not get detailed object, reason: " + ex.getMessage());
				// get refreshed list
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				refreshItemListUsers();
				return;
			}
		}
		catch (UnknownException e)
		{
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
	}

	/**
	 * JSF Method: delete the selected user
	 */
	public void onDeleteUser(ActionEvent event)
	{
		logger.debug("onDeleteUser()");

		// Closes the confirmation dialog whatever the outcome of the deletion.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		try
		{
			vppuserbo.remove(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId(), BeanGetter.getUser()
					.getUsername());
		}
		catch (PersistenceException e)
		{
			// could not update object -> get newest object and send back to
			// user
			try
			{
				tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
				Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
						FacesMessage.SEVERITY_WARN);
				return;
			}
			catch (Exception ex)
			{
				logger.warn("could not get detailed object, reason: " + ex.getMessage());
				// get refreshed list
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				refreshItemListUsers();
				return;
			}
		}
		catch (UnknownException e)
		{
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		// Cleared after removal so the deleted user is no longer held by the bean.
		tmpVppUser = null;
		refreshItemListUsers();

		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
				FacesMessage.SEVERITY_INFO);
	}

	/**
	 * JSF Method: cancel the LDAP user creation
	 */
	public void onCancelAddLdapLink(ActionEvent event)
	{
		logger.debug("onCancelAddLdapLink()");

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: cancel the user view
	 */
	public void onCancelShowUser(ActionEvent event)
	{
		logger.debug("onCancelShowUser()");

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: set page context to show Vpp Apps for selected user
	 */
	public void onShowVppApps(ActionEvent event)
	{
		logger.debug("onShowVppApps()");

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: save all data of the user
	 */
	public void onSaveUser(ActionEvent event)
	{
		logger.debug("onSaveUser()");

		// check input fields -> break if invalid input
		if (!validateInput())
			return;

		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		try
		{
			// A new user has no license lists yet, so license changes are applied only when
			// editing an existing user.
			if (!newUser)
			{
				for (SelectableVppAppForUser app : selectableVppAppsOriginal)
				{
					// The two lists were filled in the same order from the same app list, so the
					// position of an app in selectableVppAppsOriginal finds its edited twin in
					// selectableVppApps. A license is added only when an app goes from unselected
					// to selected, and removed only when it goes from selected to unselected;
					// unchanged apps are left alone.
					if (app.isSelected() == false
							&& selectableVppApps.get(selectableVppAppsOriginal.indexOf(app)).isSelected())
					{
						// add new License
						List<VPPLicense> tmpLic = app.getVppAppInfo().getAvailableLicenses();
						// Only the first available license is taken; if the app has none left, the
						// selection is silently not applied.
						if (tmpLic.size() > 0)
							tmpVppUser.getVppUserWithLicenses().getLicenses().add(tmpLic.get(0));
					}
					else if (app.isSelected()
							&& !selectableVppApps.get(selectableVppAppsOriginal.indexOf(app)).isSelected())
					{
						// delete License
						VPPLicense tmpLic = null;
						for (VPPLicense vpplic : tmpVppUser.getVppUserWithLicenses().getLicenses())
						{
							// A user license is matched to the app by comparing its adam id with
							// the app store id of the app; the first match is removed.
							if (vpplic.getAdamId().equals(app.getVppAppInfo().getAppStoreId()))
							{
								tmpLic = vpplic;
								break;
							}
						}

						tmpVppUser.getVppUserWithLicenses().getLicenses().remove(tmpLic);
					}
				}
			}

			vppuserbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser, BeanGetter.getUser().getUsername());
		}
		catch (PropertyCheckException e)
		{
			logger.error("vppuser already exists", e);
			Utilities.addGlobalMessageToContext("user_already_exists", "user_already_exists_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		catch (PersistenceException e)
		{
			// could not update object -> get newest object and send back to
			// user
			if (!newUser)
			{
				try
				{
					tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
							FacesMessage.SEVERITY_WARN);
					return;
				}
				catch (Exception ex)
				{
					logger.warn("could not get detailed object, reason: " + ex.getMessage());
					// get refreshed list
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
							FacesMessage.SEVERITY_ERROR);
					refreshItemListUsers();
					// If the user cannot be reloaded, return to the user list page instead of the
					// detail page.
					BeanGetter.getNavigationHelper().setCurrentPage("/content/user_management_vpp/showUsers.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter("none.jsp");
					return;
				}

			}
			logger.error("could not save new vppuser", e);
			Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		catch (UnknownException e)
		{
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
				FacesMessage.SEVERITY_INFO);
		refreshItemListUsers();
		// After saving, the page goes back to view mode.
		noEdit = true;

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: confirm send of invitation for multiple vppusers
	 */
	public void onConfirmSendMultipleVppInvitations(ActionEvent event)
	{
		logger.trace("onConfirmSendMultipleVppInvitations()");

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * JSF Method: send invitation for one vppusers
	 */
	public void onInviteUserToVpp(ActionEvent event)
	{
		logger.debug("onInviteUserToVpp()");
		VppUserBO vppuserbo = BeanGetter.getVppUserBO();
		// The single selected user is wrapped in a one element array so the same batch method can
		// be used as for multiple invitations.
		VppUser[] vppusers =
		{ tmpVppUser };
		try
		{
			vppuserbo.inviteUsersToVpp(BeanGetter.getUser().getCustomerId(), vppusers, true);
			Utilities.addGlobalMessageToContext("user_mgnt_vpp_invitationSent", "user_mgnt_vpp_invitationSent_detail",
					FacesMessage.SEVERITY_INFO);
		}
		catch (OperationFailedException e)
		{
			logger.error("could not invite user to vpp", e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
		}

		// The user is reloaded whether or not the invitation succeeded, so the page shows the
		// state stored after the attempt.
		try
		{
			tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
		}
		catch (ObjectNotFoundException e)
		{
			// get refreshed list
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
			refreshItemListUsers();
			return;
		}
		catch (PersistenceException e)
		{
			// could not update object -> get newest object and send back to
			// user
			try
			{
				tmpVppUser = vppuserbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpVppUser.getId());
				Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
						FacesMessage.SEVERITY_WARN);
				return;
			}
			catch (Exception ex)
			{
				logger.warn("could not get detailed object, reason: " + ex.getMessage());
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_ERROR);
				return;
			}
		}
		catch (UnknownException e)
		{
			logger.error("could not load vppuser", e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
	}

	/**
	 * JSF Method: cancel the sending of the vpp invitation
	 */
	public void onCancelMultipleVppInvitations(ActionEvent event)
	{
		logger.debug("onCancelMultipleVppInvitations()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: send the vpp invitation
	 */
	public void onSendMultipleVppInvitations(ActionEvent event)
	{
		logger.debug("onSendMultipleVppInvitations()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// The invitations are sent on a background thread so the request returns at once; the
		// success message below is shown before any invitation has been sent, and failures are
		// only logged by the thread.
		Thread t = new Thread(new VppInvitationThread(BeanGetter.getVppUserBO(), vppUsers, BeanGetter.getUser()
				.getCustomerId()));
		// As a daemon thread it does not keep the JVM alive, so a shutdown may end the sending
		// before it finishes.
		t.setDaemon(true);
		t.start();

		Utilities.addGlobalMessageToContext("user_mgnt_vpp_invitationSent", "user_mgnt_vpp_invitationSent_detail",
				FacesMessage.SEVERITY_INFO);

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: apply the vpp app selection
	 */
	public void onApplyVppAppSelection(ActionEvent event)
	{
		logger.debug("onApplyVppAppSelection()");

		Utilities.doNavigation(event);
	}

	/**
	 * JSF Method: create and send an example file for the user import
	 */
	public void onCreateImportExampleFile(ActionEvent event)
	{
		logger.trace("onCreateImportExampleFile()");

		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();

		response.setContentType("text/csv");

		String fileName = "importExample.csv";
		response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");

		// write data into http output stream
		OutputStream out = null;
		try
		{
			out = response.getOutputStream();
			// These bytes must be written before any text so the file starts with the UTF-8
			// header; lines end with CR LF and fields are separated by semicolons, matching the
			// format the import expects.
			out.write(239); // UTF-8 header byte: 1
			out.write(187); // UTF-8 header byte: 2
			out.write(191); // UTF-8 header byte: 3
			out.write(IMPORT_VPP_USER_EXAMPLE_HEADER.getBytes("UTF-8"));
			out.write(IMPORT_VPP_USER_EXAMPLE_LINE1.getBytes("UTF-8"));
			out.write(IMPORT_VPP_USER_EXAMPLE_LINE2.getBytes("UTF-8"));
			out.flush();
		}
		catch (Exception e)
		{
			logger.error("could not write csv example file", e);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ioex)
				{
					logger.warn("could not close outputstream");
				}
			}
		}
		// Marks the response as complete so JSF does not render a page after the file has been
		// written to the output stream.
		FacesContext.getCurrentInstance().responseComplete();
	}

	/**
	 * JSF Method: Check the file to import and display the entries
	 */
	public void onCheckImportUserFile(ActionEvent event)
	{
		// check if import is currently in progress
		if (importInProgress)
		{
			logger.trace("import already in progress, ignore upload action");
			return;
		}

		logger.debug("onCheckImportUserFile()");

		// Reset first so any early return below leaves the import marked invalid.
		vppUserImportValid = false;

		if (uploadedFile == null)
		{
			logger.error("onUpload() - uploadedFile is null");
			return;
		}
		if (uploadedFile.getSize() == 0)
		{
			// file size equals 0 -> send error message to client
			Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);

			return;
		}
		else if (uploadedFile.getSize() > MAX_VPP_USER_IMPORT_FILE_SIZE)
		{
			Utilities.addGlobalMessageToContext("user_import_fileTooBig", "user_import_fileTooBig_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}

		// The buffer is sized to the reported upload size, which is at most 512000 here, so the
		// int cast cannot overflow.
		ByteArrayOutputStream out = new ByteArrayOutputStream((int) uploadedFile.getSize());
		InputStream in = null;
		try
		{
			in = new BufferedInputStream(uploadedFile.getInputStream());
			byte buffer[] = new byte[1024 * 16];
			int count;
			// Reads in 16 KB chunks until read returns -1 at end of stream.
			while ((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}

			vppUserDataToImport = out.toByteArray();

			// display entries of import data
			try
			{
				importedVppUsers = vppUserImporter.previewData(vppUserDataToImport);
			}
			catch (ImportException e)
			{
				String msg = "could not check user import data";
				ErrorVisualizer.handleException(this, "user_import_invalidFormat", msg, e);
				return;
			}

			// An empty preview and one with more than MAX_VPP_USER_IMPORT_ENTRIES (1000) entries
			// are both rejected, and the stored data is cleared so onImportUsers cannot import it.
			if (importedVppUsers.size() < 1)
			{
				Utilities.addGlobalMessageToContext("user_import_noEntries", "user_import_noEntries_detail",
						FacesMessage.SEVERITY_ERROR);
				importedVppUsers.clear();
				vppUserDataToImport = new byte[0];
				return;
			}
			else if (importedVppUsers.size() > MAX_VPP_USER_IMPORT_ENTRIES)
			{
				Utilities.addGlobalMessageToContext("user_import_tooManyEntries", "user_import_tooManyEntries_detail",
						FacesMessage.SEVERITY_ERROR);
				importedVppUsers.clear();
				vppUserDataToImport = new byte[0];
				return;
			}

			// Sorting happens only after the size checks, so at most 1000 entries are sorted.
			Collections.sort(importedVppUsers, new VppUserImportEntryComparator());

			invalidVppUserImportEntriesCount = 0;
			vppUserImportValid = true;

			// The import counts as valid only if every entry has error code 0; each entry with
			// another code adds one to the invalid count shown to the user.
			for (VppUserImportEntry entry : importedVppUsers)
			{
				if (entry.getErrorCode() != 0)
				{
					vppUserImportValid = false;
					invalidVppUserImportEntriesCount++;
				}
			}

		}
		catch (Exception e)
		{
			String msg = "could not check user import data";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		finally
		{
			// The uploaded file is always dropped, even on error, so each check needs a fresh
			// upload.
			uploadedFile = null;

			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ioex)
				{
					logger.warn("could not close input stream", ioex);
				}
			}

			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ioex)
				{
					logger.warn("could not close outputstream", ioex);
				}
			}
		}
	}

	/**
	 * JSF Method: import users from the data submitted via the
	 * onCheckImportUserfile method
	 */
	public void onImportUsers(ActionEvent event)
	{
		// check if import is currently in progress
		if (importInProgress)
		{
			logger.trace("import already in progress, ignore import action");
			return;
		}
		// Set before importing so a second click on the same bean is ignored until this import
		// ends.
		importInProgress = true;
		logger.debug("onImportUsers()");
		try
		{
			VppUserBO vppuserbo = BeanGetter.getVppUserBO();
			// Imports the bytes stored by onCheckImportUserFile, not the preview entries.
			vppuserbo.importVppUsers(BeanGetter.getUser().getCustomerId(), BeanGetter.getUser().getUsername(),
					vppUserDataToImport);
			refreshItemListUsers();
			Utilities.doNavigation(event);
			Utilities.addGlobalMessageToContext("user_import_entriesImported", "user_import_entriesImported_detail",
					FacesMessage.SEVERITY_INFO);
			logger.trace("onImportUsers() finished");
		}
		catch (ImportException e)
		{
			String msg = "could not import users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		catch (Exception e)
		{
			String msg = "could not import users";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		// Reached after both success and a caught exception, so a failed import can be retried.
		importInProgress = false;

	}

	/**
	 * JSF Method: prepare the import of users (i.e. delete old data form
	 * bean)
	 */
	public void onPrepareImportUsers(ActionEvent event)
	{
		logger.trace("onPrepareImportUsers()");

		// Clears all state of a previous import and creates a new importer bound to the current
		// customer, which onCheckImportUserFile needs for the preview.
		uploadedFile = null;
		vppUserImportValid = false;
		vppUserDataToImport = new byte[0];
		importedVppUsers = new ArrayList<VppUserImportEntry>();
		invalidVppUserImportEntriesCount = 0;

		vppUserImporter = new VppUserImporter();
		vppUserImporter.setCustomerId(BeanGetter.getUser().getCustomerId());

		importInProgress = false;

		Utilities.doNavigation(event);
	}

	/**
	 * Helper method: validates the input
	 * 
	 * @return false if input is invalid
	 */
	private boolean validateInput()
	{
		logger.debug("validateInput()");

		// check that the email address contains an @
		if (!tmpVppUser.getEmail().contains("@"))
		{
			Utilities.addGlobalMessageToContext("org.apache.myfaces.Email.INVALID",
					"org.apache.myfaces.Email.INVALID_detail", FacesMessage.SEVERITY_ERROR);
			return false;
		}

		// input successfully validated
		return true;
	}

	/**
	 * @return the tmpVppUser
	 */
	public VppUser getTmpVppUser()
	{
		return tmpVppUser;
	}

	/**
	 * @param tmpVppUser the tmpVppUser to set
	 */
	public void setTmpVppUser(VppUser tmpVppUser)
	{
		this.tmpVppUser = tmpVppUser;
	}

	/**
	 * @return the noEdit
	 */
	public boolean isNoEdit()
	{
		return noEdit;
	}

	/**
	 * @param noEdit the noEdit to set
	 */
	public void setNoEdit(boolean noEdit)
	{
		this.noEdit = noEdit;
	}

	/**
	 * @return the tableUsers
	 */
	public HtmlDataTable getTableUsers()
	{
		return tableUsers;
	}

	/**
	 * @param tableUsers the tableUsers to set
	 */
	public void setTableUsers(HtmlDataTable tableUsers)
	{
		this.tableUsers = tableUsers;
	}

	/**
	 * @return the vppUsers
	 */
	public VppUser[] getVppUsers()
	{
		return vppUsers;
	}

	/**
	 * @param vppUsers the vppUsers to set
	 */
	public void setVppUsers(VppUser[] vppUsers)
	{
		this.vppUsers = vppUsers;
	}

	/**
	 * 
	 * @return count of rows of table
	 */
	public int getTableUsersRows()
	{
		// Requires the user list to have been loaded by refreshItemListUsers.
		return vppUsers.length;
	}

	/**
	 * @return the newUser
	 */
	public boolean isNewUser()
	{
		return newUser;
	}

	/**
	 * @param newUser the newUser to set
	 */
	public void setNewUser(boolean newUser)
	{
		this.newUser = newUser;
	}

	/**
	 * @return the selectableVppApps
	 */
	public List<SelectableVppAppForUser> getSelectableVppApps()
	{
		return selectableVppApps;
	}

	/**
	 * @param selectableVppApps the selectableVppApps to set
	 */
	public void setSelectableVppApps(List<SelectableVppAppForUser> selectableVppApps)
	{
		this.selectableVppApps = selectableVppApps;
	}

	/**
	 * @return the masterCheckbox
	 */
	public Boolean getMasterCheckbox()
	{
		return masterCheckbox;
	}

	/**
	 * @param masterCheckbox the masterCheckbox to set
	 */
	public void setMasterCheckbox(Boolean masterCheckbox)
	{
		this.masterCheckbox = masterCheckbox;
	}

	/**
	 * @return the enforceCheckbox
	 */
	public Boolean getEnforceCheckbox()
	{
		return enforceCheckbox;
	}

	/**
	 * @param enforceCheckbox the enforceCheckbox to set
	 */
	public void setEnforceCheckbox(Boolean enforceCheckbox)
	{
		this.enforceCheckbox = enforceCheckbox;
	}

	/**
	 * @return the selectableVppUsers
	 */
	public List<SelectableVppUsers> getSelectableVppUsers()
	{
		return selectableVppUsers;
	}

	/**
	 * @param selectableVppUsers the selectableVppUsers to set
	 */
	public void setSelectableVppUsers(List<SelectableVppUsers> selectableVppUsers)
	{
		this.selectableVppUsers = selectableVppUsers;
	}

	/**
	 * @return the tableSelectableVppUsers
	 */
	public HtmlDataTable getTableSelectableVppUsers()
	{
		return tableSelectableVppUsers;
	}

	/**
	 * @param tableSelectableVppUsers the tableSelectableVppUsers to set
	 */
	public void setTableSelectableVppUsers(HtmlDataTable tableSelectableVppUsers)
	{
		this.tableSelectableVppUsers = tableSelectableVppUsers;
	}

	/**
	 * @return the uploadedFile
	 */
	public UploadedFile getUploadedFile()
	{
		return uploadedFile;
	}

	/**
	 * @param uploadedFile the uploadedFile to set
	 */
	public void setUploadedFile(UploadedFile uploadedFile)
	{
		this.uploadedFile = uploadedFile;
	}

	/**
	 * @return the vppUserImportValid
	 */
	public boolean isVppUserImportValid()
	{
		return vppUserImportValid;
	}

	/**
	 * @param vppUserImportValid the vppUserImportValid to set
	 */
	public void setVppUserImportValid(boolean vppUserImportValid)
	{
		this.vppUserImportValid = vppUserImportValid;
	}

	/**
	 * @return the vppUserDataToImport
	 */
	public byte[] getVppUserDataToImport()
	{
		return vppUserDataToImport;
	}

	/**
	 * @param vppUserDataToImport the vppUserDataToImport to set
	 */
	public void setVppUserDataToImport(byte[] vppUserDataToImport)
	{
		this.vppUserDataToImport = vppUserDataToImport;
	}

	/**
	 * @return the vppUserImporter
	 */
	public VppUserImporter getVppUserImporter()
	{
		return vppUserImporter;
	}

	/**
	 * @param vppUserImporter the vppUserImporter to set
	 */
	public void setVppUserImporter(VppUserImporter vppUserImporter)
	{
		this.vppUserImporter = vppUserImporter;
	}

	/**
	 * @return the invalidVppUserImportEntriesCount
	 */
	public int getInvalidVppUserImportEntriesCount()
	{
		return invalidVppUserImportEntriesCount;
	}

	/**
	 * @param invalidVppUserImportEntriesCount the invalidVppUserImportEntriesCount
	 *            to set
	 */
	public void setInvalidVppUserImportEntriesCount(int invalidVppUserImportEntriesCount)
	{
		this.invalidVppUserImportEntriesCount = invalidVppUserImportEntriesCount;
	}

	/**
	 * @return the importInProgress
	 */
	public boolean isImportInProgress()
	{
		return importInProgress;
	}

	/**
	 * @param importInProgress the importInProgress to set
	 */
	public void setImportInProgress(boolean importInProgress)
	{
		this.importInProgress = importInProgress;
	}

	/**
	 * @return the importedVppUsers
	 */
	public List<VppUserImportEntry> getImportedVppUsers()
	{
		return importedVppUsers;
	}

	/**
	 * @param importedVppUsers the importedVppUsers to set
	 */
	public void setImportedVppUsers(List<VppUserImportEntry> importedVppUsers)
	{
		this.importedVppUsers = importedVppUsers;
	}

	/**
	 * @return the size of importedVppUsers
	 */
	public int getImportedVppUsersSize()
	{
		// Returns 0 before any import has been prepared.
		if (importedVppUsers == null)
			return 0;

		return importedVppUsers.size();
	}

	/**
	 * @return the showVppApps
	 */
	public boolean isShowVppApps()
	{
		return showVppApps;
	}

	/**
	 * @param showVppApps the showVppApps to set
	 */
	public void setShowVppApps(boolean showVppApps)
	{
		this.showVppApps = showVppApps;
	}

	/**
	 * Thread for sending vpp invitations
	 */
	private static class VppInvitationThread implements Runnable
	{
		private VppUserBO vppuserbo;
		private VppUser[] vppUsers;
		private Integer customerId;

		public VppInvitationThread(VppUserBO vppuserbo, VppUser[] vppUsers, Integer customerId)
		{
			this.vppUsers = vppUsers;
			this.vppuserbo = vppuserbo;
			this.customerId = customerId;
		}

		@Override
		public void run()
		{
			try
			{
				// The third argument is false here and true for the single invitation in
				// onInviteUserToVpp.
				vppuserbo.inviteUsersToVpp(customerId, vppUsers, false);
			}
			catch (Exception e)
			{
				logger.error("could not invite users to vpp", e);
			}
		}
	}
}
