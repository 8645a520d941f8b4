/*
 * Backs the screens that list, show, create, edit, delete and upload OMA DM profile templates for
 * the current user's customer. The list comes from the RcsMo business object filtered to the
 * template type, and each row is reloaded in detail. A single working template, tmpTemplate, is
 * shared across calls: the show, edit, new and confirm-delete actions set it, and save, delete,
 * upload and edit mode then read it. The OS checkbox list, allSelectableOss, is rebuilt from
 * Symbian OSs and its selections are written into tmpTemplate's OS array on save.
 */
package com.tornebex.smartman.gui.omadm.templates;

import com.tornebex.smartman.data.bo.OmaDmProfileTemplate;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfileTemplate;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.OmaDmProfileException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.omadm.ProfileAndCommandUtils;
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
 * Registers itself with the software filter on construction, so filter changes send the bound
 * table back to its first page.
 */
public class OmaDmProfileTemplateBean implements SoftwareFilterListener {

	private transient Log logger = LogFactory.getLog(getClass());
	
	/**
	 * True means the detail page is read-only; show and back-to-view set it, and new, edit and
	 * edit-mode clear it.
	 */
	private boolean noEdit = true;
	
	private RcsMoOmaDmProfileTemplate[] 	templates;
	/**
	 * Working copy between requests; it must be set before onDeleteTemplate, onSaveTemplate,
	 * onSwitchToEditMode or onUpload runs.
	 */
	private RcsMoOmaDmProfileTemplate 	tmpTemplate;
	
	/**
	 * SelectableOs instances are stored straight into Os arrays on save, so they serve both as
	 * checkbox rows and as the saved OS values.
	 */
	private SelectableOs[] allSelectableOss;
		
	
	/**
	 * Bound data table, used only to reset its first displayed row; it stays null until the page
	 * binds it.
	 */
	private HtmlDataTable tableTemplates = null;  
	
	private UploadedFile uploadedTemplate;
	
	
	
	public OmaDmProfileTemplateBean()
	{
		logger.debug("OmaDmProfileTemplateBean()");
		init();
	}
	
	private void init()
	{
		refreshItemListOS();	
		
		// Registration makes onFilterSoftware run on each software filter change.
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}	
	
	
	public void onFilterSoftware()
	{
		if(tableTemplates != null)
			tableTemplates.setFirst(0);
	}
	
	
	
	// =========================== [ administrative ] =======================================
	
	private void refreshItemListOS()
	{ 
		logger.trace("refreshItemListOS()");
		OsBO osbo = BeanGetter.getOsBO();
			
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);
				
		try
		{
			
			User user = BeanGetter.getUser();
			
			// The filter carries the same customer id passed here and sorts ascending by sort
			// field 1.
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			
			// only Symbian OSs of enabled platforms are offered
			List<Os> osList = new ArrayList<Os>();
			for(Os os : oss)
			{
				// Both conditions must hold: with three OSs, one Symbian on a disabled platform,
				// one Symbian on an enabled platform and one of another platform, only the second
				// is kept.
				if(user.isPlatformEnabled(os.getPlatform()) && os.getPlatform().equals("symbian") )
				{
					osList.add(os);
				}
			}
			int i=0;
			// Sized after filtering so the array has no empty slots; fresh wrappers are built,
			// replacing those that carried earlier selections.
			allSelectableOss = new SelectableOs[osList.size()];
			
			for(Os os : osList)
			{
				allSelectableOss[i++] = new SelectableOs(os);
			}
			
		}
		catch (Exception e)
		{
			String msg = "refreshItemListOS() - could not get list of OSs";
			// Any failure leaves allSelectableOss as it was before the call.
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	public void refreshItemListTemplates()
	{
		// Keeps the current page index, and also rebuilds the OS checkboxes.
		refreshItemListTemplates(false);		
		refreshItemListOS();
	}
	
	
	
	private void refreshItemListTemplates(boolean resetPageIndex)
	{
		logger.trace("refreshItemListTemplates()");
		RcsMoBO 			rcsmobo 		= BeanGetter.getRcsMoBO();
		RcsMoSortFilter 	rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		
		// Changes the shared sort filter from BeanGetter, so the type and visibility settings stay
		// in place for its other users.
		rcsmosortfilter.setType("OmaDmProfileTemplate");
		rcsmosortfilter.setInvisible(false);
		
		if(tableTemplates != null && resetPageIndex)
			tableTemplates.setFirst(0);
		
		
		try
		{
			RcsMo[] rcsMoTemplates =  rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
			
			
			templates = new RcsMoOmaDmProfileTemplate[rcsMoTemplates.length];
			
			for(int i=0; i<templates.length; i++)
				templates[i] = (RcsMoOmaDmProfileTemplate)rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMoTemplates[i].getId());
								    
		}
		catch (Exception e)
		{
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	public String setShowPackageType(ActionEvent event)
	{
		logger.trace("setShowPackageType()");
		
		// A missing parameter leaves noEdit unchanged; any value other than "true", ignoring case,
		// makes the page editable.
		String val = Utilities.getStringParamFromRequestMap(event,"no_edit");
		if(val == null)
			return null;
		
		setNoEdit(Boolean.parseBoolean(val));
		
		return null;
	}
	
	// =========================== [ Actions ] =======================================
	
	public void onConfirmDeleteTemplate(ActionEvent event)
	{
		logger.trace("onConfirmDeleteTemplate()");
		// Cleared first so a failed lookup leaves no earlier template to be deleted by mistake.
		tmpTemplate = null;
		
		try 
		{
			Integer id = Utilities.getIntegerParamFromRequestMap(event,"item_id");
			
			if(id == null) {return;}		
			
			RcsMoBO	rcsmobo = BeanGetter.getRcsMoBO();
			
			tmpTemplate =  (RcsMoOmaDmProfileTemplate)rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
		}
		catch(RcsMoNotFoundException e)
		{
			// The template is already gone, so the list is reloaded and no confirmation dialog is
			// opened.
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
			return;
		}
		catch(Exception ex)
		{	
			logger.error("could not delete selected Template", ex);			
		}
		
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,"modal_dialog_url");
		// The dialog page comes from the request, and it is opened on the next render.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	
	public void onDeleteTemplate(ActionEvent event)
	{
		logger.trace("onDeleteTemplate()");
		
		// Closes the confirmation dialog whatever the outcome of the removal.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		try
		{	
			RcsMoBO	rcsmobo = BeanGetter.getRcsMoBO();	
			// Uses the template loaded by onConfirmDeleteTemplate; the username is passed to the
			// removal call.
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), tmpTemplate.getId(), BeanGetter.getUser().getUsername());
			tmpTemplate = null;
			
			Utilities.doNavigation(event);
		}
		catch (PackageReferenceExistException e)
		{
			// Deletion is refused while something references the template; the user gets an info
			// message and stays on the page.
			Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists", "package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
			return;
		}
		catch (Exception e)
		{
			// MTA reference problems go to the MTA bean only when the user works in an MTA
			// customer; otherwise they fall to the last branch and are logged.
			if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer())
			{
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);	
			}
			else if (e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException)
			{
				refreshItemListTemplates();
			}
			else
			{
				logger.error("could not delete selected Template", e);
			}
		}
	}
	
	
	public void onCancelTemplateCreation(ActionEvent e)
	{
		logger.trace("onCancelTemplateCreation()");
		
		try
		{
			Utilities.doNavigation(e);
		}
		catch(Exception ex)
		{
			logger.error("could not delete selected Template", ex);
		}
				
	}
	
	public void onSaveTemplate(ActionEvent event)
	{
		logger.trace("onSaveTemplate()");
		
		RcsMoBO	rcsmobo = BeanGetter.getRcsMoBO();
		
		try
		{		
			// Grows the array by one per checked OS: with checkboxes [on, off, on], oss ends with
			// two entries in checkbox order.
			Os[] oss = new Os[0];
			for(int i=0; i<allSelectableOss.length; i++)
			{
				if(allSelectableOss[i].isSelected())
				{
					Os[] tmp = oss;
					oss = new Os[tmp.length+1];
					for(int j=0; j<tmp.length; j++ ) oss[j] = tmp[j];
					oss[oss.length-1] = allSelectableOss[i];
					
				}
			}
			
			// Set before validation so validateProfileInput can check that at least one OS is
			// chosen.
			tmpTemplate.setOs(oss);
			
			// An empty or null internal name takes the display name.
			if(tmpTemplate.getInternalName() == null || tmpTemplate.getInternalName().equals(""))
				tmpTemplate.setInternalName(tmpTemplate.getName());
			
			// Nothing is stored and no navigation happens unless every check passes; the messages
			// stay on the same page.
			if(validateProfileInput())
			{
				rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpTemplate, BeanGetter.getUser().getUsername());
				Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
				Utilities.doNavigation(event);
			}
		}
		catch(Exception ex)
		{
			if(ex instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer())
			{
				logger.info("handle mta reference exception \"" + ex.getMessage() + "\"");				
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)ex).getReferenceInfo();
				BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
			}
			else if(ex instanceof PersistenceException || ex instanceof UnknownException)
			{
				// After a store failure the template is reloaded, so the user's unsaved edits are
				// replaced by the stored state.
				try
				{
					tmpTemplate = (RcsMoOmaDmProfileTemplate)rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpTemplate.getId());
					Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
				}
				catch (Exception e)
				{
					// If even the reload fails the template is treated as gone, and the user is
					// sent back to the template list with the software filter.
					logger.warn("could not get detailed object, reason: " + e.getMessage());
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
					refreshItemListTemplates();
					BeanGetter.getNavigationHelper().setCurrentPage("/content/config_management/omadm/profiletemplates/showTemplates.jsp");
					BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
				}
			}
			else
			{
				logger.error("could not save Template", ex);
			}
		}
	}
	
	
	public void onSwitchToEditMode(ActionEvent event)
	{
		logger.trace("onSwitchToEditMode()");
		
		setNoEdit(false);
		
		// Marks the template's OSs on the existing wrappers without rebuilding them, so earlier
		// checkbox states stay unless refreshed elsewhere.
		Os[] os = tmpTemplate.getOs();
		for(int i=0; i<os.length; i++)
		{
			for(int j=0; j<allSelectableOss.length; j++)
			{
				// Matched by id, because the template's Os objects differ from the wrappers; the
				// break stops at the first match for each OS.
				if(os[i].getId().equals(allSelectableOss[j].getId()))
				{
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		} 
				
		Utilities.doNavigation(event);
	}
	
	public void onBackToNotEditablePackage(ActionEvent event)
	{
		logger.trace("onBackToNotEditablePackage()");
		
		setNoEdit(true);
	
		Utilities.doNavigation(event);
	}
	
	
	public void onNewTemplate(ActionEvent e)
	{
		logger.debug("onNewTemplate()");
		
		try
		{
			// Starts with empty strings, so validateProfileInput reports them as incomplete until
			// filled.
			tmpTemplate = new RcsMoOmaDmProfileTemplate();
			tmpTemplate.setOmaDmProfileTemplate(new OmaDmProfileTemplate());
			
			tmpTemplate.setName("");
			tmpTemplate.setVersion("");
			tmpTemplate.getProfileTemplate().setValue("");
			
			tmpTemplate.setOs(new Os[0]);
			// Rebuilds the OS list so no selection from a previously viewed template carries over.
			refreshItemListOS();
			
			Os[] os = tmpTemplate.getOs();
			for(int i=0; i<os.length; i++)
			{
				for(int j=0; j<allSelectableOss.length; j++)
				{
					if(os[i].getId().equals(allSelectableOss[j].getId()))
					{
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			} 
			
			setNoEdit(false);
					
			Utilities.doNavigation(e);
			
			if(BeanGetter.getUser().isWorkingInMtaCustomer())
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
		}
		catch(Exception ex)
		{
			logger.error("could not create new Template", ex);			
		}		
	}
	
	
	public void onEditTemplate(ActionEvent event)
	{
		logger.trace("onEditTemplate(");
		
		try 
		{
			// Cleared before the lookup so a missing id or a failed fetch leaves no stale
			// template.
			tmpTemplate = null;
			
			Integer id = Utilities.getIntegerParamFromRequestMap(event,"item_id");
			
			if(id == null) {return;}		
			
			RcsMoBO			rcsmobo = BeanGetter.getRcsMoBO();
			
			tmpTemplate =  (RcsMoOmaDmProfileTemplate)rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			
			setNoEdit(false);
			
			// Refreshed after the fetch and before the marking, so only this template's OSs end up
			// checked.
			refreshItemListOS();
			
			Os[] os = tmpTemplate.getOs();
			for(int i=0; i<os.length; i++)
			{
				for(int j=0; j<allSelectableOss.length; j++)
				{
					if(os[i].getId().equals(allSelectableOss[j].getId()))
					{
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			} 
			
			if(BeanGetter.getUser().isWorkingInMtaCustomer())
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
			
			Utilities.doNavigation(event);
		}
		catch(RcsMoNotFoundException e)
		{
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
		}
		catch(Exception e)
		{	
			logger.error("could not edit template", e);
		}
	}
	   	
	public void onShowTemplate(ActionEvent event)
	{
		logger.trace("onShowTemplate()");
		
		// Read-only mode and a fresh OS list are set before the id check, so they apply even when
		// no id is supplied.
		tmpTemplate = null;
		setNoEdit(true);
		refreshItemListOS();
			
		Integer id = Utilities.getIntegerParamFromRequestMap(event,"item_id");
		
		if(id == null) {return;}		
		
		try
		{		
			RcsMoBO	rcsmobo = BeanGetter.getRcsMoBO();
			
			tmpTemplate =  (RcsMoOmaDmProfileTemplate)rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			
			Os[] os = tmpTemplate.getOs();
			for(int i=0; i<os.length; i++)
			{
				for(int j=0; j<allSelectableOss.length; j++)
				{
					if(os[i].getId().equals(allSelectableOss[j].getId()))
					{
						allSelectableOss[j].setSelected(true);
						break;
					}
				}
			} 
			
			if(BeanGetter.getUser().isWorkingInMtaCustomer())
				BeanGetter.getMtaBean().setTmpRcsMo(tmpTemplate);
						
			Utilities.doNavigation(event);
		}
		catch(RcsMoNotFoundException e)
		{
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListTemplates();
		}
		catch(Exception ex)
		{	
			// An access violation wrapped as the cause is shown to the user as not found, and the
			// list is reloaded.
			if(ex.getCause() instanceof IllegalObjectAccessException)
			{
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + id + "\", reason: " + ex.getMessage());
				refreshItemListTemplates();
			}
			else
			{
				String msg = "onShowPackage() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + id + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, ex);
			}
		}
	}// end method
	
	public void onUpload(ActionEvent e)
	{
		logger.trace("onUpload()");

		// Because setUploadedTemplate ignores null, this check only catches the case where no file
		// was ever uploaded to this bean.
		if(uploadedTemplate == null)
		{
			Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);			
			return;
		}
		
		try
		{
			if(uploadedTemplate.getSize() == 0)
			{
				Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);			
				return;
			}
			
			// Decoded with the platform default charset.
			String content = new String(uploadedTemplate.getBytes());
												
			try
			{
				// The parsed profile is not kept; the call only checks that the content parses,
				// and a parse error stops the upload before tmpTemplate changes.
				ProfileAndCommandUtils.getDMProfileFromXml(content);				
			}
			catch (OmaDmProfileException ex)
			{
				Utilities.addGlobalMessageToContext("invalid_omadm_template", "invalid_omadm_template_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}
			
			// Replaces the template body in the working copy only; it is stored when
			// onSaveTemplate runs.
			tmpTemplate.getProfileTemplate().setValue(content);
		}
		catch(Exception ex)
		{
			logger.debug("exc:",ex);
			String msg = "onUpload() - Exception occurred: " + ex.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, ex);
		}		
	}
	
	private boolean validateProfileInput() 
	{
		logger.trace("validateProfileInput()");
		
		// All checks run and each failing one adds its own message: no OS and an empty name give
		// two errors and false.
		boolean valid = true;
		
		if(tmpTemplate.getOs().length == 0)
		{
			Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}
				
		
		// Name, version and template body must each be non-null and non-empty.
		if(tmpTemplate.getName() == null || tmpTemplate.getName().length() == 0 || 
			tmpTemplate.getVersion() == null || tmpTemplate.getVersion().length() == 0 ||
			tmpTemplate.getProfileTemplate().getValue() == null || tmpTemplate.getProfileTemplate().getValue().length() == 0 )
		{
			Utilities.addGlobalMessageToContext("info_incomplete", "info_incomplete_detail", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}
		return valid;
		
	}// end method validateProfileInput
	
	
	// =========================== [ getter / setter ] ================================
	
	public boolean getSetRcsMoBundleModeFalse() {return false;}
	public boolean getRefreshProfileList() {return false;}
	
	public SelectableOs[] getAllSelectableOss()
	{
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss)
	{
		this.allSelectableOss = allSelectableOss;
	}

	public void setNoEdit(boolean noEdit)
	{
		this.noEdit = noEdit;
	}


	public boolean getNoEdit()
	{
		return noEdit;
	}
	
	
	public void setTableTemplates(HtmlDataTable tableTemplates) 
	{
		this.tableTemplates = tableTemplates;
	}
	public HtmlDataTable getTableTemplates() 
	{
		return tableTemplates;
	}
	
	
	public void setTemplates(RcsMoOmaDmProfileTemplate[] templates)
	{
		this.templates = templates;
	}

	public RcsMoOmaDmProfileTemplate[] getTemplates()
	{
		return templates;
	}
	
	/**
	 * Reports the number of loaded templates; it relies on templates having been loaded, since the
	 * field starts as null.
	 */
	public int getTableTemplatesRows()
	{
		return templates.length;
	}
	
	
	public RcsMoOmaDmProfileTemplate getTmpTemplate()
	{
		return tmpTemplate;
	}
	
	public void setTmpTemplate(RcsMoOmaDmProfileTemplate tmpTemplate)
	{
		this.tmpTemplate = tmpTemplate;
	}
	

	/**
	 * A null upload keeps the earlier file, so a later onUpload can reuse content from the
	 * previous upload.
	 */
	public void setUploadedTemplate(UploadedFile uploadedTemplate)
	{
		if (uploadedTemplate != null)
		{
			this.uploadedTemplate = uploadedTemplate;
		}
	}


	public UploadedFile getUploadedTemplate()
	{
		return uploadedTemplate;
	}
}
