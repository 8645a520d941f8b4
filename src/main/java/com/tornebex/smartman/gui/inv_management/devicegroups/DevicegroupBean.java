package com.tornebex.smartman.gui.inv_management.devicegroups;

import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSetSortFilter;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.exception.DeviceGroupAlreadyExistsException;
import com.tornebex.smartman.data.bo.exception.DeviceGroupNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * 
 * JSF Bean for showing/editing devicegroups.
 * 
 */
public class DevicegroupBean implements DeviceGroupFilterListener
{
	/**
	 * Transient, so this field is not serialized with the bean. After deserialization it would be
	 * null unless it is recreated.
	 */
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * the number of devices being a member in this group
	 */
	private Long tmpgroupMemberCount;	
	
	/**
	 * the group object of the extended datatable
	 */
	private DeviceGroup tmpgroup;
	
	/**
	 * a selectitem-list of all groups
	 */
	private SelectItem[] selectitems;
	/**
	 * the group id of the tmpgroup object
	 */
	private Integer devicegroupid;
	/**
	 * the id of the group that takes over the members of the group to delete
	 */
	private Integer replacementgroupid;
	/**
	 * true = devicegroup to delete has members
	 */
	private Boolean groupToDeleteHasMembers;

	/**
	 * a selectitem-list of the groups available as replacement
	 */
	private SelectItem[] selectItemsReplacement;
	
	/**
	 * the available compliance sets
	 */
	private SelectItem[] complianceSets;
	/**
	 * the id of the currently selected corporate compliance criteria set
	 */
	private Integer selectedComplianceSetCorporate;
	/**
	 * the id of the currently selected employee compliance criteria set
	 */
	private Integer selectedComplianceSetEmployee;
	
	/**
	 * true = disable fields in pages fo editing the tmpgroupobject
	 */
	private boolean noEdit;

	/**
	 * the datatable showing the devicegroups
	 */
	private HtmlDataTable tableGroups = null;
	
	public DevicegroupBean()
	{
		logger.trace("DevicegroupBean()");
		init();
	}
	
	// init for setting this class listener for the deviceGroupFilter
	private void init()
	{
		logger.trace("init()");
		
		// Registers this bean so that filter changes call onFilterDeviceGroups() and reset paging.
		BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
	}
	
	/* ---------------- LISTENER METHODS -------------------- */
	/**
	 * 
	 * makes sure that the first page of 
	 * the shown devicegroups are shown
	 * if filters are set by the filter-gui-elements
	 */
	@Override
	public void onFilterDeviceGroups() 
	{
		
		// tableGroups is bound from the page and is null until the table has been rendered once.
		if(tableGroups != null) 
		{
			// After filtering, an earlier page offset could point past the shorter result, so the
			// table goes back to the first row.
			tableGroups.setFirst(0);
		}
	}
	
	 // ###################### CLASS PUBLIC METHODS #########################
	/**
	 * builds the list uf groups which can be shown on the
	 * jsp within a dropdown-box
	 */
	public void refreshItemListsSelectItems() 
	{
		SelectableDevicegroup[] groups = BeanGetter.getDevicegroupProvider().getGroups();
		
		selectitems = new SelectItem[groups.length];
		for (int i = 0; i < groups.length; i++) {
			selectitems[i] = new SelectItem(groups[i].getId(), groups[i].getName());
		}
		
		ComplianceCriteriaSetBO complianceBo = BeanGetter.getComplianceCriteriaSetBO();
		ComplianceCriteriaSetSortFilter ccssf = new ComplianceCriteriaSetSortFilter();
		ccssf.setSortField(1);
		ccssf.setSortOrder(Filter.ASCENDING);
		// The customer's compliance sets are loaded sorted ascending by sort field 1. On failure
		// the list is left empty, not null, so the page can still render it.
		try {
			ComplianceCriteriaSet[] tmp = complianceBo.getList(BeanGetter.getUser().getCustomerId(), ccssf);
			complianceSets = new SelectItem[tmp.length];
			for (int i = 0; i < tmp.length; i++) {
				complianceSets[i] = new SelectItem(tmp[i].getId(), tmp[i].getName());
			}
		}
		catch (Exception e) {
			String msg = "refreshItemListsSelectItems() - could not get compliance criteria sets";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			complianceSets = new SelectItem[0];
		}
	}
	
	/**
	 * 
	 * saves the devicegroup to show in this class variable tmpgroup
	 */
	public void onShowDevicegroup(ActionEvent event) 
	{
		logger.trace("onShowDevicegroup()");
		// Cleared first, so a failed load leaves no earlier group visible on the show page.
		tmpgroup = null;

		setShowDevicegroupType(event);
		
		Integer id = 
			Utilities.getIntegerParamFromRequestMap(
					event, "item_id");

		if (id == null) {
			return;
		}
		devicegroupid = id.intValue();
		logger.debug("onShowDevicegroup() - getting devicegroup with id " + devicegroupid);
		
		
		DeviceGroupBO dgbo =  BeanGetter.getDeviceGroupBO();		
		try {
			tmpgroup = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), devicegroupid);
			
			/* load compliance sets for selectable values */
			selectedComplianceSetCorporate = tmpgroup.getComplianceCriteriaSetCorporate().getId();
			selectedComplianceSetEmployee = tmpgroup.getComplianceCriteriaSetEmployee().getId();
			
			DeviceBO deviceBo =  BeanGetter.getDeviceBO();
			
			DeviceSortFilter filter = new DeviceSortFilter();
			filter.setCustomer(BeanGetter.getUser().getCustomerId());
			filter.setGroups(new Integer[] {tmpgroup.getId()});
			
			// Kept for getNumberOfGroupMembers(). It stays null if this method returned early, for
			// example on a missing item_id.
			tmpgroupMemberCount = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		}
		catch (DeviceGroupNotFoundException e) {
			Utilities.addGlobalMessageToContext(
					"could_not_find", 
					"could_not_find_detail", 
					FacesMessage.SEVERITY_WARN);
			// The group vanished since the list was rendered, so the list is reloaded to drop it.
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			return;
		}
		catch (Exception e) {
			String msg = "onShowDevicegroup() - could not get DetailedDeviceGroup with id " + devicegroupid;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		// Navigation happens only when the group and its member count were loaded. Every failure
		// path returns before this line.
		Utilities.doNavigation(event);
	}

	/**
	 * 
	 * deletes a devicegroup which is selected within the list
	 * (described within this classes tmpgroup object)
	 */
	public void onDeleteDevicegroup(ActionEvent event) 
	{
		logger.trace("onDeleteDevicegroup()");
		// Clears the pending modal dialog first, so it is not shown again on the render after the
		// delete.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false,null);
		
		DeviceGroupBO dgbo =  BeanGetter.getDeviceGroupBO();
		DeviceBO deviceBo =  BeanGetter.getDeviceBO();
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setCustomer(BeanGetter.getUser().getCustomerId());
		// tmpgroup and devicegroupid must both still hold the group loaded by
		// onConfirmDeleteDevicegroup. This method does not reload it, and a null tmpgroup throws
		// here.
		filter.setGroups(new Integer[] {tmpgroup.getId()});
		
		Device[] newdevs = null;
		
		try {
			newdevs = deviceBo.getList(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "onDeleteDevicegroup() - could not get devices of group \"" + tmpgroup + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			return;
		}
		
		// Members are moved before the group is removed. Otherwise they would stay assigned to a
		// group that no longer exists. Each device is replaced into a group array holding only the
		// target, so any other memberships it had are dropped. With 3 members, getDetailed and
		// setDetailed each run 3 times.
		if(newdevs.length > 0) {

			DeviceGroup target = null;
			try
			{
				// replacementgroupid is the value picked in the modal dialog from
				// selectItemsReplacement. It must be set before this runs whenever the group has
				// members.
				target = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), replacementgroupid);
			} catch (Exception e) {
				String msg = "onDeleteDevicegroup() - could not get DetailedDeviceGroup with id " + replacementgroupid;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			logger.debug("adding "+newdevs.length+" devices to group "+target.getName());
			try
			{
				for (int i = 0; i < newdevs.length; i++)
				{
					Device dd = deviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), newdevs[i].getId());
					dd.setGroups(new DeviceGroup[] {target});
					deviceBo.setDetailed(BeanGetter.getUser().getCustomerId(), dd, BeanGetter.getUser().getUsername());
				}
			}
			catch (Exception e) {
				String msg = "onDeleteDevicegroup() - could not set group membership of devices to replacement group";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		try	{
			dgbo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] {devicegroupid}, BeanGetter.getUser().getUsername());
			Utilities.doNavigation(event);
		}
		catch (TransitionExistException tee) {
			String msg = "onDeleteDevicegroup() - can't remove because of existing transitions for this devicegroup";
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			ErrorVisualizer.handleException(this, "devicegroup_not_deletable", msg, tee, false);
		}
		catch(ReferencedFromSSPException e) {
			Utilities.addGlobalMessageToContext("could_not_delete_referenced_from_ssp", "could_not_delete_referenced_from_ssp_detail", FacesMessage.SEVERITY_WARN);
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			return;
		}
		catch (Exception e) {
			// A PersistenceException caused by DtoNotFoundException means the group was gone by
			// the time it was removed. It is shown as a warning instead of a generic error.
			if(e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException) {
				Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
				BeanGetter.getDevicegroupProvider().refreshGroupList();
				return;
			}
			
			String msg = "onDeleteDevicegroup() - DeviceGroupBO.remove(" + devicegroupid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			BeanGetter.getDevicegroupProvider().refreshGroupList();
		}
	}
	
	/**
	 * 
	 * Called when the user confirms that he wants to delete a specific group.
	 * This is done by pressing a delete button which is located in this guis datatable.
	 * If transitions exist that concern this group this is escalated to the user as an error and 
	 * this group can not be deleted.
	 * Othewise a modal dialog is popped up asking if this group really should be deleted.
	 */
	public void onConfirmDeleteDevicegroup(ActionEvent event) 
	{
		logger.trace("onConfirmDeleteDevicegroup()");
		tmpgroup = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");

		if (id == null)
		{
			return;
		}
		devicegroupid = id.intValue();
		
		DeviceGroupBO dgbo =  BeanGetter.getDeviceGroupBO();		
		try
		{
			tmpgroup = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), devicegroupid);
		} 
		catch (DeviceGroupNotFoundException e) {
			Utilities.addGlobalMessageToContext(
					"could_not_delete", 
					"could_not_delete_detail", 
					FacesMessage.SEVERITY_WARN);
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			return; 
		}
		catch (Exception e) {
			String msg = "onDeleteDevicegroup() - DeviceGroupBO.getDetailed(BeanGetter.getUser().getCustomerId(), " + devicegroupid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e); 
			return;
		}
	
		TransitionBO tbo = BeanGetter.getTransitionBO();
		TransitionSortFilter tsf = new TransitionSortFilter();
		tsf.setGroups(new Integer[] {devicegroupid});
		Transition[] referencedTransitions = null;
		// Groups referenced by transitions cannot be removed. This is checked before the dialog so
		// the user is told early, and remove() also reports it as TransitionExistException.
		try {
			referencedTransitions = tbo.getList(BeanGetter.getUser().getCustomerId(), tsf);
		} catch (Exception e) {
			String msg = "onConfirmDeleteDevicegroup() - TransitionBO.getList(BeanGetter.getUser().getCustomerId(), ) threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e); 
		}
		
		// if we still have transitions for this group
		// we cannot delete this group
		if((referencedTransitions != null) && (referencedTransitions.length > 0)) 
		{
			Utilities.addGlobalMessageToContext(
							"transitions_exist_group_not_deletable", 
							"transitions_exist_group_not_deletable_detail", 
							FacesMessage.SEVERITY_ERROR);
			return;
		}
		// Deleting the only group would leave no group to take over its members. The check counts
		// selectitems as built by the last refreshItemListsSelectItems() call, not a fresh query.
		// So with selectitems of length 1 the dialog is never opened.
		if (selectitems.length < 2)
		{
			Utilities.addGlobalMessageToContext(
					"last_group_not_deletable", 
					"last_group_not_deletable_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		/* check if the current group has members */
		DeviceBO deviceBo =  BeanGetter.getDeviceBO();
		
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setCustomer(BeanGetter.getUser().getCustomerId());
		filter.setGroups(new Integer[] {tmpgroup.getId()});
		
		long deviceCount;
		try {
			deviceCount = deviceBo.getCount(BeanGetter.getUser().getCustomerId(), filter);
		} catch (Exception e) {
			String msg = "onConfirmDeleteDevicegroup() - could not get device count of group \"" + tmpgroup + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			return;
		}
		
		// The dialog reads this flag to decide whether a replacement group must be chosen.
		if (deviceCount > 0)
			groupToDeleteHasMembers = new Boolean(true);
		else
			groupToDeleteHasMembers = new Boolean(false);
		
		// Sized one smaller than selectitems on the assumption that the group being deleted
		// appears exactly once in that list. If it is missing, the last slot of the loop below
		// overflows with an ArrayIndexOutOfBoundsException. If it appears twice, one slot stays
		// null.
		selectItemsReplacement = new SelectItem[selectitems.length-1];
		int cnt=0;
		for (int i = 0; i < selectitems.length; i++) {
			// Item values are the Integer group ids set in refreshItemListsSelectItems(). A value
			// of any other type would make this cast fail.
			Integer selectValue = (Integer)selectitems[i].getValue();
			if (! selectValue.equals(devicegroupid)) {
				selectItemsReplacement[cnt] = selectitems[i];
				cnt++;
			}
		}

		// The dialog page is named by the request, and it is shown on the next render rather than
		// by navigation.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url"); 
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,dialogUrl);
	}
	
	/**
	 * 
	 * Called when a new device group should be added to the system.
	 * This method sets the tmpgroup variable from this class.
	 * Furthermore the first available compliance set is preselected.
	 */
	public void onNewDevicegroup(ActionEvent event) 
	{
		logger.trace("onNewDevicegroup()");
			
		setShowDevicegroupType(event);
				
		tmpgroup = new DeviceGroup();
		// A new group has no members yet.
		tmpgroupMemberCount = 0L;
		
		// The first listed compliance set is preselected for both roles. complianceSets must
		// therefore have been filled by refreshItemListsSelectItems() and be non-empty. An empty
		// array throws ArrayIndexOutOfBoundsException here.
		selectedComplianceSetCorporate = (Integer)complianceSets[0].getValue();
		selectedComplianceSetEmployee = (Integer)complianceSets[0].getValue(); 
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * 
	 * Method that is called if the user selects the button to edit an existing devicegroup.
	 */
	public void onSwitchToEditMode(ActionEvent event) 
	{
		logger.trace("onSwitchToEditMode()");
		
		//user has opened show page so enable edit
		noEdit = false;		
		
		Utilities.doNavigation(event);
	}

	
	/**
	 * 
	 * Method that is called if the user selects the button to show an existing devicegroup
	 * in not editable mode.
	 */
	public void onBackToNotEditableGroup(ActionEvent event) 
	{
		logger.trace("onBackToNotEditableGroup()");
		
		//user has opened show page so disable edit
		noEdit = true;		
		Utilities.resetInputs();
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * 
	 * Called when creation of an new devicegroup object is not wanted.
	 */
	public void onCancelDevicegroupCreation(ActionEvent event) 
	{		
		logger.trace("onCancelDevicegroupCreation()");
			
		// Replaces the edited object with an empty group, so unsaved input does not show up next
		// time.
		tmpgroup = new DeviceGroup();

		Utilities.doNavigation(event);
	}
	
	/**
	 * 
	 * This method saves the selected devicegroup within this
	 * classes tmpgroup object.
	 */
	public void onSaveDevicegroup(ActionEvent event) 
	{
		logger.trace("onSaveDevicegroup()");

		// Nothing is saved, and no message is added, when name or description is empty.
		if (validateInput())
		{
			try {
				ComplianceCriteriaSetBO complianceBo =  BeanGetter.getComplianceCriteriaSetBO();
				ComplianceCriteriaSet corporate = complianceBo.getDetailed(BeanGetter.getUser().getCustomerId(), selectedComplianceSetCorporate);
				ComplianceCriteriaSet employee = complianceBo.getDetailed(BeanGetter.getUser().getCustomerId(), selectedComplianceSetEmployee);
				
				tmpgroup.setComplianceCriteriaSetCorporate(corporate);
				tmpgroup.setComplianceCriteriaSetEmployee(employee);
				
				logger.info("corporate complianceSet for devicegroup \"" + tmpgroup + "\" is set to \"" + corporate +"\"");
				logger.info("employee complianceSet for devicegroup \"" + tmpgroup + "\" is set to \"" + employee +"\"");
			}
			catch(Exception e) {
				String msg = "onSaveDevicegroup() - could not get selected compliance criteria sets";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			DeviceGroupBO dgbo =  BeanGetter.getDeviceGroupBO();
			
			try  {
				// setDetailed returns the id of the stored group. For a new group this is the
				// first id available, and the reload below uses it.
				devicegroupid = dgbo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpgroup, BeanGetter.getUser().getUsername());
			}
			catch(DeviceGroupAlreadyExistsException e) {
				Utilities.addGlobalMessageToContext(
						"devicegroup_already_exists", 
						"devicegroup_already_exists_detail", 
						FacesMessage.SEVERITY_WARN);
				return;
			}
			catch (Exception e)	{
				// On a PersistenceException the group is reloaded to show its stored state. If
				// even that fails, the group is treated as deleted and the user is sent back to
				// the group list and its filter.
				if (e instanceof PersistenceException) {
					try {
						tmpgroup = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpgroup.getId());
						Utilities.addGlobalMessageToContext(
										"could_not_save", 
										"could_not_save_detail", 
										FacesMessage.SEVERITY_WARN);
						return;
					} catch (Exception ex) {
						logger.warn("could not get detailed object, "
								+"reason: "+ex.getMessage());
						Utilities.addGlobalMessageToContext(
								"could_not_find", 
								"could_not_find_detail", 
								FacesMessage.SEVERITY_ERROR);

						BeanGetter.getDevicegroupProvider().refreshGroupList();

						BeanGetter.getNavigationHelper().setCurrentPage("/content/inv_management/devicegroups/showDevicegroups.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_devicegroup.jsp");
						
						return;
					}
					
				}
				
				String msg = "onSaveDevicegroup() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}

			try	{
				tmpgroup = dgbo.getDetailed(BeanGetter.getUser().getCustomerId(), devicegroupid);
			} catch (Exception e) {
				String msg = "onSaveDevicegroup() - could not get DetailedDeviceGroup with id " + devicegroupid;
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}	
			Utilities.addGlobalMessageToContext(
					"general_modifications_saved", 
					"general_modifications_saved_detail", 
					FacesMessage.SEVERITY_INFO);
			
			// update filter
			BeanGetter.getDeviceFilter().refreshFilterOptionsDeviceGroups();
			BeanGetter.getDeviceFilter().setFilterState();
			BeanGetter.getTaskviewFilter().refreshFilterOptionsDeviceGroups();
			
			//after saving set no edit so the browser shows the saved data
			noEdit = true;	
			
			Utilities.doNavigation(event);
		}
	}
	
	/** 
	 * 
	 * Helperfunction to set the edit mode from the request parameter "no_edit".
	 */
	public String setShowDevicegroupType(ActionEvent event) {
		logger.trace("setShowDevicegroupType()");

		String val = Utilities.getStringParamFromRequestMap(
								event, "no_edit");

		// Without a "no_edit" parameter the current edit mode is kept. Any value other than "true"
		// (ignoring case) turns editing on.
		if(val == null) {
			return null;
		}

		noEdit = Boolean.parseBoolean(val);

		return null;
	}
	
	/**
	 * 
	 * Helperfunction to validate entries within the devicegoup jsp for creation and saving.
	 */
	private boolean validateInput() {
		
		logger.trace("validateInput()");
		
		boolean valid=true;
		// Both name and description are required. Whitespace-only values count as present.
		if(tmpgroup.getName()==null || tmpgroup.getName().equals(""))
			valid = false;
		if(tmpgroup.getDescription()==null || tmpgroup.getDescription().equals(""))
			valid = false;
			
		return valid;
	}
	 // ###################### GETTERS and SETTERS #########################
	
	
	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}


	public HtmlDataTable getTableGroups() {
		return tableGroups;
	}

	public void setTableGroups(HtmlDataTable tableGroups) {
		this.tableGroups = tableGroups;
	}

	public DeviceGroup getTmpgroup() {
		return tmpgroup;
	}

	public void setTmpgroup(DeviceGroup tmpgroup) {
		this.tmpgroup = tmpgroup;
	}

	public SelectItem[] getSelectitems() {
		return selectitems;
	}

	public void setSelectitems(SelectItem[] selectitems) {
		this.selectitems = selectitems;
	}

	public SelectItem[] getComplianceSets() {
		return complianceSets;
	}

	public void setComplianceSets(SelectItem[] complianceSets) {
		this.complianceSets = complianceSets;
	}

	public Integer getReplacementgroupid() {
		return replacementgroupid;
	}

	public void setReplacementgroupid(Integer replacementgroupid) {
		this.replacementgroupid = replacementgroupid;
	}

	public Boolean getGroupToDeleteHasMembers() {
		return groupToDeleteHasMembers;
	}

	public void setGroupToDeleteHasMembers(Boolean groupToDeleteHasMembers) {
		this.groupToDeleteHasMembers = groupToDeleteHasMembers;
	}

	public SelectItem[] getSelectItemsReplacement() {
		return selectItemsReplacement;
	}

	public void setSelectItemsReplacement(SelectItem[] selectItemsReplacement) {
		this.selectItemsReplacement = selectItemsReplacement;
	}

	public Integer getSelectedComplianceSetCorporate() {
		return selectedComplianceSetCorporate;
	}

	public void setSelectedComplianceSetCorporate(
			Integer selectedComplianceSetCorporate) {
		this.selectedComplianceSetCorporate = selectedComplianceSetCorporate;
	}

	public Integer getSelectedComplianceSetEmployee() {
		return selectedComplianceSetEmployee;
	}

	public void setSelectedComplianceSetEmployee(
			Integer selectedComplianceSetEmployee) {
		this.selectedComplianceSetEmployee = selectedComplianceSetEmployee;
	}
	
	/**
	 * Throws a NullPointerException if tmpgroupMemberCount was never set by onShowDevicegroup() or
	 * onNewDevicegroup().
	 */
	public int getNumberOfGroupMembers() {
		return tmpgroupMemberCount.intValue();
	}
}
