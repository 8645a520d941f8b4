/*
 * Keeps the OS filter options for the software (RcsMo) list and writes the user's choice into the
 * session's RcsMoSortFilter. The options are FilteredOs entries built from the customer's OS list,
 * and each entry's shown flag marks it as selected. setFilterState() turns those flags plus the
 * name/version text filters into the active flag and the OS id array on the sort filter. The
 * event-driven actions (setFilterState(ActionEvent), resetFilter, setFilterToFindOnlyThisPackage)
 * also notify registered listeners and navigate. showMatchingOsOnly and showPlatformOnly change
 * the options from code and apply them without notifying anyone.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.FilteredOs;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoftwareFilter extends GeneralFilter {
    
    //~ Fields ==================================================================

    private transient Log logger = LogFactory.getLog(this.getClass());
    
    /**
     * Flipped by toggleVisible and set back to false each time the options are rebuilt.
     */
    private Boolean visible;
    /**
     * Recomputed by setFilterState(); true when any OS option is hidden or a name/version text
     * filter is set.
     */
    private Boolean active;
    
    /**
     * One entry per selectable OS, in the order the OS list returns them; it is replaced wholesale
     * on refresh, so earlier shown flags are not carried over.
     */
    private FilteredOs[] allFilterableOss;
    
    /**
     * A listener equal to one already held is not added twice, so it is notified once per event.
     */
    private HashSet<SoftwareFilterListener> listeners;
    
    //~ Constructors ============================================================

    public SoftwareFilter() {
        this.logger.debug("SoftwareFilter()");
        
        init();
    }

    //~ Methods =================================================================

    private void init() {
        // Options must be loaded before setFilterState() runs, because it iterates
        // allFilterableOss; the no-event variant is used, so construction notifies nobody and does
        // not navigate.
        this.logger.trace("init()");
        
        // get all OS options
        this.refreshFilterOptionsSoftware();
        
        // init list of listeners
        this.listeners = new HashSet<SoftwareFilterListener>();
        
        // update filter in rcsmosortfilter
        this.setFilterState();
    }

    /**
     * The listener's onFilterSoftware is called on every setFilterState(ActionEvent), which also
     * covers resetFilter and setFilterToFindOnlyThisPackage.
     */
    public void addSoftwareFilterListener(final SoftwareFilterListener listener) {
        this.listeners.add(listener);
    }
    
    /**
     * Rebuilds the OS options from the customer's OS list, keeping only OSs whose platform the
     * user has enabled. Every rebuilt option starts in the default FilteredOs state and visible
     * and active are cleared. If loading fails, the old array is kept (an empty array on first
     * use).
     */
    public void refreshFilterOptionsSoftware() {
        this.logger.trace("refreshFilterOptionsSoftware()");
        
        // Side effect on the shared sort filter: the software list sort goes back to field 1
        // ascending, replacing whatever sort() last set.
        RcsMoSortFilter rsf = BeanGetter.getRcsMoSortFilter();
        rsf.setSortField(1);
        rsf.setSortOrder(Filter.ASCENDING);
        
        OsSortFilter osf = new OsSortFilter();
        osf.setSortField(1);
        
        try {
            User user = BeanGetter.getUser();
            
            Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), osf);
            List<Os> osList = new ArrayList<Os>();
            for (Os os : oss) {
                if(user.isPlatformEnabled(os.getPlatform())) {
                    osList.add(os);
                }
            }
            // The list is filled first so the array can be sized exactly; the second pass wraps
            // each OS in a fresh FilteredOs.
            int i = 0;
            this.allFilterableOss = new FilteredOs[osList.size()];
            for (Os os : osList) {
                this.allFilterableOss[i++] = new FilteredOs(os);
            }
        } catch (Exception e) {
            final String msg = "init() - could not get list of OSs";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            if (this.allFilterableOss == null) {
                this.allFilterableOss = new FilteredOs[0];
            }
        }
        
        // Cleared even when loading failed.
        this.visible = false;
        this.active = false;
    }
    
    @Override
    public void setFilterState(final ActionEvent event) {
        
        // A null event marks a call from code: the manual-filter flag is not set and there is no
        // navigation, but listeners are still notified.
        if(event != null) {
            BeanGetter.getFilterState().setManuallyFiltered(true);
        }
        
        // The sort filter is updated before the listeners run, so they already see the new OS ids.
        this.setFilterState();
        
        // notify beans listening for filter changes
        for (SoftwareFilterListener l : this.listeners) {
            l.onFilterSoftware();
        }
        
        if(event != null) {
            Utilities.doNavigation(event);
        }
    }
    
    /**
     * Returns without touching anything when no RcsMoSortFilter bean is available.
     */
    public void setFilterState() {
        this.logger.trace("setFilterState()");
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        
        if (rcsmosortfilter == null)
            return;
        
        // check to see if any of the options are not set to visible/selected
        this.active = false;
        // A single unchecked option is enough to mark the filter active.
        for (int i = 0; i < this.allFilterableOss.length; i++) {
            if (!this.allFilterableOss[i].isShown()) {
                this.active = true;
                break;
            }
        }
        // Empty strings count as unset, which is what resetFilter writes.
        if (
            ((rcsmosortfilter.getName() != null) && !rcsmosortfilter.getName().equals(""))
            ||
            ((rcsmosortfilter.getVersion() != null) && !rcsmosortfilter.getVersion().equals(""))
        ) {
            this.active = true;
        }
        
        // update selected OS IDs in rcsmosortfilter
        Integer[] osids = new Integer[0];
        Integer[] tmp;
        // The id array grows by one for each shown entry and keeps option order; for example, ids
        // [3,5,7] with shown flags [true,false,true] give {3,7}.
        for (int i = 0; i < this.allFilterableOss.length; i++) {
            if (this.allFilterableOss[i].isShown()) {
                tmp = osids;
                osids = new Integer[tmp.length + 1];
                for (int j = 0; j < tmp.length; j++) {
                    osids[j] = tmp[j];
                }
                osids[osids.length - 1] = this.allFilterableOss[i].getId();
            }
        }
        // Selecting no OS is treated as selecting all: every option is marked shown again and
        // every id is written. With no options at all, an empty array is written.
        if (osids.length == 0) {
            osids = new Integer[this.allFilterableOss.length];
            int pos = 0;
            for (FilteredOs os : this.allFilterableOss) {
                osids[pos++] = os.getId();
                os.setShown(true);
            }
        }
        rcsmosortfilter.setOs(osids);
    }
    
    @Override
    public void resetFilter(final ActionEvent event) {
        // Resets only the OS selection and the name/version text; the sort field and order set by
        // sort() are kept.
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        
        // clear filter
        for (int i = 0; i < this.allFilterableOss.length; i++) {
            this.allFilterableOss[i].setShown(true);
        }
        rcsmosortfilter.setName("");
        rcsmosortfilter.setVersion("");
        
        // update local selectedos array and list of selected os ids in rcsmosortfilter
        this.setFilterState(event);
    }
    
    /**
     * Changes the caller's set, so it must accept add. Each entry that contains one of six family
     * names as a substring causes the bare family name to be added. Options are then kept only if
     * their name is in the set.
     */
    public void showMatchingOsOnly(final Set<String> mustMatch) {
        
        boolean containsAndroid = false;
        boolean containsIOS = false;
        boolean containsBlackberry = false;
        boolean containsSymbian = false;
        boolean containsWinMobile = false;
        boolean containsWinPhone = false;
        
        // The chain is else-if, so each entry counts only for the first family it contains, in
        // this order.
        for (String name : mustMatch) {
            
            if(name.contains("Android")){
                containsAndroid = true;
            } else if (name.contains("iOS")) {
                containsIOS = true;
            } else if (name.contains("BlackBerry OS")) {
                containsBlackberry = true;
            } else if (name.contains("Symbian S60")) {
                containsSymbian = true;
            } else if (name.contains("Windows Mobile")) {
                containsWinMobile = true;
            } else if (name.contains("Windows Phone")) {
                containsWinPhone = true;
            }
        }
        
        // Example: {"Android 4.1"} becomes {"Android 4.1", "Android"}, so an option named exactly
        // "Android" stays shown too.
        if(containsAndroid && !mustMatch.contains("Android")) {
            mustMatch.add("Android");
        }
        if(containsIOS && !mustMatch.contains("iOS")) {
            mustMatch.add("iOS");
        }
        if(containsBlackberry && !mustMatch.contains("BlackBerry OS")) {
            mustMatch.add("BlackBerry OS");
        }
        if(containsSymbian && !mustMatch.contains("Symbian S60")) {
            mustMatch.add("Symbian S60");
        }
        if(containsWinMobile && !mustMatch.contains("Windows Mobile")) {
            mustMatch.add("Windows Mobile");
        }
        if(containsWinPhone && !mustMatch.contains("Windows Phone")) {
            mustMatch.add("Windows Phone");
        }
        
        // Comma-joined for the debug log only; the order follows the set's iteration order.
        final StringBuilder tmp = new StringBuilder();
        Iterator<String> iter = mustMatch.iterator();
        while(iter.hasNext()){
            tmp.append(iter.next());
            if(iter.hasNext()){
                tmp.append(",");
            }
        }
        this.logger.debug("setting showMatchingOsOnly to " + tmp.toString());
        
        // Exact, case-sensitive match on the option name; if nothing matches, setFilterState()
        // falls back to showing all.
        for (FilteredOs os : this.allFilterableOss) {
            os.setShown(mustMatch.contains(os.getName()));
        }
        this.setFilterState();
    }
    
    /**
     * Rebuilds the options like refreshFilterOptionsSoftware, but keeps only OSs whose platform is
     * in the given set, among the customer's platforms and enabled for the user. Earlier shown
     * flags are lost, and no listener is notified.
     */
    public void showPlatformOnly(final Set<String> platforms) {
        
        final StringBuilder tmp = new StringBuilder();
        Iterator<String> iter = platforms.iterator();
        while(iter.hasNext()){
            tmp.append(iter.next());
            if(iter.hasNext()){
                tmp.append(",");
            }
        }
        this.logger.debug("setting showPlatformOnly to " + tmp.toString());
        
        // Same sort reset on the shared sort filter as in refreshFilterOptionsSoftware.
        RcsMoSortFilter rsf = BeanGetter.getRcsMoSortFilter();
        rsf.setSortField(1);
        rsf.setSortOrder(Filter.ASCENDING);
        
        OsSortFilter osf = new OsSortFilter();
        osf.setSortField(1);
        
        HashSet<String> customerPlatforms = BeanGetter.getUser().getCustomerPlatforms();
        
        try {
            Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), osf);
            User user = BeanGetter.getUser();
            List<Os> osList = new ArrayList<Os>();
            for (Os os : oss) {
                if(platforms.contains(os.getPlatform())
                        && customerPlatforms.contains(os.getPlatform())
                        && user.isPlatformEnabled(os.getPlatform())) {
                    osList.add(os);
                }
            }
            int i = 0;
            this.allFilterableOss = new FilteredOs[osList.size()];
            for (Os os : osList) {
                this.allFilterableOss[i++] = new FilteredOs(os);
            }
        } catch (Exception e) {
            final String msg = "showPlatformOnly() - could not get list of OSs";
            // On failure the previous options array is kept.
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
        
        // setFilterState() recomputes active just below, so this false only stands when no
        // RcsMoSortFilter is available.
        this.visible = false;
        this.active = false;
        
        this.setFilterState();
    }

    /**
     * Starts with a full reset, which already notifies listeners and navigates once. On success
     * setFilterState(event) runs a second time, with the package's name and version as text
     * filters.
     */
    public void setFilterToFindOnlyThisPackage(final ActionEvent event) {
        this.logger.trace("setFilterToFindOnlyThisPackage()");
        
        // reset filter
        this.resetFilter(event);
        
        // get requested packageid
        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        // Without an item_id the filter simply stays reset.
        if (id == null) return;
        this.logger.debug("setFilterToFindOnlyThisPackage() - setting filter to find the package with id " + id);
        
        // find detailed info for this packageid
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMo pack;
        try {
            // The lookup is scoped to the current customer's id.
            pack = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
            // set additional filters with the info in this package
            RcsMoSortFilter rsf = BeanGetter.getRcsMoSortFilter();
            // A non-empty name or version makes setFilterState() mark the filter active.
            rsf.setName(pack.getName());
            rsf.setVersion(pack.getVersion());
            // set info to screen
            Utilities.addGlobalMessageToContext("filter_set_to_this_object", "filter_set_to_this_object_detail", FacesMessage.SEVERITY_INFO);
            // apply the changes
            this.setFilterState(event);
        } catch (RcsMoNotFoundException e) {
            // The filter is left in its reset state and only a warning is shown.
            Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
            return;
        } catch (Exception e) {
            // An access denial arrives as the cause of a wrapping exception; it gets the same
            // "could not find" warning as a missing package, plus a log entry. Any other exception
            // goes to ErrorVisualizer.
            if (e.getCause() instanceof IllegalObjectAccessException) {
                Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
                this.logger.warn("could not get detailed rcsMo with id=\"" + id + "\", reason: " + e.getMessage());
                return;
            }
            final String msg = "setFilterToFindOnlyThisPackage() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + id + ") threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    @Override
    public void sort(final ActionEvent event) {
        this.logger.trace("sort()");
        
        // Both request parameters are required; if either is missing, an error is logged and
        // nothing changes. "name" maps to field 1, "version" to 2, anything else to 0. An order
        // other than "asc"/"desc" leaves the order unchanged. Listeners are not notified.
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        
        Map<String, Object> parameterMap = Utilities.getRequestParams(event);
        String sortfield = (String) parameterMap.get("filter_sortfield");
        String sortorder = (String) parameterMap.get("filter_sortorder");
        
        if (sortfield == null) {
            final String msg = "SoftwareFilter.sort() - parameter \"filter_sortfield\" not found";
            this.logger.error(msg);
            ErrorVisualizer.addDebugMessage(msg, msg);
            return;
        }
        if (sortorder == null) {
            final String msg = "SoftwareFilter.sort() - parameter \"filter_sortorder\" not found";
            this.logger.error(msg);
            ErrorVisualizer.addDebugMessage(msg, msg);
            return;
        }
        
        if (sortfield.equals("name")) {
            rcsmosortfilter.setSortField(1);
        } else if (sortfield.equals("version")) {
            rcsmosortfilter.setSortField(2);
        } else {
            rcsmosortfilter.setSortField(0);
        }
        
        if (sortorder.equals("asc")) {
            rcsmosortfilter.setSortOrder(Filter.ASCENDING);
        } else if (sortorder.equals("desc")) {
            rcsmosortfilter.setSortOrder(Filter.DESCENDING);
        }
        
        BeanGetter.getFilterState().setManuallyFiltered(true);
        
        Utilities.doNavigation(event);
    }

    @Override
    public void toggleVisible(final ActionEvent event) {
        // Unboxes visible, so it relies on the value refresh set rather than a null passed to
        // setVisible.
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
     * Returns the live array; shown flags changed on its entries take effect at the next
     * setFilterState().
     */
    public FilteredOs[] getAllFilterableOss() {
        return this.allFilterableOss;
    }
    
    public void setAllFilterableOss(
        final FilteredOs[] aSelectableOss) {
        // Replaces the options without re-applying the filter; call setFilterState() afterwards.
        this.allFilterableOss = aSelectableOss;
    }
    
}
