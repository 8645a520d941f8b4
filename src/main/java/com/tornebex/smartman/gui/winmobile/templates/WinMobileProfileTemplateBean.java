/*
 * Backs the JSF pages that list, show, create, edit, upload and delete Windows Mobile profile
 * templates, which are stored as RcsMo objects of the current customer. The OS checkbox list
 * (allSelectableOss) is built when the bean is constructed. The loaders for show, edit and new
 * clear it and then tick the OSs already assigned to the working template in tmpTemplate. Saving
 * reads the ticked boxes back into tmpTemplate, validates the template and writes it through
 * RcsMoBO. Deleting takes two steps: onConfirmDeleteTemplate loads tmpTemplate and opens a modal
 * dialog, then onDeleteTemplate removes that template. Failures are shown as global faces messages
 * or logged; they are not rethrown.
 */
package com.tornebex.smartman.gui.winmobile.templates;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoWinMobileProfileTemplate;
import com.tornebex.smartman.data.bo.WinMobileProfileTemplate;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.winmobile.WinMobileProfileAndCommandUtils;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Controller class for Windows Mobile profile templates
 */
public class WinMobileProfileTemplateBean implements SoftwareFilterListener {

	/** Logger */
	private transient Log logger = LogFactory.getLog(getClass());

	/**	display style */
	private boolean noEdit = true;
	
	/** rcsmo - templates data table data model */
	private HtmlDataTable tableTemplates = null;
	
	/** uploaded template file */
	private UploadedFile uploadedTemplate;
	
	/** SelectableOss */
	private SelectableOs[] allSelectableOss;
	/** RcsMos of this customer */
	private RcsMoWinMobileProfileTemplate[] templates;
	
	/** temp editable template */
	private RcsMoWinMobileProfileTemplate tmpTemplate;
	
	
	/**
	 * Constructor
	 */
	public WinMobileProfileTemplateBean() {
		logger.debug("WinMobileProfileTemplateBean()");
		// Only the OS checkbox list is loaded at construction. The templates array stays null
		// until refreshItemListTemplates runs.
		init();
	}

	/**
	 * Initializes
	 */
	private void init() {
		logger.debug("init()");
		// After loading the OSs, the bean registers itself with the software filter, so every
		// filter change calls onFilterSoftware.
		refreshItemListOS();

		// listen to software filter changes
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}

	/**
	 * Called when the filter has been set
	 */
	@Override
	public void onFilterSoftware() {
		// A filter change can shrink the list, so the table goes back to its first row.
		// tableTemplates is null until the page binding calls setTableTemplates, hence the check.
		if (tableTemplates != null) {
			tableTemplates.setFirst(0);
		}
	}

	/**
	 * Refreshes item list OS
	 */
	private void refreshItemListOS() {
		logger.trace("refreshItemListOS()");
		OsBO osbo = BeanGetter.getOsBO();
		OsSortFilter ossortfilter = new OsSortFilter();
		// The customer is set on the sort filter and also passed to getList, which sorts ascending
		// on sort field 1.
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());	
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);
	
		try {
			User user = BeanGetter.getUser();
			// all available oss
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			List<Os> osList = new ArrayList<Os>();
			for (Os os : oss) {
				// An OS is kept only if its platform is exactly "windowsmobile" and the user has
				// that platform enabled. For example, a disabled platform or another platform name
				// is dropped even when the customer owns the OS.
				if (user.isPlatformEnabled(os.getPlatform()) && os.getPlatform().equals("windowsmobile")) {
					osList.add(os);
				}
			}
			// i is the write position in the new array, which is sized to the filtered count.
			int i=0;
			// all available oss
			allSelectableOss = new SelectableOs[osList.size()];
			for (Os os : osList) {
				// Each call replaces the array with fresh wrappers, so the ticks made in the
				// earlier array are not carried over.
				allSelectableOss[i++] = new SelectableOs(os);
			}
		} catch(Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			// If getList or the filtering throws, allSelectableOss keeps its earlier array (null
			// on first use). The error goes to ErrorVisualizer.
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Refreshes item list Templates
	 */
	public void refreshItemListTemplates() {
		// The public variant keeps the current page index and also rebuilds the OS checkbox list.
		refreshItemListTemplates(false);
		refreshItemListOS();
	}
	
	/**
	 * Refreshes item list Templates
	 */
	private void refreshItemListTemplates(boolean resetPageIndex) {
		logger.trace("refreshItemListTemplates()");
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		// Only RcsMos of type WinMobileProfileTemplate are listed, and invisible ones are left
		// out.
		rcsmosortfilter.setType("WinMobileProfileTemplate");
		rcsmosortfilter.setInvisible(false);
		if (tableTemplates != null && resetPageIndex) {
			tableTemplates.setFirst(0);
		}

		try {
			// The list call gives summary rows. Each row is then fetched again with getDetailed,
			// so there is one extra backend call per template. The cast assumes the type filter
			// returns only template objects.
			RcsMo[] rcsMoTemplates = rcsmobo.getList(
					BeanGetter.getUser().getCustomerId(), 
					rcsmosortfilter,
					false, false);
			this.templates = new RcsMoWinMobileProfileTemplate[rcsMoTemplates.length];
			
			for (int i=0; i<templates.length; i++) {
				templates[i] = (RcsMoWinMobileProfileTemplate) rcsmobo.getDetailed(
						BeanGetter.getUser().getCustomerId(),
						rcsMoTemplates[i].getId());
			}
		} catch(Exception e) {
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	public String setShowPackageType(ActionEvent event) {
		logger.trace("setShowPackageType()");
		// Reads the "no_edit" request parameter. If it is missing, the mode is left unchanged.
		// Boolean.parseBoolean maps "true" in any case to true and every other value to false, so
		// "TRUE" gives read-only and "yes" gives edit mode.
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if (val == null) {
			return null;
		}
		setNoEdit(Boolean.parseBoolean(val));
		return null;
	}

	public void onConfirmDeleteTemplate(ActionEvent event) {
		logger.trace("onConfirmDeleteTemplate()");
		// tmpTemplate is cleared first, so a missing item_id leaves no template selected and no
		// dialog opened.
		tmpTemplate = null;
		
		try {
			Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
			if (id == null) {
				return ;
			}
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			tmpTemplate = (RcsMoWinMobileProfileTemplate) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		} catch (RcsMoNotFoundException e) {
			// If the template is already gone, a warning is shown, the list is reloaded and the
			// dialog is not opened. Any other exception is only logged and the dialog below still
			// opens.
			Utilities.addGlobalMessageToContext(
					"could_not_delete",
					"could_not_delete_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
			return;
		} catch (Exception ex) {
			logger.error("could not delete selected Template", ex);
		}
		
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		// The dialog URL comes from the "modal_dialog_url" request parameter.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);	
	}
	
	
	
	public void onDeleteTemplate(ActionEvent event) {
		logger.trace("onDeleteTemplate()");
		// The modal dialog is closed before the removal, so it stays closed whatever the outcome.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		try {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			// Removes the template that onConfirmDeleteTemplate loaded into tmpTemplate, in the
			// user's name. tmpTemplate is cleared only after a successful removal.
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), tmpTemplate.getId(), BeanGetter.getUser().getUsername());
			tmpTemplate = null;
			Utilities.doNavigation(event);
		} catch (Exception e) {
			// Reference conflicts go to the MTA bean only while the user works in an MTA customer.
			// Otherwise they fall through to the error log.
			if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;
			} else if (e instanceof PersistenceException 
					&& e.getCause() instanceof DtoNotFoundException) {
				// A PersistenceException caused by DtoNotFoundException means the template no
				// longer exists, so the list is reloaded and no error is logged.
				refreshItemListTemplates();
				return;
			}
			logger.error("could not delete selected Template", e);
		}
	}
	
	
	public void onCancelTemplateCreation(ActionEvent e) {
		logger.trace("onCancelTemplateCreation()");
		try {
			// Cancelling only navigates. tmpTemplate and the OS ticks are left as they are.
			Utilities.doNavigation(e);
		} catch (Exception ex) {
			logger.error("could not delete selected Template", ex);
		}
	}
	

	public void onSaveTemplate(ActionEvent event) {
		logger.trace("onSaveTemplate()");
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		try {
			// collect the selected oss
			Os[] oss = new Os[0];
			// The selected array grows by one copy for each ticked box. For example, with three
			// boxes where the first and third are ticked, oss ends with length 2, holding boxes 0
			// and 2 in that order.
			for (int i = 0; i < this.allSelectableOss.length; i++) {
				if (this.allSelectableOss[i].isSelected()) {
					Os[] tmp = oss;
					oss = new Os[tmp.length + 1];
					for (int j = 0; j < tmp.length; j++) {
						oss[j] = tmp[j];
					}
					// A SelectableOs is stored directly in the Os array; the assignment compiles
					// only because SelectableOs is an Os.
					oss[oss.length - 1] = this.allSelectableOss[i];
				}
			}
			// The OS list is set before validation, so a failed validation still leaves
			// tmpTemplate holding the new selection.
			tmpTemplate.setOs(oss);
			// An empty or null internal name is filled from the display name. This runs before
			// validation, so an empty name is copied too.
			if (tmpTemplate.getInternalName() == null || tmpTemplate.getInternalName().equals("")) {
				tmpTemplate.setInternalName(tmpTemplate.getName());				
			}

			// If validation fails, its messages are already queued and nothing is saved or
			// navigated.
			if (validateProfileInput()) {
				// save object
				rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), 
						tmpTemplate,
						BeanGetter.getUser().getUsername());
				Utilities.addGlobalMessageToContext(
						"general_modifications_saved",
						"general_modifications_saved_detail",
						FacesMessage.SEVERITY_INFO);
				Utilities.doNavigation(event);
			}
		} catch (Exception ex) {
			// Reference conflicts while saving go to handleAssignedReferenceError on the MTA bean,
			// and only for an MTA customer.
			if (ex instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + ex.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)ex).getReferenceInfo();
				BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
				return;
			} else if (ex instanceof PersistenceException 
					|| ex instanceof UnknownException) {
				// On a persistence or unknown error, the stored version is reloaded into
				// tmpTemplate and the user's unsaved edits are discarded.
				try {
					tmpTemplate = (RcsMoWinMobileProfileTemplate) 
						rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpTemplate.getId());
					Utilities.addGlobalMessageToContext(
							"could_not_save",
							"could_not_save_detail",
							FacesMessage.SEVERITY_WARN);
					return;
				} catch (Exception e) {
					// If the stored version cannot be reloaded either, the template is treated as
					// gone. The list is refreshed and navigation returns to the template list page
					// with the software filter.
					logger.warn("could not get detailed object, reason: " + e.getMessage());
					Utilities.addGlobalMessageToContext(
							"could_not_find",
							"could_not_find_detail",
							FacesMessage.SEVERITY_ERROR);
					
					refreshItemListTemplates();
					BeanGetter.getNavigationHelper().setCurrentPage("/content/config_management/winmobile/profiletemplates/showTemplates.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
					return;
				}
			}
			// Any other exception is only logged. The user stays on the page with the edits
			// intact.
			logger.error("could not save Template", ex);
		}
	}
	

	
	
	/**
	 * Switches to edit mode
	 * 
	 * @param event
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		// Existing ticks are not cleared here. Boxes matching the template's OSs are ticked on top
		// of the current state. tmpTemplate must already be loaded.
		setNoEdit(false);
		
		// select all selected oss
		Os[] os = tmpTemplate.getOs();
		for (int i = 0; i < os.length; i++) {
			for (int j = 0; j < allSelectableOss.length; j++) {
				// OSs are matched by id. The inner loop stops at the first matching box, and
				// template OSs missing from the checkbox list are ignored.
				if (os[i].getId().equals(allSelectableOss[j].getId())) {
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}
		
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * Switches back from edit mode to not editable package mode
	 * 
	 * @param event
	 */
	public void onBackToNotEditablePackage(ActionEvent event) {
		logger.trace("onBackToNotEditablePackage()");
		// Only the mode flag changes. The template and the ticks stay as they are.
		setNoEdit(true);
		
		Utilities.doNavigation(event);
	}
	
	
	public void onShowTemplate(ActionEvent event) {
		logger.trace("onShowTemplate()");
		// State is reset before reading item_id, so a missing id leaves no template shown and all
		// boxes unticked. The null check covers a failed OS list load.
		tmpTemplate = null;
		setNoEdit(true);
		for (int j = 0; allSelectableOss != null && j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) {
			return ;
		}
		try {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			tmpTemplate = (RcsMoWinMobileProfileTemplate) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		
			// select all selected oss
			Os[] os = tmpTemplate.getOs();
			for (int i = 0; i < os.length; i++) {
				for (int j = 0; j < allSelectableOss.length; j++) {
					if (os[i].getId().equals(allSelectableOss[j].getId())) {
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			}
			
			// In an MTA customer, the MTA bean is given the same template object that this bean
			// holds.
			if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
			}
			
			Utilities.doNavigation(event);

		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext(
					"could_not_find",
					"could_not_find_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
			return;
		} catch (Exception ex) {
			// An IllegalObjectAccessException cause is reported like a missing template, and the
			// list is reloaded. Other failures go to ErrorVisualizer.
			if (ex.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext(
						"could_not_find",
						"could_not_find_detail",
						FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + id + "\", reason: " + ex.getMessage());
				refreshItemListTemplates();
			} else {
				String msg = "onShowPackage() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "+id+") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, ex);
			}
			return;
		}
	}
	
	
	
	/**
	 * Switches to EditMode for given Template
	 * 
	 * @param event
	 */
	public void onEditTemplate(ActionEvent event) {
		// Works like onShowTemplate, but opens in edit mode.
		logger.trace("onEditTemplate(");
		for (int j = 0; allSelectableOss != null && j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		
		try {
			tmpTemplate = null;
			Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
			if (id == null) {
				return ;
			}
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			tmpTemplate = (RcsMoWinMobileProfileTemplate) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		
			// Edit mode is switched on only after a successful load, so a failed load leaves the
			// previous mode in place.
			setNoEdit(false);
			
			// select all selected oss
			Os[] os = tmpTemplate.getOs();
			for (int i = 0; i < os.length; i++) {
				for (int j = 0; j < allSelectableOss.length; j++) {
					if (os[i].getId().equals(allSelectableOss[j].getId())) {
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			}
			
			if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
			}
			
			Utilities.doNavigation(event);
			
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext(
					"could_not_find",
					"could_not_find_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
		} catch (Exception e) {
			// Other exceptions are only logged. tmpTemplate may stay null here.
			logger.error("could not edit template", e);
		}
	}
	

	/**
	 * Creates a new Template
	 * 
	 * @param e
	 */
	public void onNewTemplate(ActionEvent e) {
		logger.debug("onNewTemplate()");
		try {
			// The new template starts with empty name, version and profile value, so validation
			// rejects it until they are filled. The internal name is left unset, so onSaveTemplate
			// copies the name into it.
			tmpTemplate = new RcsMoWinMobileProfileTemplate();
			tmpTemplate.setWinMobileProfileTemplate(new WinMobileProfileTemplate());
			tmpTemplate.setName("");
			tmpTemplate.setVersion("");
			tmpTemplate.getProfileTemplate().setValue("");
			tmpTemplate.setOs(new Os[0]);
			for (int j = 0; allSelectableOss != null && j < allSelectableOss.length; j++) {
				allSelectableOss[j].setSelected(false);
			}
			
			// select all selected oss
			Os[] os = tmpTemplate.getOs();
			// Same re-ticking as in the other loaders. Because the OS list was just set to empty,
			// all boxes should end up unticked.
			for (int i = 0; i < os.length; i++) {
				for (int j = 0; j < allSelectableOss.length; j++) {
					if (os[i].getId().equals(allSelectableOss[j].getId())) {
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			}
			setNoEdit(false);
			
			if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
			}
			Utilities.doNavigation(e);
			
		} catch (Exception ex) {
			logger.error("could not create new Template", ex);
		}
	}

	/**
	 * Called when "Upload" button has been pressed
	 * @param e
	 */
	public void onUpload(ActionEvent e) {
		logger.trace("onUpload()");
	    
		// uploadedTemplate is null when no file was submitted. Both a null file and a zero-size
		// file give the same file_size_0 message.
		if (uploadedTemplate == null) {
			Utilities.addGlobalMessageToContext(
					"file_size_0",
					"file_size_0_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		try {
			if (uploadedTemplate.getSize() == 0) {
				Utilities.addGlobalMessageToContext(
						"file_size_0",
						"file_size_0_detail",
						FacesMessage.SEVERITY_ERROR);
				return;
			}
			
			// new String(byte[]) decodes with the platform default charset.
			String content = new String(uploadedTemplate.getBytes());
			
			// test whether it is a valid OMA DM Template
			if (WinMobileProfileAndCommandUtils.getWMProfileFromXML(content) == null) {
				Utilities.addGlobalMessageToContext(
						"invalid_omadm_template",
						"invalid_omadm_template_detail",
						FacesMessage.SEVERITY_ERROR);
				return;
			}
			
			// Needs tmpTemplate from onNewTemplate or onEditTemplate. Only the profile value is
			// replaced, and nothing is persisted until onSaveTemplate.
			tmpTemplate.getProfileTemplate().setValue(content);
			
		} catch (Exception ex) {
			logger.debug("exc:", ex);
			String msg = "onUpload() - Exception occurred: " + ex.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, ex);
		}
	}

	
	/**
	 * Validates input of current profile
	 * 
	 * @return true if the input is complete
	 */
	private boolean validateProfileInput() {
		logger.trace("validateProfileInput()");
		// Both checks always run, so several messages can be queued. For example, no OS plus an
		// empty name gives os_not_given and info_incomplete, and the method returns false.
		boolean valid = true;
		
		if (tmpTemplate.getOs().length == 0) {
			Utilities.addGlobalMessageToContext(
					"os_not_given",
					"os_not_given_detail",
					FacesMessage.SEVERITY_ERROR);
			valid = false;
		}
		
		// The name, version and profile value must all be non-null and non-empty. The internal
		// name is not checked.
		if (tmpTemplate.getName() == null
				|| tmpTemplate.getName().length() == 0
				|| tmpTemplate.getVersion() == null
				|| tmpTemplate.getVersion().length() == 0
				|| tmpTemplate.getProfileTemplate().getValue() == null
				|| tmpTemplate.getProfileTemplate().getValue().length() == 0) {
			Utilities.addGlobalMessageToContext(
					"info_incomplete",
					"info_incomplete_detail",
					FacesMessage.SEVERITY_ERROR);
			valid = false;
		}
		
		return valid;
	}
	
	
	/*
	 * window refreshing
	 */
	public boolean getSetRcsMoBundleModeFalse() {
		return false;
	}

	public boolean getRefreshProfileList() {
		return false;
	}

	
	
	/*
	 * getter/setter 
	 */
	
	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}
	public boolean getNoEdit() {
		return noEdit;
	}

	public void setTableTemplates(HtmlDataTable tableTemplates) {
		this.tableTemplates = tableTemplates;
	}
	public HtmlDataTable getTableTemplates() {
		return tableTemplates;
	}

	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}
	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}
	
	public UploadedFile getUploadedTemplate() {
		return uploadedTemplate;
	}
	public void setUploadedTemplate(UploadedFile uploadedTemplate) {
		this.uploadedTemplate = uploadedTemplate;
	}
	
	public RcsMoWinMobileProfileTemplate[] getTemplates() {
		return templates;
	}
	public void setTemplates(RcsMoWinMobileProfileTemplate[] templates) {
		this.templates = templates;
	}
	
	public RcsMoWinMobileProfileTemplate getTmpTemplate() {
		return tmpTemplate;
	}
	public void setTmpTemplate(RcsMoWinMobileProfileTemplate tmpTemplate) {
		this.tmpTemplate = tmpTemplate;
	}
	
	public int getTableTemplatesRows() {
		// Returns the number of loaded templates. templates must have been filled by
		// refreshItemListTemplates before this is read.
		return this.templates.length;
	}
}
