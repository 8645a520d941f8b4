package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;
import com.tornebex.smartman.data.bo.ComplianceViolation;
import com.tornebex.smartman.data.bo.ComplianceViolationHistory;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.IOSMDMInstalledProvisioningProfile;
import com.tornebex.smartman.data.bo.InstalledProfile;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMoClientCommand;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.NoMoreDevicesAllowedException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.data.bo.exception.PropertyValueAlreadyExistException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.CommandBundleTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.IOSMDMCommandTransferWizard;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TextSmsWizard;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultWithArrays;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.iosmdm.UUID;
import com.tornebex.smartman.iosmdm.commands.IOSMDMCommandTools;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceBean implements DeviceFilterListener {	
	private transient Log logger = LogFactory.getLog(this.getClass());
	
	private Device tmpdevice;

	private Map<String, DeviceProperty> ldapProperties;
	
	private LdapServerConfig[] ldapServerConfigs;
	private SelectItem[] selectitemsLdapServers;
	private Integer tmpLdapServerId;
	private String ldapSearchParamSearchBase;
	private String ldapSearchParamCommonName;
	private String ldapSearchParamEmailAddress;
	private String ldapSearchParamPhoneNumber;
	private LdapLookupResultWithArrays[] ldapSearchResults;	

	private boolean newProperty;

	private String oldPropertyName;

	private Integer tmposid;

	private Integer tmpgroupid;

	private DeviceProperty tmpphonenumber;
	private DeviceProperty tmpEmail;

	private boolean noEdit;

	private DeviceGroup[] devicegroups;

	private IOSMDMInstalledProvisioningProfile tmpIOSMDMInstalledProvisioningProfile;
	private String iosMDMProfileIdentifier;
	
	private InstalledProfile tmpAndroidInstalledProfile;
	
	private ComplianceViolation tmpDeviceViolation;
	private ComplianceViolationHistory tmpViolationHistory;
	
	private String navigateToPage;
	private String navigateToPageFilter;

	private String smsText;

	private DeviceProperty tmpProperty;
	private ArrayList<DeviceProperty> customDeviceProperties;
	private ArrayList<DeviceProperty> clientDeviceProperties;
	private ArrayList<DeviceProperty> serverDeviceProperties;

	private DeviceProperty deviceOwner;
		
	public void onRemoveAndroidProfile(ActionEvent event) {
		logger.debug("onRemoveAndroidProfile()");		
		RcsMoBO rcsMoBo = BeanGetter.getRcsMoBO();		
		RcsMoClientCommand tmpBundle = null;
		try {
			DeviceInfo2 info = new DeviceInfo2(tmpdevice);
			// Only devices whose DeviceInfo2 reports the "OMADS" channel get a removal bundle; for
			// any other channel nothing is sent, yet the handler still navigates below.
			if (info.getRcsMcc().equals("OMADS")) {
				Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
				// The wizard takes a device-to-group map, and only the device's first group is
				// used; a device with no groups fails here with an index exception, which the
				// catch below reports.
				devMap.put(tmpdevice, tmpdevice.getGroups()[0]);
				tmpBundle = new RcsMoClientCommand();
				tmpBundle.setName("Remove " + tmpAndroidInstalledProfile.getName());
				tmpBundle.setInternalName("commandBundle");				
				tmpBundle.setInvisible(true);
				tmpBundle.setVersion("1.0.0");
				tmpBundle.setOs(new Os[] { tmpdevice.getOs() });
				tmpBundle.setProperties(new RcsMoProperty[0]);
				
				ClientCommandParameter param = new ClientCommandParameter();
				param.setName("uuid");
				param.setTextValue(tmpAndroidInstalledProfile.getUuid());
				
				ClientCommand removeCmd = new ClientCommand();
				removeCmd.setName("removeConfigProfile");
				removeCmd.setParameter(new ClientCommandParameter[] { param });
				
				tmpBundle.setClientCommands(new ClientCommand[] { removeCmd });				
				// The bundle is stored first so that it has an id; the transfer wizard and the
				// removal below both refer to it.
				rcsMoBo.setDetailed(
						BeanGetter.getUser().getCustomerId(), 
						tmpBundle, 
						"[system]");				
				CommandBundleTransferWizard cmdWizard = new CommandBundleTransferWizard();
				cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
				cmdWizard.setDeviceMap(devMap);
				cmdWizard.setRcsMo(tmpBundle);
				cmdWizard.setEnforce(false);
				cmdWizard.setScheduledDate(new Date());
				cmdWizard.setPackageName("Remove " + tmpAndroidInstalledProfile.getName());
				cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());
				// createTransitions() must run before the bundle is removed, because the
				// transitions are built from the stored bundle.
				cmdWizard.createTransitions();
				// delete transient command bundle
				rcsMoBo.remove(
						BeanGetter.getUser().getCustomerId(), 
						tmpBundle.getId(), 
						null);
			}
		}
		catch (Exception e) {
			// The message reports iosMDMProfileIdentifier, not the Android profile, so its text
			// need not match the profile this handler tried to remove.
			String msg = "onRemoveAndroidProfile() - "
				+ "could not remove android profile with identifier \"" 
				+ this.iosMDMProfileIdentifier
				+ "\" from device=\"" + this.tmpdevice
				+ "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		Utilities.doNavigation(event);
	}
	
	public void onRemoveIOSMDMProvisioningProfile(ActionEvent event) {
		logger.debug("onRemoveIOSMDMProvisioningProfile()");
		try {
			DeviceInfo2 info = new DeviceInfo2(tmpdevice);
			// Only devices on the "IOS_MDM" channel are handled; for any other channel the handler
			// does nothing but navigate.
			if (info.getRcsMcc().equals("IOS_MDM")) {
				Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
				devMap.put(tmpdevice, tmpdevice.getGroups()[0]);			
				// A new random UUID is passed for each request, so repeated clicks produce
				// separate removal commands rather than reusing one.
				RcsMoIOSMDMCommand tmpCommand = 
					IOSMDMCommandTools.createRemoveProvisioningProfileRcsMo(
							BeanGetter.getUser().getCustomerId(), 
							new Os[] { tmpdevice.getOs() }, 
							UUID.randomUUID(), 
							this.iosMDMProfileIdentifier);
				IOSMDMCommandTransferWizard cmdWizard = new IOSMDMCommandTransferWizard();
				cmdWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
				cmdWizard.setDeviceMap(devMap);
				cmdWizard.setRcsMo(tmpCommand);
				cmdWizard.setEnforce(false);
				cmdWizard.setScheduledDate(new Date());
				// The package name comes from tmpIOSMDMInstalledProvisioningProfile, while the
				// command targets iosMDMProfileIdentifier; both fields must be set for the same
				// profile before this runs.
				cmdWizard.setPackageName("Remove " + tmpIOSMDMInstalledProvisioningProfile.getName());
				cmdWizard.setCreatedBy(BeanGetter.getUser().getUsername());
				// The command is removed only after createTransitions() returns; if that call
				// throws, the command is never removed.
				cmdWizard.createTransitions();			
				// delete transient command
				BeanGetter.getRcsMoBO().remove(
						BeanGetter.getUser().getCustomerId(), 
						tmpCommand.getId(), 
						null);
			}
		}
		catch (Exception e) {
			String msg = "onRemoveIOSMDMProvisioningProfile() - "
					+ "could not remove provisioning profile with identifier \"" 
					+ this.iosMDMProfileIdentifier
					+ "\" from device=\"" + this.tmpdevice
					+ "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		Utilities.doNavigation(event);
	}
	
	/**
	 * First step of a two-step action: it only opens the confirmation dialog named by the
	 * "modal_dialog_url" request parameter, and onTriggerSmsec does the work.
	 */
	public void onConfirmTriggerSmsec(ActionEvent ev) {
		logger.debug("onConfirmTriggerSmsec()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(ev, "modal_dialog_url");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	public void onTriggerSmsec(ActionEvent event) {
		logger.debug("onTriggerSmsec()");		
		// The confirmation dialog is closed first so it is not shown again on the next render,
		// whether or not the scan request succeeds.
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		try {
			BeanGetter.getDeviceBO().triggerSmsecScan(
					tmpdevice.getCustomerId(), 
					tmpdevice, 
					true, 
					true, 
					true, 
					BeanGetter.getUser().getUsername());
			// Navigation happens only when the scan was triggered; on failure the user stays on
			// the current page with the error shown.
			Utilities.doNavigation(event);
		} catch (OperationFailedException e) {
			String msg = "could not trigger SMSec on device \"" + tmpdevice + "\"";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	public void onPrepareSendSMS(ActionEvent event) {
		logger.debug("onPrepareSendSMS()");
		// The text is cleared so that a message typed earlier is not offered again.
		smsText = "";
		Utilities.doNavigation(event);
	}
	
	public void onConfirmSendSMS(ActionEvent ev) {
		logger.debug("onConfirmSendSMS()");
		String dialogUrl = Utilities.getStringParamFromRequestMap(ev, "modal_dialog_url");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	public void onSendSMS(ActionEvent event) {
		logger.debug("onSendSMS()");		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		try {
			Map<Device, DeviceGroup> devMap = new HashMap<Device, DeviceGroup>(); 
			// As with the profile removals, the SMS goes through the device's first group only,
			// and a device without groups ends in the generic catch below.
			devMap.put(tmpdevice, tmpdevice.getGroups()[0]);
			TextSmsWizard smsWizard = new TextSmsWizard();
			smsWizard.setCustomerId(BeanGetter.getUser().getCustomerId()); 
			smsWizard.setDeviceMap(devMap);
			smsWizard.setEnforce(false);
			smsWizard.setScheduledDate(new Date());
			smsWizard.setPackageName("MSG");
			smsWizard.setSmsText(smsText);
			smsWizard.setEncryptAsCommand(false);
			smsWizard.setCreatedBy(BeanGetter.getUser().getUsername());
			smsWizard.createTransitions();
			Utilities.doNavigation(event);
		} catch (CreateException e) {
			String msg = "onSendSMS() - TextSmsWizard.createTransitions() threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);			
		}
		catch (Exception e) {
			String msg = "onSendSMS() - could not send sms";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);			
		}				
	}
	
	public void onPrepareLdapSearch(ActionEvent event) {
		logger.trace("onPrepareLdapSearch()");
		try {
			LdapLookupBO ldapBo = new LdapLookupBO();
			this.ldapServerConfigs = ldapBo.getConfiguredServers(BeanGetter.getUser().getCustomerId());
		} catch (CreateException e) {
			String msg = "onPrepareLdapSearch() - could not instantiate LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		// With no server configured there is nothing to search, so the search page is not shown.
		if (this.ldapServerConfigs.length == 0) {
			Utilities.addGlobalMessageToContext(
					"ldap_not_configured", 
					"ldap_not_configured_detail", 
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		// One misconfigured server blocks the whole search, even if others are usable.
		for (LdapServerConfig config : this.ldapServerConfigs) {
			if (!config.isCorrectlyConfigured()) {
				Utilities.addGlobalMessageToContext(
						"ldap_misconfigured", 
						"ldap_misconfigured_detail", 
						FacesMessage.SEVERITY_ERROR);
				return;
			}
		}		
		selectitemsLdapServers = new SelectItem[this.ldapServerConfigs.length];
		for (int i = 0; i < this.ldapServerConfigs.length; i++) {
			selectitemsLdapServers[i] = new SelectItem(
					this.ldapServerConfigs[i].getServerId(), 
					this.ldapServerConfigs[i].getDisplayName());
		}		
		// The first configured server is preselected, and its search base is used as the starting
		// value; the length check above ensures index 0 exists.
		this.tmpLdapServerId = (Integer)selectitemsLdapServers[0].getValue();
		this.ldapSearchParamSearchBase = this.ldapServerConfigs[0].getLookupSearchBase();
		this.ldapSearchParamCommonName = "";
		this.ldapSearchParamEmailAddress = "";
		this.ldapSearchParamPhoneNumber = "";
		// An empty array, not null, is kept so the results table renders with no rows.
		this.ldapSearchResults = new LdapLookupResultWithArrays[0];
		Utilities.doNavigation(event);
	}
	
	public void onNewDevice(ActionEvent event) {
		logger.trace("onNewDevice()");
		clearTempDevice();
		initializeDeviceEditRights();
		// The return page and filter are stored so the edit view can navigate back to where it was
		// opened from.
		navigateToPage = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page");
		navigateToPageFilter = Utilities.getStringParamFromRequestMap(event, "nav_back_to_page_filter");
		Utilities.doNavigation(event);
	}	
	
	public void onSaveDevice(ActionEvent event) {
		logger.trace("onSaveDevice()");
		if (validateDeviceInput()) {			
			// get devicegroup object from devicegroup id
			DeviceGroup dg = null;
			// The group list shown in the form is searched by id; if it no longer holds the
			// selected group, the save is cancelled below.
			for (DeviceGroup grp : devicegroups) {
				if (grp.getId().equals(tmpgroupid)) {
					dg = grp;
					break;
				}
			}
			if (dg == null) {
				String msg = "onSaveDevice() - could not find selected devicegroup with id=" + tmpgroupid;
				logger.error(msg);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_WARN);
				return;
			}
			// Client, server and custom properties are saved together with the phone number, email
			// and owner entries; any property not in these lists is dropped from the device.
			List<DeviceProperty> tosave = new ArrayList<DeviceProperty>();
			tosave.addAll(clientDeviceProperties);
			tosave.addAll(serverDeviceProperties);
			tosave.addAll(customDeviceProperties);
			tosave.add(tmpphonenumber);
			tosave.add(tmpEmail);
			tosave.add(deviceOwner);
			tmpdevice.setProperties(tosave.toArray(new DeviceProperty[tosave.size()]));
			tmpdevice.setGroups(new DeviceGroup[] {dg});
			try {
				// A failed OS lookup is reported, but the save still goes ahead with whatever OS
				// the device already held.
				tmpdevice.setOs(BeanGetter.getOsBO().getDetailed(BeanGetter.getUser().getCustomerId(), tmposid));
			}
			catch (Exception e) {
				String msg = "onSaveDevice() - OsBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + tmposid + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
			DeviceBO dbo = BeanGetter.getDeviceBO();
			// Zero is only a placeholder; it is overwritten on success, and every failing path
			// returns before it is read.
			int tmpId = 0;
			try {				
				tmpId = dbo.setDetailed(
						BeanGetter.getUser().getCustomerId(), 
						tmpdevice, 
						BeanGetter.getUser().getUsername());
			}
			catch (PropertyValueAlreadyExistException e) {
				Utilities.addGlobalMessageToContext(
						"unique_property_already_existing", 
						"unique_property_already_existing_detail", 
						new String[] {e.getPropertyKey()}, 
						FacesMessage.SEVERITY_ERROR);
				return;
			}
			catch (PropertyCheckException pce) {
				// report the invalid property and continue editing
				String msg = "onSaveDevice() - setDetailed() threw exception";
				// The final false argument is passed on to ErrorVisualizer; the info message that
				// follows names the key of the property that failed the check.
				ErrorVisualizer.handleException(
						this, 
						"property_value_invalid", 
						msg, 
						pce, 
						false);
				msg = "--> " + pce.getPropertyKey();
				Utilities.addInfoMessage(msg, msg);
				return;
			}
			catch (NoMoreDevicesAllowedException e) {
				String msg = "onSaveDevice() - license does not allow more devices, reason: " + e.getMessage();
				logger.warn(msg);
				Utilities.addGlobalMessageToContext(
						"license_no_more_devices_allowed", 
						"license_no_more_devices_allowed_detail", 
						FacesMessage.SEVERITY_ERROR);
				return;
			}			
			catch (Exception e) {
				// For persistence or unknown errors the stored device is reloaded so the form
				// stops showing values that were not saved; if the reload also fails, the user
				// goes back to the device list.
				if (e instanceof PersistenceException 
						|| e instanceof UnknownException) {					
					// reload the stored object and report that saving failed
					try {
						tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
						fillProperties();						
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_ERROR);
						logger.debug("could not save device", e);
						return;
					}
					catch (Exception ex) {
						String info = "could not get detailed object";
						logger.warn(info + ", reason: " + ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						// navigate back to the device list
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage("/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_device.jsp");
						return;
					}					
				}
				// The message names onSaveBundle although this is onSaveDevice; search the logs
				// for that text.
				String msg = "onSaveBundle() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;								
			}
			try {
				// The saved device is reloaded by the id setDetailed returned, so a new device
				// gets its assigned id and properties filled in by the server.
				tmpdevice = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpId);
			}
			catch (Exception e) {
				String msg = "onSaveDevice() - DeviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + tmpId + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
			// Cached LDAP values are dropped after a successful save so they are not applied to
			// the reloaded device.
			ldapProperties = new HashMap<String, DeviceProperty>();
			fillProperties();
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
			// refresh the device group list
			BeanGetter.getDevicegroupProvider().refreshGroupList();
			// After saving, the view returns to read-only mode.
			noEdit = true;
			Utilities.doNavigation(event);
		}
	}
	
	public void onNewProperty(ActionEvent event) {
		logger.trace("onNewProperty()");
		newProperty = true;
		oldPropertyName = "";
		tmpProperty = new DeviceProperty();
		// Properties added by the user are always of type "custom".
		tmpProperty.setType("custom");
		Utilities.doNavigation(event);
	}	

	public void onShowDeviceViolation(ActionEvent event) {
		logger.debug("onShowDeviceViolation()");
		// The previous violation is cleared first, so a missing id or a failed lookup leaves
		// nothing stale on the page.
		tmpDeviceViolation = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");		
		if (id == null) {
			return;
		}
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			tmpDeviceViolation = violationBo.getDetailed(BeanGetter.getUser().getCustomerId(), id);			
			Utilities.doNavigation(event);
		}
		catch (Exception e) {
			String msg = "onShowDeviceViolation() - could not getDetailedComplianceViolation with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}		
	}
	
	public void onShowDeviceViolationHistory(ActionEvent event) {
		logger.debug("onShowDeviceViolationHistory()");
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");		
		if (id == null) {
			return;
		}
		// The request id is used as an index into the history array, not as a record id; a value
		// outside the array throws an index exception that is not caught here.
		tmpViolationHistory = tmpDeviceViolation.getHistory()[id];
		Utilities.doNavigation(event);		
	}
	
	public void onAddViolationHistoryDirectly(ActionEvent ev) {
		logger.debug("onAddViolationActionDirectly()");
		tmpDeviceViolation = null;
		Integer id = Utilities.getIntegerParamFromRequestMap(ev, "item_id");		
		if (id == null) {
			return;
		}
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			tmpDeviceViolation = violationBo.getDetailed(BeanGetter.getUser().getCustomerId(), id);
			// This loads the violation by id and then starts a new history entry, combining the
			// two steps for callers that have no violation selected yet.
			onAddViolationHistory(ev);
		}
		catch (Exception e) {
			String msg = "onShowDeviceViolation() - could not getDetailedComplianceViolation with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}	
	}
	
	public void onAddViolationHistory(ActionEvent event) {
		logger.debug("onAddViolationAction()");
		tmpViolationHistory = new ComplianceViolationHistory();
		Utilities.doNavigation(event);		
	}
	
	public void onSaveDeviceViolationHistory(ActionEvent ev) {
		logger.debug("onSaveDeviceViolationHistory()");
		tmpViolationHistory.setCreatedBy(BeanGetter.getUser().getUsername());
		// The entry is added to the object held in memory before saving; if the save fails, it
		// stays attached to tmpDeviceViolation.
		tmpDeviceViolation.addHistory(tmpViolationHistory);
		ComplianceViolationBO violationBo = BeanGetter.getComplianceViolationBO();
		try {
			violationBo.setDetailed(
				BeanGetter.getUser().getCustomerId(), 
				tmpDeviceViolation, 
				BeanGetter.getUser().getUsername());	
			// The violation is reloaded after saving so the shown history matches what was stored.
			tmpDeviceViolation = violationBo.getDetailed(
				BeanGetter.getUser().getCustomerId(), 
				tmpDeviceViolation.getId());
			fillProperties();
			BeanGetter.getNavigationHelper().handleNavigateBack(ev);
		}
		catch (Exception e) {
			String msg = "onSaveDeviceViolationHistory() - could not save device " + 
				"history violation with id " + tmpDeviceViolation.getId();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
}
