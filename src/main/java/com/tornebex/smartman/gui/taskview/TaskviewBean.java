package com.tornebex.smartman.gui.taskview;

import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.PhaseIdListener;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableTransitionWithPic;
import com.tornebex.smartman.gui.filter.filterlistener.TaskviewFilterListener;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.util.PagedResultList;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * backing bean for taskview
 */
public class TaskviewBean implements TaskviewFilterListener  {


    /**
     * This is a transient instance field and is null after deserialization.
     */
    private transient Log logger = LogFactory.getLog(this.getClass());
    /**
     * Auto refreshes are skipped if the last one was at most 7 seconds (7000 ms) ago.
     */
    private final static int MIN_SECONDS_BETWEEN_LIST_REFRESH = 7;
    private final static int MAX_AGE_OF_FINISHED_TRANSITIONS  = 3; // In days
    private Boolean showPhonebookTransitions = true;
    private Boolean showPublicationTransitions = true;
    private Integer[] transitionsToDelete;
    private Boolean masterCheckbox; // this checkbox can select and deselect all user checkboxes
    private HtmlDataTable tableTasks = null; // datatable visualizing transitions
    /**
     * This is also updated by every explicit refresh, so any refresh restarts the 7 second window.
     */
    private long lastAutorefresh; // blocks autorefresh to protect databse from unwanted requests
    private int totalTransitions; // total transitions in database which can be displayed in datatable "tableTasks"
    private PagedResultList<SelectableTransitionWithPic> results;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String refreshInterval;		// Javascript refresh interval


    /** Creates a new instance of TaskviewBean */
    public TaskviewBean() {
        logger.trace("TaskviewBean()");
        init();
    }


    private void init() {
        lastAutorefresh = new Date().getTime();
        masterCheckbox = false;
        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();
        refreshInterval = userSetting.getRefreshInTaskView();
        refreshItemLists(true);
        BeanGetter.getTaskviewFilter().addTaskviewFilterListener(this);
    }

    public void onFilterTaskview() {
        if (tableTasks != null)
            tableTasks.setFirst(0);
    }

    /**
     * refreshes itemLists after at least MIN_SECONDS_BETWEEN_LIST_REFRESH.
     * this method is only called programatically thus there is no feedback to the user
     * due to a failure - executing it again the next time it is called should do the trick
     */
    public void refreshItemLists() {
        long now = System.currentTimeMillis();
        // Only more than 7000 ms counts as elapsed; exactly 7 seconds is skipped.
        if (now - lastAutorefresh > MIN_SECONDS_BETWEEN_LIST_REFRESH * 1000) {
            refreshItemLists(false);
            lastAutorefresh = now;
        }
    }

    /**
     * refreshes all items in all lists.
     * NOTE: refreshes all lists EVEN IF THEY ARE NOT RECENTLY AVAILABLE WITH A PUBLIC PROPERTY
     */
    public void refreshItemLists(boolean resetPageIndex) {
        logger.trace("refreshItemLists()");
        
        TransitionBO tbo = BeanGetter.getTransitionBO();
        TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
        
        if (tableTasks != null && resetPageIndex)
            tableTasks.setFirst(0);

        // get new results from database and process them into the paged result list
        try {
            // get current date minus x days
            Date oldestShown = new Date(System.currentTimeMillis() - 86400000 * MAX_AGE_OF_FINISHED_TRANSITIONS);
            // Only the day part is passed, so the cutoff is the start of that calendar day rather
            // than exactly 72 hours ago.
            String date = sdf.format(oldestShown);

            // determine how many items per page should be shown
            int pageSize = Integer.parseInt(BeanGetter.getUserSettingsBean().getTablesItemsPerPage());
            int firstRecord = tableTasks != null ? tableTasks.getFirst() : 0;
            
            tsf.setHidePhonebookTransitions(!showPhonebookTransitions);
            tsf.setHidePublicationTransitions(!showPublicationTransitions);

            // store filter and sorting fields
            int oldSortField = tsf.getSortField();
            Boolean oldSortOrder = tsf.getSortOrder();
            
            tsf.setFrom(null);
            tsf.setTo(null);
            tsf.setSortField(0);

            // only get transition that are not older than "date"
            tsf.setExecutionDateNullOrNotOlder(date);

            // get the number of transitions (matching the filter)
            totalTransitions = (int) tbo.getCount(BeanGetter.getUser().getCustomerId(), tsf);

            // reset date restriction and restore sorting
            tsf.setExecutionDateNullOrNotOlder(null);
            tsf.setSortField(oldSortField);
            tsf.setSortOrder(oldSortOrder);
            
            // now get a list of transition (matching the filter) as well
            tsf.setFrom(firstRecord);
            // The range is inclusive: with first record 20 and page size 10 it asks for records 20
            // to 29.
            tsf.setTo(firstRecord + pageSize - 1);

            // only get transition that are not older than "date"
            tsf.setExecutionDateNullOrNotOlder(date);

            Transition[] tmp = tbo.getList(BeanGetter.getUser().getCustomerId(), tsf);

            // reset date restriction
            tsf.setExecutionDateNullOrNotOlder(null);


            List<SelectableTransitionWithPic> list = new ArrayList<SelectableTransitionWithPic>(tmp.length);
            for (Transition transition: tmp) {
                list.add(new SelectableTransitionWithPic(transition));
            }

            results = new PagedResultList<SelectableTransitionWithPic>(list, totalTransitions, firstRecord);

            // On failure the old results and timestamp are kept, so the next call tries again.
            lastAutorefresh = System.currentTimeMillis();
        }
        catch (Exception e) {
            String msg = "refreshItemLists() - could not get list of transitions";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }


    /**
     * Clears all other selections on the current page so that only the clicked row gets deleted.
     */
    public void onConfirmDeleteSingleTransition(ActionEvent event) {
        logger.trace("onConfirmDeleteSingleTransition()");

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (id == null)
            return;

        // select only the transition with that id
        for (SelectableTransitionWithPic trans : this.results.getPagedData()) {
            trans.setSelected(false);
            if (trans.getId().equals(id))
                trans.setSelected(true);
        }
        onConfirmDeleteTransitions(event);
    }

    
    
    public void onDeleteTransitions(ActionEvent event) {
        logger.trace("onDeleteTransitions()");

        // Hide modal popup
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        TransitionBO tbo = BeanGetter.getTransitionBO();
        try {
            int deleted = 0;

            // do this in lumps of 10, thus the number of sql statements is reduced compared to a single delete
            Object[][] dels = Utilities.partArray(transitionsToDelete, 10);
            for (int i=0; i<dels.length; i++) {
                logger.debug("deleting transitions " + (deleted+1) + "-" + (deleted+dels[i].length) + " of " + transitionsToDelete.length);
                tbo.remove(BeanGetter.getUser().getCustomerId(), (Integer[])dels[i], BeanGetter.getUser().getUsername());
                deleted += dels[i].length;
            }
        }
        catch (PersistenceException e) {
            Utilities.addGlobalMessageToContext("could_not_delete_item", "could_not_delete_item_detail", FacesMessage.SEVERITY_WARN);
            return;
        }
        catch (UnknownException e) {
            String msg = "onDeleteTransitions() - TransitionBO.remove() threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // These steps run only after every chunk was removed; on an error the method returns early
        // with no refresh or navigation.
        masterCheckbox = false;
       
        // reset page and row
        refreshItemLists(true);
        
        // NAVIGATION
        Utilities.doNavigation(event);
        
    }

    
    
    public void onCancelTransitionDeletion(ActionEvent event) {
        logger.trace("onCancelTransitionDeletion()");

        for (SelectableTransitionWithPic trans : results.getPagedData()) 
            trans.setSelected(false);
        
        masterCheckbox = false;
       
        // Hide modal popup
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
        
        // NAVIGATION
        Utilities.doNavigation(event);
    }

    
    
    /**
     * Only rows on the current page are considered, so selections made on other pages are lost.
     */
    public void onConfirmDeleteTransitions(ActionEvent event) {
        logger.trace("onConfirmDeleteTransitions()");
        List<Integer> tmp = new ArrayList<Integer>();
        for (SelectableTransitionWithPic trans: results.getPagedData()) {
            if (trans.isSelected())
                tmp.add(trans.getId());
        }
        transitionsToDelete = tmp.toArray(new Integer[tmp.size()]);
        logger.debug("onConfirmDeleteTransitions() - "+ transitionsToDelete.length +" of " + results.size() +" transitions selected");
        if (validateTransitionSelection()) {
            String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
            BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
        }
    }
    
    
    
    public void onSetMasterCheckboxState(ActionEvent event) {
        // masterCheckbox is always set true in JSF (== the user used the checkbox to select all entries)
        // therefore we reset it here
    	masterCheckbox = false;
    	// reset Navigation
		BeanGetter.getNavigationHelper().resetShowModalDialog(event);
        
    }
    
    
    
    private boolean validateTransitionSelection() {
        boolean valid = true;
        // This fails with a NullPointerException if it runs before any selection has been
        // collected.
        if (transitionsToDelete.length < 1) {
            valid = false;
            Utilities.addGlobalMessageToContext("transition_not_given", "transition_not_given_detail", FacesMessage.SEVERITY_ERROR);
            logger.debug("validateTransitionSelection() - no transition selected");
        }
        return valid;
    }



    /**
     * This getter is bound from the page so that rendering triggers the throttled refresh. It
     * always returns false.
     */
    public boolean getReloadItemLists() {
        long now = System.currentTimeMillis();
        if (now - lastAutorefresh > MIN_SECONDS_BETWEEN_LIST_REFRESH * 1000) {
            refreshItemLists(false);
            lastAutorefresh = now;
        }
        return false;
    }


    public PagedResultList<SelectableTransitionWithPic> getTransitions() {
        // During rendering this refreshes on every call without throttling, so each getter
        // evaluation queries the database.
        if (PhaseIdListener.getCurrentPhaseId().equals(PhaseId.RENDER_RESPONSE)) {
            refreshItemLists(false);
        }
        return results;
    }

    /**
     * This is intentionally empty so the bound property accepts writes without changing the
     * results.
     */
    public void setTransitions(SelectableTransitionWithPic[] transitions) {
    }


    public Integer[] getTransitionsToDelete() {
        return transitionsToDelete;
    }

    public void setTransitionsToDelete(Integer[] transitionsToDelete) {
        this.transitionsToDelete = transitionsToDelete;
    }

    public int getTransitionsToDeleteLength() {
        // This throws a NullPointerException until a selection or setter has filled the array.
        return transitionsToDelete.length;
    }

    /**
     * This always reports unchecked, so the master checkbox renders cleared after each request.
     */
    public Boolean getMasterCheckbox() {
    	return false;
    }

    public void setMasterCheckbox(Boolean masterCheckbox) {
    	this.masterCheckbox = false;
    }

    public HtmlDataTable getTableTasks() {
        return tableTasks;
    }

    public void setTableTasks(HtmlDataTable tableTasks) {
        this.tableTasks = tableTasks;
    }

    public int getTableTasksRows() {
        return totalTransitions;
    }



	public Boolean getShowPhonebookTransitions() {
		return showPhonebookTransitions;
	}



	public void setShowPhonebookTransitions(Boolean newShowPhonebookTransitions) {
        // Refreshing and jumping back to the first page happens only on a real change. A null
        // argument throws a NullPointerException.
        if (!newShowPhonebookTransitions.equals(showPhonebookTransitions)) {
            showPhonebookTransitions = newShowPhonebookTransitions;
            refreshItemLists(true);
        }
	}



	public Boolean getShowPublicationTransitions() {
		return showPublicationTransitions;
	}



	public void setShowPublicationTransitions(Boolean newShowPublicationTransitions) {
        if (!newShowPublicationTransitions.equals(showPublicationTransitions)) {
            showPublicationTransitions = newShowPublicationTransitions;
            refreshItemLists(true);
        }
	}

	
	
	public String getRefreshInterval() {
		return refreshInterval;
	}



	public void setRefreshInterval(String newRefreshInterval) {
        // The new interval is saved to the user settings only when it differs; a null argument
        // throws a NullPointerException.
        if (!newRefreshInterval.equals(refreshInterval)) {
        	refreshInterval = newRefreshInterval;
            UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();
            userSetting.setRefreshInTaskView(refreshInterval);
            userSetting.saveRefreshInterval();
            logger.debug("refreshInterval set to " + refreshInterval);
        }
	}



}
