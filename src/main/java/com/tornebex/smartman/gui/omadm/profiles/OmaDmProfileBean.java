/*
 * Backs the pages that list, create, show, edit, duplicate and delete OMA DM profiles, which are
 * stored as RcsMo objects of the current user's customer. Lists come from RcsMoBO through the
 * shared RcsMoSortFilter, which each refresh method sets to its own type before querying. Opening
 * a template or a stored profile hands its XML value to createProfileManager, which parses it into
 * options and option sets. The option handlers then edit a cloned tmpOptionSet and write it back
 * into the ProfileManager. Saving serializes the manager back to XML into tmpProfile and stores it
 * with setDetailed, so a manager must exist before any option handler or save runs. The OS
 * checkbox flags in allSelectableOss are cleared and set by the new, template, show and save
 * flows.
 */
package com.tornebex.smartman.gui.omadm.profiles;

import com.tornebex.smartman.data.bo.OmaDmProfile;
import com.tornebex.smartman.data.bo.OmaDmProfileTemplate;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfile;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfileTemplate;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.OmaDmProfileException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.omadm.OptionSet;
import com.tornebex.smartman.data.bo.omadm.description.OptionDescription;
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
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Implements SoftwareFilterListener so the software filter can call onFilterSoftware; the
 * constructor registers this instance with that filter.
 */
public class OmaDmProfileBean implements SoftwareFilterListener {
    /**
     * Transient, so the logger is left out when the bean is serialized.
     */
    private transient Log logger = LogFactory.getLog(this.getClass());

    /**
     * Editor page for a single option set; refreshProfileNavigationPage picks it when the selected
     * option allows at most one set.
     */
    public static final String PROFILE_NAVIGATION_EDIT = "/content/config_management/omadm/profiles/showSettings.jsp";
    /**
     * Page listing the sets of an option; it is used when the option allows more than one set.
     */
    public static final String PROFILE_NAVIGATION_SET = "/content/config_management/omadm/profiles/chooseSet.jsp";

    /**
     * Request parameter read by onPackageLink and onDeletePackage to pick which entry of
     * tmpOptionSet's values receives or loses a package reference.
     */
    public static final String PARAM_SETTING_ID = "settings_id";

    // profiles
    private RcsMo[] profiles;

    /**
     * The profile being created, shown or confirmed for deletion. onShowProfile and
     * onConfirmDeleteProfile set it to null first, and it stays null if loading fails or the type
     * does not match.
     */
    private RcsMoOmaDmProfile tmpProfile;

    /**
     * Id of the profile last shown or confirmed for deletion, or the id returned by setDetailed
     * after a save; onDeleteProfile removes exactly this id.
     */
    private Integer packageid;

    /**
     * OS checkboxes, rebuilt only by refreshItemListOS. Rebuilding creates new wrapper objects, so
     * every selection flag is lost.
     */
    private SelectableOs[] allSelectableOss;

    // rcs mos for filedownloads
    private SelectableRcsMo[] rcsMosForPackageSelection;
    /**
     * Parsed from rcsMoPackageSelectionIdString in onSelectPackageReference; it is null when the
     * string is missing or not a number.
     */
    private Integer rcsMoPackageSelectionId;
    /**
     * Bound from the form. The setter ignores null and empty input, so only
     * onPreparePackageReferenceSelection, which assigns the field directly, clears an earlier
     * choice.
     */
    private String rcsMoPackageSelectionIdString;

    // rcs mos for templates
    private SelectableRcsMo[] rcsMosForTemplateSelection;
    /**
     * Parsed from rcsMoTemplateSelectionIdString in onSelectTemplate; null means
     * validateTemplateInput rejects the selection.
     */
    private Integer rcsMoTemplateSelectionId;
    /**
     * The setter ignores null and empty input, and nothing else in this class resets this field,
     * so a template chosen earlier stays until another is submitted.
     */
    private String rcsMoTemplateSelectionIdString;

    // allows no edit of profile - profile fields are write protected
    private boolean noEdit;
    // for managing the the profile values
    private ProfileManager profileManager;
    // contains all available options in the profiles
    private List<OptionDescription> options;
    // the current selected OptionDescription
    private OptionDescription selectedOption;
    // the current choosed OptionSet for Editing
    private OptionSet tmpOptionSet;
    // All Settings for an OptionDescription filled with Value's
    private List<SettingsElement> settingsElement;
    // the current profilePage
    private String profileNavigationPage;
    // list of Values of chooseSet.jsp for selectMenu -> to choose a value of the Set
    private SelectItem[] optionSetItems;
    // the selected OptionSetID for editing (in chooseSet JSP)
    private Integer tmpSelectedOptionSetId;

    // datatables
    private HtmlDataTable tableProfiles = null;
    /**
     * Component bindings for the data tables. They stay null until a page binds them, which is why
     * every use checks for null first.
     */
    private HtmlDataTable tableTemplates = null;
    private HtmlDataTable tableRcsMosPackageSelection = null;

    /**
     * Key into tmpOptionSet.getValues(), set by onPackageLink and read later by
     * onSelectPackageReference after the user has picked a file on another page.
     */
    private Integer tmpSettingsID;

    /**
     * Runs init at construction, which needs BeanGetter to supply a logged-in user and the
     * software filter.
     */
    public OmaDmProfileBean() {
        logger.trace("OmaDmProfileBean()");
        init();
    }

    /**
     * The OS list is loaded before registering, so allSelectableOss is filled before any filter
     * callback or profile action can use it.
     */
    private void init() {
        logger.trace("init()");
        refreshItemListOS();
        BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
    }

    /**
     * Moves each bound table back to its first row, so that a filtered list shorter than the
     * current page offset does not open on an empty page.
     */
    public void onFilterSoftware() {
        if (tableProfiles != null) {
            tableProfiles.setFirst(0);
        }
        if (tableTemplates != null) {
            tableTemplates.setFirst(0);
        }
        if (tableRcsMosPackageSelection != null) {
            tableRcsMosPackageSelection.setFirst(0);
        }
    }

    /**
     * Keeps the current page index. It also rebuilds the OS list, which clears all OS selection
     * flags as a side effect.
     */
    public void refreshItemListProfiles() {
        refreshItemListProfiles(false);
        refreshItemListOS();
    }

    /**
     * The sort filter from BeanGetter is shared with the other refresh methods, which set a
     * different type, so type and visibility are set again on every call. If getList fails,
     * profiles keeps its previous array.
     */
    private void refreshItemListProfiles(boolean resetPageIndex) {
        logger.trace("refreshItemListProfiles()");
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        rcsmosortfilter.setType("OmaDmProfile");
        rcsmosortfilter.setInvisible(false);

        if (tableProfiles != null && resetPageIndex) {
            tableProfiles.setFirst(0);
        }

        try {
            profiles = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
        } catch (Exception e) {
            String msg = "refreshItemListProfiles() - could not get list of rcsmos";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }

    }

    // ################# TEMPLATES ##############################

    public void refreshItemListTemplates() {
        refreshItemListTemplates(false);
    }

    /**
     * Rebuilds the template wrappers from scratch, so no template is selected afterwards. On
     * failure the previous array is kept.
     */
    private void refreshItemListTemplates(boolean resetPageIndex) {
        logger.trace("refreshItemListTemplates()");
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        rcsmosortfilter.setType("OmaDmProfileTemplate");
        rcsmosortfilter.setInvisible(false);
        if (tableTemplates != null && resetPageIndex) {
            tableTemplates.setFirst(0);
        }

        try {
            RcsMo[] templates = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            rcsMosForTemplateSelection = new SelectableRcsMo[templates.length];
            for (int i = 0; i < rcsMosForTemplateSelection.length; i++) {
                rcsMosForTemplateSelection[i] = new SelectableRcsMo(templates[i]);
            }
        } catch (Exception e) {
            String msg = "refreshItemListTemplates() - could not get list of rcsmos";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    // ########## OSes ###########################

    private void refreshItemListOS() {
        // Queries all OSes of the customer sorted ascending by sort field 1, then keeps an OS only
        // when its platform is enabled for the user and equals "symbian".
        logger.trace("refreshItemListOS()");
        OsBO osbo = BeanGetter.getOsBO();

        OsSortFilter ossortfilter = new OsSortFilter();
        ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
        ossortfilter.setSortField(1);
        ossortfilter.setSortOrder(Filter.ASCENDING);

        try {
            User user = BeanGetter.getUser();
            Os oss[] = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);

            // Filtering happens in two passes so the array can be sized exactly; for example, 5
            // OSes of which 2 are enabled symbian entries give an array of length 2.
            List<Os> osList = new ArrayList<Os>();
            for (Os os : oss) {
                if (user.isPlatformEnabled(os.getPlatform()) &&
                        os.getPlatform().equals("symbian")) {
                    osList.add(os);
                }
            }
            int i = 0;
            allSelectableOss = new SelectableOs[osList.size()];
            for (Os os : osList) {
                allSelectableOss[i++] = new SelectableOs(os);
            }
        } catch (Exception e) {
            String msg = "refreshItemListOS() - could not get list of OSs";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    // ################## RESSOURCES ####################################

    private void refreshItemListRcsMosForPackageReference(boolean resetPageIndex) {
        // Same query pattern as the profile list, but for type "File". These are the objects a
        // setting can reference as a package.
        logger.trace("refreshItemListRcsMosForPackageReference()");
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
        rcsmosortfilter.setType("File");
        rcsmosortfilter.setInvisible(false);

        if (tableRcsMosPackageSelection != null && resetPageIndex) {
            tableRcsMosPackageSelection.setFirst(0);
        }

        try {
            RcsMo rcsmos[] = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
            rcsMosForPackageSelection = new SelectableRcsMo[rcsmos.length];
            for (int i = 0; i < rcsMosForPackageSelection.length; i++) {
                rcsMosForPackageSelection[i] = new SelectableRcsMo(rcsmos[i]);
            }
        } catch (Exception e) {
            String msg = "refreshItemListRcsMosForPackageReference() - could not get list of RcsMos";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        }
    }

    /**
     * Needs selectedOption to be non-null. For example, maxAllowedSets 3 leads to the set chooser,
     * while 1 or 0 opens the editor directly.
     */
    private void refreshProfileNavigationPage() {
        if (selectedOption.getMaxAllowedSets() > 1) {
            setProfileNavigationPage(PROFILE_NAVIGATION_SET);
        }
        else {
            setProfileNavigationPage(PROFILE_NAVIGATION_EDIT);

        }
    }

    /**
     * Replaces the array with one SelectItem per set of the selected option, using the set id as
     * value and the set name as label, in the order the manager returns them.
     */
    private void refreshOptionSetItems() {
        List<OptionSet> sets = profileManager.getAllSetsForOption(selectedOption.getOptionId());

        optionSetItems = new SelectItem[sets.size()];
        int i = 0;
        for (OptionSet set : sets) {
            optionSetItems[i] = new SelectItem(set.getSetId(), set.getSetName());
            i++;
        }

    }

    // ################ NEW PROFILE ###############

    public void onNewProfile(ActionEvent event) {
        // Reads the no_edit parameter first, then reloads the templates with the page reset. When
        // exactly one template exists, it is preselected.
        logger.trace("onNewProfile()");
        setShowProfileType(event);
        refreshItemListTemplates(true);

        if (rcsMosForTemplateSelection.length == 1) {
            rcsMosForTemplateSelection[0].setSelected(true);
        }

        // Starts from an empty profile. The ProfileManager for it is created only later, when
        // onSelectTemplate accepts a template.
        tmpProfile = new RcsMoOmaDmProfile();
        tmpProfile.setOmaDmProfile(new OmaDmProfile());
        for (int j = 0; j < allSelectableOss.length; j++) {
            allSelectableOss[j].setSelected(false);
        }
        // In an MTA customer, the MTA bean is given the same profile instance, so its later
        // changes are visible there too.
        if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
            BeanGetter.getMtaBean().setTmpRcsMo(tmpProfile);
        }
        Utilities.doNavigation(event);
    }

    public void onSelectTemplate(ActionEvent event) {
        // A missing or non-numeric selection leaves the id null. validateTemplateInput then posts
        // a message and the method ends without navigating.
        logger.trace("onSelectTemplate()");
        RcsMoBO rcsMoBo;
        try {
            rcsMoTemplateSelectionId = null;
            rcsMoTemplateSelectionId = new Integer(Integer.parseInt(rcsMoTemplateSelectionIdString));
        } catch (NumberFormatException nfe) {
            logger.warn("onSelectTemplate() - rcsMoTemplateSelectionIdString conversion error: " + nfe.getMessage());
            rcsMoTemplateSelectionId = null;
        }

        if (validateTemplateInput()) {

            RcsMo detailedRcsMo = null;

            rcsMoBo = BeanGetter.getRcsMoBO();
            try {
                detailedRcsMo = rcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMoTemplateSelectionId);
                logger.debug("chosen template: id=" + detailedRcsMo.getId() + ", " + "internal name=\"" +
                        detailedRcsMo.getInternalName() + "\"" + ", " + "internal version=" +
                        detailedRcsMo.getInternalVersion());
            } catch (Exception e) {
                // A cause of IllegalObjectAccessException is reported as a warning. The template
                // list is reloaded and the user stays on the page; any other failure goes to
                // ErrorVisualizer.
                if (e.getCause() instanceof IllegalObjectAccessException) {
                    Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
                            FacesMessage.SEVERITY_WARN);
                    logger.warn("could not get detailed rcsMo with id=\"" + rcsMoTemplateSelectionId + "\", reason: " +
                            e.getMessage());
                    refreshItemListTemplates();
                    return;
                }

                String msg = "onSelectTemplate() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " +
                        rcsMoTemplateSelectionId + ") threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;

            }

            // A wrong type is only logged. noEdit is still cleared and navigation still happens,
            // with tmpProfile and the manager unchanged.
            if (!detailedRcsMo.getType().equals("OmaDmProfileTemplate")) {
                logger.warn("type of detailed rcs mo (\"" + detailedRcsMo.getType() + "\") does not match " +
                        "expected type \"" + "OmaDmProfileTemplate" + "\"");
            } else {
                RcsMoOmaDmProfileTemplate template = (RcsMoOmaDmProfileTemplate) detailedRcsMo;

                // Default version and name for the new profile; the user can change them before
                // saving.
                tmpProfile.setVersion("1");
                tmpProfile.setName("Neues Profil");

                // The profile gets only the template's XML value, and createProfileManager parses
                // that same string into editable options.
                tmpProfile.setOmaDmProfile(createFromTemplate(template.getProfileTemplate()));

                createProfileManager(template.getProfileTemplate().getValue());

                // Set Os selected if Os is in Template
                Os os[] = template.getOs();
                // Marks each template OS that appears in the OS list. Template OSes missing from
                // the list, such as non-symbian ones, are skipped, and flags cleared by
                // onNewProfile stay cleared.
                for (int i = 0; i < os.length; i++) {
                    for (int j = 0; j < allSelectableOss.length; j++) {
                        if (os[i].getId().equals(allSelectableOss[j].getId())) {
                            allSelectableOss[j].setSelected(true);
                            break;
                        }
                    }
                }

            }
            noEdit = false;
            Utilities.doNavigation(event);
        }
    }

    /**
     * Copies only the value string from the template; no other template field is carried over.
     */
    private OmaDmProfile createFromTemplate(OmaDmProfileTemplate template) {
        OmaDmProfile ret = new OmaDmProfile();
        ret.setValue(template.getValue());
        return ret;
    }

    /**
     * Order matters here: selectedOption must be set before refreshProfileNavigationPage and
     * refreshOptionSetItems, because both dereference it. When the first option has no set,
     * tmpOptionSet keeps whatever it held before.
     */
    private void createProfileManager(String value) {
        profileManager = new ProfileManager(value);
        // get all Options in the Profile
        options = profileManager.getOptionsInProfile();
        // set first element in option list as selected option
        selectedOption = profileManager.getFirstOption();

        logger.debug("intial selected Option is" + selectedOption);

        // Clone first Set
        if (profileManager.getFirstSet(selectedOption.getOptionId()) != null) {
            logger.debug("clone first Set for selectedOption!");
            tmpOptionSet = profileManager.cloneOptionSet(profileManager.getFirstSet(selectedOption.getOptionId()));
        }
        // manages multiple OptionSet or one OptionSet -> choose Page or
        // Editor
        refreshProfileNavigationPage();
        refreshOptionSetItems();
    }

    // ################ DELETE PROFILE ###############

    public void onDeleteProfile(ActionEvent event) {
        logger.trace("onDeleteProfile()");
        // Closes the confirmation dialog on the next render, whatever the outcome of the removal.
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

        // Removes the id stored by onConfirmDeleteProfile. Only on success does the method go on
        // to navigate, and it does not refresh the profile list itself.
        try {
            // need integer array for remove
            rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[]{packageid}, BeanGetter.getUser().getUsername());
        } catch (PackageReferenceExistException e) {
            Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists",
                    "package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
            return;
        } catch (Exception e) {
            // The MTA reference error is delegated to the MTA bean only when the user is working
            // in an MTA customer; otherwise it falls through to the generic error.
            if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
                logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
                List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e)
                        .getReferenceInfo();
                BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
                return;
            } else if (e instanceof PersistenceException) {
                // A persistence failure caused by DtoNotFoundException means the profile is
                // already gone, so the list is just reloaded without an error.
                if (e.getCause() instanceof DtoNotFoundException) {
                    refreshItemListProfiles();
                    return;
                }
            }
            String msg = "onDeleteProfile() - RcsMoBO.remove(" + packageid + ") threw exception";
            ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
            return;
        }
        Utilities.doNavigation(event);
    }

    /**
     * Loads the profile so the dialog can show it, then opens the modal dialog whose URL comes
     * from the modal_dialog_url request parameter.
     */
    public void onConfirmDeleteProfile(ActionEvent event) {
        logger.trace("onConfirmDeleteProfile()");
        tmpProfile = null; // will be set later

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        // Without an item_id the method returns silently and no dialog opens.
        if (id == null) {
            return;
        }
        packageid = id;

        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

        try {
            RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);

            // For any other type, tmpProfile stays null, yet the dialog still opens below.
            if (detrcsmo.getType().equals("OmaDmProfile")) {
                tmpProfile = (RcsMoOmaDmProfile) detrcsmo;
            } else {
                logger.warn("onConfirmDeleteProfile() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
            }
        } catch (RcsMoNotFoundException e) {
            Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail",
                    FacesMessage.SEVERITY_WARN);
            refreshItemListProfiles();
            return;
        } catch (Exception e) {
            String msg = "onConfirmDeleteProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " +
                    packageid + ") threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
        BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
    }

    // ############# SAVE TMP PROFILE ###########################

    public void onSaveProfile(ActionEvent event) {
        // Collects the checked OSes and serializes the manager into the profile before validating,
        // so tmpProfile is already updated even when validation fails.
        logger.trace("onSaveProfile()");

        // ################ make profile ######################################
        // set selected os

        Os oss[] = new Os[0];
        // Grows the array by one copy per selected entry; for example, with the first and third of
        // three OSes checked, it goes from length 0 to 1 to 2.
        for (int i = 0; i < allSelectableOss.length; i++) {
            if (allSelectableOss[i].isSelected()) {
                Os[] tmp = oss;
                oss = new Os[tmp.length + 1];
                for (int j = 0; j < tmp.length; j++) {
                    oss[j] = tmp[j];
                }
                // SelectableOs is stored directly in the Os array, so the profile receives the
                // wrapper objects themselves.
                oss[oss.length - 1] = allSelectableOss[i];
            }
        }
        try {
        	tmpProfile.setOs(oss);

            // If InternalName is empty, use name as default value.
            if( tmpProfile.getInternalName() == null || tmpProfile.getInternalName().equals("")) {
            	tmpProfile.setInternalName(tmpProfile.getName());
            }
        	
            // Needs profileManager from onSelectTemplate or onShowProfile; the XML reflects every
            // option set applied to the manager so far.
            String xml = profileManager.profileToXMLString();
            OmaDmProfile prof = tmpProfile.getProfile();
            prof.setValue(xml);
            tmpProfile.setOmaDmProfile(prof);
        } catch (OmaDmProfileException e) {
            String msg = "onSaveProfile() - could not convert DMProfile to xml";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // At least one OS must be selected; otherwise an error is posted and nothing is stored.
        if (validateProfileInput()) {

            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
            try {
                // The returned id replaces packageid, so later deletions or views refer to the
                // stored profile.
                packageid = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), tmpProfile,
                        BeanGetter.getUser().getUsername());
            } catch (Exception e) {
                if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
                    logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
                    List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e)
                            .getReferenceInfo();
                    BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
                    return;
                }

                // For these two failures the stored version is reloaded into tmpProfile, which
                // discards the unsaved edits in the form, and a warning is shown.
                if ((e instanceof PersistenceException) || (e instanceof UnknownException)) {
                    try {
                        tmpProfile = (RcsMoOmaDmProfile) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(),
                                tmpProfile.getId());
                        Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail",
                                FacesMessage.SEVERITY_WARN);
                        return;
                    } catch (Exception ex) {
                        logger.warn("could not get detailed object, reason: " + ex.getMessage());
                        Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
                                FacesMessage.SEVERITY_ERROR);
                        refreshItemListProfiles();
                        BeanGetter.getNavigationHelper()
                                .setCurrentPage("/content/config_management/omadm/profiles/showProfiles.jsp");
                        BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
                        return;
                    }
                }
                String msg = "onSaveProfile() - setDetailed() threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }

            // Clearing the flags after a save means the next new profile starts with no OS
            // checked.
            for (int i = 0; i < allSelectableOss.length; i++) {
                allSelectableOss[i].setSelected(false);
            }

            Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
                    FacesMessage.SEVERITY_INFO);

            noEdit = true; // show the created profile in not editable mode
            Utilities.doNavigation(event);
        }
    }

    /**
     * Builds a fresh object from the current profile fields and the manager's XML, so edits
     * applied to the manager but not yet saved are included. tmpProfile and packageid are left
     * untouched.
     */
    public void onDuplicateProfile(ActionEvent event) {
        logger.trace("onDuplicateProfile");

        RcsMoOmaDmProfile duplicate = null;
        try {
            duplicate = new RcsMoOmaDmProfile();
            // Prefixes the name, for example "Copy of Main" for a profile named "Main"; no id is
            // copied into the duplicate.
            duplicate.setName("Copy of " + tmpProfile.getName());
            duplicate.setOs(tmpProfile.getOs());
            duplicate.setVersion(tmpProfile.getVersion());
            duplicate.setInternalName(tmpProfile.getInternalName());
            OmaDmProfile prof = new OmaDmProfile();
            prof.setValue(profileManager.profileToXMLString());
            duplicate.setOmaDmProfile(prof);
        } catch (OmaDmProfileException e) {
            String msg = "onDuplicateProfile() - could not create new RcsMoOmaDmProfile()";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }
        if (duplicate != null) {

            RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
            try {
                rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), duplicate, BeanGetter.getUser().getUsername());
            } catch (Exception e) {
                String msg = "onDuplicateProfile() - setDetailed() threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }
        }

        Utilities.addGlobalMessageToContext("object_duplicated", "object_duplicated_detail",
                new String[]{duplicate.getName()}, FacesMessage.SEVERITY_INFO);
        Utilities.doNavigation(event);
    }

    public void onCancelProfileCreation(ActionEvent event) {
        logger.trace("onCancelProfileCreation()");
        Utilities.doNavigation(event);
    }

    public void onSwitchToEditMode(ActionEvent event) {
        logger.trace("onSwitchToEditMode()");
        noEdit = false;
        Utilities.doNavigation(event);
    }

    public void onBackToNotEditable(ActionEvent event) {
        logger.trace("onBackToNotEditable()");
        noEdit = true;
        Utilities.doNavigation(event);
    }

    // ##################### SHOW PROFILE ################

    public void onShowProfile(ActionEvent event) {
        // Reads no_edit first. Then it loads the profile named by item_id, marks its OSes and
        // builds a ProfileManager from its stored XML.
        logger.trace("onShowProfile()");
        tmpProfile = null; // will be set later

        setShowProfileType(event);

        Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
        if (id == null) {
            return;
        }
        packageid = id;

        logger.debug("onShowProfile() - getting profile with id " + packageid);

        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMo detrcsmo;
        try {
            detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
        } catch (RcsMoNotFoundException e) {
            Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
            refreshItemListProfiles();
            return;
        } catch (Exception e) {
            if (e.getCause() instanceof IllegalObjectAccessException) {
                Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
                        FacesMessage.SEVERITY_WARN);
                logger.warn("could not get detailed rcsMo with id=\"" + packageid + "\", reason: " + e.getMessage());
                refreshItemListProfiles();
                return;
            }

            String msg = "onShowProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + packageid +
                    ") threw exception";
            ErrorVisualizer.handleException(this, "error_occurred", msg, e);
            return;
        }

        // OS flags from an earlier view are cleared first, then set for the OSes of this profile.
        for (int j = 0; j < allSelectableOss.length; j++) {
            allSelectableOss[j].setSelected(false);
        }
        Os os[] = detrcsmo.getOs();
        for (int i = 0; i < os.length; i++) {

            for (int j = 0; j < allSelectableOss.length; j++) {
                if (os[i].getId().equals(allSelectableOss[j].getId())) {
                    allSelectableOss[j].setSelected(true);
                    break;
                }
            }
        }

        // For an unexpected type the error is only logged; navigation still happens, with
        // tmpProfile null and the earlier manager left in place.
        if (detrcsmo.getType().equals("OmaDmProfile")) {
            tmpProfile = (RcsMoOmaDmProfile) detrcsmo;
            createProfileManager(tmpProfile.getProfile().getValue());

            if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
                BeanGetter.getMtaBean().setTmpRcsMo(tmpProfile);
            }
        } else {
            logger.error("onShowProfile() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
        }

        Utilities.doNavigation(event);
    }

    public void onPreparePackageReferenceSelection(ActionEvent event) {
        // Loads the selectable files with the page reset, and clears both selection fields
        // directly, because their setters ignore null.
        logger.trace("onPreparePackageReferenceSelection)");
        refreshItemListRcsMosForPackageReference(true);

        rcsMoPackageSelectionId = null;
        rcsMoPackageSelectionIdString = null;
        Utilities.doNavigation(event);
    }

    public void onSelectPackageReference(ActionEvent event) {
        logger.trace("onSelectPackageReference()");
        RcsMoBO rcsMoBo;
        try {
            // A missing or non-numeric selection leaves the id null, so
            // validatePackageReferenceInput reports it and nothing is changed.
            rcsMoPackageSelectionId = new Integer(Integer.parseInt(rcsMoPackageSelectionIdString));
        } catch (NumberFormatException nfe) {
            logger.warn("onSelectPackageReference() - rcsMoPackageSelectionIdString conversion error: " +
                    nfe.getMessage());
            rcsMoPackageSelectionId = null;
        }

        if (validatePackageReferenceInput()) {
            RcsMo detailedRcsMo = null;

            rcsMoBo = BeanGetter.getRcsMoBO();
            try {
                // The lookup only confirms that the file exists and is readable. The id is then
                // stored in the value at tmpSettingsID of the working copy, and reaches the
                // manager only through onApplyClicked.
                detailedRcsMo = rcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMoPackageSelectionId);
                logger.debug("chosen package: id=" + detailedRcsMo.getId() + ", " + "internal name=\"" +
                        detailedRcsMo.getInternalName() + "\"" + ", " + "internal version=" +
                        detailedRcsMo.getInternalVersion());
                tmpOptionSet.getValues().get(tmpSettingsID)
                        .setSelectRcsMoPackageValue(rcsMoPackageSelectionId);

            } catch (Exception e) {
                String msg = "onSelectPackageReference() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " +
                        rcsMoPackageSelectionId + ") threw exception";
                ErrorVisualizer.handleException(this, "error_occurred", msg, e);
                return;
            }

            Utilities.doNavigation(event);
        }
    }

    // ############## Utilities ###################

    public String setShowProfileType(ActionEvent event) {
        logger.trace("setShowProfileType()");

        String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
        if (val == null) {
            return null;
        }
        noEdit = Boolean.parseBoolean(val);
        return null;
    }

    // ############# bundles ##############

    public boolean getSetRcsMoBundleModeFalse() {
        return false;
    }

    public boolean getRefreshProfileList() {
        return false;
    }

    /**
     * Switches to the option whose id came from the request, and loads a clone of its first set.
     * If the option has no set, tmpOptionSet still holds the set of the previous option.
     */
    public void onOptionSelected(ActionEvent e) {
        logger.debug("onOptionSelected()");
        Integer id = Utilities.getIntegerParamFromRequestMap(e, "selected_option_id");
        selectedOption = profileManager.getOptionDescription(id);
        // load new set for selected Option
        // refresh option list
        refreshOptionSetItems();
        // tmpSetOptionSet
        OptionSet tmp = profileManager.getFirstSet(selectedOption.getOptionId());
        if (tmp != null) {
            tmpOptionSet = tmp.clone();
        }
        refreshOptionSetItems();

        refreshProfileNavigationPage();

    }

    /**
     * Copies the form values into the working set, lets the manager update them for the selected
     * option, then regenerates the settings list so the page shows the result. Nothing is added to
     * the manager here.
     */
    public void onUpdateButtonClicked(ActionEvent e) {
        logger.debug("onUpdateButtonClicked()");
        profileManager.writeValues(settingsElement, tmpOptionSet.getValues());
        profileManager.updateValues(selectedOption, tmpOptionSet.getValues());
        settingsElement = profileManager.generateSettingsElement(selectedOption, tmpOptionSet.getValues());
    }

    // add tmpOptionSet to Optionlist which main profileManager manages
    public void onApplyClicked(ActionEvent e) {
        // The form values are written before the set is added, so the manager receives the user's
        // latest input.
        profileManager.writeValues(settingsElement, tmpOptionSet.getValues());
        profileManager.addOptionSet(tmpOptionSet);
        // Replaces the working set with a copy, so further edits do not change the instance just
        // given to addOptionSet.
        tmpOptionSet = tmpOptionSet.clone();

        if (selectedOption.getMaxAllowedSets() > 1) {
            // go back to the option set selection page (chooseSet.jsp)
            onBackToOptionSets(e);
        }
    }

    // creates a new option set for the selected option if the allowed number of sets is not reached
    public void onNewOptionSet(ActionEvent e) {
        logger.debug("onNewOptionSet()");

        // For example, with maxAllowedSets 2 and two sets already present, an error is shown;
        // otherwise the new set exists only as the working copy until onApplyClicked adds it.
        if (profileManager.countSetForOption(selectedOption) >= selectedOption.getMaxAllowedSets()) {
            Utilities.addGlobalMessageToContext("no_more_option_sets_allowed", "no_more_option_sets_allowed_detail",
                    FacesMessage.SEVERITY_ERROR);
        } else {
            tmpOptionSet = profileManager.createNewOptionset(selectedOption);
            refreshOptionSetItems();
            profileNavigationPage = PROFILE_NAVIGATION_EDIT;
        }

    }

    /**
     * Uses the id chosen on the set chooser page. It edits a clone, so the managed set stays
     * unchanged until onApplyClicked.
     */
    public void onEditOptionSet(ActionEvent e) {
        logger.debug("onEditOptionSet()");
        if (tmpSelectedOptionSetId != null) {
            OptionSet set = profileManager.getOptionSet(tmpSelectedOptionSetId);
            if (set != null) {
                tmpOptionSet = profileManager.cloneOptionSet(set);
                profileNavigationPage = PROFILE_NAVIGATION_EDIT;
            } else {
                logger.warn("SelectedOptionSet is null");
            }
        } else {
            logger.warn("tmpSelectedOptionSetID is null!");
        }

    }

    /**
     * Removes the chosen set from the manager at once, without an apply step, then rebuilds the
     * chooser items.
     */
    public void onDeleteOptionSet(ActionEvent e) {
        logger.debug("onDeleteOptionSet()");
        if (tmpSelectedOptionSetId != null) {
            OptionSet set = profileManager.getOptionSet(tmpSelectedOptionSetId);
            if (set != null) {
                profileManager.removeOptionSet(set);
            } else {
                logger.warn("SelectedOptionSet is null");
            }
        } else {
            logger.warn("tmpSelectedOptionSetID is null!");
        }
        refreshOptionSetItems();
    }

    /**
     * Rebuilds the chooser items so that sets added or removed since the last build are shown.
     */
    public void onBackToOptionSets(ActionEvent e) {
        refreshOptionSetItems();

        profileNavigationPage = PROFILE_NAVIGATION_SET;
    }

    /**
     * Remembers which setting the chosen file is for, then loads the file list and navigates to
     * the selection page.
     */
    public void onPackageLink(ActionEvent e) {
        logger.debug("onPackageLink()");
        tmpSettingsID = Utilities.getIntegerParamFromRequestMap(e, PARAM_SETTING_ID);
        onPreparePackageReferenceSelection(e);
    }

    /**
     * Clears the package reference only in the working set; a missing parameter is ignored.
     */
    public void onDeletePackage(ActionEvent e) {
        logger.debug("onDeletePackage");
        Integer settingsId = Utilities.getIntegerParamFromRequestMap(e, PARAM_SETTING_ID);
        if (settingsId != null) {
            tmpOptionSet.getValues().get(settingsId).setSelectRcsMoPackageValue(null);
        }
    }

    // ######## DATA TABLES ########

    public HtmlDataTable getTableProfiles() {
        return tableProfiles;
    }

    /**
     * The row count is the full length of the loaded array.
     */
    public int getTableProfilesRows() {
        return profiles.length;
    }

    public void setTableProfiles(HtmlDataTable tableProfiles) {
        this.tableProfiles = tableProfiles;
    }

    public HtmlDataTable getTableRcsMosTemplateSelection() {
        return tableTemplates;
    }

    public int getTableRcsMosTemplateSelectionRows() {
        return rcsMosForTemplateSelection.length;
    }

    public void setTableRcsMosTemplateSelection(HtmlDataTable tableTemplates) {
        this.tableTemplates = tableTemplates;
    }

    public HtmlDataTable getTableRcsMosPackageSelection() {
        return tableRcsMosPackageSelection;
    }

    public int getTableRcsMosPackageSelectionRows() {
        return rcsMosForPackageSelection.length;
    }

    public void setTableRcsMosPackageSelection(HtmlDataTable tableRcsMosPackageSelection) {
        this.tableRcsMosPackageSelection = tableRcsMosPackageSelection;
    }

    // #################### VALIDATE RCSMOS #################

    private boolean validateProfileInput() {
        logger.trace("validateProfileInput()");
        boolean valid = true;

        // one os must be given
        if (tmpProfile.getOs().length == 0) {
            Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
            valid = false;
        }

        return valid;
    }

    /**
     * Valid only when a package id was parsed; otherwise an error message is posted.
     */
    private boolean validatePackageReferenceInput() {
        logger.trace("validatePackageReferenceInput()");
        boolean valid = false;

        if (rcsMoPackageSelectionId != null) {
            valid = true;
        }

        if (!valid) {
            Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail",
                    FacesMessage.SEVERITY_ERROR);
            logger.debug("validatePackageReferenceInput() - no package selected");
            valid = false;
        }

        return valid;
    }

    /**
     * Valid only when a template id was parsed; otherwise an error message is posted.
     */
    private boolean validateTemplateInput() {
        logger.trace("validateTemplateInput()");
        boolean valid = false;

        if (rcsMoTemplateSelectionId != null) {
            valid = true;
        }

        if (!valid) {
            Utilities.addGlobalMessageToContext("template_not_given", "template_not_given_detail",
                    FacesMessage.SEVERITY_ERROR);
            logger.debug("validateTemplateInput() - no template selected");
            valid = false;
        }

        return valid;
    }

    public RcsMo[] getProfiles() {
        return profiles;
    }

    public void setProfiles(RcsMo[] profiles) {
        this.profiles = profiles;
    }

    public RcsMoOmaDmProfile getTmpProfile() {
        return tmpProfile;
    }

    public void setTmpProfile(RcsMoOmaDmProfile tmpProfile) {
        this.tmpProfile = tmpProfile;
    }

    public Integer getPackageid() {
        return packageid;
    }

    public void setPackageid(Integer packageid) {
        this.packageid = packageid;
    }

    public SelectableOs[] getAllSelectableOss() {
        return allSelectableOss;
    }

    public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
        this.allSelectableOss = allSelectableOss;
    }

    public SelectableRcsMo[] getRcsMosForPackageSelection() {
        return rcsMosForPackageSelection;
    }

    public void setRcsMosForPackageSelection(SelectableRcsMo[] rcsMosForPackageSelection) {
        this.rcsMosForPackageSelection = rcsMosForPackageSelection;
    }

    public Integer getRcsMoPackageSelectionId() {
        return rcsMoPackageSelectionId;
    }

    /**
     * A null value is ignored, so the earlier selection is kept.
     */
    public void setRcsMoPackageSelectionId(Integer rcsMoPackageSelectionId) {
        if (rcsMoPackageSelectionId != null) {
            this.rcsMoPackageSelectionId = rcsMoPackageSelectionId;
        }
    }

    public String getRcsMoPackageSelectionIdString() {
        return rcsMoPackageSelectionIdString;
    }

    /**
     * Null and empty strings are ignored, so a submit without a choice keeps the earlier one.
     */
    public void setRcsMoPackageSelectionIdString(String rcsMoPackageSelectionIdString) {
        if (rcsMoPackageSelectionIdString != null && !rcsMoPackageSelectionIdString.equals("")) {
            this.rcsMoPackageSelectionIdString = rcsMoPackageSelectionIdString;
        }
    }

    public SelectableRcsMo[] getRcsMosForTemplateSelection() {
        return rcsMosForTemplateSelection;
    }

    public void setRcsMosForTemplateSelection(SelectableRcsMo[] rcsMosForTemplateSelection) {
        this.rcsMosForTemplateSelection = rcsMosForTemplateSelection;
    }

    public Integer getRcsMoTemplateSelectionId() {
        return rcsMoTemplateSelectionId;
    }

    /**
     * A null value is ignored, so the earlier selection is kept.
     */
    public void setRcsMoTemplateSelectionId(Integer rcsMoTemplateSelectionId) {
        if (rcsMoTemplateSelectionId != null) {
            this.rcsMoTemplateSelectionId = rcsMoTemplateSelectionId;
        }
    }

    public String getRcsMoTemplateSelectionIdString() {
        return rcsMoTemplateSelectionIdString;
    }

    /**
     * Null and empty strings are ignored, so a submit without a choice keeps the earlier one.
     */
    public void setRcsMoTemplateSelectionIdString(String rcsMoTemplateSelectionIdString) {
        if (rcsMoTemplateSelectionIdString != null && !rcsMoTemplateSelectionIdString.equals("")) {
            this.rcsMoTemplateSelectionIdString = rcsMoTemplateSelectionIdString;
        }
    }

    public boolean isNoEdit() {
        return noEdit;
    }

    public void setNoEdit(boolean noEdit) {
        this.noEdit = noEdit;
    }

    // ####### SETTINGSPAGE ##############

    public OptionDescription getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(OptionDescription selectedOption) {
        this.selectedOption = selectedOption;
    }

    public OptionSet getTmpOptionSet() {
        return tmpOptionSet;
    }

    public void setTmpOptionSet(OptionSet tmpOptionSet) {
        this.tmpOptionSet = tmpOptionSet;
    }

    /**
     * Every read rebuilds the list from selectedOption and the working set's current values.
     * writeValues in the update and apply handlers therefore gets the list last built here or
     * assigned through setSettingsElement.
     */
    public List<SettingsElement> getSettingsElement() {
        settingsElement = profileManager.generateSettingsElement(selectedOption, tmpOptionSet.getValues());
        logger.debug("Size of settingElement: " + settingsElement.size());
        return settingsElement;
    }

    public void setSettingsElement(List<SettingsElement> settingsElement) {
        this.settingsElement = settingsElement;
    }

    public void setOptions(List<OptionDescription> options) {
        this.options = options;
    }

    public List<OptionDescription> getOptions() {
        return options;
    }

    /**
     * Every change of the profile page is logged at debug level.
     */
    public void setProfileNavigationPage(String profileNavigationPage) {
        logger.debug("set ProfileNavigation to " + profileNavigationPage);
        this.profileNavigationPage = profileNavigationPage;
    }

    public String getProfileNavigationPage() {
        return profileNavigationPage;
    }

    public SelectItem[] getOptionSetItems() {
        return optionSetItems;
    }

    public void setOptionSetItems(SelectItem[] optionSetItems) {
        this.optionSetItems = optionSetItems;
    }

    public Integer getTmpSelectedOptionSetId() {
        return tmpSelectedOptionSetId;
    }

    public void setTmpSelectedOptionSetId(Integer tmpSelectedOptionSetId) {
        this.tmpSelectedOptionSetId = tmpSelectedOptionSetId;
    }

}
