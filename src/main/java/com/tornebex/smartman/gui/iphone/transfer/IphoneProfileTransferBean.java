package com.tornebex.smartman.gui.iphone.transfer;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.IphoneProfileTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * This is the backing bean that implements the functionality of the
 * wizard-based transfer/transition creation page for iPhone profiles
 */

public class IphoneProfileTransferBean
implements BackingBeanCreatingTransitions,
  DeviceFilterListener, DeviceGroupFilterListener, SoftwareFilterListener {

  /*
   * The logger interface.
   */
  private transient Log logger = LogFactory.getLog(this.getClass());

  /**
   * the IphoneProfileTransferWizard instance
   */
  private IphoneProfileTransferWizard wizard;

  /**
   * the array of currently available iPhone Profiles
   */
  private SelectableRcsMo[] selectableRcsMos;

  /**
   * the id of the selected iPhone profile
   */
  private Integer chosenRcsMoId;

  /**
   * the id of the selected iPhone profile as a string
   */
  private String chosenRcsMoIdString;

  /**
   * the selected iPhone profile (detailed)
   */
  private RcsMo detailedRcsMo;

  /**
   * needed to reset the record selection for the rcsmo list
   */
  private Boolean masterCheckbox;

  /*
   * A HTML datatable for the device groups
   */
  private HtmlDataTable tableGroups = null;

  /*
   * A HTML datatable for the devices
   */
  private HtmlDataTable tableDevices = null;

  /*
   * A HTML datatable for the RCS Mos
   */
  private HtmlDataTable tableRcsMos = null;

  /**
   * mainly used for display
   * will be stored in wizard as Date object
   */
  private String date;

  /**
   * this is used for display only
   * will be stored in wizard as Date object
   */
  private Date dateAndTime;

  /**
   * the hour at wich execution time begins
   * will be stored in wizard as a Date object
   */
  private String execHour;

  /**
   * the minute at wich execution time begins
   * will be stored in wizard as a Date object
   */
  private String execMinute;

  /**
   * holds the selection of the user for the exec date ("now" or "later")
   * will be stored in wizard as a Date object including date & execHour&execMinute
   */
  private String execSelection;

  /*
   * current percentage of transitions created
   */
  private int transitionsCreatedPercentage;

  /**
   * the result of the asynchronous creation of transitions
   */
  private TransitionWizardAsyncResult wizardResult;

  /**
   * the array of devices whose transition creation has failed
   */
  private TransitionCreationError[] creationErrors;

  private boolean fromDeviceList;

  /*
   * constructor
   * sets up the wizard and registers for filter notifications
   */
  public IphoneProfileTransferBean() {
    // init() needs a logged-in user from BeanGetter to set the customer id.
    logger.trace("IphoneProfileTransferBean()");
    this.init();
  }

  /*
   * initializes all required fields
   */
  private void init() {
    wizard = new IphoneProfileTransferWizard();
    wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
    wizard.setEnforce(false);

    masterCheckbox = false;
    chosenRcsMoIdString = "";
    transitionsCreatedPercentage = 0;
    wizardResult = null;

    // inits execSelection to "now"
    execSelection = "now";
    GregorianCalendar cal = new GregorianCalendar();
    // The default hour and minute are taken from the current time in the GUI display timezone.
    cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
    date= null;
    execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    execMinute = String.valueOf(cal.get(Calendar.MINUTE));

    // register for notification about changed filter values
    BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
    BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
    BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
  }

  // some filter have changed --> reset pagination for corresponding tables
  public void onFilterDevices() {
    if (tableDevices != null) {
      tableDevices.setFirst(0);
    }
  }

  // some filter have changed --> reset pagination for corresponding tables
  public void onFilterSoftware() {
    if (tableRcsMos != null) {
      tableRcsMos.setFirst(0);
    }
  }

  // some filter have changed --> reset pagination for corresponding tables
  public void onFilterDeviceGroups() {
    if (tableGroups != null) {
      tableGroups.setFirst(0);
    }
  }

  /**
   * delegating method: refreshes the RCS Mo list without resetting the page index
   */
  public void refreshItemListRcsMos() {
    this.refreshItemListRcsMos(false);
  }

  /**
   * sets the list of iPhone profiles
   * it collects all iPhone profiles and all iPhone provisioning profiles
   */
  public void refreshItemListRcsMos(boolean resetPageIndex) {
    logger.trace("refreshItemListRcsMos()");
    RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
    RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();

    // adapt the filter criteria
    rcsmosortfilter.setType("IphoneProfile");
    rcsmosortfilter.setInvisible(false);

    if ((tableRcsMos != null) && resetPageIndex) {
      // set page index to first page --> current report is not shown anymore
      tableRcsMos.setFirst(0);
    }
    try {
      // The type is set again here because the lookup switches it to the provisioning type and
      // this shared filter keeps that value.
      rcsmosortfilter.setType("IphoneProfile");
      RcsMo[] profileRcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
      rcsmosortfilter.setType("IphoneProvisioningProfile");
      RcsMo[] provprofileRcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
      int pos = 0;
      // Regular profiles come first, then provisioning profiles, in a single array sized to fit
      // both lists.
      selectableRcsMos = new SelectableRcsMo[profileRcsmos.length + provprofileRcsmos.length];
      for (RcsMo rcsMo : profileRcsmos) {
        selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
      }
      for (RcsMo rcsMo : provprofileRcsmos) {
        selectableRcsMos[pos++] = new SelectableRcsMo(rcsMo);
      }
      // With exactly one profile it is preselected so the user need not tick it.
      if (selectableRcsMos.length == 1) {
        selectableRcsMos[0].setSelected(true);
        chosenRcsMoIdString = selectableRcsMos[0].getIdAsString();
      }
    }
    catch (Exception e) {
      String msg = "refreshItemListRcsMos() - could not get list of RcsMos"; 
      ErrorVisualizer.handleException(this, "error_occurred", msg, e);
    }
  }

  /* *************************************************************************
     following are action methods called as a reaction to a button or link
     in the GUI
   * *************************************************************************
   */

  /**
   * To deselect checkbox after it has been used
   */
  public void onSetMasterCheckboxState(ActionEvent event) {
    logger.trace("onSetMasterCheckboxState()");
    this.masterCheckbox = Boolean.FALSE;
    BeanGetter.getNavigationHelper().resetShowModalDialog(event);
  }

  /*
   * devices have been chosen from the device page for the rcs mo page:
   * - remove any previous devicegroup selection
   * - use provider to retrieve the current selection of devices
   * - restrict the software filter to the operating systems of the devices
   */
  public void onSelectDevices(ActionEvent event) {
    logger.trace("onSelectDevices");
    // first reset the device groups selection
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    groupprov.deselectAllGroups();

    // check if at least one device has been chosen; if not: display error message
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    List<SelectableDevice> selected = devprov.getSelectedDevices();
    if (selected.isEmpty() == true) {
      Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
      return;
    }

    // Clears any earlier profile choice because the set of available profiles may change with the
    // new device selection.
    chosenRcsMoId = null;
    chosenRcsMoIdString = null;

    // The operating system names of the chosen devices limit the profile list to profiles for
    // those platforms.
    Set<String> devicesOs=new HashSet<String>();
    for (Device device : selected) {
      devicesOs.add(device.getOsName());
    }
    BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

    fromDeviceList=true;
    Utilities.doNavigation(event);
  }

  /* 
   * back to (rcsmo) list from another page
   */
  public void onBackToProfiles(ActionEvent event) {
    logger.trace("onBackToProfiles()");
    this.setExecDate();
    // check if current RCS Mo was already selected before and mark it as selected, if neccessary
    if (this.wizard.getMo() != null) {
      Integer id = this.wizard.getMo().getId();
      if (id != null) {
        // Marks at most the first entry with a matching id. This throws if the profile list was
        // never loaded while the wizard already holds a profile.
        for (int i = 0; i < selectableRcsMos.length; i++) {
          if (selectableRcsMos[i].getId().equals(id)) {
            selectableRcsMos[i].setSelected(true);
            break;
          }
        }
      }
    }
    Utilities.doNavigation(event);
  }

  /**
   * devicegroups have been choosen:
   * - mark the devices of the selected groups as "selected" in the device provider
   * - removing any previous device selection
   * - restrict the software filter to the operating systems of the devices
   */
  public void onSelectDevicegroups(ActionEvent event) {
    logger.trace("onSelectDevicegroups()");
    // first reset the devices selection
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    devprov.deselectAllDevices();

    // check if at least one device group has been chosen; if not: display error message
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
    if (selected.isEmpty() == true) {
      Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
      return;
    }

    // get devices for all selected device groups
    DeviceBO deviceBo = BeanGetter.getDeviceBO();
    Set<String> devicesOs=new HashSet<String>();
    Set<SelectableDevice> selectedDevices=new HashSet<SelectableDevice>();
    Set<Integer> selectedGroupIds = new HashSet<Integer>();
    for (SelectableDevicegroup group : selected) {
      selectedGroupIds.add(group.getId());
    }
    Device[] devices = null;
    DeviceSortFilter deviceFilter = new DeviceSortFilter();
    // One query fetches the devices of every selected group; the set removes duplicate group ids.
    deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
    try {
      devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
    } catch (Exception e) {
      String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
      ErrorVisualizer.handleException(this, "error_occurred", msg, e);
      return;
    }
    // check if at least one device belongs to the group(s); if not: handle error similar to the situation, when no group was selected
    if (devices.length == 0) {
      Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
      return;
    }
    // determine platform(s) for all devices
    for(Device device : devices) {
      selectedDevices.add(new SelectableDevice(device));
      devicesOs.add(device.getOsName());
    }

    // set selection status in device provider
    devprov.selectTheseDevicesOnly(selectedDevices);

    // set filter for RCS Mo list to the found platforms
    BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

    this.fromDeviceList = false;
    this.chosenRcsMoId = null;
    this.chosenRcsMoIdString = null;
    Utilities.doNavigation(event);
  }

  /*
   * go to sub menu "device selection" for device(s)
   */
  public void onGoToDeviceSelection(ActionEvent event) {
    logger.trace("onGoToDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /*
   * back to (device group) list from another page
   */
  public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
    logger.trace("onBackToGroupsFromDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /*
   * back to (device group) list from another page
   */
  public void onBackToGroups(ActionEvent event) {
    logger.trace("onBackToGroups()");
    Utilities.doNavigation(event);
  }

  /**
   * RCS Mo has been selected:
   * -  Retrieve the detailed RCS Mo data link
   */
  public void onSelectProfile(ActionEvent event) {
    logger.trace("onSelectProfile()");
    // now set the chosen id
    try {
      // Non-numeric or null text leaves chosenRcsMoId null, and validation below then reports that
      // no profile was chosen.
      chosenRcsMoId = new Integer(Integer.parseInt(chosenRcsMoIdString));
    } catch (NumberFormatException nfe) {
      chosenRcsMoId = null;
    }
    Boolean valid = this.validateProfileInput();
    if (valid) {
      // now get the detailed RcsMo for the wizard
      RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
      try {
        detailedRcsMo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), chosenRcsMoId);
      } catch (Exception e) {
        String msg = new StringBuilder("onSelectProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), ").append(chosenRcsMoId).append(") threw exception").toString();
        ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        return;
      }
      wizard.setRcsMo(detailedRcsMo);
      wizard.setPackageName(detailedRcsMo.getName()+" "+detailedRcsMo.getVersion());
      // Clearing the date makes a later "later" schedule default to today unless the user enters a
      // new date.
      this.date = null;
      Utilities.doNavigation(event);
    }
  }

  /*
   * wrapper method that calls setExecDate
   */
  public void onSetExecDate(ActionEvent event) {
    logger.trace("onSetExecDate()");
    this.setExecDate();
    Utilities.doNavigation(event);
  }

  /**
   * sets the exec date
   * note: modifies the display format dateAndTime, not the string formats date, execHour, execMinute
   */
  private void setExecDate() {
    logger.trace("setExecDate()");
    /*
     *  if execSelection is now
     *  --> set wizard with dateAndTime == new Date()
     *  else
     *  --> set wizard with dateAndTime with selected date (from date) and time(from execHour/Minute
     */
    if (execSelection.equals("later")) {
      // Hour and minute fields are read in the GUI display timezone, not the server default.
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));

      try {
        // Only the day is taken from the parsed date; hour, minute and second are set below. An
        // unparseable or null date falls back to today.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        dayFormat.setTimeZone(cal.getTimeZone());
        Date tmp = dayFormat.parse(date);
        cal.setTime(tmp);
      } catch (Exception e) {
        // missing or invalid date: reset calendar to todays date
        cal.setTime(new Date());
      }
      // Non-numeric hour or minute text throws NumberFormatException here; nothing in this method
      // catches it.
      cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(execHour));
      cal.set(Calendar.MINUTE, Integer.parseInt(execMinute));
      cal.set(Calendar.SECOND, 0);
      dateAndTime = cal.getTime();
    } else {
      // Any selection other than "later", including unexpected values, schedules at the current
      // instant.
      dateAndTime = new Date();
    }
    wizard.setScheduledDate(dateAndTime);
  }

  /**
   * Insert all data in db
   */
  public void onConfirmed(ActionEvent event) {
    logger.trace("onConfirmed() - onSetExecDate()");
    this.setExecDate();

    logger.trace("onConfirmed()");
    // add the deviceMap containing all selected devices to the wizard
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    // The device list is read from the provider at confirmation time, so any change made after
    // selection is included.
    wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));

    // create package name & set user name
    wizard.setPackageName(this.wizard.getPackageName());
    wizard.setCreatedBy(BeanGetter.getUser().getUsername());

    // set time with correct timezone
    wizard.setScheduledDate(this.dateAndTime);

    // the following call inserts all needed transitions and returns a non-null
    // wizardResult if all goes well
    this.wizardResult = null;
    try {
      this.wizardResult = wizard.createAsyncTransition();
    } catch (CreateException e) {
      String msg = "onConfirmed() - IphoneProfileTransferBean.createAsyncTransition() threw exception";
      ErrorVisualizer.handleException(this, "error_occurred", msg, e);
      return;
    }

    // remove stored dev selection because our task for this transition
    // is finished now
    BeanGetter.getDeviceProvider().deselectAllDevices();
    BeanGetter.getDevicegroupProvider().deselectAllGroups();
    Utilities.doNavigation(event);
  }

  /**
   * When could not create some transitions 
   */
  public void onConfirmCreationErrors(ActionEvent event) {
    logger.trace("onConfirmCreationErrors()");
    // An empty array rather than null, so the view can iterate it.
    this.creationErrors = new TransitionCreationError[0];
    Utilities.doNavigation(event);
  }

  /* *********************************************************************
     following are utility methods called by the action methods above
   * *********************************************************************
   */

  /**
   * validate that the user has selected an iPhone profile
   */
  private boolean validateProfileInput() {
    logger.trace("validateProfileInput()");
    boolean valid = false;
    if(chosenRcsMoId != null) {
      valid = true;
    } 
    if(valid == false) {
      Utilities.addGlobalMessageToContext("profile_not_given", "profile_not_given_detail", FacesMessage.SEVERITY_ERROR);
      logger.debug("validateProfileInput() - no profile selected");
      valid = false;
    }
    return valid;
  }

  /**
   * updates the creation progress; once the creation is finished, navigates
   * to the error or task view page and resets the wizard.
   * always returns false; this is always the last step in this wizard
   */
  public boolean getAreTransitionsCreated() {
    if (this.wizardResult == null) {
      return false;
    }

    int total = this.wizardResult.getTotalCount();
    int created = this.wizardResult.getCreatedCount();
    if (total != 0) {
      // Integer division truncates: 2 of 3 created gives 200 / 3 = 66. A total of 0 leaves the
      // previous percentage unchanged, and the error map is still checked below.
      this.transitionsCreatedPercentage = (created * 100) / total;
    }
    Map<Device, Integer> errors = this.wizardResult.getErrorMap();
    // A null error map means creation is still running; the result stays open and the page polls
    // this getter again.
    if (errors == null) {
      return false;
    }
    logger.debug(new StringBuilder("getAreTransitionsCreated() - ").append(created).append(" transitions have been created").toString());
    logger.debug(new StringBuilder("errorMap contains ").append(errors.size()).append(" entries").toString());

    // remember to close the wizard result to free db resources!!!
    this.wizardResult.close();
    NavigationHelper nh = BeanGetter.getNavigationHelper();

    if (errors.size() != 0) {
      // if errorMap contains any entries:
      // - set creationError list and
      // - navigate to creationError.jsp
      Set<Device> keys = errors.keySet();
      Iterator<Device> iter = keys.iterator();
      this.creationErrors = new TransitionCreationError[errors.size()];
      int pos = 0;
      while(iter.hasNext()) {
        Device d = iter.next();
        Integer code = errors.get(d);
        this.creationErrors[pos] = new TransitionCreationError(d, code);
        pos++;
      }
      nh.setCurrentPage("/content/config_management/apple_iphone/transfer/step6_creationErrors.jsp");
      nh.setCurrentFilter("/content/noFilter.jsp");
    } else {
      nh.setCurrentPage("/content/taskview/taskview.jsp");
      nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
    }

    // now wizard transitions are created --> calls init() and return false (to reset checkbox)
    this.init();
    // Always false, so the view can use this getter to poll without showing a result.
    return false;
  }

  /**
   * resets the masterCheckbox to deselected
   */
  public boolean getDeselectMasterCheckbox() {
    this.masterCheckbox = false;
    return false;
  }

  /**
   * dummy getter 
   */
  public boolean getRefreshProfileList() {
    return false;
  }

  /* *************************************************************************
     following are getters & setters for the view
   * *************************************************************************
   */

  public TransitionWizard getWizard() {
    return this.wizard;
  }

  public void setWizard(IphoneProfileTransferWizard wizard) {
    this.wizard = wizard;
  }

  public SelectableRcsMo[] getSelectableRcsMos() {
    return selectableRcsMos;
  }

  public void setSelectableRcsMos(SelectableRcsMo[] selectableRcsMos) {
    this.selectableRcsMos = selectableRcsMos;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getExecSelection() {
    return execSelection;
  }

  public void setExecSelection(String execSelection) {
    this.execSelection = execSelection;
  }

  public Integer getChosenRcsMoId() {
    return chosenRcsMoId;
  }

  public void setChosenRcsMoId(Integer chosenRcsMoId) {
    // Null is ignored, so a posted null cannot clear the chosen id.
    if (chosenRcsMoId != null) {
      this.chosenRcsMoId = chosenRcsMoId;
    }
  }

  public String getDateAndTime() {
    // Epoch zero is shown as the localized "now" text. dateAndTime is null until setExecDate or
    // the setter runs, so calling this earlier throws.
    if (dateAndTime.getTime() == 0) {
      FacesContext context = FacesContext.getCurrentInstance();
      Locale locale = context.getViewRoot().getLocale();
      ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
      Object o = rb.getObject("appl_install_now");
      if (o == null) {
        logger.warn("getDateAndTime() - message to key appl_install_now not found");
        return "now";
      }
      return (String)o;
    }
    // Formats in the GUI display timezone used to build the value.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
    return sdf.format(dateAndTime);
  }

  public void setDateAndTime(Date dateAndTime) {
    this.dateAndTime = dateAndTime;
  }

  public String getExecHour() {
    // Pads one digit to two, for example "7" becomes "07"; it stores the padded text back into the
    // field.
    if (execHour.length() < 2) {
      execHour = "0"+execHour;
    }
    return execHour;
  }

  public void setExecHour(String execHour) {
    this.execHour = execHour;
  }

  public String getExecMinute() {
    if (execMinute.length() < 2) {
      execMinute = "0"+execMinute;
    }
    return execMinute;
  }

  public void setExecMinute(String execMinute) {
    this.execMinute = execMinute;
  }

  public RcsMo getDetailedRcsMo() {
    return detailedRcsMo;
  }

  public void setDetailedRcsMo(RcsMo detailedRcsMo) {
    this.detailedRcsMo = detailedRcsMo;
  }

  public Boolean getMasterCheckbox() {
    return masterCheckbox;
  }

  public void setMasterCheckbox(Boolean masterCheckbox) {
    this.masterCheckbox = masterCheckbox;
  }

  public String getChosenRcsMoIdString() {
    return chosenRcsMoIdString;
  }

  public void setChosenRcsMoIdString(String chosenRcsMoIdString) {
    // Null or empty input is ignored, so the earlier selection survives a form post that sends no
    // profile id.
    if ((chosenRcsMoIdString != null) && !(chosenRcsMoIdString.equals(""))) {
      this.chosenRcsMoIdString = chosenRcsMoIdString;
    }
  }

  public int getTransitionsCreatedPercentage() {
    return transitionsCreatedPercentage;
  }

  public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
    this.transitionsCreatedPercentage = transitionsCreatedPercentage;
  }

  public HtmlDataTable getTableDevices() {
    // Each read passes the table to the device provider so that it pages on the same component.
    BeanGetter.getDeviceProvider().setHtmlDataTable(tableDevices);
    return tableDevices;
  }

  public void setTableDevices(HtmlDataTable table) {
    this.tableDevices = table;
    BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
  }

  public HtmlDataTable getTableGroups() {
    return tableGroups;
  }

  public void setTableGroups(HtmlDataTable table) {
    this.tableGroups = table;
  }

  public HtmlDataTable getTableRcsMos() {
    return tableRcsMos;
  }

  public void setTableRcsMos(HtmlDataTable table) {
    this.tableRcsMos = table;
  }

  public TransitionCreationError[] getCreationErrors() {
    return creationErrors;
  }

  public void setCreationErrors(TransitionCreationError[] creationErrors) {
    this.creationErrors = creationErrors;
  }

  /**
   * @return the number of rows for the RCS Mo list
   */
  public int getTableRcsmosRows() {
    // Throws if the profile list was never loaded.
    return this.selectableRcsMos.length;
  }

  public boolean isFromDeviceList() {
    return this.fromDeviceList;
  }

}
