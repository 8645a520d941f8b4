package com.tornebex.smartman.gui.data;

import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.filter.DeviceFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DevicegroupProvider {
	private transient Log logger = LogFactory.getLog(this.getClass());

	private SelectableDevicegroup[] groups;

	/**
	 * Default constructor. Use refreshItemLists to load the lists when
	 * necessary.
	 */
	public DevicegroupProvider() {
		logger.debug("DevicegroupProvider()");
		this.init();
	}

	private void init() {
		logger.debug("init()");
	}

	/**
	 * Refreshes the list of devicegroups. The parameter is ignored.
	 */
	public void refreshItemLists(boolean dummy) {
		refreshGroupList();
	}

	/**
	 * Refreshes the list of devicegroups and stores it in DevicegroupProvider.
	 */
	public void refreshGroupList() {
		logger.debug("refreshGroupList()");
		BeanGetter.getDevicegroupFilter();
		DeviceBO devicebo = BeanGetter.getDeviceBO();
		DeviceGroupBO devicegroupbo = BeanGetter.getDeviceGroupBO();
		DeviceGroupSortFilter devicegroupsortfilter = BeanGetter
				.getDeviceGroupSortFilter();
		// Group member counts use a fresh filter holding only customer and group, so the user's
		// own device filter does not change the counts.
		DeviceSortFilter dsf = new DeviceSortFilter();
		dsf.setCustomer(BeanGetter.getUser().getCustomerId());

		try {
			DeviceGroup[] grps = devicegroupbo.getList(BeanGetter.getUser()
					.getCustomerId(), devicegroupsortfilter);
			groups = new SelectableDevicegroup[grps.length];
			int members;
			for (int i = 0; i < groups.length; i++) {
				// One count query per group, so the cost grows with the number of groups.
				dsf.setGroups(new Integer[] { grps[i].getId() });
				members = (int) devicebo.getCount(BeanGetter.getUser()
						.getCustomerId(), dsf);
				groups[i] = new SelectableDevicegroup(grps[i], members);
			}
			logger.debug("got " + groups.length
					+ " devicegroups from DeviceGroupBO");
		} catch (Exception e) {
			String msg = "refreshGroupList() - could not get list of DeviceGroups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Refreshs the list of devicegroup, but only includes groups that have at
	 * least one device with one of the filterable operating systems of the
	 * device filter.
	 */
	public void refreshGroupListOnlyWithMembers() {
		logger.debug("refreshGroupListOnlyWithMembers()");
		BeanGetter.getDevicegroupFilter();
		DeviceBO devicebo = BeanGetter.getDeviceBO();
		DeviceGroupBO devicegroupbo = BeanGetter.getDeviceGroupBO();
		DeviceGroupSortFilter devicegroupsortfilter = BeanGetter
				.getDeviceGroupSortFilter();
		DeviceFilter deviceFilter = BeanGetter.getDeviceFilter();
		DeviceSortFilter dsf = new DeviceSortFilter();
		dsf.setCustomer(BeanGetter.getUser().getCustomerId());

		// Counts only devices whose operating system is filterable, and groups with zero such
		// devices are left out.
		Integer[] tmpOsIds = deviceFilter.getAllFilterableOssIds().toArray(
				new Integer[deviceFilter.getAllFilterableOssIds().size()]);
		dsf.setOs(tmpOsIds);
		try {
			List<SelectableDevicegroup> groupList = new ArrayList<SelectableDevicegroup>();
			DeviceGroup[] grps = devicegroupbo.getList(BeanGetter.getUser()
					.getCustomerId(), devicegroupsortfilter);
			int members;
			for (int i = 0; i < grps.length; i++) {
				dsf.setGroups(new Integer[] { grps[i].getId() });
				members = (int) devicebo.getCount(BeanGetter.getUser()
						.getCustomerId(), dsf);
				if (members > 0) {
					groupList.add(new SelectableDevicegroup(grps[i], members));
				}
			}
			logger.debug("got " + groupList.size()
					+ " devicegroups from DeviceGroupBO");
			// groups is replaced only after the whole loop succeeds, so a failure midway leaves
			// the old array.
			groups = groupList.toArray(new SelectableDevicegroup[groupList
					.size()]);
		} catch (Exception e) {
			String msg = "refreshGroupList() - could not get list of DeviceGroups";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Provides all loaded devicegroups.
	 * 
	 * @return array with all devicegroups
	 */
	public SelectableDevicegroup[] getGroups() {
		return groups;
	}

	/**
	 * Sets the devicegroups.
	 * 
	 * @param groups
	 *            array with all devicegroups
	 */
	public void setGroups(SelectableDevicegroup[] groups) {
		this.groups = groups;
	}

	/**
	 * Gets all selected devicegroup in a list.
	 * 
	 * @return list with all selected devicegroups
	 */
	public List<SelectableDevicegroup> getSelectedGroups() {
		List<SelectableDevicegroup> ret = new ArrayList<SelectableDevicegroup>();
		// Throws NullPointerException if no group list was loaded yet.
		for (SelectableDevicegroup group : groups) {
			if (group.isSelected()) {
				ret.add(group);
			}
		}
		return ret;
	}

	/**
	 * Deselects all devicegroups. Set the "selected" attribute of all
	 * devicegroup to false.
	 */
	public void deselectAllGroups() {
		for (SelectableDevicegroup group : groups) {
			group.setSelected(false);
		}
	}

	/**
	 * Gets the number of devicegroups.
	 * 
	 * @return number of devicegroups
	 */
	public int getGroupsLength() {
		// Loads lazily; if loading fails groups stays null and the next line throws
		// NullPointerException.
		if (groups == null) {
			this.refreshGroupList();
		}
		return groups.length;
	}
}
