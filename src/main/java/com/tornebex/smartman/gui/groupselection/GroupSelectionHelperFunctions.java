package com.tornebex.smartman.gui.groupselection;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper functions for device and group selection
 *
 */
public class GroupSelectionHelperFunctions {
	private static transient Log logger = LogFactory.getLog("GroupSelectionHelperFunctions");

	
	/**
	 * Walks through the given SelectableDevice-Array and searches the devices in given group. Returns true, if all found devices are
	 * selected and their number equals the number of devices in the group. Returns false, when there are no devices in this group (compare isGroupEmpty())
	 * @param id ID of searched group
	 * @param devs SelectableDevice-Array that should be examined
	 * @return
	 * 		true=all devices in the group are selected
	 * 		false= otherwise (also when id or devs is null)
	 */
	public static boolean isGroupCompletelySelected(Integer id, SelectableDevice[] devs){			//HelperFunctions
		boolean ret=false;
		int shownInGroup =0;
		
		// The empty check runs before the null check, so a null id reaches isGroupEmpty, which
		// warns and returns false, and the method then warns a second time below.
		if (isGroupEmpty(id))
			return false;
		
		if (devs==null || id==null){
			String msg="HelperFunctions.isGroupCompletelySelected() - parameter id or devs is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
		}else{
			for(int i=0; i<devs.length; i++){
				DeviceGroup[] deviceGroups=devs[i].getGroups();
				if (deviceGroups.length==0)
					continue;
				
				// Only the first group of a device counts here; membership in any later group is
				// ignored.
				if (id.equals(deviceGroups[0].getId())){
					shownInGroup++;
					if (devs[i].isSelected()==false)
						return false;
				}
			}
			// Try to get number of devices within group
			int allDevices =0;
			DeviceSortFilter filter = new DeviceSortFilter();
			filter.setCustomer(BeanGetter.getUser().getCustomerId());
			filter.setGroups(new Integer[]{id});
			try {
				// Compares against the server-side count, so the group only counts as completely
				// selected when every device of the group is present in devs. Example: 3 shown and
				// selected but 5 in the group gives false.
				allDevices = (int) BeanGetter.getDeviceBO().getCount(BeanGetter.getUser().getCustomerId(), filter);
			} catch (Exception e) {
				String msg = "isGroupCompletelySelected() - could not get count of devices";
				ErrorVisualizer.handleException(GroupSelectionHelperFunctions.class, "error_occurred", msg, e);
				// A failed count is treated as not completely selected.
				return false;
			}
			
			if (shownInGroup!=allDevices)
				ret=false;
			else
				ret=true;
			
		}
		return ret;
	}

	/**
	 * Walks through the given SelectableDevice-Array and searches the devices in given group. Returns true, if all found devices not
	 * selected.
	 * @param id ID of searched group
	 * @param devs SelectableDevice-Array that should be examined
	 * @return
	 * 		true=all devices in the group are not selected
	 * 		false= otherwise (also when id or devs is null)
	 */
	public static boolean isGroupNotSelected(Integer id, SelectableDevice[] devs){
		boolean ret=true;

		
		if (devs==null || id==null){
			String msg="HelperFunctions.isGroupNotSelected() - parameter id or devs is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			ret=false;
		}else{
			for(int i=0; i<devs.length; i++){
				DeviceGroup[] deviceGroups=devs[i].getGroups();
				if (deviceGroups.length==0)
					continue;
				
				// Unlike isGroupCompletelySelected, this loop does not stop at the first selected
				// device; the result is the same, it just keeps scanning.
				if ((id.compareTo(deviceGroups[0].getId())==0)){				//Device is in this group
					if (devs[i].isSelected()==true)								//Device is selected
						ret=false;												//return false
				}
			}
		}
		return ret;
	}

	/**
	 * Searches, if in the given group is any device
	 * @param id ID of searched group
	 * @return
	 * 		true=no devices are in that group
	 * 		false=at least one device is in that group (also when id is null or error)
	 */
	public static boolean isGroupEmpty(Integer id){
		if (id==null){
			String msg="HelperFunctions.isGroupEmpty() - parameter id is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return false;
		}
		
		DeviceBO deviceBO = BeanGetter.getDeviceBO();
		
		/* Get count for group */
		DeviceSortFilter filter = new DeviceSortFilter();
		filter.setCustomer(BeanGetter.getUser().getCustomerId());
		filter.setGroups(new Integer[]{id});
		boolean isEmpty=false;
		try {
			// A count of zero or less means empty; on error the group is reported as not empty.
			isEmpty = deviceBO.getCount(BeanGetter.getUser().getCustomerId(), filter) <= 0;
		} catch (Exception e) {
			String msg = "isGroupEmpty() - could not get count of devices";
			ErrorVisualizer.handleException(GroupSelectionHelperFunctions.class, "error_occurred", msg, e);
			return false;
		}
		return isEmpty;
	}

	/**
	 * Searches, if the given device is one of the devgrps
	 * @param dev examined device
	 * @param groups List of Devicegroups, the device could be in
	 * @return
	 * 		true=device is in this group
	 * 		false=device is in none of these group (also null for dev or groups)
	 */
	public static boolean isDeviceInGroup(Device dev, Collection<? extends DeviceGroup> groups){
		if (dev==null || groups==null){
			String msg="HelperFunctions.isGroupCompletelySelected() - parameter dev or groups is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return false;
		}
		if (dev.getGroups().length==0)
			return false;
		// Only the first group of the device is compared against the given groups.
		Integer groupId=dev.getGroups()[0].getId();
		for (DeviceGroup gr:groups){
			if (groupId.compareTo(gr.getId())==0)
				return true;
		}
		return false;
	}
	
	/**
	 * Searches, if the given device is one of the devgrps
	 * @param dev examined device
	 * @param groups List of Devicegroups, the device could be in
	 * @return
	 * 		true=device is in this group
	 * 		false=device is in none of these group (also null for dev or groups)
	 */
	public static boolean isDeviceInGroup(Device dev, DeviceGroup[] groups){
		if (dev==null || groups==null){
			String msg="HelperFunctions.isGroupCompletelySelected() - parameter dev or groups is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return false;
		}
		if (dev.getGroups().length==0)
			return false;
		Integer groupId=dev.getGroups()[0].getId();
		for (DeviceGroup gr:groups){
			if (groupId.compareTo(gr.getId())==0)
				return true;
		}
		return false;
	}
	
	/**
	 * Walks through SelectableDevice-Array (devs) and marks selected for all devices given by devices- or group-parameter.
	 * Will deselect all other devices.
	 * @param devs SelectableDevice-array, that should be re-marked
	 * @param comparedevs Devices, that should be selected
	 * @param comparegroups DeviceGroups, that should be selected in Wizard
	 * @return the re-marked array, or an empty array if a parameter is null.
	 */
	public static SelectableDevice[] refreshDeviceSelection(SelectableDevice[] devs, Device[] comparedevs, Set<? extends DeviceGroup> comparegroups){					//HelperFunctions
		if (devs==null || comparedevs==null || comparegroups==null){
			String msg="HelperFunctions.isGroupCompletelySelected() - parameter devs or comparedevs or comparegroups is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return new SelectableDevice[0];
		}
		
		// The passed array is changed in place and returned, not copied.
		SelectableDevice[] ret=devs;
		
		for(int i=0; i<ret.length; i++){
			// Every device is reset first, so any selection not matched by comparedevs or
			// comparegroups is cleared.
			ret[i].setSelected(false);
			for(int j=0; j<comparedevs.length; j++){
				if ((comparedevs[j].getId().compareTo(ret[i].getId()))==0){
					ret[i].setSelected(true);
					break;
				}
			}
		}
		
		// The group pass runs after the device pass and only adds selections, so a device matched
		// by either rule ends up selected.
		for(int i=0; i<ret.length; i++){
			if (isDeviceInGroup(ret[i], comparegroups)){
				ret[i].setSelected(true);
			}
		}
		return ret;
	}
	
	/**
	 * Walks through SelectableDevice-Array (devs) and marks selected for all devices given by devices- or group-parameter.
	 * Will deselect all other devices.
	 * @param devs SelectableDevice-array, that should be re-marked
	 * @param comparedevs Devices, that should be selected
	 * @param comparegroups DeviceGroups, that should be selected in Wizard
	 * @return the re-marked array, or an empty array if a parameter is null.
	 */
	public static SelectableDevice[] refreshDeviceSelection(SelectableDevice[] devs, Device[] comparedevs, DeviceGroup[] comparegroups){				//HelperFunctions
		if (devs==null || comparedevs==null || comparegroups==null){
			String msg="HelperFunctions.isGroupCompletelySelected() - parameter devs or comparedevs or comparegroups is null";
			logger.warn(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return new SelectableDevice[0];
		}
		
		// The passed array is changed in place and returned, not copied.
		SelectableDevice[] ret=devs;
		
		for(int i=0; i<ret.length; i++){
			ret[i].setSelected(false);
			for(int j=0; j<comparedevs.length; j++){
				if ((comparedevs[j].getId().compareTo(ret[i].getId()))==0){
					ret[i].setSelected(true);
					break;
				}
			}
		}
		
		for(int i=0; i<ret.length; i++){
			if (isDeviceInGroup(ret[i], comparegroups)){
				ret[i].setSelected(true);
			}
		}
		return ret;
	}
	
	
	/**
	 * Deselects all devices and all groups
	 * @param devices
	 * @param groups
	 */
	public static void deselectAllDevicesAndGroups(SelectableDevice[] devices, SelectableDevicegroup[] groups){
		logger.trace("deselectAllDevicesAndGroups()");
		// Neither array is checked for null here.
		for (int i=0;i<devices.length;i++){
			devices[i].setSelected(false);
		}
		for (int i=0;i<groups.length;i++){
			groups[i].setSelected(false);
		}
	}

	
	/**
	 * Writes the selected devices in the wizard, regardless of the selection of the groups.
	 * The groups from the wizard are set to an empty array.
	 * @param devices
	 * @param wizard
	 */
	public static void setDevicesWhereNoGroupSelectionPossibleInWizard(SelectableDevice[] devices, TransitionWizard wizard){
		logger.trace("setDevicesWhereNoGroupSelectionPossibleInWizard()");
		Vector<SelectableDevice> selectedDevices=new Vector<SelectableDevice>();
		
		for (int i=0; i<devices.length; i++){
			if (devices[i].isSelected()){
				selectedDevices.add(devices[i]);
			}
		}
		logger.debug("setDevicesWhereNoGroupSelectionPossibleInWizard() - setting "+selectedDevices.size()+" devices");
		// Groups are cleared so the wizard holds an explicit device list only.
		wizard.setDeviceGroups(new DeviceGroup[]{});
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(selectedDevices));
	}
	
	/**
	 * Writes the devices of the wizard that are not in a deselected group, plus all devices
	 * of selected groups, into the wizard. The groups of the wizard are set to an empty array.
	 * @param devices
	 * @param groups
	 * @param wizard
	 */
	public static void setDevicesButNoGroupsInWizard(SelectableDevice[] devices, SelectableDevicegroup[] groups, TransitionWizard wizard){
		logger.trace("setDevicesButNoGroupsInWizard()");
		
		HashSet<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
		
		//add devices from wizard, which are not in groups which are deselected on this page
		Device[] fromWizard = wizard.getDevices();
		if (fromWizard != null) {
		    for (int i=0;i<fromWizard.length;i++){
		        // Wrapping into new SelectableDevice objects means duplicates are only removed by
		        // the set if SelectableDevice defines equality by content.
		        selectedDevices.add(new SelectableDevice(fromWizard[i]));
		    }
		    fromWizard = null; // free
		    Vector<Device> devsToRemove = new Vector<Device>();
		    for (Device dev:selectedDevices){
		        for (int j=0;j<groups.length;j++){
		            // A device is dropped when its first group is one that is deselected on this
		            // page.
		            if (!groups[j].isSelected() && isDeviceInGroup(dev, new DeviceGroup[]{groups[j]})){
		                devsToRemove.add(dev);
		            }
		        }
		    }
		    // Removal is collected first and applied afterwards, because removing from the set
		    // while iterating over it would throw.
		    selectedDevices.removeAll(devsToRemove);
		    devsToRemove = null; // free
		}
		
		Set<SelectableDevicegroup> selectedGroups = new HashSet<SelectableDevicegroup>();
		for (int i=0;i<groups.length;i++){
			if (groups[i].isSelected()){
				selectedGroups.add(groups[i]);
			}
		}
		
		//add all devices of this page, which are in a selected group
		for (int i=0; i<devices.length; i++){
			// Devices of selected groups are added after the removal step, so a selected group
			// always wins over the wizard's previous state.
			if (isDeviceInGroup(devices[i], selectedGroups)){
				selectedDevices.add(devices[i]);
			}
		}
		
		logger.debug("setDevicesButNoGroupsInWizard() - setting "+selectedDevices.size()+" devices");
		// Groups are cleared so the wizard carries the expanded device list instead of group
		// references.
		wizard.setDeviceGroups(new DeviceGroup[]{});
		wizard.setDeviceMap(Utilities.createDevDevgrpMap(selectedDevices));
	}
	
}
