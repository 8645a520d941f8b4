package com.tornebex.smartman.gui.inv_management.devices;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.LdapLookupResult;
import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.LdapLookupException;
import com.tornebex.smartman.data.bo.exception.OperationFailedException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.LdapLookupBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.LdapLookupResultWithArrays;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.util.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceBean implements DeviceFilterListener {

	/** The logger responsible for writing log entries to the appropriate logging destinations. */
	private transient Log logger = LogFactory.getLog(this.getClass());


	// ************ fields for properties of the selected device ************

	/**
	 * If a user wants to display the device details, the selected device is cloned to enable
	 * changes to an object without affecting the original. If changes are saved, the original
	 * (selected) device is updated with the values from this temporary device.
	 */
	private Device tmpdevice;

	/**
	 * If a user selects values from an ldap lookup search, we save them temporarily here until
	 * the user wants to save the device (or to add all items to the device as new properties
	 * and save the device at one mouse click).
	 */
	private Map<String, DeviceProperty> ldapProperties;

	/** A complete list of available ldap server configurations. */
	private LdapServerConfig[] ldapServerConfigs;

	/**
	 * The id of the ldap server config entity to use, which needs to converted to the ldap server
	 * object later.
	 */
	private Integer tmpLdapServerId;

	/** The search base parameter for a ldap search. */
	private String ldapSearchParamSearchBase;

	/** The common name parameter for a ldap search. */
	private String ldapSearchParamCommonName;

	/** The e-mail address parameter for a ldap search. */
	private String ldapSearchParamEmailAddress;

	/** The phone number parameter for a ldap search. */
	private String ldapSearchParamPhoneNumber;

	/** The single result of a ldap search. */
	private LdapLookupResultWithArrays ldapSearchResult;

	/** A list of results fetched by a ldap search. */
	private LdapLookupResultWithArrays[] ldapSearchResults;

	/** The chosen GUID when a user selects a ldap search result. */
	private String chosenGuid;

	/**
	 * A list of selectable items for the phone number values contained inside a
	 * {@link LdapLookupResultWithArrays} object.
	 */
	private SelectItem[] selectitemsLdapPhoneNumbers;

	/**
	 * A list of selectable items for the e-mail address values contained inside a
	 * {@link LdapLookupResultWithArrays} object.
	 */
	private SelectItem[] selectitemsLdapEmailAddresses;

	/**
	 * A list of selectable items for the username values contained inside a
	 * {@link LdapLookupResultWithArrays} object.
	 */
	private SelectItem[] selectitemsLdapUserNames;

	/** The selected field containing the phonenumber to use for further processing. */
	private String tmpLdapPhoneNumberField;

	/** The selected field containing the e-mail address to use for further processing. */
	private String tmpLdapEmailAddressField;

	/** The selected field containing the username to use for further processing. */
	private String tmpLdapUserNameField;


	/** Flag indicating whether form fields are defined to be not editable. */
	private boolean noEdit;

	/** The selected or provided PIM traffic mode as a string representation (auto / allowed / denied). */
	private String selectedPimTrafficMode;

	/**
	 * The PIM traffic mode as a string representation before the selected PIM traffic mode changes.
	 * This needs to be saved to check for changes during a page load.
	 */
	private String pimTrafficModeBefore;

	/** The selected or provided SME lock mode as a string representation (auto / 1 / 0). */
	private String selectedSMELockMode;

	/**
	 * The SME lock mode before the selected SME lock mode changes.
	 * This needs to be saved to check for changes during a page load.
	 */
	private String smeLockModeBefore;

	/** The variable containing the (selected) pim sync status (on = true, off = false). */
	private boolean pimSyncAllowed;

	/** Flag indicating whether the automatic pim sync mode is selected. */
	private boolean pimSyncAutoModeSelected;

	/** Flag indicating whether a device is currently locked (true) or unlocked (false). */
	private boolean isSMELocked;

	/** Flag indicating whether the auto lock feature is activated for a device. */
	private boolean smeAutoLock;


	/**
	 * Invoked if the user's choice for the lock mode has been displayed.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSMELockModeClicked(ActionEvent event) {
		// The current state is mapped to one dialog value, with auto lock taking precedence over
		// the locked flag. For example, smeAutoLock=true and isSMELocked=true gives "auto".
		logger.debug("onSMELockModeClicked()");
		// initialize selectedSMELockMode
		if (smeAutoLock) {
			selectedSMELockMode = "auto";
		} else if (isSMELocked) {
			selectedSMELockMode = "1";
		} else {
			selectedSMELockMode = "0";
		}
		// save initial lock mode to check for changes
		smeLockModeBefore = selectedSMELockMode;

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Invoked if a change in the selected lock mode value is detected after the user has selected
	 * a value and submits the form.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSMELockModeSelected(ActionEvent event) {
		logger.debug("onSMELockModeSelected()");

		// hide modal dialog
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		// The unchanged check relies on onSMELockModeClicked having run first; if
		// smeLockModeBefore is still null this throws before any call is made. When the value is
		// unchanged, nothing is sent and the device is not reloaded.
		if (!smeLockModeBefore.equals(selectedSMELockMode)) {
			DeviceBO deviceBo = BeanGetter.getDeviceBO();

			try {
				if ("1".equalsIgnoreCase(selectedSMELockMode)) {
					try {
						deviceBo.lockSME(
								BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername());
						// Moving to "1" from "auto" also clears auto lock. Coming from "0", auto
						// lock was already off, so the extra call is skipped.
						if (!smeLockModeBefore.equals("0")) {
							deviceBo.changeSMEAutoLock(
									BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername()
									, false);
						}
					} catch (OperationFailedException e) {
						// A failed lock call is reported here and does not reach the outer catch,
						// so the device is still reloaded below.
						String msg =
								new StringBuilder("onLockSME() - could not lock SME on device=\"").append(tmpdevice)
								.append("\"").toString();
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					}
				} else if ("0".equalsIgnoreCase(selectedSMELockMode)) {
					try {
						deviceBo.unlockSME(
								BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername());
						// Moving to "0" from "auto" also clears auto lock. Coming from "1", auto
						// lock was already off, so the extra call is skipped.
						if (!smeLockModeBefore.equals("1")) {
							deviceBo.changeSMEAutoLock(
									BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername()
									, false);
						}
					} catch (OperationFailedException e) {
						String msg =
								new StringBuilder("onUnlockSME() - could not lock SME on device=\"").append(tmpdevice)
								.append("\"").toString();
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					}
				} else if ("auto".equalsIgnoreCase(selectedSMELockMode)) {
					// Selecting "auto" only switches auto lock on and does not lock or unlock the
					// device directly.
					deviceBo.changeSMEAutoLock(
							BeanGetter.getUser().getCustomerId(), tmpdevice, BeanGetter.getUser().getUsername(), true);
				}
				// The device is reloaded from the business object after any change so that
				// tmpdevice and the displayed properties match the stored state, not the edited
				// copy.
				tmpdevice = deviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
				fillProperties();
			} catch (Exception e) {
				// On a persistence or unknown failure the device is reloaded to drop the
				// half-applied change. If that reload fails too, the device is treated as not
				// found and the user is sent back to the device list.
				if (e instanceof PersistenceException || e instanceof UnknownException) {
					try {
						tmpdevice = deviceBo.getDetailed(BeanGetter.getUser().getCustomerId(), tmpdevice.getId());
						fillProperties();
						Utilities.addGlobalMessageToContext(
								"could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_ERROR);
					} catch (Exception ex) {
						logger.warn(new StringBuilder(
								"could not get detailed object, reason: ").append(ex.getMessage()).toString());
						// show error message to user (not found)
						Utilities.addGlobalMessageToContext(
								"could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						// The list is refreshed before navigating so the device that could not be
						// found no longer appears in it.
						BeanGetter.getDeviceProvider().refreshDeviceList();
						BeanGetter.getNavigationHelper().setCurrentPage("/content/inv_management/devices/showDevices.jsp");
						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_device.jsp");
					}
				} else {
					String msg =
							new StringBuilder("could not change traffic mode from ").append(smeLockModeBefore)
							.append(" to ").append(selectedSMELockMode).toString();
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				}
			}
		}
	}

	/**
	 * Invoked if the user's choice for PIM traffic mode has been displayed.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onPimSyncModeClicked(ActionEvent event) {
		logger.trace("onPimSyncModeClicked()");

		// initialize selectedTrafficMode
		if (pimSyncAutoModeSelected) {
			selectedPimTrafficMode = "auto";
		} else if (pimSyncAllowed) {
			selectedPimTrafficMode = "allowed";
		} else {
			selectedPimTrafficMode = "denied";
		}
		// save initial traffic mode to check for changes
		pimTrafficModeBefore = selectedPimTrafficMode;

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Invoked if the user's wants to remove the ldap link from a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onConfirmRemoveLdapLink(ActionEvent event) {
		logger.trace("onConfirmRemoveLdapLink()");

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

	/**
	 * Cancel adds ldap link mode to a device (from ldap search results to ldap search parameters).
	 * @param event the event causing this method invocation
	 */
	public void onCancelAddLdapLink(ActionEvent event) {
		logger.trace("onCancelAddLdapLink()");

		Utilities.doNavigation(event);
	}

	/**
	 * Go back to ldap search params from ldap search results in add ldap link mode.
	 * @param event the event causing this method invocation
	 */
	public void onBackToLdapSearchParams(ActionEvent event) {
		logger.trace("onBackToLdapSearchParams()");

		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user clicks the "Lookup" button in "Add LDAP Link" mode.<br/>
	 * Invokes the respective business object to perform the ldap lookup.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onLookupInLdap(ActionEvent event) {
		logger.trace("onLookupInLdap()");

		// Validation runs first, so the search parameters are expected to be non-null here; the
		// length checks below would throw on null.
		if(!this.validateLdapSearchParamsInput()) {
			return;
		}

		// Earlier results and the earlier selection are cleared before the search. If the search
		// fails, the user then sees an empty list and not stale entries.
		this.chosenGuid = null;
		this.ldapSearchResults = new LdapLookupResultWithArrays[0];
		this.ldapSearchResult = null;

		// create filter properties
		LdapLookupSearchFilter filter = new LdapLookupSearchFilter();
		// A null filter field means that criterion is not used. Each non-empty parameter is
		// wrapped in wildcards for a substring match, so "smi" becomes "*smi*".
		filter.setCommonName(null);
		filter.setEmailAddress(null);
		filter.setPhonenumber(null);
		if(this.ldapSearchParamCommonName.length() > 0) {
			filter.setCommonName(new StringBuilder("*").
					append(this.ldapSearchParamCommonName).append("*").toString());
		}
		if(this.ldapSearchParamEmailAddress.length() > 0) {
			filter.setEmailAddress(new StringBuilder("*").
					append(this.ldapSearchParamEmailAddress).append("*").toString());
		}
		if(this.ldapSearchParamPhoneNumber.length() > 0) {
			filter.setPhonenumber(new StringBuilder("*").
					append(this.ldapSearchParamPhoneNumber).append("*").toString());
		}

		logger.debug(new StringBuilder("searching ldap for entries, filter=\"").
				append(filter).append("\"").toString());

		// get ldap server configuration
		LdapServerConfig config = null;
		// config stays null if no entry has the chosen server id. The search base entered by the
		// user is written into the shared config object from ldapServerConfigs, so it persists for
		// later lookups in this bean.
		for(LdapServerConfig tmp : this.ldapServerConfigs) {
			if(tmp.getServerId().equals(this.tmpLdapServerId)) {
				config = tmp;
				config.setLookupSearchBase(this.ldapSearchParamSearchBase);
				break;
			}
		}

		LdapLookupBO ldapBo = null;

		try {
			// perform ldap search
			ldapBo = new LdapLookupBO();
			ldapBo.connect(config);
			LdapLookupResult[] tmpRes = ldapBo.getList(filter);
			logger.debug(new StringBuilder("found ").append(tmpRes.length).append(" results").toString());


			// show search results in gui
			List<LdapLookupResultWithArrays> resultAsList = new ArrayList<LdapLookupResultWithArrays>();
			for(LdapLookupResult ldapLookupResult : tmpRes) {
				// Results without a GUID are dropped because a result is later selected by its
				// GUID in onSelectLdapResult.
				if(ldapLookupResult.getGuid() == null || ldapLookupResult.getGuid().length() == 0) {
					logger.debug(new StringBuilder("ignoring result without GUID: ").
							append(ldapLookupResult).toString());
				} else {
					logger.debug(new StringBuilder("found result: ").append(ldapLookupResult).toString());
					resultAsList.add(new LdapLookupResultWithArrays(ldapLookupResult));
				}
			}
			this.ldapSearchResults = resultAsList.toArray(new LdapLookupResultWithArrays[resultAsList.size()]);
		} catch (CreateException e) {
			String msg = "onLookupInLdap() - could not instantiate LdapLookupBO";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} catch (LdapLookupException e) {
			String msg = "onLookupInLdap() - could not get list";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		} finally {
			try {
				if(ldapBo != null) {
					ldapBo.close();
				}
			} catch (LdapLookupException e) {
				logger.warn("could not close ldap connection", e);
			}
		}

		// Navigation only happens on success; both catch blocks return before reaching it.
		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user clicks the "Select" button in "Add LDAP Link" mode.<br/>
	 * This method processes items from ldap results to create ldap related device properties
	 * for selection when saving a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSelectLdapResult(ActionEvent event) {
		logger.trace("onSelectLdapResult");

		if(!this.validateLdapResultSelection()) {
			return;
		}

		// If no result matches chosenGuid, ldapSearchResult keeps its earlier value, which
		// onLookupInLdap set to null.
		for(LdapLookupResultWithArrays result : this.ldapSearchResults) {
			if(result.getGuid().equals(this.chosenGuid)) {
				this.ldapSearchResult = result;
				break;
			}
		}

		logger.debug(new StringBuilder("selected data record is \"").
				append(this.ldapSearchResult).append("\"").toString());

		// email addresses
		Map<String, String> tmpMap = this.ldapSearchResult.getEmailAddresses();
		Set<String> keys = tmpMap.keySet();
		// Each list gets one extra slot at index 0 for the "NO_SELECTION" entry. Two email fields,
		// for example, give an array of length 3.
		this.selectitemsLdapEmailAddresses = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapEmailAddresses[0] = new SelectItem("NO_SELECTION", "---");

		int i = 1;
		for(String field : keys) {
			// The item value is the field name and the label shows the value with its field, e.g.
			// the label has the form value (field="name").
			this.selectitemsLdapEmailAddresses[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// phone numbers
		tmpMap = this.ldapSearchResult.getPhoneNumbers();
		keys = tmpMap.keySet();
		this.selectitemsLdapPhoneNumbers = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapPhoneNumbers[0] = new SelectItem("NO_SELECTION", "---");

		i = 1;
		for(String field : keys) {
			this.selectitemsLdapPhoneNumbers[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// usernames
		tmpMap = this.ldapSearchResult.getUsernames();
		keys = tmpMap.keySet();
		this.selectitemsLdapUserNames = new SelectItem[tmpMap.size() + 1];
		this.selectitemsLdapUserNames[0] = new SelectItem("NO_SELECTION", "---");

		i = 1;
		for(String field : keys) {
			this.selectitemsLdapUserNames[i++] =
					new SelectItem(field,
							new StringBuilder(String.valueOf(tmpMap.get(field))).append(" (field=\"").append(field).append("\")").toString());
		}

		// The first real field is preselected when one exists; otherwise "NO_SELECTION" is used,
		// which makes onSelectLdapDetails skip that property.
		if(this.selectitemsLdapEmailAddresses.length > 1) {
			this.tmpLdapEmailAddressField = (String)this.selectitemsLdapEmailAddresses[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapEmailAddressField = (String)this.selectitemsLdapEmailAddresses[0].getValue();
		}

		if(this.selectitemsLdapPhoneNumbers.length > 1) {
			this.tmpLdapPhoneNumberField = (String)this.selectitemsLdapPhoneNumbers[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapPhoneNumberField = (String)this.selectitemsLdapPhoneNumbers[0].getValue();
		}

		if(this.selectitemsLdapUserNames.length > 1) {
			this.tmpLdapUserNameField = (String)this.selectitemsLdapUserNames[1].getValue();
		} else {
			// length always is at least 1, because "No Selection" is always in array
			this.tmpLdapUserNameField = (String)this.selectitemsLdapUserNames[0].getValue();
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user wants to go back to ldap lookup results in "Add LDAP Link" mode.<br/>
	 *
	 * @param event the event causing this method invocation
	 */
	public void onBackToLdapResults(ActionEvent event) {
		logger.trace("onBackToLdapResults");

		Utilities.doNavigation(event);
	}

	/**
	 * Invoked when a user wants to take the selected ldap details to the device properties.<br/>
	 * This method processes properties from the selected ldap values and fills a map of
	 * ldap properties to be used for saving a device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onSelectLdapDetails(ActionEvent event) {
		logger.trace("onSelectLdapDetails");

		try {
			List<DeviceProperty> saveList = new ArrayList<DeviceProperty>();

			// Properties left over from an earlier removal are reused by key, so a re-link updates
			// the existing property objects instead of creating duplicates.
			if(this.ldapProperties == null) {
				this.ldapProperties = new HashMap<String, DeviceProperty>();
			}

			DeviceProperty distinguished = this.ldapProperties.get("LDAP Distinguished Name");
			if(distinguished == null) {
				distinguished = new DeviceProperty();
				distinguished.setPropertyKey("LDAP Distinguished Name");
				distinguished.setType("server");
			}
			distinguished.setValue(this.ldapSearchResult.getDistinguishedName());
			saveList.add(distinguished);

			DeviceProperty guid = this.ldapProperties.get("LDAP GUID");
			if(guid == null) {
				guid = new DeviceProperty();
				guid.setPropertyKey("LDAP GUID");
				guid.setType("server");
			}
			guid.setValue(this.ldapSearchResult.getGuid());
			saveList.add(guid);

			// add also Selfprovisioning Device Flag
			DeviceProperty sspDeviceFlag = this.ldapProperties.get("Selfprovisioning Device");
			if(sspDeviceFlag == null) {
				sspDeviceFlag = new DeviceProperty();
				sspDeviceFlag.setPropertyKey("Selfprovisioning Device");
				sspDeviceFlag.setType("server");
			}
			// This flag is given the GUID as its value, the same as "LDAP GUID".
			sspDeviceFlag.setValue(this.ldapSearchResult.getGuid());
			saveList.add(sspDeviceFlag);

			DeviceProperty guidField = this.ldapProperties.get("LDAP Field GUID");
			if(guidField == null) {
				guidField = new DeviceProperty();
				guidField.setPropertyKey("LDAP Field GUID");
				guidField.setType("server");
			}
			guidField.setValue(this.ldapSearchResult.getGuidField());
			saveList.add(guidField);

			DeviceProperty samaccount = this.ldapProperties.get("sAMAccountName");
			if(samaccount == null) {
				samaccount = new DeviceProperty();
				samaccount.setPropertyKey("sAMAccountName");
				samaccount.setType("server");
			}
			// The sAMAccountName is preferred. Otherwise the first username in the map's iteration
			// order is used; if neither exists the property is saved without setting a value.
			if(this.ldapSearchResult.getSAMAccountName() != null &&
					this.ldapSearchResult.getSAMAccountName().length() > 0) {
				samaccount.setValue(this.ldapSearchResult.getSAMAccountName());
			} else if(this.ldapSearchResult.getUsernames() != null &&
					this.ldapSearchResult.getUsernames().size() > 0) {
				// fall back to the first username
				Iterator<String> iterator = this.ldapSearchResult.getUsernames().values().iterator();
				if(iterator.hasNext()) {
					String username = iterator.next();
					samaccount.setValue(username);
				}
			}
			saveList.add(samaccount);

			DeviceProperty serverId = this.ldapProperties.get("LDAP Server ID");
			if(serverId == null) {
				serverId = new DeviceProperty();
				serverId.setPropertyKey("LDAP Server ID");
				serverId.setType("server");
			}
			// String.valueOf gives "null" when no server id has been chosen.
			serverId.setValue(String.valueOf(this.tmpLdapServerId));
			saveList.add(serverId);

			if(!this.tmpLdapEmailAddressField.equals("NO_SELECTION")) {
				DeviceProperty fieldEmail = this.ldapProperties.get("LDAP Field Email Address");
				if(fieldEmail == null) {
					fieldEmail = new DeviceProperty();
					fieldEmail.setPropertyKey("LDAP Field Email Address");
					fieldEmail.setType("server");
				}
				fieldEmail.setValue(this.tmpLdapEmailAddressField);
				saveList.add(fieldEmail);
			}

			if(!this.tmpLdapPhoneNumberField.equals("NO_SELECTION")) {
				DeviceProperty fieldPhoneNumber = this.ldapProperties.get("LDAP Field Phonenumber");
				if(fieldPhoneNumber == null) {
					fieldPhoneNumber = new DeviceProperty();
					fieldPhoneNumber.setPropertyKey("LDAP Field Phonenumber");
					fieldPhoneNumber.setType("server");
				}
				fieldPhoneNumber.setValue(this.tmpLdapPhoneNumberField);
				saveList.add(fieldPhoneNumber);
			}

			if(!this.tmpLdapUserNameField.equals("NO_SELECTION")) {
				DeviceProperty fieldUserName = this.ldapProperties.get("LDAP Field Username");
				if(fieldUserName == null) {
					fieldUserName = new DeviceProperty();
					fieldUserName.setPropertyKey("LDAP Field Username");
					fieldUserName.setType("server");
				}
				fieldUserName.setValue(this.tmpLdapUserNameField);
				saveList.add(fieldUserName);
			}

			// copy existing properties whose keys are not already in the save list:
			for(DeviceProperty oldProp : this.tmpdevice.getProperties()) {
				boolean found = false;
				for(DeviceProperty deviceProperty : saveList) {
					if(deviceProperty.getPropertyKey().equals(oldProp.getPropertyKey())) {
						found = true;
						break;
					}
				}
				if(!found) {
					saveList.add(oldProp);
				}
			}

			this.tmpdevice.setProperties(saveList.toArray(new DeviceProperty[saveList.size()]));

			String sspState = this.tmpdevice.getPropertyValue("Selfprovisioning State");
			// The state is only initialised when it is missing or empty, so an existing
			// self-provisioning state is kept.
			if(sspState == null || sspState.length() < 1) {
				this.tmpdevice.setProperty("Selfprovisioning State", "Not Configured", "server");
			}

			fillProperties();

			// The changes are made only to the temporary device; the user still has to save for
			// them to be stored.
			Utilities.addGlobalMessageToContext("new_value_set_please_save",
					"new_value_set_please_save_detail", FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			String msg = new StringBuilder("onSelectLdapDetails() - could not save ldap link of device=\"").append(
					this.tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			this.noEdit = false;

			Utilities.doNavigation(event);
		}
	}

	/**
	 * Invoked when a user wants to remove all ldap properties from an existing device.
	 *
	 * @param event the event causing this method invocation
	 */
	public void onRemoveLdapLink(ActionEvent event) {
		logger.trace("onRemoveLdapLink()");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);

		try {
			DeviceProperty[] props = this.tmpdevice.getProperties();

			ArrayList<DeviceProperty> saveList = new ArrayList<DeviceProperty>();

			this.ldapProperties = new HashMap<String, DeviceProperty>();

			// LDAP related properties are moved into ldapProperties instead of being discarded, so
			// a later onSelectLdapDetails can reuse them. The map is replaced first, so only
			// properties from this device are kept.
			for(DeviceProperty prop : props) {
				if(prop.getPropertyKey().equals("LDAP GUID") ||
						prop.getPropertyKey().equals("LDAP Field GUID") ||
						prop.getPropertyKey().equals("LDAP Server ID") ||
						prop.getPropertyKey().equals("sAMAccountName") ||
						prop.getPropertyKey().equals("LDAP Field Username") ||
						prop.getPropertyKey().equals("LDAP Field Email Address") ||
						prop.getPropertyKey().equals("LDAP Field Phonenumber") ||
						prop.getPropertyKey().equals("LDAP Field Password") ||
						prop.getPropertyKey().equals("LDAP Distinguished Name") ||
						prop.getPropertyKey().equals("Selfprovisioning Device")) {
					this.ldapProperties.put(prop.getPropertyKey(), prop);
				} else {
					saveList.add(prop);
				}
			}

			// Only the temporary device loses the properties here; the stored device keeps them
			// until the user saves.
			this.tmpdevice.setProperties(saveList.toArray(new DeviceProperty[saveList.size()]));

			fillProperties();

			Utilities.addGlobalMessageToContext("new_value_set_please_save",
					"new_value_set_please_save_detail", FacesMessage.SEVERITY_INFO);
		} catch (Exception e) {
			String msg = new StringBuilder("onRemoveLdapLink() - could not remove ldap properties of device=\"").append(
					this.tmpdevice).append("\"").toString();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			this.noEdit = false;

			Utilities.doNavigation(event);
		}
	}

	/**
	 * Only opens the confirmation dialog whose URL comes from the "modal_dialog_url" request
	 * parameter; nothing is synchronised here.
	 */
	public void onConfirmSyncDevice(ActionEvent event) {
		logger.trace("onConfirmSyncDevice()");

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}

}
