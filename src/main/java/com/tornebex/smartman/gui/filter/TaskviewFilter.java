/*
 * Keeps the task-view filter options (device groups, state groups, device, package and created-by
 * text, and a single device id) and writes them into the session's TransitionSortFilter.
 * Device-group options come from the customer's device groups; state groups come from
 * SelectableStateGroupBODummy. setFilterState(ActionEvent) computes the active flag, writes the
 * group and status id arrays, refreshes the task or archive bean for the current page, notifies
 * listeners and navigates. resetFilter clears every option and ends in that same path; sort
 * changes only the ordering before refreshing and navigating.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.FilterableDeviceGroup;
import com.tornebex.smartman.gui.extendedcontainers.SelectableState;
import com.tornebex.smartman.gui.extendedcontainers.SelectableStateGroup;
import com.tornebex.smartman.gui.filter.filterlistener.TaskviewFilterListener;
import com.tornebex.smartman.gui.taskview.SelectableStateGroupBODummy;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskviewFilter extends GeneralFilter {
    
    //~ Static fields/initializers =============================================
    
    public static final String TASKVIEW_PAGE = "/content/taskview/taskview.jsp";
    /**
     * Compared with the navigation helper's current page; only these two pages get their item
     * lists refreshed.
     */
    public static final String TASKVIEW_ARCHIVE_PAGE = "/content/taskview_archive/taskviewarchive.jsp";

    //~ Fields ==================================================================

    private transient Log logger = LogFactory.getLog(this.getClass());
    
    private Boolean visible;
    private Boolean active;
    /**
     * Each entry's shown flag marks the device group as selected.
     */
    private FilterableDeviceGroup[] devicegroups;
    /**
     * Selecting a state group selects the ids of all its states at once.
     */
    private SelectableStateGroup[] stategroups;
    /**
     * Cleared by resetFilter; otherwise only read and written through its accessors.
     */
    private String filteredDevice;
    private HashSet<TaskviewFilterListener> listeners;

    //~ Constructors ============================================================

    public TaskviewFilter() {
        this.logger.debug("TaskviewFilter()");
        init();
    }

    //~ Methods =================================================================

    private void init() {
        // Unlike SoftwareFilter, construction does not write group or status ids into the sort
        // filter; that first happens on a setFilterState or resetFilter event.
        this.logger.trace("init()");
        // get all DeviceGroup options
        this.refreshFilterOptionsDeviceGroups();
        
        TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
        // Default ordering of the transition list at construction; sort() may replace it later.
        tsf.setSortField(4);
        tsf.setSortOrder(Filter.DESCENDING);
        
        // get all StateGroup options
        SelectableStateGroupBODummy sgbo = new SelectableStateGroupBODummy();
        this.stategroups = sgbo.getStateGroups();
        
        // init list of listeners
        this.listeners = new HashSet<TaskviewFilterListener>();
        
        this.visible = false;
        this.active = false;
    }

    
    public void addTaskviewFilterListener(final TaskviewFilterListener listener) {
        this.listeners.add(listener);
    }
    
    /**
     * Rebuilds one option per device group in the order the BO returns them; earlier shown flags
     * are lost. On failure the previous array is kept.
     */
    public void refreshFilterOptionsDeviceGroups() {
        this.logger.trace("refreshFilterOptionsDeviceGroups()");
        try {
            DeviceGroupSortFilter dgsf = new DeviceGroupSortFilter();
            dgsf.setSortField(1);
            DeviceGroup[] dgs = BeanGetter.getDeviceGroupBO().getList(
                BeanGetter.getUser().getCustomerId(),
                dgsf);
            this.devicegroups = new FilterableDeviceGroup[dgs.length];
            for (int i = 0; i < this.devicegroups.length; i++) {
                this.devicegroups[i] = new FilterableDeviceGroup(dgs[i]);
            }
        } catch (Exception e) {
            final String msg = "refreshFilterOptionsDeviceGroups() - could not get list of DeviceGroups";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }
    
    @Override
    public void setFilterState(final ActionEvent event) {
        // Always navigates, and, unlike SoftwareFilter, never sets the manual-filter flag.
        this.logger.trace("setFilterState()");
        
        TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
        
        // Without a TransitionSortFilter nothing happens: no refresh, no listeners, no navigation.
        if (tsf == null) return;
        
        // check to see if any of the options are not set to visible/selected
        this.active = false;
        FilterableDeviceGroup[] sdgs = this.getDevicegroups();
        for (int i = 0; i < sdgs.length; i++) {
            if (!sdgs[i].isShown()) {
                this.active = true;
                break;
            }
        }
        for (int i = 0; i < this.stategroups.length; i++) {
            if (!this.stategroups[i].isSelected()) {
                this.active = true;
                break;
            }
        }
        if (
            ((tsf.getDevice() != null) && !tsf.getDevice().equals(""))
            ||
            ((tsf.getPackageName() != null) && !tsf.getPackageName().equals(""))
            ||
            ((tsf.getCreatedBy() != null) && !tsf.getCreatedBy().equals(""))
        ) {
            this.active = true;
        }
        // Filtering on one device id also counts as active; the OR keeps any true found above.
        this.active |= (tsf.getDeviceId() != null);
        
        // update selected Group IDs in tsf
        Integer[] groupids = new Integer[0];
        Integer[] tmp;
        // Group ids are collected in option order, each shown group appending one id.
        for (int i = 0; i < sdgs.length; i++) {
            if (sdgs[i].isShown()) {
                tmp = groupids;
                groupids = new Integer[tmp.length + 1];
                for (int j = 0; j < tmp.length; j++) {
                    groupids[j] = tmp[j];
                }
                groupids[groupids.length - 1] = sdgs[i].getId();
            }
        }
        // State ids are flattened from the selected groups; for example, A{1,2} selected and B{3}
        // not selected give [1,2].
        List<Integer> stateids = new ArrayList<Integer>();
        for (int i = 0; i < this.stategroups.length; i++) {
            if (this.stategroups[i].isSelected()) {
                SelectableState[] states = this.stategroups[i].getStates();
                for (int j = 0; j < states.length; j++)
                    stateids.add(states[j].getId());
            }
        }
        // No shown group means all: each group is marked shown and all ids are written.
        if (groupids.length == 0) {
            groupids = new Integer[this.devicegroups.length];
            int pos = 0;
            for (FilterableDeviceGroup group : this.devicegroups) {
                groupids[pos++] = group.getId();
                group.setShown(true);
            }
        }
        // Also triggers when the selected groups hold no states, in which case every state group
        // is selected.
        if (stateids.size() == 0) {
            for (SelectableStateGroup stategroup : this.stategroups) {
                stategroup.setSelected(true);
                SelectableState[] states = stategroup.getStates();
                for (int j = 0; j < states.length; j++) {
                    stateids.add(states[j].getId());
                }
            }
        }
        tsf.setGroups(groupids);
        tsf.setStatus(stateids.toArray(new Integer[stateids.size()]));
        
        // update tasks and archivedtasks in respective beans
        String currentPage = BeanGetter.getNavigationHelper().getCurrentPage();
        if(currentPage.equals(TaskviewFilter.TASKVIEW_PAGE)) {
            BeanGetter.getTaskviewBean().refreshItemLists(true);
        }else if (currentPage.equals(TaskviewFilter.TASKVIEW_ARCHIVE_PAGE)){
            BeanGetter.getTaskviewArchiveBean().refreshItemLists(true);
        }
        
        // notify beans listening for filter changes
        for(TaskviewFilterListener listener : this.listeners){
            listener.onFilterTaskview();
        }
        
        Utilities.doNavigation(event);
    }
    
    @Override
    public void resetFilter(final ActionEvent event) {
        // Clears every option and text filter plus the device id; the sort field and order are
        // kept.
        TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
        
        // reset filter values
        FilterableDeviceGroup[] sdgs = this.getDevicegroups();
        for (int i = 0; i < sdgs.length; i++) {
            sdgs[i].setShown(true);
        }
        for (int i = 0; i < this.stategroups.length; i++) {
            this.stategroups[i].setSelected(true);
        }
        tsf.setDevice("");
        tsf.setPackageName("");
        tsf.setCreatedBy("");
        tsf.setDeviceId(null);
        this.filteredDevice = null;
        
        // update local selected arrays and list of selected ids in tsf
        this.setFilterState(event);
    }
    
    @Override
    public void sort(final ActionEvent event) {
        this.logger.trace("sort()");
        // The "name", "group", "package", "scheduleddate", "executiondate", "state" and
        // "createdby" values map to 32, 64, 1, 4, 16, 2 and 256, and anything else to 0. The lists
        // are refreshed, but listeners are not notified.
        TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
        
        Map<String, Object> parameterMap = Utilities.getRequestParams(event);
        String sortfield = (String) parameterMap.get("filter_sortfield");
        String sortorder = (String) parameterMap.get("filter_sortorder");
        parameterMap = null;
        
        if (sortfield == null) {
            final String msg = "TaskviewFilter.sort() - parameter \"filter_sortfield\" not found";
            this.logger.error(msg);
            ErrorVisualizer.addDebugMessage(msg, msg);
            return;
        }
        if (sortorder == null) {
            final String msg = "TaskviewFilter.sort() - parameter \"filter_sortorder\" not found";
            this.logger.error(msg);
            ErrorVisualizer.addDebugMessage(msg, msg);
            return;
        }
        
        if (sortfield.equals("name")) {
            tsf.setSortField(32);
        } else if (sortfield.equals("group")) {
            tsf.setSortField(64);
        } else if (sortfield.equals("package")) {
            tsf.setSortField(1);
        } else if (sortfield.equals("scheduleddate")) {
            tsf.setSortField(4);
        } else if (sortfield.equals("executiondate")) {
            tsf.setSortField(16);
        } else if (sortfield.equals("state")) {
            tsf.setSortField(2);
        } else if (sortfield.equals("createdby")) {
            tsf.setSortField(256);
        } else {
            tsf.setSortField(0);
        }
        
        if (sortorder.equals("asc")) {
            tsf.setSortOrder(Filter.ASCENDING);
        } else if (sortorder.equals("desc")) {
            tsf.setSortOrder(Filter.DESCENDING);
        }
        
        // update tasks and archivedtasks in respective beans
        String currentPage = BeanGetter.getNavigationHelper().getCurrentPage();
        if(currentPage.equals(TaskviewFilter.TASKVIEW_PAGE)) {
            BeanGetter.getTaskviewBean().refreshItemLists(true);
        }else if (currentPage.equals(TaskviewFilter.TASKVIEW_ARCHIVE_PAGE)){
            BeanGetter.getTaskviewArchiveBean().refreshItemLists(true);
        }

        Utilities.doNavigation(event);
    }

    @Override
    public void toggleVisible(final ActionEvent event) {
        this.visible = !this.visible;
    }
    
    //~ Getters & Setters =======================================================
    
    public Boolean getVisible() {
        return this.visible;
    }
    
    public void setVisible(final Boolean visible) {
        this.visible = visible;
    }
    
    @Override
    public Boolean getActive() {
        return this.active;
    }
    
    public void setActive(final Boolean active) {
        this.active = active;
    }
    
    /**
     * Returns the live array that setFilterState reads.
     */
    public FilterableDeviceGroup[] getDevicegroups() {
        return this.devicegroups;
    }
    
    public void setDevicegroups(final FilterableDeviceGroup[] sdevicegroup) {
        this.devicegroups = sdevicegroup;
    }
    
    public SelectableStateGroup[] getStategroups() {
        return this.stategroups;
    }
    
    public void setStategroups(final SelectableStateGroup[] sstategroup) {
        this.stategroups = sstategroup;
    }
    
    /**
     * Reads the sort filter's device id, not filteredDevice.
     */
    public boolean isFilteredOnOneDevice() {
        if(BeanGetter.getTransitionSortFilter().getDeviceId() != null){
        	return true;
        } else {
        	return false;
        }
    }

    public String getFilteredDevice() {
        return this.filteredDevice;
    }

    public void setFilteredDevice(String filteredDevice) {
        this.filteredDevice = filteredDevice;
    }
}
