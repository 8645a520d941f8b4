package com.tornebex.smartman.gui.omadm.bootstrap;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.OmaDmBootstrap;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMoOmaDmBootstrap;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.OmaDmBootstrapWizard;
import com.tornebex.smartman.data.bo.wrapper.OmaDmCommandWizard;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.accesspoint.AccessPointProvider;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.oma.dm.PolicyTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

public class OmaDmBootstrapBean implements BackingBeanCreatingTransitions, DeviceGroupFilterListener, DeviceFilterListener
{
  private transient Log logger = LogFactory.getLog(this.getClass());

  /**
   * The wizard object
   */
  private OmaDmBootstrapWizard wizard;

  /**
   * helper variable for master checkboxes
   */
  private Boolean masterCheckbox;

  /**
   * Reference to the groups table, for paging
   */
  private HtmlDataTable tableGroups = null;

  /**
   * Reference to the devices table, for paging
   */
  private HtmlDataTable tableDevices = null;

  /**
   * helper variable for the date picker in pop up window, date value
   */
  private String date;

  /**
   * helper variable for the time picker in pop up window, time value
   */
  private Date dateAndTime;

  /**
   * helper variable for the time picker in pop up window, specified hour
   */
  private String execHour;

  /**
   * helper variable for the time picker in pop up window, specified minute
   */
  private String execMinute;

  /**
   * helper variable for the date picker in pop up window, execution selection
   */
  private String execSelection;

  /**
   * point out to the user if he wants to create the profile + TARM or TARM only
   */
  private String createObjects;

  /**
   * Holds if the user wants to send the APN or not.
   */
  private String sendApn;

  private final static String SEND_APN_TRUE = "true";

  private final static String SEND_APN_FALSE = "false";

  /**
   * Holds if the user wants to use a predefined access point or an own user entered value.
   */
  private String usePredefinedApn;

  /**
   * Holds the database value of the predefined access point which shall be used
   */
  private String predefinedApnToUse;

  /**
   * Holds the name of the access point if the user uses his own.
   */
  private String customApnToUse;

  /**
   * relevant for usePredefinedApn
   */
  private final static String USE_PREDEFINED_APN_TRUE = "true";

  /**
   * relevant for usePredefinedApn
   */
  private final static String USE_PREDEFINED_APN_FALSE = "false";

  /**
   * Holds the default pin for the profile
   */
  private final static String DEFAULT_PROFILE_PIN = "1234";

  /**
   * Holds the pin for the profile.
   */
  private String profilePin;

  /**
   * The package name given to the created transitions
   */
  private final static String PACKAGENAME_BOOTSTRAP = "Bootstrap";

  /**
   * Helper variable to be exposed to the task view: percentage of created transitions and transitions to be created.
   */
  private int transitionsCreatedPercentage;

  /**
   * Contains the access to the asynchronous result that the transition wizard returns
   */
  private TransitionWizardAsyncResult wizardResult;

  /**
   * Array holding creation errors of the wizard, if it had some. Will be displayed to the user.
   */
  private TransitionCreationError[] creationErrors;

  /**
   * Indicates if the current selected devices came from the device list or from the selected device groups.
   */
  private boolean fromDeviceList;

  /**
   * Constructor.
   */
  public OmaDmBootstrapBean()
  {
    logger.trace("BootstrapBean()");
    this.init();
  }

  /**
   * Helper function, initializes backing bean members.<br>
   * Is called on the one hand by the constructor and on the other hand after
   * the results of the wizard are displayed.
   */
  private void init()
  {
    this.wizard = new OmaDmBootstrapWizard();
    this.wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
    this.wizard.setEnforce(false);
    this.masterCheckbox = false;
    this.createObjects = "profileAndTarm";  // bootstrap is selected as default
    this.transitionsCreatedPercentage = 0;
    this.wizardResult = null;
    this.execSelection = "now";

    Calendar cal = new GregorianCalendar();
    cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));

    this.date = null;
    // Hour and minute are taken in the display time zone and stored without zero padding; the
    // getters pad them to two digits.
    this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));

    SelectItem[] predplugins = AccessPointProvider.getAsSelectItems();

    // Takes the first predefined access point as the default choice; this needs at least one entry
    // from the provider.
    this.predefinedApnToUse = (String) predplugins[0].getValue();

    // Registers for filter changes so the paging of both tables is reset when the criteria change.
    BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
    BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);

  }

  /**
   * reset paging due to change of filter criteria
   */
  @Override
  public void onFilterDevices()
  {
    if (this.tableDevices != null)
    {
      tableDevices.setFirst(0);
    }
  }

  /**
   * reset paging due to change of filter criteria
   */
  @Override
  public void onFilterDeviceGroups()
  {
    if (this.tableGroups != null)
    {
      tableGroups.setFirst(0);
    }
  }

  /**
   * Resets the master checkbox state due to a "back" action.
   *
   * @param event
   */
  public void onSetMasterCheckboxState(ActionEvent event)
  {
    logger.trace("onSetMasterCheckboxState()");
    this.masterCheckbox = false;
    BeanGetter.getNavigationHelper().resetShowModalDialog(event);
  }

  /**
   * Selects selected devices, not groups
   *
   * @param event
   */
  public void onSelectDevices(ActionEvent event)
  {
    logger.trace("onSelectDevices");

    // Deselect groups
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    // Groups are deselected so that only the device list decides the selection.
    groupprov.deselectAllGroups();

    // Check if devices are selected
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    List<SelectableDevice> selected = devprov.getSelectedDevices();

    if (selected.isEmpty())
    {
      Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail",
          FacesMessage.SEVERITY_ERROR);
      return;
    }
    UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();
    // PROFILE PIN
    profilePin = userSetting.getOmaDmBootstrapPin();
    if (profilePin == null)
    {
      profilePin = DEFAULT_PROFILE_PIN;
    }
    // An APN is sent by default only when the user settings hold one.
    this.sendApn = (userSetting.getOmaDmBootstrapApn() != null) ? "true" : "false";
    // END PROFILE PIN

    // Access Point
    this.usePredefinedApn = "true";
    // The stored custom flag decides whether the saved APN is shown as a predefined choice or as
    // free text.
    this.usePredefinedApn = userSetting.isOmaDmBootstrapCustomApn() ? "false" : "true";
    if (this.usePredefinedApn.equals("true"))
    {
      this.predefinedApnToUse = userSetting.getOmaDmBootstrapApn();
      // With a predefined APN the free text field is cleared; in the other branch the predefined
      // choice keeps its earlier value.
      this.customApnToUse = "";
    }
    else if (this.usePredefinedApn.equals("false"))
    {
      this.customApnToUse = userSetting.getOmaDmBootstrapApn();
    }
    // End Access Point

    this.fromDeviceList = true;
    Utilities.doNavigation(event);

  }

  /**
   * Selects devices from the selected groups
   *
   * @param event
   */
  public void onSelectDevicegroups(ActionEvent event)
  {
    logger.trace("onSelectDevicegroups()");

    // deselect devices
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    // Devices are deselected so that the group members alone form the selection.
    devprov.deselectAllDevices();

    // get selected devicegroups
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
    if (selected.isEmpty())
    {
      Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail",
          FacesMessage.SEVERITY_ERROR);
      return;
    }

  // get devices from devicegroup
    DeviceBO deviceBo = BeanGetter.getDeviceBO();
    Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
    // A set of group ids, so a group selected twice is queried only once.
    Set<Integer> selectedGroupIds = new HashSet<Integer>();
    for (SelectableDevicegroup group : selected)
    {
      selectedGroupIds.add(group.getId());
    }
    Device[] devices = null;

    DeviceSortFilter deviceFilter = new DeviceSortFilter();
    deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));

    try
    {
      devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
    } catch (Exception e)
    {
      String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
      ErrorVisualizer.handleException(
          this, "error_occurred", msg, e);
      return;
    }

    // Groups that exist but contain no devices are reported like an empty device selection.
    if (devices.length == 0)
    {
      Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail",
          FacesMessage.SEVERITY_ERROR);
      return;
    }

    for (Device device : devices)
    {
      // Collected in a set so the provider's selection holds each device once.
      selectedDevices.add(new SelectableDevice(device));
    }

    // Replaces the device provider's selection with the group members, so the confirm step reads
    // devices the same way as on the device path.
    devprov.selectTheseDevicesOnly(selectedDevices);
    UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();
    // PROFILE PIN
    profilePin = userSetting.getOmaDmBootstrapPin();
    if (profilePin == null)
    {
      profilePin = DEFAULT_PROFILE_PIN;
    }
    this.sendApn = (userSetting.getOmaDmBootstrapApn() != null) ? "true" : "false";
    // END PROFILE PIN

    // Access Point
    this.usePredefinedApn = "true";
    this.usePredefinedApn = userSetting.isOmaDmBootstrapCustomApn() ? "false" : "true";
    if (this.usePredefinedApn.equals("true"))
    {
      this.predefinedApnToUse = userSetting.getOmaDmBootstrapApn();
      this.customApnToUse = "";
    }
    else if (this.usePredefinedApn.equals("false"))
    {
      this.customApnToUse = userSetting.getOmaDmBootstrapApn();
    }
    // End Access Point

    this.fromDeviceList = false;
    Utilities.doNavigation(event);
  }

  /**
   * Navigate to the device grid.<br>
   * This is called from the devicegroup list grid-based side.
   *
   * @param event
   */
  public void onGoToDeviceSelection(ActionEvent event)
  {
    logger.trace("onGoToDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /**
   * Navigate to the devicegroup list grid-based side.<br>
   * This is called from the devicegroup selection list grid-based side.
   *
   * @param event
   */
  public void onBackToGroupsFromDeviceSelection(ActionEvent event)
  {
    logger.trace("onBackToGroupsFromDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /**
   * Navigate to the grid-based customer group side.
   *
   * @param event
   */
  public void onBackToGroups(ActionEvent event)
  {
    logger.trace("onBackToGroups()");
    Utilities.doNavigation(event);
  }

  /**
   * Sets the execution date before doing navigation.
   *
   * @param event
   */
  public void onSetExecDate(ActionEvent event)
  {
    logger.trace("onSetExecDate()");
    this.setExecDate();
    Utilities.doNavigation(event);
  }

  /**
   * Handles the input of the date picker popup and sets the wizard scheduled date.
   */
  private void setExecDate()
  {
    logger.trace("setExecDate()");
    // Any value other than "later" is treated as an immediate run.
    if (execSelection.equals("later"))
    {
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));

      try
      {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(cal.getTimeZone());
        // An empty or unparsable date falls back to today, keeping the chosen hour and minute.
        Date tmp = sdf.parse(this.date);
        cal.setTime(tmp);
      } catch (Exception e)
      {
        cal.setTime(new Date());
      }

      // Hour and minute must be numeric strings; a non-number throws NumberFormatException here
      // and is not caught.
      cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.execHour));
      cal.set(Calendar.MINUTE, Integer.parseInt(this.execMinute));
      cal.set(Calendar.SECOND, 0);

      this.dateAndTime = cal.getTime();
    }
    else
    // that's the "now" selection
    {
      // we set the date to be now in order to indicate to the
      // wizard: now!
      this.dateAndTime = new Date();
    }
    this.wizard.setScheduledDate(this.dateAndTime);
  }

  /**
   * Creates the profile + TARM or the TARM only transitions.
   *
   * @param event
   */
  public void onConfirmed(ActionEvent event)
  {
    logger.trace("onConfirmed() - onSetExecDate()");
    // The schedule is set first because both branches copy the wizard's scheduled date.
    this.setExecDate();

    logger.trace("onConfirmed()");

    // Validate the access point input section if needed
    if (!this.validateAccessPointInput())
    {
      return;
    }

    // set device-devicegroup-map
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    // Any value other than "tarmOnly" runs the profile and TARM branch.
    if (createObjects.equals("tarmOnly"))
    {
      // Create a OmaDmCommandWizard to process this request. Pre-fill the wizard
      // and create asynchronous transitions.
      logger.debug("onConfirmed() - TARM only selected, using OmaDmCommandWizard");
      OmaDmCommandWizard cmdWizard = new OmaDmCommandWizard();
      cmdWizard.setCustomerId(this.wizard.getCustomerId());
      cmdWizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
      cmdWizard.setEnforce(this.wizard.isEnforce());
      cmdWizard.setScheduledDate(this.wizard.getScheduledDate());
      cmdWizard.setPackageName("Establish TARM");
      cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());

      // Create the initial policy for the operating systems of the platform symbian.
      try
      {
        OsSortFilter ossortfilter = new OsSortFilter();
        ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
        // Only operating systems of the symbian platform receive the initial policy.
        ossortfilter.setPlatform("symbian");
        Os[] os = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
        cmdWizard.setRcsMo(PolicyTools.createInitialPolicyRcsMo(cmdWizard.getCustomerId(), os));

        // Cleared first so a failed creation leaves no earlier result for the progress poll to
        // pick up.
        this.wizardResult = null;
        this.wizardResult = cmdWizard.createAsyncTransition();
      } catch (CreateException e)
      {
        String msg = "onConfirmed() - OmaDmCommandWizard.createAsyncTransition() threw exception";
        ErrorVisualizer.handleException(
            this, "error_occurred", msg, e);
        return;
      } catch (Exception e)
      {
        // In this case we should stop
        String msg = "onConfirmed() - could not create initial policy rcsmo";
        ErrorVisualizer.handleException(
            this, "error_occurred", msg, e);
        return;
      }
    }
    else
    // createObjects == profileAndTarm
    {
      // Create the rcsmo for the bootstrap object.
      try
      {
        logger.debug("onConfirmed() - profile and TARM selected, using OmaDmBootstrapWizard");
        logger.debug("sendApn=" + sendApn);
        logger.debug("usePredefinedApn=" + usePredefinedApn);
        logger.debug("predefinedApnToUse=" + predefinedApnToUse);
        logger.debug("customApnToUse=" + customApnToUse);

        OmaDmBootstrap bootstrapOptions = new OmaDmBootstrap();
        bootstrapOptions.setProfilePin(this.profilePin);
        bootstrapOptions.setInitialAutoConnect(false);
        // Automatic connection is enabled only when an access point is sent; otherwise no address
        // is set.
        if (sendApn.equals(SEND_APN_TRUE))
        {
          bootstrapOptions.setInitialAutoConnect(true);
          if (usePredefinedApn.equals(USE_PREDEFINED_APN_TRUE))
          {
            bootstrapOptions.setAccessPointAddress(predefinedApnToUse);
          }
          else if (usePredefinedApn.equals(USE_PREDEFINED_APN_FALSE))
          {
            bootstrapOptions.setAccessPointAddress(customApnToUse);
          }
        }

        // Here we create a rcsmo that we are going to use for further actions.
        RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
        RcsMoOmaDmBootstrap bootstrap = new RcsMoOmaDmBootstrap();
        bootstrap.setName("wizard_AutoGenerated");
        bootstrap.setInternalName("wizard_AutoGenerated");
        bootstrap.setVersion("1.0.0");
        bootstrap.setBootstrap(bootstrapOptions);

        RcsMoProperty prop = new RcsMoProperty();
        // Marks the generated object for deletion once the transition has run.
        prop.setPropertyKey("DeleteAfterTransition");
        prop.setValue("1");
        bootstrap.setProperties(new RcsMoProperty[] { prop });

        OsSortFilter ossortfilter = new OsSortFilter();
        ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
        ossortfilter.setPlatform("symbian");
        Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
        bootstrap.setOs(oss);
        // The object is stored before it is handed to the wizard, so it exists even if the later
        // transition creation fails.
        rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), bootstrap, BeanGetter.getUser().getUsername());

        this.wizard.setRcsMo(bootstrap);

        // Check if the user had changed the settings. If he made changes
        // we store the information after
        UserSettingsBean userSetting = BeanGetter.getUserSettingsBean();
        boolean settingChanged = false;
        // Cases: Send No APN OR Predefined OR Custom
        if (sendApn.endsWith(SEND_APN_FALSE))
        {
          // A stored APN is cleared only when one exists, which avoids a needless save.
          if (userSetting.getOmaDmBootstrapApn() != null)
          {
            userSetting.setOmaDmBootstrapApn(null);
            userSetting.setOmaDmBootstrapCustomApn(false);
            settingChanged = true;
          }
        }
        else
        {
          if (usePredefinedApn.equals(USE_PREDEFINED_APN_TRUE))
          {
            if (!predefinedApnToUse.equals(userSetting.getOmaDmBootstrapApn()))
            {
              userSetting.setOmaDmBootstrapApn(predefinedApnToUse);
              userSetting.setOmaDmBootstrapCustomApn(false);
              settingChanged = true;
            }
          }
          else
          {
            // customApnToUse must not be null here; validation only rejects a null or empty value
            // when the custom option is chosen.
            if (!customApnToUse.equals(userSetting.getOmaDmBootstrapApn()))
            {
              userSetting.setOmaDmBootstrapApn(customApnToUse);
              userSetting.setOmaDmBootstrapCustomApn(true);
              settingChanged = true;
            }
          }
        }

        // Check also the pin code
        if (!profilePin.equals(userSetting.getOmaDmBootstrapPin()))
        {
          userSetting.setOmaDmBootstrapPin(this.profilePin);
          settingChanged = true;
        }

        // User settings are saved at most once, and only when the APN or PIN differs from what is
        // stored.
        if (settingChanged)
        {
          userSetting.saveOmaDmBootstrapApnInformation();
        }

      } catch (Exception e)
      {
        String msg = "onConfirmed() - could not create bootstrap object";
        ErrorVisualizer.handleException(
            this, "error_occurred", msg, e);
        return;
      }

      this.wizard.setPackageName(PACKAGENAME_BOOTSTRAP);
      // The device map is built from the device provider's current selection, which both selection
      // paths fill before navigating.
      this.wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
      this.wizard.setCreatedBy(BeanGetter.getUser().getUsername());
      this.wizardResult = null;
      try
      {
        this.wizardResult = this.wizard.createAsyncTransition();
      } catch (CreateException e)
      {
        String msg = "onConfirmed() - OmaDmBootstrapWizard.createAsyncTransition() threw exception";
        ErrorVisualizer.handleException(
            this, "error_occurred", msg, e);
        return;
      }
    }

    // get rid of all selecions in both providers
    BeanGetter.getDeviceProvider().deselectAllDevices();
    BeanGetter.getDevicegroupProvider().deselectAllGroups();

    // From now on the transitions are created in the background - we're going by to the next page
    Utilities.doNavigation(event);
  }

  /**
   * Helper action to get rid of the transition creation errors,
   * navigate back to the filter selection.
   *
   * @param event
   */
  public void onConfirmCreationErrors(ActionEvent event)
  {
    logger.trace("onConfirmCreationErrors()");
    // An empty array, not null, so the error view can still iterate over it.
    this.creationErrors = new TransitionCreationError[0];
    Utilities.doNavigation(event);
  }

  /**
   * Validates the access point input sections. Depends on the users choice which section has to be validated.
   *
   * @return True if the input was correct and false otherwise.
   */
  private boolean validateAccessPointInput()
  {
    logger.trace("validateAccessPointInput()");

    // If the user doesn't want to send an APN of any kind we can go on.
    if (sendApn.equals(SEND_APN_FALSE))
    {
      return true;
    }

    // A predefined APN only needs to be present; an empty string passes.
    if (usePredefinedApn.equals(USE_PREDEFINED_APN_TRUE) && (predefinedApnToUse == null))
    {
      Utilities.addGlobalMessageToContext("info_incomplete", "info_incomplete_detail",
          FacesMessage.SEVERITY_ERROR);
      return false;
    }
    else if (usePredefinedApn.equals(USE_PREDEFINED_APN_FALSE) &&
        ((customApnToUse == null) || (customApnToUse.length() == 0)))
    {
      Utilities.addGlobalMessageToContext("info_incomplete", "info_incomplete_detail",
          FacesMessage.SEVERITY_ERROR);
      return false;
    }
    return true;
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * com.tornebex.smartman.gui.BackingBeanCreatingTransitions
   * #getAreTransitionsCreated()
   */
  @Override
  public boolean getAreTransitionsCreated()
  {
    if (this.wizardResult == null)
    {
      return false;
    }

    int total = wizardResult.getTotalCount();
    int created = wizardResult.getCreatedCount();
    if (total != 0)
    {
      // Integer percentage, truncated: 7 of 9 created gives 700 / 9 = 77. Left unchanged while the
      // total is zero, so the view keeps the previous value.
      this.transitionsCreatedPercentage = created * 100 / total;
    }

    Map<Device, Integer> errors = wizardResult.getErrorMap();

    // A null error map means the background creation is still running; the view keeps polling
    // until the map is present.
    if (errors == null)
    {
      return false;
    }

    logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
    logger.debug("errorMap contains " + errors.size() + " entries");

    // From here on creation is finished: the result is closed, the next page is chosen by whether
    // errors exist, and the bean is reset, so this block runs once per wizard run.
    wizardResult.close();
    NavigationHelper nh = BeanGetter.getNavigationHelper();

    // If we ha errors we produce a manual error output
    if (errors.size() != 0)
    {

      Set<Device> keys = errors.keySet();
      Iterator<Device> iter = keys.iterator();
      // One entry per device in the error map, filled in the map's iteration order, so the shown
      // order is not guaranteed.
      this.creationErrors = new TransitionCreationError[errors.size()];
      int pos = 0;
      while (iter.hasNext())
      {
        Device d = iter.next();
        Integer code = errors.get(d);
        this.creationErrors[pos] = new TransitionCreationError(d, code);
        pos++;
      }
      nh.setCurrentPage("/content/config_management/omadm/bootstrap/step6_creationErrors.jsp");
      nh.setCurrentFilter("/content/noFilter.jsp");
    }
    else
    {
      // No errors, everything ok
      nh.setCurrentPage("/content/taskview/taskview.jsp");
      nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
    }

    // Create a new instance of the wizard
    this.init();

    // Always false, even after completion; the navigation helper's current page, not this return
    // value, moves the user on.
    return false;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.tornebex.smartman.gui.BackingBeanCreatingTransitions#getDeselectMasterCheckbox()
   */
  public boolean getDeselectMasterCheckbox()
  {
    // Getter with a side effect: reading it from the view clears the master checkbox.
    this.masterCheckbox = false;
    return false;
  }

  // getters and setters

  public TransitionWizard getWizard()
  {
    return wizard;
  }

  public void setWizard(OmaDmBootstrapWizard wizard)
  {
    this.wizard = wizard;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public String getExecSelection()
  {
    return execSelection;
  }

  public void setExecSelection(String execSelection)
  {
    this.execSelection = execSelection;
  }

  public String getDateAndTime()
  {
    // An epoch value of zero is shown as the localized "now" text; any other value, including the
    // current time set by the "now" selection, is formatted as a timestamp.
    if (this.dateAndTime.getTime() == 0)
    {
      FacesContext context = FacesContext.getCurrentInstance();
      Locale locale = context.getViewRoot().getLocale();
      ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
      Object o = rb.getObject("appl_install_now");
      if (o == null)
      {
        logger.warn("getDateAndTime() - message to key appl_install_now not found");
        return "now";
      }
      return (String) o;
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
    return sdf.format(this.dateAndTime);
  }

  public void setDateAndTime(Date dateAndTime)
  {
    this.dateAndTime = dateAndTime;
  }

  public String getExecHour()
  {
    // Pads a single digit to two, e.g. "7" becomes "07"; the padded value is stored back.
    if (this.execHour.length() < 2)
    {
      this.execHour = "0" + this.execHour;
    }
    return execHour;
  }

  public void setExecHour(String execHour)
  {
    this.execHour = execHour;
  }

  public String getExecMinute()
  {
    if (this.execMinute.length() < 2)
    {
      this.execMinute = "0" + this.execMinute;
    }
    return execMinute;
  }

  public void setExecMinute(String execMinute)
  {
    this.execMinute = execMinute;
  }

  public Boolean getMasterCheckbox()
  {
    return masterCheckbox;
  }

  public void setMasterCheckbox(Boolean masterCheckbox)
  {
    this.masterCheckbox = masterCheckbox;
  }

  @Override
  public int getTransitionsCreatedPercentage()
  {
    return this.transitionsCreatedPercentage;
  }

  public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage)
  {
    this.transitionsCreatedPercentage = transitionsCreatedPercentage;
  }

  public HtmlDataTable getTableDevices()
  {
    // Hands the current table to the device provider on every read so its paging uses this
    // component.
    BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
    return tableDevices;
  }

  public void setTableDevices(HtmlDataTable tableDevices)
  {
    this.tableDevices = tableDevices;
    BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
  }

  public HtmlDataTable getTableGroups()
  {
    return tableGroups;
  }

  public void setTableGroups(HtmlDataTable tableGroups)
  {
    this.tableGroups = tableGroups;
  }

  public TransitionCreationError[] getCreationErrors()
  {
    return this.creationErrors;
  }

  public void setCreationErrors(TransitionCreationError[] creationErrors)
  {
    this.creationErrors = creationErrors;
  }

  public String getCreateObjects()
  {
    return createObjects;
  }

  public void setCreateObjects(String createObjects)
  {
    this.createObjects = createObjects;
  }

  public String getProfilePin()
  {
    return profilePin;
  }

  public void setProfilePin(String profilePin)
  {
    this.profilePin = profilePin;
  }

  public String getSendApn()
  {
    return sendApn;
  }

  public void setSendApn(String sendApn)
  {
    this.sendApn = sendApn;
  }

  public String getUsePredefinedApn()
  {
    return usePredefinedApn;
  }

  public void setUsePredefinedApn(String usePredefinedApn)
  {
    this.usePredefinedApn = usePredefinedApn;
  }

  public SelectItem[] getPredefinedApns()
  {
    // Built freshly on each call, so the list can differ from the one used for the default in
    // init.
    return AccessPointProvider.getAsSelectItems();
  }

  public String getPredefinedApnToUse()
  {
    return predefinedApnToUse;
  }

  public void setPredefinedApnToUse(String predefinedApnToUse)
  {
    this.predefinedApnToUse = predefinedApnToUse;
  }

  public String getCustomApnToUse()
  {
    return customApnToUse;
  }

  public void setCustomApnToUse(String customApnToUse)
  {
    this.customApnToUse = customApnToUse;
  }

  public boolean isFromDeviceList()
  {
    return fromDeviceList;
  }

}
