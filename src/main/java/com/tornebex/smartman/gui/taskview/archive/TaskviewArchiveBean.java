package com.tornebex.smartman.gui.taskview.archive;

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
import com.tornebex.smartman.gui.util.PagedResultList;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class TaskviewArchiveBean implements TaskviewFilterListener 
{
	/**
	 * Logging using Apache commons
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	
	/** minimum time in seconds between two time-limited refreshes of the result list */
	private static final int MIN_SECONDS_BETWEEN_LIST_REFRESH = 30;
	
	
	private Boolean showPhonebookTransitions = true;
	private Boolean showPublicationTransitions = true;
	
	/**
	 * reference to the selected transitions in the modal dialog
	 */
	private Integer[] transitionsToDelete;
	
	/** 
	 * master checkbox value saying whether all items are selected or not
	 */
	private Boolean masterCheckbox;
	
	/**
	 * datatable component displaying the transitions
	 */
	private HtmlDataTable tableTasks = null;
	
	/**
	 * time of the last table refresh
	 */
	private long lastRefresh;
	
	/**
	 * the total number of transitions matching the currently set filter 
	 */
	private int totalTransitions;
	
	/**
	 * the number of transitions per page
	 */
	private int pageSize;
	
	/**
	 * set of paged data to display in the view
	 */
	private PagedResultList<SelectableTransitionWithPic> results;
	
	
	/**
	 * Bean constructor
	 */
	public TaskviewArchiveBean()
	{
		logger.trace("TaskviewArchiveBean()");
		
		init();
	}
	/**
	 * executes initialization steps
	 */
	private void init()
	{
		lastRefresh = new Date().getTime();
		masterCheckbox = false;
		
		// fill the result list for the first time
		refreshItemLists(true);
		
		// register as filter listener
		BeanGetter.getTaskviewFilter().addTaskviewFilterListener(this);
	}
	
	// ================================================================================
	// Interface Filter Listener
	/**
	 * called when filter criteria changed and the result set must be refreshed
	 */
	public void onFilterTaskview()
	{
		// reset the result list to first results page
		if (null != tableTasks)
		{
			// Only the page index is reset here; the data is reloaded by the next render-phase
			// call to getTransitions.
			tableTasks.setFirst(0);
		}
	}
	
	
	
	// ================================================================================
	
	
	/**
	 * refreshes the result list only if MIN_SECONDS_BETWEEN_LIST_REFRESH has elapsed since the last refresh
	 */
	public void refreshItemLists()
	{
		long now = System.currentTimeMillis();
		
		// Time-limited refresh: with the 30-second minimum the list is reloaded only once now is
		// more than 30000 ms past lastRefresh, so repeated calls inside that window keep the
		// cached results.
		if ( (now - lastRefresh) > 1000 * MIN_SECONDS_BETWEEN_LIST_REFRESH)
		{
			refreshItemLists(false);
			lastRefresh = now;
		}
	}
	
	
	/**
	 * refreshes the currently displayed set of transitions from the database  
	 * @param resetPageIndex forces the datatable to navigate back to the first page
	 */
	public void refreshItemLists(boolean resetPageIndex)
	{
		logger.trace("refreshItemLists()");
		
        
    	TransitionBO tbo = BeanGetter.getTransitionBO();
    	TransitionSortFilter tsf = BeanGetter.getTransitionSortFilter();
		
    	masterCheckbox = false;
    	
    	// reset the datatable to the first page
    	if (null != tableTasks && resetPageIndex)
    	{
    		tableTasks.setFirst(0);
    	}
    	
    	
    	try
    	{
    		// pageSize comes from the user's settings string; a value that is not a number throws
    		// NumberFormatException, which the catch below reports, leaving results and
    		// totalTransitions unchanged.
    		this.pageSize = Integer.parseInt(BeanGetter.getUserSettingsBean().getTablesItemsPerPage());
    		
			// retrieve current page from the datatable
			int firstRecord = (null != tableTasks) ? tableTasks.getFirst() : 0;

			// organize filter and sort settings
			tsf.setHidePhonebookTransitions(!showPhonebookTransitions);
			tsf.setHidePublicationTransitions(!showPublicationTransitions);
			
			// The shared sort filter is changed for the count query and then restored, so the old
			// sort field and order must be read before setSortField(0) overwrites them.
			int oldSortField = tsf.getSortField();
	    	Boolean oldSortOrder = tsf.getSortOrder();
			
			// get total number of transitions
			tsf.setSortField(0);
			// From and to are cleared so the count covers every matching transition rather than
			// only the current page.
			tsf.setFrom(null);
			tsf.setTo(null);
			tsf.setExecutionDateNullOrNotOlder(null);
			
			// The count is narrowed to int; a count above Integer.MAX_VALUE would wrap around.
			totalTransitions = (int) tbo.getCount(BeanGetter.getUser().getCustomerId(), tsf);
			tsf.setExecutionDateNullOrNotOlder(null);
			
			tsf.setSortField(oldSortField);
			tsf.setSortOrder(oldSortOrder);
			
			// get a page from these transitions
			tsf.setFrom(firstRecord);
			// From and to are inclusive indexes: firstRecord 20 with pageSize 10 requests records
			// 20 to 29.
			tsf.setTo(firstRecord + pageSize - 1);
			tsf.setExecutionDateNullOrNotOlder(null);
			
			Transition[] tmp = tbo.getList(BeanGetter.getUser().getCustomerId(), tsf);
			tsf.setExecutionDateNullOrNotOlder(null);
			
			// wrap transitions into selectable container objects
			List<SelectableTransitionWithPic> list = new ArrayList<SelectableTransitionWithPic>(tmp.length);
			for (Transition transition : tmp)
			{
				list.add( new SelectableTransitionWithPic(transition) );
			}
			
			// organize result list
			results = new PagedResultList<SelectableTransitionWithPic>(list, totalTransitions, firstRecord);
			
			// Setting lastRefresh here also restarts the 30-second window for the time-limited
			// refresh, even when this call was forced.
			lastRefresh = System.currentTimeMillis();
    	}
		catch (Exception e)
		{
			String msg = "refreshItemLists() - could not get list of transitions";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		
	}
	
	
	
	public void onConfirmDeleteSingleTransition(ActionEvent event)
	{
		logger.trace("onConfirmDeleteSingleTransition()");
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// A request without a usable item_id leaves the selection and dialog state untouched.
		if (null == id) return;
		
		// Only the single transition named by the request parameter stays selected; all other
		// items on the page are deselected so the dialog deletes exactly that one.
		for (SelectableTransitionWithPic trans : results.getPagedData())
    	{
    		trans.setSelected(false);
    		if (trans.getId().equals(id))
    		{
    			trans.setSelected(true);
    		}
    	}
		
		onConfirmDeleteTransitions(event);
	}
	
	/**
	 *remove selected transitions from database
	 */
	public void onDeleteTransitions(ActionEvent event)
	{
		logger.trace("onDeleteTransitions()");
		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		TransitionBO tbo = BeanGetter.getTransitionBO();
		
		try
		{
			// split transition removal into smaller blocks of work
			int deleted = 0;
			// Ids are removed in blocks of at most 10; 25 ids give three calls with 10, 10 and 5
			// ids. A failure in a later block leaves the earlier blocks already removed.
			Object[][] dels = Utilities.partArray(transitionsToDelete, 10);
			for (int i=0; i < dels.length; i++)
			{
				logger.debug("deleting transitions " + (deleted + 1) + "-" + (deleted + dels[i].length) + " of " + transitionsToDelete.length);
				tbo.remove(BeanGetter.getUser().getCustomerId(),  (Integer[]) dels[i], BeanGetter.getUser().getUsername());
				deleted += dels[i].length;
			}
			
		}
		catch (PersistenceException e)
		{
			Utilities.addGlobalMessageToContext("could_not_delete_item", "could_not_delete_item_detail", FacesMessage.SEVERITY_WARN);
			
			// refresh transitions list
			refreshItemLists();
			
			return;
		}
		catch (UnknownException e)
		{
			String msg = "onDeleteTransitions() - TransitionBO.remove() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// refresh transitions list
		masterCheckbox = false;
		// The page index is reset because removed transitions can leave the current page beyond
		// the new end of the list.
		refreshItemLists(true);

		// return to the list
		Utilities.doNavigation(event);
	}
	
	
	
	/**
	 * handles the cancel operation from the transition delete dialog
	 */
	public void onCancelTransitionDeletion(ActionEvent event)
	{
		logger.trace("onCancelTransitionDeletion()");
		
		// reset selection state
		for (SelectableTransitionWithPic trans : results.getPagedData())
    	{
    		trans.setSelected(false);
    	}
		
		masterCheckbox = false;
		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		// return to the list
		Utilities.doNavigation(event);
	}
	
	
	
	/**
	 * collects the selected transitions and opens the delete dialog
	 * if the selection is valid
	 */
	public void onConfirmDeleteTransitions(ActionEvent event)
	{
		logger.trace("onConfirmDeleteTransitions()");
		
		// create a set of all selected transitions
		List<Integer> tmp = new ArrayList<Integer>();
		
		for (SelectableTransitionWithPic trans : results.getPagedData())
    	{
			if (trans.isSelected())
			{
				tmp.add(trans.getId());
			}
    	}
		// reference the set of selected ids
		transitionsToDelete = tmp.toArray(new Integer[tmp.size()]);
		logger.debug("onConfirmDeleteTransitions() - " + transitionsToDelete.length + " of " + results.size() + " transitions selected"); 
		
		// The delete dialog opens only when at least one transition is selected; otherwise an
		// error message is added and nothing else changes.
		if ( validateTransitionSelection())
		{
			// opens the delete dialog
			String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
			BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
		}
		
	}
	
	/**
	 * handles the table refresh button and reloads the list from database
	 * if MIN_SECONDS_BETWEEN_LIST_REFRESH has elapsed since the last refresh
	 */
	public void onRefreshItems(ActionEvent event)
	{
		long now = new Date().getTime();
		if (now - lastRefresh > 1000 * MIN_SECONDS_BETWEEN_LIST_REFRESH)
		{
			refreshItemLists(false);
			lastRefresh = now;
		}
	}
	
	
	/**
	 * resets the masterCheckbox value to unchecked state after DataTable pagination
	 * @see TaskviewArchiveBean#getMasterCheckbox()
	 */
	public void onPaginateData(ActionEvent event)
    {
    	masterCheckbox = false;
    	
    	// if the modal dialog is cancelled implicitly by a paginate action, then it has to be reset
    	BeanGetter.getNavigationHelper().resetShowModalDialog(event);
    }
	
	
	/**
	 * checks if an item of this type was selected and returns true, if selection was correct<br/>
	 * Adds validation messages to context if applicable
	 * @return true, if selection is valid
	 */
	private boolean validateTransitionSelection()
	{
		boolean valid = true;
		
		// Requires transitionsToDelete to be set; it is null until onConfirmDeleteTransitions or
		// the setter assigns it.
		if (transitionsToDelete.length < 1)
		{
			valid = false;
			Utilities.addGlobalMessageToContext("transition_not_given", "transition_not_given_detail", FacesMessage.SEVERITY_ERROR);
			logger.debug("validateTransitionSelection() - no transition selected");
		}
		
		return valid;
	}

	
	
	public PagedResultList<SelectableTransitionWithPic> getTransitions()
	{
		// reload the current page when the response is rendered
		if (PhaseIdListener.getCurrentPhaseId().equals(PhaseId.RENDER_RESPONSE))
		{
			this.refreshItemLists(false);
		}
		
		return results;
	}
	
	public void setTransitions(PagedResultList<SelectableTransitionWithPic> transitions)
	{
		
	}
	
	
	// ================================================================================
	// getters and setters
	
	public Integer[] getTransitionsToDelete()
	{
		return transitionsToDelete;
	}
	public void setTransitionsToDelete(Integer[] transitionsToDelete)
	{
		this.transitionsToDelete = transitionsToDelete;
	}
	
	
	/**
	 * returns the number of selected transitions 
	 */
	public int getTransitionsToDeleteLength()
	{
	    // Throws NullPointerException if called before any selection has been collected.
	    return transitionsToDelete.length;
	}
	
	
	/**
	 * Always reports unchecked, so the master checkbox is shown cleared after every request.
	 */
	public Boolean getMasterCheckbox()
	{
		return false;
	}
	public void setMasterCheckbox(Boolean masterCheckbox)
	{
		this.masterCheckbox = false;
	}
	
	
	public HtmlDataTable getTableTasks()
	{
		return tableTasks;
	}
	public void setTableTasks(HtmlDataTable tableTasks)
	{
		this.tableTasks = tableTasks;
	}
    /**
     * Returns the total matching count, not the page size; it reflects the last successful
     * refresh.
     */
    public int getTableTasksRows() 
	{
    	return totalTransitions;
	}
	
    public Boolean getShowPhonebookTransitions() 
	{
		return showPhonebookTransitions;
	}
	public void setShowPhonebookTransitions(Boolean showPhonebookTransitions) 
	{
		// The list is reloaded and set back to the first page only when the flag really changes;
		// passing null throws NullPointerException.
		if ( !showPhonebookTransitions.equals(this.showPhonebookTransitions) )
    	{
    		this.showPhonebookTransitions = showPhonebookTransitions;
    		
    		refreshItemLists(true);
    	}
	}
	
    
    public Boolean getShowPublicationTransitions() 
	{
		return showPublicationTransitions;
	}
	public void setShowPublicationTransitions(Boolean showPublicationTransitions) 
	{
		// The list is reloaded and set back to the first page only when the flag really changes;
		// passing null throws NullPointerException.
		if ( !showPublicationTransitions.equals(this.showPublicationTransitions) )
    	{
    		this.showPublicationTransitions = showPublicationTransitions;
    		
    		refreshItemLists(true);
    	}
	}
	
	
	
}
