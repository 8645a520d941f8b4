/*
 * A JSF backing bean for one customer's publications: it lists them, shows one to view or edit,
 * creates, saves and deletes them, and assigns devices to them. tmpPublication is the working copy
 * that the detail, device and delete actions share, and publicationId names the stored record they
 * act on. tmpPath holds the part of the publication path below basePath, the customer's folder. An
 * item has to be loaded by onShowPublication, or started by onNewPublication, before its device or
 * save actions can run. onConfirmDeletePublication has to run before onDeletePublication, because
 * it sets publicationId.
 */
package com.tornebex.smartman.gui.publications;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Publication;
import com.tornebex.smartman.data.bo.PublicationSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PublicationNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.PublicationBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.util.Utilities;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class PublicationBean {
	private transient Log logger = LogFactory.getLog(getClass());

	private Integer publicationId;
	/**
	 * Working copy bound to the detail form; set to null on cancel, after a delete and while a new
	 * item is being loaded.
	 */
	private Publication tmpPublication;
	/**
	 * Device count shown in the form; set on show, on new (0) and after devices are selected.
	 */
	private Integer tmpAssignedDevicesCount;
	private Publication[] publications;
	private String basePath;
	/**
	 * Path relative to basePath, as the user edits it; "INVALID" when the stored path lies outside
	 * the customer folder.
	 */
	private String tmpPath;
	private Boolean masterCheckbox;
	private HtmlDataTable tableGroups = null;
	private HtmlDataTable tableDevices = null;
	private HtmlDataTable tablePublications = null;
	/**
	 * True means the detail page is read-only; it comes from the "no_edit" request parameter and
	 * is set to true after a successful save.
	 */
	private boolean noEdit;
	private boolean newPublication;

	public PublicationBean() {
		logger.debug("PublicationBean()");

		init();
	}

	/**
	 * Appends the customer id to the configured base path, adding a separator before and after it.
	 * For example, "/srv/pubs" with customer 42 gives "/srv/pubs/42/", and "C:\pubs" gives
	 * "C:\pubs\42\". A null or empty base path is left as it is.
	 */
	private void init() {
		masterCheckbox = false;
		basePath = BoUtil.getInstance().getCorePublicationBasePath();
		// A backslash is used unless the base path already contains a forward slash.
		String separator = "\\";
		if (basePath != null && basePath.indexOf("/") != -1) {
			separator = "/";
		}
		if (basePath != null && basePath.length() > 0) {
			if (!basePath.endsWith("\\") && !basePath.endsWith("/")) {
				basePath += separator;
			}
			basePath += "" + BeanGetter.getUser().getCustomerId();
			basePath += separator;
		}
	}

	/**
	 * Returns the table to its first page, so a shorter filtered result is not hidden behind the
	 * current page index.
	 */
	public void onFilterDeviceGroups() {
		if (tableGroups != null) {
			tableGroups.setFirst(0);
		}
	}

	public void onFilterDevices() {
		if (tableDevices != null) {
			tableDevices.setFirst(0);
		}
	}

	/**
	 * Only resets the page index; it does not reload any data.
	 */
	public void refreshItemListDevices(boolean resetPageIndex) {
		logger.trace("refreshItemListDevices()");
		if (tableDevices != null && resetPageIndex) {
			tableDevices.setFirst(0);
		}
	}

	public void refreshItemListPublications() {
		refreshItemListPublications(false);
	}

	/**
	 * Reloads the array from the business object. Each call writes sort field 1, ascending, into
	 * the shared sort filter. If loading fails, the previous array stays in place.
	 */
	private void refreshItemListPublications(boolean resetPageIndex) {
		logger.trace("refreshItemListPublications()");

		// refresh the List
		PublicationBO pubBo = BeanGetter.getPublicationBO();
		PublicationSortFilter pubsortfilter = BeanGetter.getPublicationSortFilter();
		pubsortfilter.setSortField(1);
		pubsortfilter.setSortOrder(Filter.ASCENDING);
		if (tablePublications != null && resetPageIndex) {
			tablePublications.setFirst(0);
		}

		try {
			publications = pubBo.getList(BeanGetter.getUser().getCustomerId(), pubsortfilter);
		} catch (Exception e) {
			String msg = "refreshItemListPublications() - could not get list of publications";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Unticks the select-all box and resets the modal dialog state.
	 */
	public void onSetMasterCheckboxState(ActionEvent event) {
		// reset the master checkbox state in the table
		logger.trace("onSetMasterCheckboxState()");
		masterCheckbox = false;

		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
	}

	/**
	 * If "no_edit" is missing, noEdit keeps its value. Any value other than "true" (in any case)
	 * gives false. The return value is always null.
	 */
	public String setShowPublicationType(ActionEvent event) {
		logger.trace("setShowPublicationType()");
		final String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if (val == null) {
			return null;
		}
		noEdit = Boolean.parseBoolean(val);

		return null;
	}

	/**
	 * A new item starts with push changes on and an empty tmpPath, so saving it unchanged stores
	 * the customer folder itself as the path.
	 */
	public void onNewPublication(ActionEvent event) {
		logger.trace("onNewPublication()");
		setShowPublicationType(event);
		newPublication = true;
		tmpPath = "";
		tmpAssignedDevicesCount = 0;
		tmpPublication = new Publication();
		tmpPublication.setPushChanges(true);

		Utilities.doNavigation(event);
	}

	/**
	 * Acts on the publicationId stored by onConfirmDeletePublication, and closes the confirm
	 * dialog first.
	 */
	public void onDeletePublication(ActionEvent event) {
		logger.trace("onDeletePublication()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		PublicationBO pubBo = BeanGetter.getPublicationBO();
		try {
			pubBo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] { publicationId }, BeanGetter.getUser().getUsername());
		} catch (Exception e) {
			// A not-found cause means the item is already gone, so only the list is refreshed. No
			// error is shown and no navigation happens.
			if (e instanceof PersistenceException && ((e.getCause() instanceof FindException) || (e.getCause() instanceof DtoNotFoundException))) {
				// publication already deleted
				refreshItemListPublications();
				return;
			}

			String msg = "onDeletePublication() - PublicationBO.remove(" + publicationId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);

			return;
		}
		tmpPublication = null;

		Utilities.doNavigation(event);
	}

	/**
	 * Loads the item so the dialog can show it, then asks for the dialog at the URL given in the
	 * request. A missing item_id does nothing.
	 */
	public void onConfirmDeletePublication(ActionEvent event) {
		logger.trace("onConfirmDeletePublication()");
		tmpPublication = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		publicationId = id;
		PublicationBO pubBo = BeanGetter.getPublicationBO();
		try {
			tmpPublication = pubBo.getDetailed(BeanGetter.getUser().getCustomerId(), publicationId);
		} catch (PublicationNotFoundException e) {
			// publication already deleted
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListPublications();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeletePublication() - PublicationBO.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ publicationId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);

			return;
		}
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Requires a loaded tmpPublication. Its devices are wrapped so the device provider selects
	 * exactly them after it refreshes.
	 */
	public void onEditDevices(ActionEvent event) {
		logger.debug("onEditDevices()");

		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.refreshDeviceListKeepSelection();

		Set<SelectableDevice> tmp = new HashSet<SelectableDevice>();
		for (Device dev : tmpPublication.getDevices()) {
			tmp.add(new SelectableDevice(dev));
		}
		devprov.selectTheseDevicesOnly(tmp);

		Utilities.doNavigation(event);
	}

	/**
	 * Copies the provider's current selection into the working copy as an array and stores its
	 * size.
	 */
	public void onSelectDevices(ActionEvent event) {
		logger.trace("onSelectDevices");
		DeviceProvider devprov = BeanGetter.getDeviceProvider();

		tmpPublication.setDevices(devprov.getSelectedDevices().toArray(
				new SelectableDevice[devprov.getSelectedDevices().size()]));
		tmpAssignedDevicesCount = devprov.getSelectedDevices().size();
		Utilities.doNavigation(event);
	}

	/**
	 * Clears the provider's selection; the devices of the working copy stay unchanged.
	 */
	public void onCancelDeviceEditing(ActionEvent event) {
		logger.trace("onCancelDeviceEditing()");
		DeviceProvider devprov = BeanGetter.getDeviceProvider();
		devprov.deselectAllDevices();
		Utilities.doNavigation(event);
	}
	
	/**
	 * The full path is written into the working copy before validation runs, so it stays there
	 * even when validation fails. For example, "/srv/pubs/42/" plus "docs" gives
	 * "/srv/pubs/42/docs".
	 */
	public void onSavePublication(ActionEvent event) {
		logger.trace("onSavePublication()");

		tmpPublication.setPath(basePath + tmpPath);

		if (validateInput()) {
			PublicationBO pubBo = BeanGetter.getPublicationBO();
			try {
				// The id returned by the save replaces publicationId, so a newly created item is
				// addressed by its new id from here on.
				publicationId = pubBo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpPublication, BeanGetter.getUser().getUsername());
			} catch (PropertyCheckException e) {
				Utilities.addGlobalMessageToContext("general_modifications_could_not_be_saved",
						"general_modifications_could_not_be_saved", FacesMessage.SEVERITY_ERROR);
				return;
			} catch (PersistenceException e) {
				logger.info("could not save, caught PersistenceException, could be due to a stale object. retrying...");

				try {
					Publication tmp = pubBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpPublication.getId());
					tmp.setName(tmpPublication.getName());
					tmp.setDescription(tmpPublication.getDescription());
					tmp.setPath(tmpPublication.getPath());
					tmp.setPushChanges(tmpPublication.getPushChanges());
					tmp.setSendNotification(tmpPublication.getSendNotification());
					tmp.setNotificationText(tmpPublication.getNotificationText());
					tmp.setDevices(tmpPublication.getDevices());

					pubBo.setDetailed(BeanGetter.getUser().getCustomerId(), tmp, BeanGetter.getUser().getUsername());

					logger.info("retry successful, modification have been saved");
				} catch (Exception ex) {
					String msg = "onSavePublication() - setDetailed() threw exception";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					return;
				}
			} catch (Exception e) {
				String msg = "onSavePublication() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			// A successful save puts the page back into read-only mode.
			noEdit = true;
			Utilities.doNavigation(event);
		}
	}

	public void onCancelPublicationCreation(ActionEvent event) {
		logger.trace("onCancelPublicationCreation()");
		tmpPublication = null;
		Utilities.doNavigation(event);
	}

	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		Utilities.doNavigation(event);
	}

	public void onBackToNotEditablePublication(ActionEvent event) {
		logger.trace("onBackToNotEditablePublication()");
		noEdit = true;
		Utilities.resetInputs();
		Utilities.doNavigation(event);
	}

	/**
	 * The item_id parameter selects the item. After loading, the stored path is split back into
	 * tmpPath.
	 */
	public void onShowPublication(ActionEvent event) {
		logger.trace("onShowPublication()");
		setShowPublicationType(event);
		newPublication = false;
		tmpPublication = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		publicationId = id;

		logger.debug("onShowPublication() - getting publication with id " + publicationId);
		PublicationBO pubBo = BeanGetter.getPublicationBO();
		try {
			tmpPublication = pubBo.getDetailed(BeanGetter.getUser().getCustomerId(), publicationId);
			tmpAssignedDevicesCount = tmpPublication.getDevices().length;
		} catch (PublicationNotFoundException e) {
			// publication already deleted
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListPublications();
			return;
		} catch (Exception e) {
			String msg = "onShowPublication() - PublicationBO.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ publicationId + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);

			return;
		}

		tmpPath = tmpPublication.getPath();
		// For example, a stored "/srv/pubs/42/docs" with base "/srv/pubs/42/" gives "docs". A
		// stored "/srv/pubs/42" matches the base through File.equals and gives "". Any other path
		// gives "INVALID".
		if (tmpPath.startsWith(basePath)) {
			tmpPath = tmpPath.substring(basePath.length());
		} else if (new File(tmpPath).equals(new File(basePath))) {
			// the customer's folder itself, which is stored without the closing separator
			tmpPath = "";
		} else {
			tmpPath = "INVALID";
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Every check runs even after one has failed, so all relevant messages are added together.
	 */
	private boolean validateInput() {
		logger.trace("validateInput()");
		boolean valid = true;

		// A notification text is required only when a notification is to be sent.
		if (tmpPublication.getSendNotification() && tmpPublication.getNotificationText().length() == 0) {
			Utilities.addGlobalMessageToContext("text_not_given", "text_not_given_detail", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}

		if (!isWithinBasePath(tmpPath)) {
			Utilities.addGlobalMessageToContext("general_modifications_could_not_be_saved",
					"general_modifications_could_not_be_saved", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}

		return valid;
	}

	/**
	 * Splits on both slash kinds and rejects any segment that trims to "..". For example, "a/../b"
	 * fails while "a/..b" passes. The check passes when no base path is set or the path is null.
	 */
	private boolean isWithinBasePath(String path) {
		if (basePath == null || basePath.length() == 0 || path == null) {
			return true;
		}
		for (String segment : path.split("[\\\\/]")) {
			if (segment.trim().equals("..")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Always returns false.
	 */
	public boolean getRefreshPublicationList() {
		return false;
	}

	public Integer getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(Integer publicationId) {
		this.publicationId = publicationId;
	}

	public Publication getTmpPublication() {
		return tmpPublication;
	}

	public void setTmpPublication(Publication tmpPublication) {
		this.tmpPublication = tmpPublication;
	}

	public Publication[] getPublications() {
		return publications;
	}

	public void setPublications(Publication[] publications) {
		this.publications = publications;
	}

	public HtmlDataTable getTablePublications() {
		return tablePublications;
	}

	public void setTablePublications(HtmlDataTable tablePublications) {
		this.tablePublications = tablePublications;
	}

	/**
	 * The row count equals the number of publications, so the table shows them all on one page.
	 */
	public int getTablePublicationsRows() {
		return publications.length;
	}

	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public boolean isNewPublication() {
		return newPublication;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getTmpPath() {
		return tmpPath;
	}

	public void setTmpPath(String tmpPath) {
		this.tmpPath = tmpPath;
	}

	public Boolean getMasterCheckbox() {
		return masterCheckbox;
	}

	public void setMasterCheckbox(Boolean masterCheckbox) {
		this.masterCheckbox = masterCheckbox;
	}

	/**
	 * Each read also hands the table to the device provider, so the provider pages the table that
	 * JSF bound here.
	 */
	public HtmlDataTable getTableDevices() {
		BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
		return tableDevices;
	}

	public void setTableDevices(HtmlDataTable tableDevices) {
		this.tableDevices = tableDevices;
		BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
	}

	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}

	public Integer getTmpAssignedDevicesCount() {
		return tmpAssignedDevicesCount;
	}

}
