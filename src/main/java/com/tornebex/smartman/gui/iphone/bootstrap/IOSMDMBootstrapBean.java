package com.tornebex.smartman.gui.iphone.bootstrap;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.IOSMDMBootstrap;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMBootstrap;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.IOSMDMBootstrapWizard;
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
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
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
 * Page Backing Bean for iOS MDM Bootstrap Wizard
 * 
 */
public class IOSMDMBootstrapBean implements BackingBeanCreatingTransitions, DeviceGroupFilterListener,
                                                                                          DeviceFilterListener {
  /**
   * Logger for this class
   */
  private transient Log logger = LogFactory.getLog(getClass());
  /**
   * Collects the options from every step; init replaces it with a fresh instance at construction
   * and after each finished run.
   */
  private IOSMDMBootstrapWizard wizard;
  private Boolean masterCheckbox;
  private HtmlDataTable tableGroups = null;
  private HtmlDataTable tableDevices = null;
  /**
   * Day in yyyy-MM-dd form, read only when execSelection is "later"; null or unparsable text makes
   * setExecDate fall back to today.
   */
  private String date;
  /**
   * Execution time computed by setExecDate and passed to the wizard; getDateAndTime formats it for
   * display.
   */
  private Date dateAndTime;
  /**
   * Hour and minute are kept as strings and parsed with Integer.parseInt in setExecDate, where
   * non-numeric text throws out of that method.
   */
  private String execHour;
  private String execMinute;
  /**
   * Either "now" or "later"; setExecDate treats every value other than "later" as immediate
   * execution.
   */
  private String execSelection;
  private static final String PACKAGENAME_BOOTSTRAP = "Bootstrap";
  /**
   * Device chosen for a login-data reset, set by onConfirmResetLoginData and consumed by
   * onResetLoginData in a later request.
   */
  private Device tmpdevice;

  private int transitionsCreatedPercentage;
  /**
   * Handle on the running asynchronous creation; null means nothing is running, and
   * getAreTransitionsCreated then returns at once.
   */
  private TransitionWizardAsyncResult wizardResult;
  private TransitionCreationError[] creationErrors;
  /**
   * True when the wizard was entered from the device list, false when it was entered through group
   * selection.
   */
  private boolean fromDeviceList;

  /**
   * default constructor
   */
  public IOSMDMBootstrapBean() {
    this.logger.trace("BootstrapBean()");
    // init supplies the defaults and registers this bean with the device and group filters.
    this.init();
  }

  /**
   * initializes some fields with default values after creation
   */
  private void init() {
    this.wizard = new IOSMDMBootstrapWizard();
    this.wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
    this.wizard.setEnforce(false);
    this.masterCheckbox = false;
    this.transitionsCreatedPercentage = 0;
    this.wizardResult = null;

    // Defaults to immediate execution and pre-fills hour and minute with the current time in the
    // GUI display timezone; for example 9:05 gives "9" and "5", which the getters pad to "09" and
    // "05".
    this.execSelection = "now";
    GregorianCalendar cal = new GregorianCalendar();
    TimeZone tz = TimeZone.getTimeZone(BoUtil.getInstance()
      .getGuiTimezoneForDisplay());
    cal.setTimeZone(tz);
    this.date = null;
    this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));
    // Each call of init, including the one at the end of a finished run, registers this bean with
    // both filters so filtering resets table paging.
    BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
    BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
  }

  /**
   * @see com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener#onFilterDevices()
   */
  public void onFilterDevices() {
    // The table binding may not have been set yet, so paging is only reset when a table exists.
    if (this.tableDevices != null) {
      // reset paging to retrieved filter results only
      this.tableDevices.setFirst(0);
    }
  }

  /**
   * @see com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener#onFilterDeviceGroups()
   */
  public void onFilterDeviceGroups() {
    if (this.tableGroups != null) {
      // reset paging to retrieved filter results only
      this.tableGroups.setFirst(0);
    }
  }

  /**
   * @param event
   *          JSF event
   */
  public void onSetMasterCheckboxState(ActionEvent event) {
    this.logger.trace("onSetMasterCheckboxState()");
    this.masterCheckbox = false;
    BeanGetter.getNavigationHelper().resetShowModalDialog(event);
  }

  /**
   * @param event
   *          JSF event
   */
  public void onSelectDevices(ActionEvent event) {
    this.logger.trace("onSelectDevices");
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    // Group selection is cleared so only the direct device choice feeds the wizard.
    groupprov.deselectAllGroups();
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    List<SelectableDevice> selected = devprov.getSelectedDevices();
    // An empty selection shows an error and stays on the page instead of navigating.
    if (selected.isEmpty()) {
      Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail",
        FacesMessage.SEVERITY_ERROR);
    } else {
      this.fromDeviceList = true;
      Utilities.doNavigation(event);
    }
  }

  /**
   * @param event
   *          JSF event
   */
  public void onSelectDevicegroups(ActionEvent event) {
    this.logger.trace("onSelectDevicegroups()");
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    // Direct device choices are dropped; the selection is rebuilt from the chosen groups below.
    devprov.deselectAllDevices();
    DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
    List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();
    if (selected.isEmpty()) {
      Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail",
        FacesMessage.SEVERITY_ERROR);
    } else {
      DeviceBO deviceBo = BeanGetter.getDeviceBO();
      Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
      // A set, so a group id selected twice is sent to the query only once.
      Set<Integer> selectedGroupIds = new HashSet<Integer>();
      for (SelectableDevicegroup group : selected) {
        selectedGroupIds.add(group.getId());
      }
      // get all devices of the selected groups
      Device[] devices = null;
      DeviceSortFilter deviceFilter = new DeviceSortFilter();
      deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
      try {
        // One query fetches the devices of all chosen groups; a failure is shown to the user and
        // no navigation happens.
        devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
      } catch (Exception e) {
        String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
        ErrorVisualizer.handleException(this, "error_occurred", msg, e);
        return;
      }
      // Groups that contain no devices are reported like an empty device selection.
      if (devices.length == 0) {
        Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail",
          FacesMessage.SEVERITY_ERROR);
        return;
      }
      for (Device device : devices) {
        selectedDevices.add(new SelectableDevice(device));
      }
      // Replaces the provider's selection with the groups' devices, so onConfirmed reads them from
      // DeviceProvider exactly as for a direct selection.
      devprov.selectTheseDevicesOnly(selectedDevices);
      this.fromDeviceList = false;
      Utilities.doNavigation(event);
    }
  }

  /**
   * @param event
   *          JSF event
   */
  public void onGoToDeviceSelection(ActionEvent event) {
    this.logger.trace("onGoToDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /**
   * @param event
   *          JSF event
   */
  public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
    this.logger.trace("onBackToGroupsFromDeviceSelection()");
    Utilities.doNavigation(event);
  }

  /**
   * @param event
   *          JSF event
   */
  public void onBackToGroups(ActionEvent event) {
    this.logger.trace("onBackToGroups()");
    Utilities.doNavigation(event);
  }

  /**
   * @param event
   *          JSF event
   */
  public void onSetExecDate(ActionEvent event) {
    this.logger.trace("onSetExecDate()");
    this.setExecDate();
    Utilities.doNavigation(event);
  }

  /**
   * config and set execution and install date
   */
  private void setExecDate() {
    this.logger.trace("setExecDate()");
    if (this.execSelection.equals("later")) {
      Calendar cal = Calendar.getInstance();
      TimeZone tz = TimeZone.getTimeZone(BoUtil.getInstance()
        .getGuiTimezoneForDisplay());
      cal.setTimeZone(tz);
      try {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(tz);
        // The day is parsed in the GUI display timezone, so hour and minute below are applied in
        // that zone as well.
        Date tmp = df.parse(this.date);
        cal.setTime(tmp);

      } catch (Exception e) {
        cal.setTime(new Date());
      }

      // Example: date unparsable, hour "14", minute "30" gives today at 14:30:00 in the GUI
      // display timezone.
      cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.execHour));
      cal.set(Calendar.MINUTE, Integer.parseInt(this.execMinute));
      cal.set(Calendar.SECOND, 0);

      this.dateAndTime = cal.getTime();
    } else {
      // Immediate execution uses the current instant.
      this.dateAndTime = new Date();
    }
    this.wizard.setScheduledDate(this.dateAndTime);
  }

  /**
   * action when user confirms configuration of wizard. creates and
   * initiates asynchronous creation of transitions.
   * 
   * @param event
   *          JSF event
   */
  public void onConfirmed(ActionEvent event) {
    this.logger.trace("onConfirmed() - onSetExecDate()");
    // Recomputes the schedule here, so the time is up to date even if onSetExecDate was not run
    // after the last edit.
    this.setExecDate();

    this.logger.trace("onConfirmed()");
    DeviceProvider devprov = BeanGetter.getDeviceProvider();
    try {
      this.logger.debug("onConfirmed() - using IOSMDMBootstrapWizard");
      IOSMDMBootstrap bootstrapOptions = new IOSMDMBootstrap();
      RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

      RcsMoIOSMDMBootstrap bootstrap = new RcsMoIOSMDMBootstrap();
      // The bootstrap object is created per confirmation, marked invisible, and carries
      // DeleteAfterTransition set to "1".
      bootstrap.setName("wizard_AutoGenerated");
      bootstrap.setInternalName("wizard_AutoGenerated");
      bootstrap.setVersion("1.0.0");
      bootstrap.setInvisible(true);
      bootstrap.setBootstrap(bootstrapOptions);

      RcsMoProperty prop = new RcsMoProperty();
      prop.setPropertyKey("DeleteAfterTransition");
      prop.setValue("1");
      bootstrap.setProperties(new RcsMoProperty[] { prop });

      // all OS entries of the iphone platform for this customer
      OsSortFilter ossortfilter = new OsSortFilter();
      ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
      ossortfilter.setPlatform("iphone");
      // Attaches every OS entry of the iphone platform for this customer, so the bootstrap applies
      // to all of them.
      Os oss[] = BeanGetter.getOsBO().getList(
        BeanGetter.getUser().getCustomerId(), ossortfilter);
      bootstrap.setOs(oss);
      // The object is stored through RcsMoBO before the wizard receives it.
      rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), bootstrap, BeanGetter
        .getUser().getUsername());

      this.wizard.setRcsMo(bootstrap);
    } catch (Exception e) {
      String msg = "onConfirmed() - could not create bootstrap object";
      ErrorVisualizer.handleException(this, "error_occurred", msg, e);
      return;
    }

    this.wizard.setPackageName(IOSMDMBootstrapBean.PACKAGENAME_BOOTSTRAP);
    this.wizard.setCreatedBy(BeanGetter.getUser().getUsername());
    // Builds the device map from the current selection, whether it came directly or was expanded
    // from groups.
    this.wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));
    this.wizard.setScheduledDate(this.dateAndTime);
    // submit all transitions
    this.wizardResult = null;
    try {
      this.wizardResult = this.wizard.createAsyncTransition();
    } catch (CreateException e) {
      String msg = "onConfirmed() - IOSMDMBootstrapWizard.createAsyncTransition() threw exception";
      ErrorVisualizer.handleException(this, "error_occurred", msg, e);
      return;
    }
    // cleanup device selection
    BeanGetter.getDeviceProvider().deselectAllDevices();
    BeanGetter.getDevicegroupProvider().deselectAllGroups();
    Utilities.doNavigation(event);
  }

  /**
   * @param event
   *          JSF event - The event which caused this action
   */
  public void onConfirmCreationErrors(ActionEvent event) {
    this.logger.trace("onConfirmCreationErrors()");
    // An empty array rather than null, so a page listing the errors finds no entries.
    this.creationErrors = new TransitionCreationError[0];
    Utilities.doNavigation(event);
  }
  
  
  
  public void onConfirmResetLoginData(ActionEvent event) {
    this.logger.trace("onConfirmRemoveLoginData()");
    this.tmpdevice = null;
    // The device id comes from the request parameter item_id; without it no device is remembered
    // and no dialog opens.
    Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
    if (id == null) {
      return;
    }
    // Looks only among the currently selected devices; an id outside the selection leaves
    // tmpdevice null and no dialog opens.
    for (Device device : BeanGetter.getDeviceProvider()
      .getSelectedDevices()) {
      if (device.getId().equals(id)) {
        this.tmpdevice = device;
        break;
      }
    }
    if (this.tmpdevice == null) {
      return;
    }
    String dialogUrl = Utilities.getStringParamFromRequestMap(event,
      "modal_dialog_url");
    // The dialog is shown on the next render; its confirm action is expected to call
    // onResetLoginData.
    BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true,
      dialogUrl);
  }
  
  
  
  public void onResetLoginData(ActionEvent event) {
    this.logger.trace("onResetLoginData()");
    // Works on the device remembered by onConfirmResetLoginData; errors are handled inside, so
    // navigation always follows.
    this.resetIOSMDMLoginData(this.tmpdevice);
    Utilities.doNavigation(event);
  }
  
  
  private void resetIOSMDMLoginData(Device device) {
    this.logger.trace("resetMDMAgentLoginData()");
    try {
      DeviceBO dbo = BeanGetter.getDeviceBO();
      
      // Reloads the full device record by id, resets it and writes it back under the current
      // user's name.
      Device detailed = dbo.getDetailed(BeanGetter.getUser()
        .getCustomerId(), device.getId());


      dbo.resetLoginData(BeanGetter.getUser().getCustomerId(), detailed,
        true, true, true);

      dbo.setDetailed(BeanGetter.getUser().getCustomerId(), detailed, BeanGetter.getUser().getUsername());
      
      DeviceProperty tmpProp = null;
      
      // Sets the "iOS MDM configured" property to "0" on the device object held in tmpdevice, the
      // instance from the selection list rather than the reloaded record.
      tmpProp = tmpdevice
        .getPropertyByName("iOS MDM configured");
      if (tmpProp != null) {
        tmpProp.setValue("0");
      }
      
    } catch (Exception e) {
      // Errors are logged and shown to the user, and the caller still navigates on.
      this.logger.error("could not reset login data", e);
      ErrorVisualizer.handleException(this, "error_occurred",
        "resetIOSMDMLoginData() - could not reset login data", e);
    }
  }
  
  
  
  
  
  

  /**
   * queries the TransitionWizardAsyncResult of the running transition
   * creation. When all transitions are created the NavigationHelper is used
   * to render the destination page. Updates the percentage that has already
   * been created.
   * 
   * @see com.tornebex.smartman.gui.BackingBeanCreatingTransitions#getAreTransitionsCreated()
   */
  public boolean getAreTransitionsCreated() {
    if (this.wizardResult == null) {
      return false;
    }
    int total = this.wizardResult.getTotalCount();
    int created = this.wizardResult.getCreatedCount();
    // Example: 7 of 20 created gives 35 through integer division; when total is 0 the previous
    // percentage stays.
    if (total != 0) {
      this.transitionsCreatedPercentage = (created * 100) / total;
    }

    Map<Device, Integer> errors = this.wizardResult.getErrorMap();
    // A null error map means creation is still running, so polling continues.
    if (errors == null) {
      // still nothing produced ...
      return false;
    }

    this.logger.debug("getAreTransitionsCreated() - " + created
      + " transitions have been created");
    this.logger.debug("errorMap contains " + errors.size() + " entries");

    // Reached once results exist; the result is closed before the page switch.
    this.wizardResult.close();

    NavigationHelper nh = BeanGetter.getNavigationHelper();
    // Any failed device sends the user to the error list, with one TransitionCreationError per
    // device and its code; otherwise the task view is shown.
    if (errors.size() != 0) {
      Set<Device> keys = errors.keySet();
      Iterator<Device> iter = keys.iterator();
      this.creationErrors = new TransitionCreationError[errors.size()];
      int pos = 0;
      while (iter.hasNext()) {
        Device d = iter.next();
        Integer code = errors.get(d);
        this.creationErrors[pos] = new TransitionCreationError(
          d, code);
        pos++;
      }

      nh.setCurrentPage("/content/provisioning/iosmdm_bootstrap/step6_creationErrors.jsp");
      nh.setCurrentFilter("/content/noFilter.jsp");
    } else {
      nh.setCurrentPage("/content/taskview/taskview.jsp");
      nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
    }
    // Resetting the bean clears wizardResult, so later polls return false at once until a new run
    // starts.
    this.init();

    // Returns false on every path; the end of creation is signaled by the page change above, not
    // by the return value.
    return false;
  }

  /**
   * reset the checkbox state
   */
  public boolean getDeselectMasterCheckbox() {
    // Reading this property clears the master checkbox as a side effect.
    this.masterCheckbox = false;
    return false;
  }

  /**
   * Exposed as the general TransitionWizard type, while the setter takes the iOS bootstrap wizard.
   */
  public TransitionWizard getWizard() {
    return this.wizard;
  }

  public void setWizard(IOSMDMBootstrapWizard wizard) {
    this.wizard = wizard;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getExecSelection() {
    return this.execSelection;
  }

  public void setExecSelection(String execSelection) {
    this.execSelection = execSelection;
  }

  /**
   * gets the preferred date and time for transition execution
   * 
   * @return identifier for "now" if the date is the epoch, else returns the
   *         preferred date and time as string representation.
   */
  public String getDateAndTime() {
    // A time of 0 (the epoch) is displayed as the localized "now" text instead of a date.
    if (this.dateAndTime.getTime() == 0) {
      FacesContext context = FacesContext.getCurrentInstance();
      Locale locale = context.getViewRoot().getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(
        "com.tornebex.smartman.gui.messages.messages", locale);
      Object o = rb.getObject("appl_install_now");
      if (o == null) {
        this.logger
          .warn("getDateAndTime() - message to key appl_install_now not found");
        return "now";
      }
      return (String) o;

    }
    // Any other time is shown with seconds in the GUI display timezone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
    return sdf.format(this.dateAndTime);
  }

  public void setDateAndTime(Date dateAndTime) {
    this.dateAndTime = dateAndTime;
  }

  public String getExecHour() {
    // Pads a single digit, so "7" becomes "07"; the padded value is also stored back into the
    // field.
    if (this.execHour.length() < 2) {
      this.execHour = "0" + this.execHour;
    }
    return this.execHour;
  }

  public void setExecHour(String execHour) {
    this.execHour = execHour;
  }

  public String getExecMinute() {
    if (this.execMinute.length() < 2) {
      this.execMinute = "0" + this.execMinute;
    }
    return this.execMinute;
  }

  public void setExecMinute(String execMinute) {
    this.execMinute = execMinute;
  }

  public Boolean getMasterCheckbox() {
    return this.masterCheckbox;
  }

  public void setMasterCheckbox(Boolean masterCheckbox) {
    this.masterCheckbox = masterCheckbox;
  }

  /**
   * percentage of created transitions to total in the current task
   * execution
   * 
   * @see #getAreTransitionsCreated()
   * @return percentage of created transitions to total in the current task
   *         execution
   */
  public int getTransitionsCreatedPercentage() {
    return this.transitionsCreatedPercentage;
  }

  public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
    this.transitionsCreatedPercentage = transitionsCreatedPercentage;
  }

  public HtmlDataTable getTableDevices() {
    // Hands the table binding to DeviceProvider on each read as well as each write, so the
    // provider pages the same table.
    BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
    return this.tableDevices;
  }

  public void setTableDevices(HtmlDataTable tableDevices) {
    this.tableDevices = tableDevices;
    BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
  }

  public HtmlDataTable getTableGroups() {
    return this.tableGroups;
  }

  public void setTableGroups(HtmlDataTable tableGroups) {
    this.tableGroups = tableGroups;
  }

  public TransitionCreationError[] getCreationErrors() {
    return this.creationErrors;
  }

  public void setCreationErrors(TransitionCreationError[] creationErrors) {
    this.creationErrors = creationErrors;
  }

  public Device getTmpdevice() {
    return this.tmpdevice;
  }

  public void setTmpdevice(Device tmpdevice) {
    this.tmpdevice = tmpdevice;
  }

  /**
   * Read-only; set by onSelectDevices and onSelectDevicegroups.
   */
  public boolean isFromDeviceList() {
    return this.fromDeviceList;
  }
}
