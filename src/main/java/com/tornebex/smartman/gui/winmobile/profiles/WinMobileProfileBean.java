/*
 * Backs the JSF pages that list, view, create, duplicate and delete Windows Mobile profiles, and
 * that edit each profile's registry keys and settings options. List handlers fetch visible
 * profiles, templates and Windows Mobile OS entries for the user's customer through BeanGetter.
 * Viewing a profile or choosing a template hands the profile's XML content to a new
 * WinMobileProfileManager, which then holds all registry and settings edits. onSaveProfile and
 * onDuplicateProfile turn that manager's state back into XML and store it with
 * RcsMoBO.setDetailed. tmpProfile, profileManager, packageid and the selection flags on
 * allSelectableOss are shared by the handlers, so a profile must be shown or built from a template
 * before the registry, settings, save or duplicate handlers run.
 */
package com.tornebex.smartman.gui.winmobile.profiles;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoWinMobileProfile;
import com.tornebex.smartman.data.bo.RcsMoWinMobileProfileTemplate;
import com.tornebex.smartman.data.bo.WinMobileProfile;
import com.tornebex.smartman.data.bo.WinMobileProfileTemplate;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.winmobile.WinMobileRegistryKey;
import com.tornebex.smartman.data.bo.winmobile.WinMobileRegistryValue;
import com.tornebex.smartman.data.bo.winmobile.description.WinMobileOptionDescription;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Registers itself as a software filter listener when built, so changes to the software filter
 * reach onFilterSoftware.
 */
public class WinMobileProfileBean implements SoftwareFilterListener{
	
	/**
	 * A reference to the commons logging Log facility. This is used to log all
	 * messages of this class.
	 */
	private transient Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Sub-pages of the profile editor; one of them is stored in profileNavigationPage and exposed
	 * through getProfileNavigationPage.
	 */
	private static final String NAVIGATION_PAGE_REGISTRY_OVERVIEW = 
		"/content/config_management/winmobile/profiles/registryOverview.jsp";
	private static final String NAVIGATION_PAGE_REGISTRY_EDIT = 
		"/content/config_management/winmobile/profiles/registryKey.jsp";
	private static final String NAVIGATION_PAGE_EDIT_SETTINGS = 
		"/content/config_management/winmobile/profiles/settingsView.jsp";
	
	/**
	 * True means read-only display. It is read from the "no_edit" request parameter, set true
	 * after a successful save and by onBackToNotEditable, and set false by onSwitchToEditMode and
	 * after a template is chosen.
	 */
	private boolean noEdit;
	
	/**
	 * Stays null until refreshItemListProfiles succeeds at least once; a failed refresh keeps the
	 * previous array.
	 */
	private RcsMo[] profiles;
	
	/**
	 * The profile being shown, created or marked for deletion. Show and confirm-delete set it to
	 * null first, so a failed lookup leaves no earlier profile behind.
	 */
	private RcsMoWinMobileProfile tmpProfile;
	
	/**
	 * Windows Mobile OS entries for the customer, each with a selection flag. The new, show,
	 * template and save handlers all set or clear these flags, and onSaveProfile reads them to
	 * build the profile's OS list.
	 */
	private SelectableOs[] allSelectableOss;
	
	/**
	 * The template list is shown as selectable rows. The chosen id arrives as a string and
	 * onSelectTemplate parses it into rcsMoTemplateSelectionId.
	 */
	private SelectableRcsMo[] rcsMosForTemplateSelection;
	private Integer rcsMoTemplateSelectionId;
	private String rcsMoTemplateSelectionIdString;
	
	/**
	 * Table components bound from the pages; they are used only to move a table back to its first
	 * row.
	 */
	private HtmlDataTable tableProfiles = null;
	private HtmlDataTable tableTemplates = null;
	
	
	/**
	 * Id of the object last shown, marked for deletion or saved. onDeleteProfile removes the
	 * object with this id.
	 */
	private Integer packageid; 
	
	private String profileNavigationPage;
	
	/**
	 * The key being edited, and the registry id picked in the key list. Both null and -1 count as
	 * no selection.
	 */
	private WinMobileRegistryKey tmpRegistryKey;
	private Integer tmpSelectedRegistryKey;
	private SelectItem[] registryKeysItems;
	
	/**
	 * regValues is a working copy of the edited key's values. Values are picked by key name
	 * through tmpSelectedRegValue, and tmpRegValue is the matching object.
	 */
	private WinMobileRegistryValue tmpRegValue;
	private String tmpSelectedRegValue;
	private SelectItem[] regValuesItems;
	private HashSet<WinMobileRegistryValue> regValues;
	
	/**
	 * Option descriptions from the current profileManager; createProfileManager replaces them.
	 */
	private WinMobileOptionDescription[] availableOptions;
	
	/**
	 * Id of the option whose settings are shown, and that option's display name.
	 */
	private Integer tmpSelectedOptions;
	private String selectedOption = "";
	
	/**
	 * sendSettings holds the string "true" or "false" and is bound to the two-item list in
	 * sendSettingsItems. When it is "false", settingsElements is an empty array.
	 */
	private WinMobileSettingsElement[] settingsElements;
	private String sendSettings;
	private SelectItem[] sendSettingsItems;
	
	private static final String SEND_SETTINGS_FALSE = "false";
	private static final String SEND_SETTINGS_TRUE = "true";
	
	/**
	 * Parses the profile XML and holds its registry keys and settings until generateXMLString
	 * rebuilds the XML. It is replaced only in createProfileManager.
	 */
	private WinMobileProfileManager profileManager;
	
	
	
	public WinMobileProfileBean(){
		logger.trace("WinMobileProfileBean()");
		init();
	}
	
	/**
	 * Loads the OS list, builds the fixed true/false choices for sendSettings and registers this
	 * bean with the software filter; all of this runs once, at construction.
	 */
	private void init(){
		logger.trace("init()");
		refreshItemListOS();
		
		sendSettingsItems = new SelectItem[2];
		sendSettingsItems[0] = new SelectItem(SEND_SETTINGS_FALSE, SEND_SETTINGS_FALSE);
		sendSettingsItems[1] = new SelectItem(SEND_SETTINGS_TRUE, SEND_SETTINGS_TRUE);
		
		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}

	/**
	 * A new software filter can shorten the lists, so both tables go back to their first row
	 * instead of staying on a page that may no longer exist.
	 */
	public void onFilterSoftware(){
		if(tableProfiles != null)
			tableProfiles.setFirst(0);
		if(tableTemplates != null)
			tableTemplates.setFirst(0);
	}
	
	/**
	 * Builds the manager from profile XML, selects the first option and its settings, and switches
	 * to the settings sub-page. There must be at least one option, or indexing element 0 throws.
	 * sendSettings and selectedOption are not set here; the callers set them.
	 */
	private void createProfileManager(String content){
		profileManager = new WinMobileProfileManager(content);
		availableOptions = profileManager.getAvailableOptions();
		tmpSelectedOptions = availableOptions[0].getOptionId();
		settingsElements = profileManager.getSettingsElement(availableOptions[0].getOptionId());
		profileNavigationPage = NAVIGATION_PAGE_EDIT_SETTINGS;
		
	}
	
	
	
	/**
	 * Public refresh; it keeps the table's current page and also reloads the OS list.
	 */
	public void refreshItemListProfiles(){
		refreshItemListProfiles(false);
		refreshItemListOS();
	}
	
	/**
	 * This method is called to get all WinMobileProfiles for
	 * the table showProfiles.jsp
	 * 
	 */
	private void refreshItemListProfiles(boolean resetPageIndex){
		logger.trace("refreshItemListProfiles()");
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		// Limits the query to visible objects of type WinMobileProfile for the user's customer.
		rcsmosortfilter.setType("WinMobileProfile");
		rcsmosortfilter.setInvisible(false);
		
		// The page is reset only when asked; the public no-argument overload passes false.
		if(tableProfiles != null && resetPageIndex)
			tableProfiles.setFirst(0);
		
		try {
			this.profiles = rcsmobo.getList(BeanGetter.getUser().getCustomerId(),
				rcsmosortfilter, false, false);
		} catch (Exception e) {
			String msg = "refreshItemListProfiles() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	public void refreshItemListTemplates(){
		refreshItemListTemplates(false);
	}
	private void refreshItemListTemplates(boolean resetPageIndex){
		logger.trace("refreshItemListTemplates()");
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		// Same query as the profile list, but for the WinMobileProfileTemplate type.
		rcsmosortfilter.setType("WinMobileProfileTemplate");
		rcsmosortfilter.setInvisible(false);
		
		// onNewProfile passes true, so a new profile always opens the template table on its first
		// page.
		if(tableTemplates != null && resetPageIndex)
			this.tableTemplates.setFirst(0);
		
		try {
			RcsMo[] templates = rcsmobo.getList(BeanGetter.getUser().getCustomerId(),
				rcsmosortfilter, false, false);
			
			// Each template is wrapped so one row can be marked as selected; rows keep the order
			// returned by getList. If the query fails, the previous array is kept.
			rcsMosForTemplateSelection = new SelectableRcsMo[templates.length];
			for(int i=0;i<rcsMosForTemplateSelection.length;i++){
				rcsMosForTemplateSelection[i] = new SelectableRcsMo(templates[i]);
			}
		} catch (Exception e) {
			String msg = "refreshItemListTemplates() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * This method is called to get all OS and create all selectable oss for
	 * the tableOss.jsp
	 * 
	 */
	private void refreshItemListOS(){
		logger.trace("refreshItemListOS()");
		
		OsBO osbo = BeanGetter.getOsBO();
		
		// Get all oss from database for this customer
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		// Results come back in ascending order on the filter's sort field.
		ossortfilter.setSortOrder(Filter.ASCENDING);
		
		try {
			User user = BeanGetter.getUser();
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			List<Os> osList = new ArrayList<Os>();
			
			// An OS is kept only if the user has its platform enabled and the platform is exactly
			// "windowsmobile". A "windowsmobile" OS whose platform is disabled for the user is
			// dropped.
			for(Os os : oss){
				if(user.isPlatformEnabled(os.getPlatform())){
					if(os.getPlatform().equals("windowsmobile")){
						osList.add(os);
					}
				}
			}
			// The array is rebuilt at its exact size, so selection flags set on the earlier array
			// are lost.
			int i=0;
			this.allSelectableOss = new SelectableOs[osList.size()];
			for(Os os : osList)
				this.allSelectableOss[i++] = new SelectableOs(os);
			
		} catch (Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	
	/**
	 * Needs a profileManager. It rebuilds the key list from the manager every time, so keys saved
	 * or deleted there appear at once.
	 */
	private void refreshRegistryKeysItems(){
		logger.trace("refreshRegistryKeysItems()");
		
		// Select items use the registry id as the value and the key path as the label. This
		// matches tmpSelectedRegistryKey, which holds an id.
		registryKeysItems = new SelectItem[profileManager.getRegistryKeys().size()];
		int i = 0;
		for(WinMobileRegistryKey regKey : profileManager.getRegistryKeys()){
			registryKeysItems[i] = new SelectItem(regKey.getRegistryId(), regKey.getRegistryKey());
			i++;
		}
	}
	
	/**
	 * Rebuilds the value list from regValues in HashSet iteration order, which can differ from the
	 * order the values were added. It also points tmpRegValue at the value named
	 * tmpSelectedRegValue; if no name matches, tmpRegValue keeps its previous object.
	 */
	private void refreshRegValueItems(){
		logger.trace("refreshRegValueItems()");
		
		regValuesItems = new SelectItem[regValues.size()];
		int i = 0;
		for(WinMobileRegistryValue v:regValues){
			regValuesItems[i] = new SelectItem(v.getKeyName(), v.getKeyName());
			// If two values share a name, the one iterated last becomes tmpRegValue.
			if(v.getKeyName().equals(tmpSelectedRegValue)){
				tmpRegValue = v;
			}
			i++;
		}
		
	}
	
	/**
	 * This action listener method sets the attribute noEdit depending
	 * on the request parameter "no_edit." It is used when edit is pressed in
	 * the showProfiles menu to determine which page should be shown.
	 * 
	 * @param event event the action performed
	 * @return null
	 */
	public String setShowProfileType(ActionEvent event){
		logger.trace("setShowProfileType()");
		
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		// With no "no_edit" parameter, noEdit keeps its current value.
		if (val == null) return null;
		
		// Any text other than "true", in any case, gives false; for example "yes" gives false.
		this.noEdit = Boolean.parseBoolean(val);
		return null; 
	}


	/**
	 * Only the template's XML value is copied into a new WinMobileProfile; no other template
	 * fields are used.
	 */
	private WinMobileProfile createFromTemplate(WinMobileProfileTemplate template){
		WinMobileProfile ret = new WinMobileProfile();
		
		//TODO Template muss gelesen und verarbeitet werden und mit dem tmpProfil 
		// zusammengefügt werden
		ret.setValue(template.getValue());
		return ret;
	}
	
	/**
	 * This action listener method initializes a new
	 * profile and changes the navigation.
	 * 
	 * @param event the action performed
	 */
	public void onNewProfile(ActionEvent event){
		logger.trace("onNewProfile()");
		// Reads "no_edit" first, so the page opened next follows the request's mode.
		setShowProfileType(event);
		// Reloads templates and goes back to the first page. When exactly one template exists, it
		// is preselected.
		refreshItemListTemplates(true);
		if(rcsMosForTemplateSelection.length == 1)
			rcsMosForTemplateSelection[0].setSelected(true);
			
		// Starts from a profile with an empty content object; onSelectTemplate fills in name,
		// version and content later.
		this.tmpProfile = new RcsMoWinMobileProfile();
		tmpProfile.setWinMobileProfile(new WinMobileProfile());
		// Clears earlier OS checks so a new profile starts with none selected.
		for(int j=0;j<allSelectableOss.length;j++)
			allSelectableOss[j].setSelected(false);
		
		// Store temporary profile in mta data bean if necessary
		if(BeanGetter.getUser().isWorkingInMtaCustomer())
			BeanGetter.getMtaBean().setTmpRcsMo(tmpProfile);
		
		Utilities.doNavigation(event);
	}
	
	/**
	 * This action listener method is called when the delete button in the
	 * showProfiles.jsp is pressed and opens the dialog given by the request
	 * parameter "modal_dialog_url" to confirm the deletion.
	 *  
	 * @param event the action performed
	 */
	public void onConfirmDeleteProfile(ActionEvent event){
		logger.trace("onConfirmDeleteProfile()");
		
		this.tmpProfile = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// Without an "item_id" parameter nothing is loaded and no dialog opens.
		if (id == null) return;
		
		// Kept so that onDeleteProfile, called from the dialog, knows which id to remove.
		this.packageid = id;
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		
		RcsMo detrcsmo = null;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(),
					this.packageid);
			
			// Only a WinMobileProfile is kept in tmpProfile. For other types a warning is logged,
			// tmpProfile stays null and the dialog still opens.
			if (detrcsmo.getType().equals("WinMobileProfile")) {
				this.tmpProfile = (RcsMoWinMobileProfile) detrcsmo;
			} else {
				logger.warn("onConfirmDeleteProfile() - DetailedRcsMo type " + detrcsmo.getType() +
					" unsupported");
				
			}
		} catch (RcsMoNotFoundException e){
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", 
					FacesMessage.SEVERITY_WARN);
			refreshItemListProfiles();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteProfile() - RcsMoBo.getDetailed(" +
					"BeanGetter.getUser().getCustomerId(), " +
					this.packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// The dialog URL comes from the request and is shown on the next render.
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * This action listener method is called when the yes button of the 
	 * dialog to confirm deletion is pressed. It deletes the profile with
	 * the id from the attribute packageid.
	 * 
	 * @param event the action performed
	 */
	public void onDeleteProfile(ActionEvent event) {
		logger.trace("onDeleteProfile()");
		
		// The dialog is closed before the removal is tried, so it stays closed whatever the
		// outcome.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		try {
			// Removes exactly one object, the id saved in packageid, and records the acting
			// username.
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] {
					this.packageid }, BeanGetter.getUser().getUsername());

		} catch (Exception e) {
			
			// handle mta reference exceptions
			if(e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()){
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;
			}
			
			else if(e instanceof PersistenceException)
				if(e.getCause() instanceof DtoNotFoundException){
					refreshItemListProfiles();
					return;
				}
			
			String msg = "onDeleteProfile() - RcsMoBO.remove(" +
				this.packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
			return;
		}
		
		// Navigation happens only after a successful removal.
		Utilities.doNavigation(event);
	}
	
	/**
	 * This action listener method is called when the save-button in the 
	 * editProfile.jsp is pressed. It converts the temporal profile
	 * to an xml-string, checks if the input is correct and than saves
	 * the profile in the database.
	 * 
	 * @param event the action performed
	 */
	public void onSaveProfile(ActionEvent event){
		logger.trace("onSaveProfile()");
		
		// get list of selected Oss
		Os[] oss = new Os[0];
		// Builds the array of checked OS entries, growing it by one element per hit and keeping
		// list order. For example, with three entries of which the first and third are checked,
		// the result has length 2: the first, then the third.
		for(int i=0;i<allSelectableOss.length;i++){
			if(allSelectableOss[i].isSelected()){
				Os[] tmp = oss;
				oss = new Os[tmp.length + 1];
				for(int j=0;j<tmp.length;j++)
					oss[j] = tmp[j];
				oss[oss.length - 1] = allSelectableOss[i];
			}
		}
		this.tmpProfile.setOs(oss);
		
		// An empty or null internal name is taken from the display name, with each character other
		// than a letter, digit or dot replaced by "_". For example, "My Profile v1.0" becomes
		// "My_Profile_v1.0".
		if(this.tmpProfile.getInternalName() == null || this.tmpProfile.getInternalName().equals("")){
			String internalName = this.tmpProfile.getName();
			internalName = internalName.replaceAll("[^a-zA-Z0-9.]", "_");
			tmpProfile.setInternalName(internalName);
		}
		
		try {
			// The XML is regenerated from profileManager so registry and settings edits enter the
			// stored content. This needs a manager created by show or template selection.
			String xml = profileManager.generateXMLString();
			
			
			WinMobileProfile prof = tmpProfile.getProfile();
			prof.setValue(xml);
			tmpProfile.setWinMobileProfile(prof);
		} catch (Exception e) {
			String msg = "onSaveProfile() - could not convert DMProfile to xml";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// If validation fails, its messages are already queued and the user stays on the page
		// without saving.
		if(validateProfileInput()){
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			try {
				// setDetailed returns the stored object's id, and packageid takes it.
				this.packageid = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(),
						tmpProfile, BeanGetter.getUser().getUsername());
			} catch (Exception e) {
				
				// handle mta reference error
				if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
					logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
					List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e).getReferenceInfo();
					BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
					return;
				}
				else if (e instanceof UnknownException || e instanceof PersistenceException) {

					try {
						RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpProfile.getId());
	
						initShowProfile(detrcsmo);
						
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
								FacesMessage.SEVERITY_WARN);
						
						return;
					} catch (Exception ex2) {
						logger.warn("could not get detailed object, reason: " + ex2.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
								FacesMessage.SEVERITY_ERROR);
						refreshItemListProfiles();
						
						BeanGetter.getNavigationHelper().setCurrentPage("/content/config_management/winmobile/profiles/showProfiles.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
						
						return;
					}
				}

				// Any other failure goes to ErrorVisualizer, and the user stays on the edit page.
				String msg = "onSaveProfile() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			// Deselect all os-objects if operation was successfull
			for(int i=0;i<allSelectableOss.length;i++){
				allSelectableOss[i].setSelected(false);
			}
			
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			
			// After saving, the profile is shown read-only.
			noEdit = true;
			Utilities.doNavigation(event);
			return;
		}
	}
	
	/**
	 * This action listener method is called when the cancel button in the
	 * editProfil.jsp is pressed. It just performs the navigation.
	 * 
	 * @param event the action performed
	 */
	public void onCancelProfileCreation(ActionEvent event){
		logger.trace("onCancelProfileCreation()");
		// Only navigates. tmpProfile, profileManager and the OS checks keep their values until the
		// next show or new profile.
		Utilities.doNavigation(event);
	}
	
	/**
	 * This action listener method is called when the edit button is
	 * pressed. It switches to edit mode and performs the navigation.
	 * 
	 * @param event the action performed
	 */
	public void onSwitchToEditMode(ActionEvent event){
		logger.trace("onSwitchToEditMode()");
		this.noEdit = false;
		Utilities.doNavigation(event);
	}
	
	/**
	 * This action listener method leaves the edit mode and performs
	 * the navigation.
	 * 
	 * @param event the action performed
	 */
	public void onBackToNotEditable(ActionEvent event){
		logger.trace("onBackToNotEditable()");
		noEdit = true;
		Utilities.doNavigation(event);
	}
	
	
	public void onShowProfile(ActionEvent event){
		logger.trace("onShowProfile()");
		
		// Reads "no_edit" first, so one handler serves both the read-only and the edit view.
		this.setShowProfileType(event);
		
		this.tmpProfile = null;
		
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null) return;
		
		this.packageid = id;
		logger.debug("onShowProfile() - getting profile with id " + this.packageid);
		
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		
		RcsMo detrcsmo = null;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(),
					this.packageid);
		} catch (RcsMoNotFoundException e){
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", 
					FacesMessage.SEVERITY_WARN);
			refreshItemListProfiles();
			return;
		} catch (Exception e) {
			
			
			// An IllegalObjectAccessException cause is handled like a missing object: a warning is
			// shown and the list is reloaded.
			if(e.getCause() instanceof IllegalObjectAccessException){
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", 
						FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + this.packageid + "\", reason: " + 
						e.getMessage());
				refreshItemListProfiles();
				return;
			}
			
			String msg = "onShowProfile() - RcsMoBo.getDetailed(" +
					"BeanGetter.getUser().getCustomerId(), " +
					this.packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		// Navigation happens only after the profile and its manager have been set up.
		initShowProfile(detrcsmo);
		Utilities.doNavigation(event);
	}
	
	
	/**
	 * Checks every OS of the object in allSelectableOss, matching on id. Earlier checks are
	 * cleared first, so only the object's OS entries stay checked. OS entries that are not in the
	 * list are skipped.
	 */
	private void initShowProfile(RcsMo detrcsmo){
		
		for(int j=0;j<allSelectableOss.length;j++)
			allSelectableOss[j].setSelected(false);
		
		Os[] os = detrcsmo.getOs();
		for(int i=0;i<os.length;i++){
			for(int j=0;j<allSelectableOss.length;j++){
				if(os[i].getId().equals(allSelectableOss[j].getId())){
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}
		
		// Only a WinMobileProfile is parsed. For other types the OS checks have already changed,
		// but tmpProfile and profileManager keep their earlier values.
		if (detrcsmo.getType().equals("WinMobileProfile")) {
			this.tmpProfile = (RcsMoWinMobileProfile) detrcsmo;
			createProfileManager(tmpProfile.getProfile().getValue());
			
			// Shows the first option. Its settings are listed only if the manager says they are
			// sent for that option; otherwise the list is empty and sendSettings is "false".
			tmpSelectedOptions = profileManager.getAvailableOptions()[0].getOptionId();
			selectedOption = profileManager.getAvailableOptions()[0].getOptionName();
			if(profileManager.sendSettingsForOption(tmpSelectedOptions)){
				settingsElements = profileManager.getSettingsElement(tmpSelectedOptions);
				sendSettings = SEND_SETTINGS_TRUE;
			}
			else{
				settingsElements = new WinMobileSettingsElement[0];
				sendSettings = SEND_SETTINGS_FALSE;
			}
			
			// Store profile in mta data bean if necessary
			if(BeanGetter.getUser().isWorkingInMtaCustomer())
				BeanGetter.getMtaBean().setTmpRcsMo(tmpProfile);
		} else {
			logger.error("onShowProfile() - DetailedRcsMo type " + detrcsmo.getType() +
				" unsupported");
			
		}
		
	}
	
	
	/**
	 * Copies name (with a "Copy of " prefix), OS array, version and internal name from tmpProfile.
	 * The content is generated from the current manager, so edits in the manager that were not
	 * saved are copied too.
	 */
	public void onDuplicateProfile(ActionEvent event){
		logger.trace("onDuplicateProfile");
		
		RcsMoWinMobileProfile duplicate = null;
		
		duplicate = new RcsMoWinMobileProfile();
		
		duplicate.setName("Copy of " + this.tmpProfile.getName());
		duplicate.setOs(this.tmpProfile.getOs());
		duplicate.setVersion(this.tmpProfile.getVersion());
		duplicate.setInternalName(tmpProfile.getInternalName());
		
		WinMobileProfile prof = new WinMobileProfile();
		prof.setValue(profileManager.generateXMLString());
		
		duplicate.setWinMobileProfile(prof);
		
		if (duplicate != null) {
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

			try {
				rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), duplicate, BeanGetter
						.getUser().getUsername());
			} catch (Exception e) {
				String msg = "onDuplicateProfile() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		// The duplicate's name is passed as the message parameter.
		Utilities.addGlobalMessageToContext("object_duplicated", "object_duplicated_detail",
				new String[] { duplicate.getName() }, FacesMessage.SEVERITY_INFO);

		Utilities.doNavigation(event);
	}
	
	
	public void onSelectTemplate(ActionEvent event){
		logger.trace("onSelectTemplate()");
		
		
		try{
			// The field is cleared before parsing. Integer.parseInt also throws
			// NumberFormatException for null, so both a missing and a non-numeric string end as
			// null, and validateTemplateInput then reports it.
			this.rcsMoTemplateSelectionId = null;
			this.rcsMoTemplateSelectionId = new Integer(Integer.parseInt(this.rcsMoTemplateSelectionIdString));
		}catch(NumberFormatException nfe){
			logger.warn("onSelectTemplate() - rcsMoTemplateSelectionIdString conversion error: " + nfe.getMessage());
			this.rcsMoTemplateSelectionId = null;
		}
		
		if(validateTemplateInput()){
			RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
			RcsMo detailedRcsMo;
			try {
				detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), this.rcsMoTemplateSelectionId);
				logger.debug("chosen template: id=" + detailedRcsMo.getId() +
						", internal name=\"" + detailedRcsMo.getInternalName() + "\"" +
						", internal version=" + detailedRcsMo.getInternalVersion());
			} catch (Exception e) {
				if(e.getCause() instanceof IllegalObjectAccessException){
					Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", 
							FacesMessage.SEVERITY_WARN);
					logger.warn("could not get detailed rcsMo with id=\"" + this.rcsMoTemplateSelectionId + "\", reason: " + 
							e.getMessage());
					refreshItemListTemplates();
					return;
				}
				
				String msg = "onSelectTemplate() - RcsMoBo.getDetailed(" +
						"BeanGetter.getUser().getCustomerId(), " +
						this.rcsMoTemplateSelectionId + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			
			
			// For a template, tmpProfile gets version "1", the name "New profile" and the
			// template's content, and a new manager parses that content. The template's OS entries
			// are checked in addition to any entries already checked.
			if(detailedRcsMo.getType().equals("WinMobileProfileTemplate")){
				RcsMoWinMobileProfileTemplate template = (RcsMoWinMobileProfileTemplate)detailedRcsMo;
				
				// Set tmp profile this template
				this.tmpProfile.setVersion("1");
				this.tmpProfile.setName("New profile");
				
				this.tmpProfile.setWinMobileProfile(createFromTemplate(template.getProfileTemplate()));
				this.createProfileManager(template.getProfileTemplate().getValue());
				Os[] os = template.getOs();
				for(int i=0;i<os.length;i++){
					for(int j=0;j<this.allSelectableOss.length;j++){
						if(os[i].getId().equals(allSelectableOss[j].getId())){
							this.allSelectableOss[j].setSelected(true);
							break;
						}
					}
				}

				
				
			} else {
				logger.warn("type of detailed rcs mo (\"" +
					detailedRcsMo.getType() + "\") does not match expected type \"" +
					"WinMobileProfileTemplate" + "\"");
				
			}
			
			// Runs even when the type did not match; it then uses whichever manager is current.
			// The option and settings choice is the same as in initShowProfile.
			this.noEdit = false;
			tmpSelectedOptions = profileManager.getAvailableOptions()[0].getOptionId();
			selectedOption = profileManager.getAvailableOptions()[0].getOptionName();
			if(profileManager.sendSettingsForOption(tmpSelectedOptions)){
				this.settingsElements = profileManager.getSettingsElement(tmpSelectedOptions);
				this.sendSettings = SEND_SETTINGS_TRUE;
			}
			else{
				this.settingsElements = new WinMobileSettingsElement[0];
				this.sendSettings = SEND_SETTINGS_FALSE;
			}
			Utilities.doNavigation(event);
		}
	}
	
	public void onOptionSelected(ActionEvent e){
		logger.trace("onOptionSelected()");
		
		// The option id comes from the "selected_option_id" request parameter.
		tmpSelectedOptions = Utilities.getIntegerParamFromRequestMap(e, "selected_option_id");
		
		// Looks up the name for display; if no option id matches, selectedOption keeps its
		// previous name.
		for(WinMobileOptionDescription desc : profileManager.getAvailableOptions()){
			if(tmpSelectedOptions.equals(desc.getOptionId())){
				selectedOption = desc.getOptionName();
				break;
			}
		}
		
		if(profileManager.sendSettingsForOption(tmpSelectedOptions)){
			sendSettings = SEND_SETTINGS_TRUE;
			settingsElements = profileManager.getSettingsElement(tmpSelectedOptions);
		}
		else{
			sendSettings = SEND_SETTINGS_FALSE;
			settingsElements = new WinMobileSettingsElement[0];
		}
		logger.debug("send Settings = " + sendSettings);
		profileNavigationPage = NAVIGATION_PAGE_EDIT_SETTINGS;
		
		// skip to the render response phase
		FacesContext.getCurrentInstance().renderResponse();
	}
	
	
	public void onRegistryOverview(ActionEvent e){
		logger.trace("onRegistryOverview()");
		// Rebuilds the key list and clears the key selection before the overview is shown.
		refreshRegistryKeysItems();
		tmpSelectedRegistryKey = null;
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_OVERVIEW;
	}
	
	
	public void onEditRegKey(ActionEvent e){
		logger.trace("onRegistrySelected()");
		
		// With no key selected (null or -1), the page stays where it is.
		if(tmpSelectedRegistryKey == null || tmpSelectedRegistryKey == -1)
			return;
		
		tmpRegistryKey = profileManager.getTmpRegKey(tmpSelectedRegistryKey);
		// The values are copied into a new set, so adding or deleting values does not change the
		// key until onSaveRegKey writes them back.
		regValues = new HashSet<WinMobileRegistryValue>(tmpRegistryKey.getRegistryValues());
		
		tmpRegValue = null;
		refreshRegValueItems();
		
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_EDIT;
	}
	
	
	public void onNewRegKey(ActionEvent e){
		logger.trace("onNewRegKey()");
		// The manager creates the key; it is then edited through the same working copy as an
		// existing key.
		tmpRegistryKey = profileManager.createNewRegistryKey();
		regValues = new HashSet<WinMobileRegistryValue>(tmpRegistryKey.getRegistryValues());
	
		tmpRegValue = null;
		refreshRegValueItems();
		
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_EDIT;
	}
	
	public void onNewRegKeyValue(ActionEvent e){
		logger.trace("onNewRegKeyValue()");
		
		WinMobileRegistryValue value = new WinMobileRegistryValue();
		// The name is built from the current count, so with two values the new one is "New 2". It
		// starts as an "integer" with an empty value.
		value.setKeyName("New " + regValues.size());
		value.setKeyValue("");
		value.setDataTyp("integer");
		
		regValues.add(value);
		// The new value becomes the selection, and the refresh sets tmpRegValue to it.
		tmpSelectedRegValue = value.getKeyName();
		refreshRegValueItems();
	} 
	
	public void onDeleteRegKeyValue(ActionEvent e){
		logger.trace("onDeleteRegKeyValue()");
		
		if(tmpRegistryKey == null)
			return;
		
		WinMobileRegistryValue tmp = null;
		// Removes the first value whose name matches the selection. If none matches, remove(null)
		// leaves the set unchanged.
		for(WinMobileRegistryValue v:regValues){
			if(v.getKeyName().equals(tmpSelectedRegValue)){
				tmp = v;
				break;
			}
		}
		
		regValues.remove(tmp);
		
		tmpRegValue = null;
		tmpSelectedRegValue = null;
		refreshRegValueItems();
	}
	
	
	
	public void onSaveRegKey(ActionEvent e){
		logger.trace("onSaveRegKey()");
		
		// The manager saves the key first and the list is rebuilt. The key is then selected by its
		// registry id, and regValues replaces its values.
		profileManager.saveRegKey(tmpRegistryKey);
		
		refreshRegistryKeysItems();
		
		tmpSelectedRegistryKey = tmpRegistryKey.getRegistryId();
		
		tmpRegistryKey.getRegistryValues().clear();
		tmpRegistryKey.getRegistryValues().addAll(regValues);
		
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_OVERVIEW;
	}
	
	
	public void onDeleteRegKey(ActionEvent e){
		logger.trace("onDeleteRegKey()");
		
		// Deletes the key with the selected id. tmpSelectedRegistryKey is not cleared.
		profileManager.deleteRegKey(tmpSelectedRegistryKey);
		refreshRegistryKeysItems();
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_OVERVIEW;
	}
	
	
	public void onBackToRegOverview(ActionEvent e){
		logger.trace("onBackToRegOverview()");
		profileNavigationPage = NAVIGATION_PAGE_REGISTRY_OVERVIEW;
	}
	
	/**
	 * Called when user selects item in registry value list or presses up button for
	 * example (used to render table new).
	 * 
	 * @param e the action performed
	 */
	public void onUpdateButtonClicked(ActionEvent e){
		logger.trace("onUpdateButtonClicked()");
		
		// Rebuilds only when a value name is selected, so tmpRegValue follows the chosen name.
		if(tmpSelectedRegValue != null){
			refreshRegValueItems();
		}
	}


	public void onSwitchSendSettings(ActionEvent e){
		logger.trace("onSwitchSendSettings to " + sendSettings);
		// Boolean.valueOf is true only for "true" in any case; null gives false. Only the display
		// changes; onApplyClicked writes to the manager.
		if(Boolean.valueOf(sendSettings))
			settingsElements = profileManager.getSettingsElement(tmpSelectedOptions);
		else
			settingsElements = new WinMobileSettingsElement[0];
	}
	
	public void onApplyClicked(ActionEvent e){
		logger.trace("onApplyClicked()");

		// Either writes the shown settings for the current option into the manager or removes that
		// option's settings. The profile content changes only when XML is regenerated on save or
		// duplicate.
		if(Boolean.valueOf(sendSettings)){
			profileManager.updateSettingsValue(tmpSelectedOptions, settingsElements);
		}
		else{
			profileManager.removeSettingsFromProfile(tmpSelectedOptions);
			settingsElements = new WinMobileSettingsElement[0];
		}
	}
	
	/**
	 * This method returns true, when a template was selected. In the
	 * other case it returns false and a validation error message
	 *  with details is added to the global context. 
	 *  
	 * @return true if a template was selected, otherwise false.
	 */
	private boolean validateTemplateInput(){
		logger.trace("validateTemplateInput()");
		boolean valid = false;
		
		if(this.rcsMoTemplateSelectionId != null)
			valid = true;
		
		if(valid == false){
			Utilities.addGlobalMessageToContext("template_not_given", "template_not_given_detail", 
				FacesMessage.SEVERITY_ERROR);
			valid = false;
			logger.debug("validateTemplateInput() - no template selected");
		}
		return valid;
	}
	
	/**
	 * This method returns true, when the input
	 * is valid, otherwise false. In the second case, all faults will be
	 * created as FacesMessages and added in the global context.
	 * 
	 * @return true if the input is correct, otherwise false.
	 */
	private boolean validateProfileInput(){
		logger.trace("validateProfilInput()");
		boolean valid = true;
		
		
		// The only check is that at least one OS is set; onSaveProfile sets the OS array before
		// calling this.
		if(this.tmpProfile.getOs().length == 0){
			Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}
		
		return valid;
	}
	
	
	/**
	 * Constant property with no side effects; it always returns false.
	 */
	public boolean getSetRcsMoBundleModeFalse() {
		return false;
	}
	
	public boolean getRefreshProfileList(){
		return false;	
	}
	
	/**
	 * Equals the number of profiles from the last successful refresh.
	 */
	public int getTableProfilesRows(){
		return profiles.length;
	}

	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public RcsMo[] getProfiles() {
		return profiles;
	}

	public void setProfiles(RcsMo[] profiles) {
		this.profiles = profiles;
	}

	public RcsMoWinMobileProfile getTmpProfile() {
		return tmpProfile;
	}

	public void setTmpProfile(RcsMoWinMobileProfile tmpProfile) {
		this.tmpProfile = tmpProfile;
	}


	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}

	public SelectableRcsMo[] getRcsMosForTemplateSelection() {
		return rcsMosForTemplateSelection;
	}

	public void setRcsMosForTemplateSelection(
			SelectableRcsMo[] rcsMosForTemplateSelection) {
		this.rcsMosForTemplateSelection = rcsMosForTemplateSelection;
	}
	
	public Integer getRcsMoTemplateSelectionId() {
		return rcsMoTemplateSelectionId;
	}

	public void setRcsMoTemplateSelectionId(Integer rcsMoTemplateSelectionId) {
		this.rcsMoTemplateSelectionId = rcsMoTemplateSelectionId;
	}

	public String getRcsMoTemplateSelectionIdString() {
		return rcsMoTemplateSelectionIdString;
	}

	public void setRcsMoTemplateSelectionIdString(
			String rcsMoTemplateSelectionIdString) {
		// Null and empty input are ignored, so a blank submission keeps the last id string and
		// onSelectTemplate parses that earlier id again.
		if(rcsMoTemplateSelectionIdString == null) return;
		if(rcsMoTemplateSelectionIdString.equals("")) return;
		
		this.rcsMoTemplateSelectionIdString = rcsMoTemplateSelectionIdString;
	}
	/**
	 * @return the tableProfiles
	 */
	public HtmlDataTable getTableProfiles() {
		return tableProfiles;
	}
	/**
	 * @param tableProfiles the tableProfiles to set
	 */
	public void setTableProfiles(HtmlDataTable tableProfiles) {
		this.tableProfiles = tableProfiles;
	}
	/**
	 * @return the tableTemplates
	 */
	public HtmlDataTable getTableTemplates() {
		return tableTemplates;
	}
	/**
	 * @param tableTemplates the tableTemplates to set
	 */
	public void setTableTemplates(HtmlDataTable tableTemplates) {
		this.tableTemplates = tableTemplates;
	}
	
	/**
	 * Equals the number of templates from the last successful template refresh.
	 */
	public int getTableRcsMosTemplateSelectionRows(){
		return this.rcsMosForTemplateSelection.length;
	}


	public Integer getPackageid() {
		return packageid;
	}

	public void setPackageid(Integer packageid) {
		this.packageid = packageid;
	}


	/**
	 * A second property name for the same table component as tableTemplates.
	 */
	public HtmlDataTable getTableRcsMosTemplateSelection() {
		return tableTemplates;
	}

	public void setTableRcsMosTemplateSelection(HtmlDataTable value) {
		this.tableTemplates = value;
	}
	
	
	public void setProfileNavigationPage(String profileNavigationPage) {
		this.profileNavigationPage = profileNavigationPage;
	}

	public String getProfileNavigationPage() {
		return profileNavigationPage;
	}


	public SelectItem[] getRegistryKeysItems() {
		return registryKeysItems;
	}


	public void setRegistryKeysItems(SelectItem[] registryKeysItems) {
		this.registryKeysItems = registryKeysItems;
	}


	public WinMobileRegistryKey getTmpRegistryKey() {
		return tmpRegistryKey;
	}


	public void setTmpRegistryKey(WinMobileRegistryKey tmpRegistryKey) {
		this.tmpRegistryKey = tmpRegistryKey;
	}


	public Integer getTmpSelectedRegistryKey() {
		return tmpSelectedRegistryKey;
	}


	/**
	 * Bound to the key list; a value of -1 is treated by onEditRegKey as no selection.
	 */
	public void setTmpSelectedRegistryKey(Integer tmpSelectedRegistryKey) {
		this.tmpSelectedRegistryKey = tmpSelectedRegistryKey;
	}


	public SelectItem[] getRegValuesItems() {
		return regValuesItems;
	}


	public void setRegValuesItems(SelectItem[] regValuesItems) {
		this.regValuesItems = regValuesItems;
	}


	public WinMobileRegistryValue getTmpRegValue() {
		return tmpRegValue;
	}


	public void setTmpRegValue(WinMobileRegistryValue tmpRegValue) {
		this.tmpRegValue = tmpRegValue;
	}


	public String getTmpSelectedRegValue() {
		return tmpSelectedRegValue;
	}


	/**
	 * Bound to the value list; refreshRegValueItems uses it to find tmpRegValue by name.
	 */
	public void setTmpSelectedRegValue(String tmpSelectedRegValue) {
		this.tmpSelectedRegValue = tmpSelectedRegValue;
	}


	public WinMobileOptionDescription[] getAvailableOptions() {
		return availableOptions;
	}


	public void setAvailableOptions(WinMobileOptionDescription[] availableOptions) {
		this.availableOptions = availableOptions;
	}


	public String getSelectedOption() {
		return selectedOption;
	}


	public void setSelectedOption(String selectedOption) {
		this.selectedOption = selectedOption;
	}


	public String getSendSettings() {
		return sendSettings;
	}


	/**
	 * Expected to be "true" or "false", matching the values in sendSettingsItems.
	 */
	public void setSendSettings(String sendSettings) {
		this.sendSettings = sendSettings;
	}


	public Integer getTmpSelectedOptions() {
		return tmpSelectedOptions;
	}


	public void setTmpSelectedOptions(Integer tmpSelectedOptions) {
		this.tmpSelectedOptions = tmpSelectedOptions;
	}


	public WinMobileSettingsElement[] getSettingsElements() {
		return settingsElements;
	}


	public void setSettingsElements(WinMobileSettingsElement[] settingsElements) {
		this.settingsElements = settingsElements;
	}


	public SelectItem[] getSendSettingsItems() {
		return sendSettingsItems;
	}


	public void setSendSettingsItems(SelectItem[] sendSettingsItems) {
		this.sendSettingsItems = sendSettingsItems;
	}

}
