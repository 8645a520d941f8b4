/*
 * Holds the Android compliance settings shown in a GUI and converts them to and from the
 * ComplianceCriteria records of a ComplianceCriteriaSet. Loading calls initCriteria once per
 * stored criterion. It matches the criterion key, copies the value into a field, and hands the
 * criterion's actions to the inherited checkActionsForComplianceCriteria under that field's name
 * prefix. After each call it rebuilds the inherited appList from either the whitelist or the
 * blacklist. Saving runs saveCriterias, which pushes appList back into one of those lists, writes
 * every field into a matching or newly appended android criterion, and checks version order and
 * app-list consistency before storing the array. Getters and setters expose each field and its
 * action flags to the GUI.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.compliance.applist.Applications;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Uses inherited state from PlatformComplianceCriteriaSet: appList, appListMode, the four
 * appListAction fields, and the helpers checkActionsForComplianceCriteria,
 * appendActionsForComplianceCriteria and appendCriteria. Both initCriteria and saveCriterias
 * handle the same 17 criteria keys, and each key maps to one field prefix. A key added to one
 * method must be added to the other, and to the constructor defaults, or it will be loaded but
 * never saved, or saved without a default.
 */
public class AndroidComplianceCriteriaSet extends PlatformComplianceCriteriaSet {

	
    /**
     * Criterion values are kept as the raw strings read from or written to
     * ComplianceCriteria.getValue/setValue, and nothing here parses them except the OS versions.
     * Each criterion has DisallowEas, DisallowNac and SendAdminMail flags, plus a
     * TransferTaskbundle string that starts as "---". Each group of fields shares a prefix such as
     * rootAllowed, and that same prefix is the string passed to the inherited action helpers.
     */
    private String rootAllowed;
    private boolean rootAllowedActionDisallowEas;
    private boolean rootAllowedActionDisallowNac;
    private boolean rootAllowedActionSendAdminMail;
    private String rootAllowedActionTransferTaskbundle = "---";

	/**
	 * Same layout as the rootAllowed group. The value is stored under the key
	 * android_nonmarket_allowed.
	 */
	private String nonMarketAllowed;
	private boolean nonMarketAllowedActionDisallowEas;
    private boolean nonMarketAllowedActionDisallowNac;
	private boolean nonMarketAllowedActionSendAdminMail;
	private String nonMarketAllowedActionTransferTaskbundle = "---";
	private String adbAllowed;
	private boolean adbAllowedActionDisallowEas;
	private boolean adbAllowedActionDisallowNac;
	private boolean adbAllowedActionSendAdminMail;
	private String adbAllowedActionTransferTaskbundle = "---";
	/**
	 * The minVersion and maxVersion values are the only ones compared in this class. saveCriterias
	 * parses both with DefaultArtifactVersion unless either is null or "---", the constructor
	 * default.
	 */
	private String minVersion;
    private boolean minVersionActionDisallowEas;
    private boolean minVersionActionDisallowNac;
	private boolean minVersionActionSendAdminMail;
	private String minVersionActionTransferTaskbundle = "---";
	private String maxVersion;
    private boolean maxVersionActionDisallowEas;
    private boolean maxVersionActionDisallowNac;
	private boolean maxVersionActionSendAdminMail;
	private String maxVersionActionTransferTaskbundle = "---";
	/**
	 * Stored under general_max_client_sync_gap. The constructor default is "-1", and the value is
	 * passed through as text without any range check.
	 */
	private String maxClientSyncGap;
    private boolean maxClientSyncGapActionDisallowEas;
    private boolean maxClientSyncGapActionDisallowNac;
	private boolean maxClientSyncGapActionSendAdminMail;
	private String maxClientSyncGapActionTransferTaskbundle = "---";
	/**
	 * Filled from the XML value of general_blacklisted_apps and written back as XML by
	 * saveCriterias. On save this list is cleared and refilled from appList when appListMode is
	 * general_blacklisted_apps, so edits made to it directly are lost at save time.
	 */
	private List<Application> blacklistedApps;
    private boolean blacklistedAppsActionDisallowEas;
    private boolean blacklistedAppsActionDisallowNac;
	private boolean blacklistedAppsActionSendAdminMail;
    private String blacklistedAppsActionTransferTaskbundle = "---";
	/**
	 * Mandatory apps are not part of appList. They are loaded and saved on their own, and
	 * saveCriterias checks them against whichever of the blacklist or whitelist ends up non-empty.
	 */
	private List<Application> mandatoryApps;
    private boolean mandatoryAppsActionDisallowEas;
    private boolean mandatoryAppsActionDisallowNac;
    private boolean mandatoryAppsActionSendAdminMail;
    private String mandatoryAppsActionTransferTaskbundle = "---";
	/**
	 * The value is forced to "1" both on load and on save, whatever the stored value or
	 * setManaged. This group has no TransferTaskbundle field, unlike the other criteria.
	 */
	private String managed;
    private boolean managedActionDisallowEas;
    private boolean managedActionDisallowNac;
	private boolean managedActionSendAdminMail;
    /**
     * Stored under android_encryption_active with the same flags and TransferTaskbundle layout as
     * the other string criteria.
     */
    private String encryptionActive;
    private boolean encryptionActiveActionDisallowEas;
    private boolean encryptionActiveActionDisallowNac;
	private boolean encryptionActiveActionSendAdminMail;
    private String encryptionActiveActionTransferTaskbundle = "---";
    /**
     * The field is named dataRoamingAllowed, but it is stored under the key
     * general_data_roaming_enabled. The key string, not the field name, is what matches stored
     * records.
     */
    private String dataRoamingAllowed;
    private boolean dataRoamingAllowedActionDisallowEas;
    private boolean dataRoamingAllowedActionDisallowNac;
	private boolean dataRoamingAllowedActionSendAdminMail;
    private String dataRoamingAllowedActionTransferTaskbundle = "---";
	/**
	 * Defaults to an empty string rather than "---". It is written back as is and is not compared
	 * or parsed in this class.
	 */
	private String minClientVersion;
    private boolean minClientVersionActionDisallowEas;
    private boolean minClientVersionActionDisallowNac;
	private boolean minClientVersionActionSendAdminMail;
    private String minClientVersionActionTransferTaskbundle = "---";
	/**
	 * A non-empty whitelist takes precedence over the blacklist when initCriteria picks which list
	 * becomes appList. Like the blacklist, it is cleared and possibly refilled from appList on
	 * every save.
	 */
	private List<Application> whitelistedApps;
    private boolean whitelistedAppsActionDisallowEas;
    private boolean whitelistedAppsActionDisallowNac;
	private boolean whitelistedAppsActionSendAdminMail;
    private String whitelistedAppsActionTransferTaskbundle = "---";
	
    /**
     * Three of the smsec criteria are stored as separate general_smsec_* keys, and this gap one
     * uses general_smsec_max_scan_gap. Each has the same four action members as the other
     * criteria.
     */
    private String maxSmsecScanGap;
    private boolean maxSmsecScanGapActionDisallowEas;
    private boolean maxSmsecScanGapActionDisallowNac;
    private boolean maxSmsecScanGapActionSendAdminMail;
    private String maxSmsecScanGapActionTransferTaskbundle = "---";

    /**
     * Value for general_smsec_malware_allowed. The constructor default is "0".
     */
    private String smsecMalwareAllowed;
    private boolean smsecMalwareAllowedActionDisallowEas;
    private boolean smsecMalwareAllowedActionDisallowNac;
    private boolean smsecMalwareAllowedActionSendAdminMail;
    private String smsecMalwareAllowedActionTransferTaskbundle = "---";

    /**
     * Value for general_smsec_suspicious_allowed. The constructor default is "0".
     */
    private String smsecSuspiciousAllowed;
    private boolean smsecSuspiciousAllowedActionDisallowEas;
    private boolean smsecSuspiciousAllowedActionDisallowNac;
    private boolean smsecSuspiciousAllowedActionSendAdminMail;
    private String smsecSuspiciousAllowedActionTransferTaskbundle = "---";

    /**
     * Value for general_smsec_unwanted_allowed. The constructor default is "1", unlike its two
     * smsec siblings.
     */
    private String smsecUnwantedAllowed;
    private boolean smsecUnwantedAllowedActionDisallowEas;
    private boolean smsecUnwantedAllowedActionDisallowNac;
    private boolean smsecUnwantedAllowedActionSendAdminMail;
    private String smsecUnwantedAllowedActionTransferTaskbundle = "---";

	/**
	 * Sets the value each criterion gets when no stored criterion overrides it. A set that is
	 * saved without loading anything writes these defaults as new android criteria.
	 */
	public AndroidComplianceCriteriaSet() {

		this.managed = "1";
		this.rootAllowed = "0";
		this.nonMarketAllowed = "1";
		this.adbAllowed = "1";
        // "---" is the value saveCriterias treats as no bound, so with these defaults the min/max
        // OS comparison is skipped.
        this.minVersion = "---";
        this.maxVersion = "---";
        this.maxClientSyncGap = "-1";
        this.maxSmsecScanGap = "-1";
        this.smsecMalwareAllowed = "0";
        this.smsecSuspiciousAllowed = "0";
        this.smsecUnwantedAllowed = "1";
        // Fresh ArrayLists are needed because saveCriterias calls clear and addAll on these fields
        // in place.
        this.blacklistedApps = new ArrayList<Application>();
        this.mandatoryApps = new ArrayList<Application>();
        this.encryptionActive = "0";
        this.dataRoamingAllowed = "1";
        this.minClientVersion = "";
        this.whitelistedApps = new ArrayList<Application>();
        // Assigns the inherited appList. initCriteria clears it and refills it on every call, and
        // saveCriterias reads it back.
        appList = new ArrayList<Application>();
	}

	/**
	 * Applies one stored criterion to this object and is meant to be called once for each record
	 * of a set. A key that matches none of the branches changes no field, but the appList rebuild
	 * at the end still runs. The value is taken without checking the criterion's platform.
	 */
	@Override
	public void initCriteria(ComplianceCriteria crit) throws Exception {
		
		// Putting the literal on the left of equals means a null criteria key just falls through
		// every branch instead of throwing.
		if ("android_root_allowed".equals(crit.getCriteriaKey())) {
			this.rootAllowed = crit.getValue();
			// The prefix passed here matches the rootAllowed field names, and each branch below
			// passes its own field prefix in the same way.
			this.checkActionsForComplianceCriteria("rootAllowed", crit.getActions());
		} else if ("general_managed".equals(crit.getCriteriaKey())) {
			// The stored value is ignored and the field is always set to "1". Only the actions of
			// this criterion are taken from the record.
			this.managed = "1";
			this.checkActionsForComplianceCriteria("managed", crit.getActions());
		} else if ("android_nonmarket_allowed".equals(crit.getCriteriaKey())) {
			this.nonMarketAllowed = crit.getValue();
			this.checkActionsForComplianceCriteria("nonMarketAllowed", crit.getActions());
		} else if ("android_adb_allowed".equals(crit.getCriteriaKey())) {
			this.adbAllowed = crit.getValue();
			this.checkActionsForComplianceCriteria("adbAllowed", crit.getActions());
		} else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
			this.minVersion = crit.getValue();
			this.checkActionsForComplianceCriteria("minVersion", crit.getActions());
		} else if ("general_max_osversion".equals(crit.getCriteriaKey())) {
			this.maxVersion = crit.getValue();
			this.checkActionsForComplianceCriteria("maxVersion", crit.getActions());
		} else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
			this.maxClientSyncGap = crit.getValue();
			this.checkActionsForComplianceCriteria("maxClientSyncGap", crit.getActions());
		} else if ("general_smsec_max_scan_gap".equals(crit.getCriteriaKey())) {
            this.maxSmsecScanGap = crit.getValue();
            this.checkActionsForComplianceCriteria("maxSmsecScanGap", crit.getActions());
        } else if ("general_smsec_malware_allowed".equals(crit.getCriteriaKey())) {
            this.smsecMalwareAllowed = crit.getValue();
            this.checkActionsForComplianceCriteria("smsecMalwareAllowed", crit.getActions());
        } else if ("general_smsec_suspicious_allowed".equals(crit.getCriteriaKey())) {
            this.smsecSuspiciousAllowed = crit.getValue();
            this.checkActionsForComplianceCriteria("smsecSuspiciousAllowed", crit.getActions());
        } else if ("general_smsec_unwanted_allowed".equals(crit.getCriteriaKey())) {
            this.smsecUnwantedAllowed = crit.getValue();
            this.checkActionsForComplianceCriteria("smsecUnwantedAllowed", crit.getActions());
        } else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
			// Actions are handed over before the XML is parsed, so they are applied even if the
			// list value turns out to be empty.
			this.checkActionsForComplianceCriteria("blacklistedApps", crit.getActions());
			Applications tmp = null;
			tmp = Applications.readFromXml(crit.getValue());
			// A null result from readFromXml, or one with no application list, becomes an empty
			// list. The later isEmpty checks and the appList rebuild therefore never see null from
			// this path.
			if(tmp != null && tmp.getApplications() != null){
				this.blacklistedApps = tmp.getApplications();
			}else{
				this.blacklistedApps = new ArrayList<Application>();
			}
		} else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
			this.checkActionsForComplianceCriteria("mandatoryApps", crit.getActions());
			// Loaded the same way as the blacklist, but mandatory apps are never copied into
			// appList.
			Applications tmp = null;
			tmp = Applications.readFromXml(crit.getValue());
			if(tmp != null && tmp.getApplications() != null){
				this.mandatoryApps = tmp.getApplications();
			}else{
				this.mandatoryApps = new ArrayList<Application>();
			}
		} else if ("android_encryption_active".equals(crit.getCriteriaKey())) {
			this.encryptionActive = crit.getValue();
			this.checkActionsForComplianceCriteria("encryptionActive", crit.getActions());
        } else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
			this.dataRoamingAllowed = crit.getValue();
			this.checkActionsForComplianceCriteria("dataRoamingAllowed", crit.getActions());
		} else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
			this.minClientVersion = crit.getValue();
			this.checkActionsForComplianceCriteria("minClientVersion", crit.getActions());
		} else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
			this.checkActionsForComplianceCriteria("whitelistedApps", crit.getActions());
			Applications tmp = null;
			tmp = Applications.readFromXml(crit.getValue());
			// A whitelist read here with at least one entry switches appListMode to the whitelist
			// at the end of this call, and at the end of every later call.
			if(tmp != null && tmp.getApplications() != null){
				this.whitelistedApps = tmp.getApplications();
			}else{
				this.whitelistedApps = new ArrayList<Application>();
			}

		}
		
		// The rebuild runs after every criterion, not only after list keys, so appList always
		// reflects the lists loaded so far. For example, if the blacklist [A] is loaded first and
		// the whitelist [B] later, the first call leaves appList as [A] in blacklist mode and the
		// second as [B] in whitelist mode.
		this.appList.clear();
		// With an empty whitelist the blacklist is used even if it is also empty, so appListMode
		// is never left unset after a call.
		if (!this.whitelistedApps.isEmpty()) {
			this.appListMode = "general_whitelisted_apps";
			this.appList.addAll(this.whitelistedApps);
			// Copies the active list's action flags and task bundle into the shared appList action
			// fields. The GUI edits those shared fields, and saveCriterias copies them back to
			// whichever list appListMode names.
			this.appListActionDisallowEas = this.whitelistedAppsActionDisallowEas;
			this.appListActionDisallowNac = this.whitelistedAppsActionDisallowNac;
			this.appListActionSendAdminMail = this.whitelistedAppsActionSendAdminMail;
			this.appListActionTransferTaskbundle = this.whitelistedAppsActionTransferTaskbundle;
		} else {
			// Blacklist mode is also the fallback when nothing has been loaded, because the
			// constructor leaves the whitelist empty.
			this.appListMode = "general_blacklisted_apps";
			this.appList.addAll(this.blacklistedApps);
			this.appListActionDisallowEas = this.blacklistedAppsActionDisallowEas;
			this.appListActionDisallowNac = this.blacklistedAppsActionDisallowNac;
			this.appListActionSendAdminMail = this.blacklistedAppsActionSendAdminMail;
			this.appListActionTransferTaskbundle = this.blacklistedAppsActionTransferTaskbundle;

		}
	}

	/**
	 * Writes this object's state into the given set. It first moves the shared appList back into
	 * one list, then updates or appends one android criterion per key, validates, and only at the
	 * end replaces the set's criteria array. If a validation exception is thrown, the existing
	 * ComplianceCriteria objects have already been given new values and this object's lists have
	 * already been refilled, but the set still holds its old array and no new criteria.
	 */
	@Override
	public void saveCriterias(ComplianceCriteriaSet complianceCriteriaSet) throws Exception {
		// Each flag records whether an android record for that key already exists in the set. Keys
		// whose flag stays false get a new criterion appended after the loop.
		boolean foundRootAllowed = false;
		boolean foundNonMarketAllowed = false;
		boolean foundAdbAllowed = false;
		boolean foundMinVersion = false;
		boolean foundMaxVersion = false;
		boolean foundMaxClientSyncGap = false;
		boolean foundSmsecMalwareAllowed = false;
        boolean foundSmsecSuspiciousAllowed = false;
        boolean foundSmsecUnwantedAllowed = false;
        boolean foundMaxSmsecScanGap = false;
		boolean foundBlacklistedApps = false;
		boolean foundMandatoryApps = false;
		boolean foundManaged = false;
        boolean foundEncryptionActive = false;
        boolean foundDataRoamingAllowed = false;
		boolean foundMinClientVersion = false;
		boolean foundWhitelistedApps= false;
		ComplianceCriteria crit;
		// This is the array held by the set, so setValue calls in the loop change records the set
		// already holds, before setCriteria is reached.
		ComplianceCriteria[] crits = complianceCriteriaSet.getCriteria();

		// Clears the DisallowEas, DisallowNac and SendAdminMail flags of both lists, so the list
		// that is not refilled below is saved with all three unset.
		this.blacklistedAppsActionDisallowEas = false;
		this.blacklistedAppsActionSendAdminMail = false;
		this.whitelistedAppsActionSendAdminMail = false;
		this.whitelistedAppsActionDisallowEas = false;
		this.whitelistedAppsActionDisallowNac = false;
		this.blacklistedAppsActionDisallowNac = false;
		// Both lists are emptied in place, so a list object handed in through setBlacklistedApps
		// or setWhitelistedApps is itself cleared.
		this.blacklistedApps.clear();
		this.whitelistedApps.clear();

		// Any appListMode other than general_blacklisted_apps, including null, sends appList to
		// the whitelist. At most one of the two lists is non-empty after this step.
		if ("general_blacklisted_apps".equals(this.appListMode)) {
			this.blacklistedApps.addAll(this.appList);
			this.blacklistedAppsActionDisallowEas = this.appListActionDisallowEas;
			this.blacklistedAppsActionDisallowNac = this.appListActionDisallowNac;
			this.blacklistedAppsActionSendAdminMail = this.appListActionSendAdminMail;
			this.blacklistedAppsActionTransferTaskbundle = this.appListActionTransferTaskbundle;
		} else {
			this.whitelistedApps.addAll(this.appList);
			this.whitelistedAppsActionDisallowEas = this.appListActionDisallowEas;
			this.whitelistedAppsActionDisallowNac = this.appListActionDisallowNac;
			this.whitelistedAppsActionSendAdminMail = this.appListActionSendAdminMail;
			this.whitelistedAppsActionTransferTaskbundle = this.appListActionTransferTaskbundle;

		}
		
		// Only records whose platform is exactly "android" are touched. Records for other
		// platforms stay in the array unchanged, even if they share a general_* key.
		for (ComplianceCriteria crits1 : crits) {
			crit = crits1;
			if ("android".equals(crit.getPlatform())) {
				if ("android_root_allowed".equals(crit.getCriteriaKey())) {
					foundRootAllowed = true;
					// The record is changed in place. appendActionsForComplianceCriteria then
					// receives the record and the same field prefix that initCriteria used for
					// this key.
					crit.setValue(this.rootAllowed);
					this.appendActionsForComplianceCriteria("rootAllowed", crit);

				} else if ("general_managed".equals(crit.getCriteriaKey())) {
					foundManaged = true;
					// Written as "1" regardless of the managed field, matching the load side.
					crit.setValue("1");
					this.appendActionsForComplianceCriteria("managed", crit);

				} else if ("android_nonmarket_allowed".equals(crit.getCriteriaKey())) {
					foundNonMarketAllowed = true;
					crit.setValue(this.nonMarketAllowed);
					this.appendActionsForComplianceCriteria("nonMarketAllowed", crit);

				} else if ("android_adb_allowed".equals(crit.getCriteriaKey())) {
					foundAdbAllowed = true;
					crit.setValue(this.adbAllowed);
					this.appendActionsForComplianceCriteria("adbAllowed", crit);

				} else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
					foundMaxClientSyncGap = true;
					crit.setValue(this.maxClientSyncGap);
					this.appendActionsForComplianceCriteria("maxClientSyncGap", crit);

				} else if ("general_smsec_max_scan_gap".equals(crit.getCriteriaKey())) {
	                foundMaxSmsecScanGap = true;
	                crit.setValue(this.maxSmsecScanGap);
	                this.appendActionsForComplianceCriteria("maxSmsecScanGap", crit);

	            } else if ("general_smsec_malware_allowed".equals(crit.getCriteriaKey())) {
                    foundSmsecMalwareAllowed = true;
                    crit.setValue(this.smsecMalwareAllowed);
                    this.appendActionsForComplianceCriteria("smsecMalwareAllowed", crit);
    
                } else if ("general_smsec_suspicious_allowed".equals(crit.getCriteriaKey())) {
                    foundSmsecSuspiciousAllowed = true;
                    crit.setValue(this.smsecSuspiciousAllowed);
                    this.appendActionsForComplianceCriteria("smsecSuspiciousAllowed", crit);
    
                } else if ("general_smsec_unwanted_allowed".equals(crit.getCriteriaKey())) {
                    foundSmsecUnwantedAllowed = true;
                    crit.setValue(this.smsecUnwantedAllowed);
                    this.appendActionsForComplianceCriteria("smsecUnwantedAllowed", crit);

				} else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
					foundMinVersion = true;
					crit.setValue(this.minVersion);
					this.appendActionsForComplianceCriteria("minVersion", crit);
					
				} else if ("general_max_osversion".equals(crit.getCriteriaKey())) {
					foundMaxVersion = true;
					crit.setValue(this.maxVersion);
					this.appendActionsForComplianceCriteria("maxVersion", crit);
					
				} else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
					foundBlacklistedApps = true;
					// The list is wrapped in Applications and serialised with toXml, which is the
					// same form initCriteria reads back with readFromXml. The list that appList
					// did not fill is written out as an empty application list rather than being
					// dropped.
					Applications applications = new Applications(this.blacklistedApps);
					crit.setValue(applications.toXml());
					this.appendActionsForComplianceCriteria("blacklistedApps", crit);

				} else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
					foundMandatoryApps = true;
					Applications applications = new Applications(this.mandatoryApps);
					crit.setValue(applications.toXml());
					this.appendActionsForComplianceCriteria("mandatoryApps", crit);

				} else if ("android_encryption_active".equals(crit.getCriteriaKey())) {
					foundEncryptionActive = true;
					crit.setValue(this.encryptionActive);
					this.appendActionsForComplianceCriteria("encryptionActive", crit);
				} else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
					foundDataRoamingAllowed = true;
					crit.setValue(this.dataRoamingAllowed);
					this.appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
				} else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
					foundMinClientVersion = true;
					crit.setValue(this.minClientVersion);
					this.appendActionsForComplianceCriteria("minClientVersion", crit);

				} else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
					foundWhitelistedApps = true;
					Applications applications = new Applications(this.whitelistedApps);
					crit.setValue(applications.toXml());
					this.appendActionsForComplianceCriteria("whitelistedApps", crit);

				}
			}
		}
		
		// Each missing key gets a new record with platform "android", the current field value, and
		// its actions, in this fixed order.
		if (!foundRootAllowed) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("android_root_allowed");
			crit.setPlatform("android");
			crit.setValue(this.rootAllowed);
			this.appendActionsForComplianceCriteria("rootAllowed", crit);
			// appendCriteria returns an array that replaces crits, and only the final crits is
			// stored at the end. Using the old reference after this point would lose the appended
			// records.
			crits = appendCriteria(crit, crits);
		}

		if (!foundManaged) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_managed");
			crit.setPlatform("android");
			crit.setValue("1");
			this.appendActionsForComplianceCriteria("managed", crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundNonMarketAllowed) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("android_nonmarket_allowed");
			crit.setPlatform("android");
			crit.setValue(this.nonMarketAllowed);
			this.appendActionsForComplianceCriteria("nonMarketAllowed", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundAdbAllowed) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("android_adb_allowed");
			crit.setPlatform("android");
			crit.setValue(this.adbAllowed);
			this.appendActionsForComplianceCriteria("adbAllowed", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundMinVersion) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_min_osversion");
			crit.setPlatform("android");
			crit.setValue(this.minVersion);
			this.appendActionsForComplianceCriteria("minVersion", crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundMaxVersion) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_max_osversion");
			crit.setPlatform("android");
			crit.setValue(this.maxVersion);
			this.appendActionsForComplianceCriteria("maxVersion", crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundMaxClientSyncGap) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_max_client_sync_gap");
			crit.setPlatform("android");
			crit.setValue(this.maxClientSyncGap);
			this.appendActionsForComplianceCriteria("maxClientSyncGap", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundMaxSmsecScanGap) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_smsec_max_scan_gap");
            crit.setPlatform("android");
            crit.setValue(this.maxSmsecScanGap);
            this.appendActionsForComplianceCriteria("maxSmsecScanGap", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundSmsecMalwareAllowed) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_smsec_malware_allowed");
            crit.setPlatform("android");
            crit.setValue(this.smsecMalwareAllowed);
            this.appendActionsForComplianceCriteria("smsecMalwareAllowed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundSmsecSuspiciousAllowed) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_smsec_suspicious_allowed");
            crit.setPlatform("android");
            crit.setValue(this.smsecSuspiciousAllowed);
            this.appendActionsForComplianceCriteria("smsecSuspiciousAllowed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundSmsecUnwantedAllowed) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_smsec_unwanted_allowed");
            crit.setPlatform("android");
            crit.setValue(this.smsecUnwantedAllowed);
            this.appendActionsForComplianceCriteria("smsecUnwantedAllowed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundBlacklistedApps) {
			crit = new ComplianceCriteria();

			crit.setCriteriaKey("general_blacklisted_apps");
			crit.setPlatform("android");
			Applications applications = new Applications(this.blacklistedApps);
			crit.setValue(applications.toXml());
			this.appendActionsForComplianceCriteria("blacklistedApps", crit);
			crits = appendCriteria(crit, crits);
		}

		// Same steps as the other appended records, only setting the platform after the value. The
		// resulting record has the same content.
		if (!foundMandatoryApps) {
			crit = new ComplianceCriteria();
			
			crit.setCriteriaKey("general_mandatory_apps");
			Applications applications = new Applications(this.mandatoryApps);
			crit.setValue(applications.toXml());
			crit.setPlatform("android");
			this.appendActionsForComplianceCriteria("mandatoryApps", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundEncryptionActive) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("android_encryption_active");
			crit.setPlatform("android");
			crit.setValue(this.encryptionActive);
			this.appendActionsForComplianceCriteria("encryptionActive", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundDataRoamingAllowed) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_data_roaming_enabled");
			crit.setPlatform("android");
			crit.setValue(this.dataRoamingAllowed);
			this.appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundMinClientVersion) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_min_clientversion");
			crit.setPlatform("android");
			crit.setValue(this.minClientVersion);
			this.appendActionsForComplianceCriteria("minClientVersion", crit);
			crits = appendCriteria(crit, crits);
		}

		if (!foundWhitelistedApps) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_whitelisted_apps");
			crit.setPlatform("android");
			Applications applications = new Applications(this.whitelistedApps);
			crit.setValue(applications.toXml());
			this.appendActionsForComplianceCriteria("whitelistedApps", crit);
			crits = appendCriteria(crit, crits);
		}

		// The comparison only runs when both bounds are set, meaning neither is null nor "---". A
		// single bound, or none, is saved without any check.
		if(this.minVersion != null && !"---".equals(this.minVersion) && this.maxVersion != null && !"---".equals(this.maxVersion)) {
			DefaultArtifactVersion max = new DefaultArtifactVersion(this.maxVersion);
			DefaultArtifactVersion min = new DefaultArtifactVersion(this.minVersion);
			// DefaultArtifactVersion compares numeric parts as numbers. For example, min "10.0"
			// against max "9.1" compares 10 with 9, and since that is positive the save fails.
			// Equal versions such as "8.0" and "8.0" give 0 and are accepted.
			if(min.compareTo(max) > 0){
				throw new MinMaxOsInconsistentException("min os and max os compliance settings are inconsistent", "Android");
			}
		}

		// A mandatory app may not also be blacklisted. The check runs against the blacklist as
		// just refilled from appList, so it only applies when the blacklist is the active list.
		if(this.mandatoryApps != null && !this.mandatoryApps.isEmpty()){
			if(this.blacklistedApps != null && !this.blacklistedApps.isEmpty()){
				for(Application mandatoryApp : this.mandatoryApps){
					for(Application blacklist : this.blacklistedApps){
						// Two entries match if any name or identifier of one equals any name or
						// identifier of the other, ignoring case. For example, a mandatory app
						// with identifier "Com.Example" matches a blacklisted app whose name is
						// "com.example".
						if(mandatoryApp.getName().equalsIgnoreCase(blacklist.getName()) || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getName())
								|| mandatoryApp.getName().equalsIgnoreCase(blacklist.getIdentifier()) || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getIdentifier())){
							throw new MandatoryBlacklistAppInconsistentException("app \"" + mandatoryApp.getName() + "\" cannot be mandatory and blacklist at the same time", "Android", mandatoryApp.getName(), mandatoryApp.getIdentifier());
						}
					}
				}
			}
		}
		
		// When the whitelist is active and non-empty, every mandatory app must match at least one
		// whitelisted entry. With an empty whitelist this check is skipped entirely.
		if(this.mandatoryApps != null && !this.mandatoryApps.isEmpty()){
			if(this.whitelistedApps != null && !this.whitelistedApps.isEmpty()){
				// The flag is reset for each mandatory app, and the inner loop stops at the first
				// match. The exception therefore names the first mandatory app, in list order,
				// that has no match.
				boolean found = false;
				for(Application mandatoryApp : this.mandatoryApps){
					found = false;
					for(Application whitelisted : this.whitelistedApps){
						if(mandatoryApp.getName().equalsIgnoreCase(whitelisted.getName()) || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getName())
								|| mandatoryApp.getName().equalsIgnoreCase(whitelisted.getIdentifier()) || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getIdentifier())){
							found = true;
							break;
						}
					}
					// Uses the same four-way case-insensitive name/identifier match as the
					// blacklist check.
					if(!found){
						throw new MandatoryNotInWhitelistException("app \"" + mandatoryApp.getName() + "\" must be mandatory in the whitelist", "Android", mandatoryApp.getName(), mandatoryApp.getIdentifier());
					}
				}
			}
		}
		
		// Reached only after all three checks pass, so appended records appear in the set only on
		// a successful save.
		complianceCriteriaSet.setCriteria(crits);
	}

	/**
	 * Returns the raw string as loaded or set, for example the constructor default "0" when no
	 * android_root_allowed record was loaded.
	 */
	public String getRootAllowed() {
		return this.rootAllowed;
	}

	public String getManaged() {
		return this.managed;
	}

	/**
	 * Changes the field for the GUI only. initCriteria and saveCriterias both use "1" for
	 * general_managed no matter what this holds.
	 */
	public void setManaged(String Managed) {
		this.managed = Managed;
	}

    /**
     * The action flags of every criterion are only read by the inherited helpers through their
     * field prefix, so the getter and setter names must keep that prefix.
     */
    public boolean isManagedActionDisallowEas() {
        return managedActionDisallowEas;
    }

    public void setManagedActionDisallowEas(boolean ManagedActionDisallowEas) {
        this.managedActionDisallowEas = ManagedActionDisallowEas;
    }

    /**
     * Whatever string is set here is written unchanged into android_root_allowed on the next save.
     */
    public void setRootAllowed(String RootAllowed) {
		this.rootAllowed = RootAllowed;
	}

    public boolean isRootAllowedActionDisallowEas() {
        return rootAllowedActionDisallowEas;
    }

    public void setRootAllowedActionDisallowEas(boolean RootAllowedActionDisallowEas) {
        this.rootAllowedActionDisallowEas = RootAllowedActionDisallowEas;
    }

    public String getNonMarketAllowed() {
        return this.nonMarketAllowed;
    }

    public void setNonMarketAllowed(String NonMarketAllowed) {
        this.nonMarketAllowed	= NonMarketAllowed;
    }

    public boolean isNonMarketAllowedActionDisallowEas() {
        return nonMarketAllowedActionDisallowEas;
    }

    public void setNonMarketAllowedActionDisallowEas(boolean NonMarketAllowedActionDisallowEas) {
        this.nonMarketAllowedActionDisallowEas = NonMarketAllowedActionDisallowEas;
    }

    /**
     * Returns the raw version text, or "---" when no lower bound has been loaded or set.
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * saveCriterias parses this with DefaultArtifactVersion and compares it against maxVersion
     * when both are set. Passing "---" or null turns the bound off for that check.
     */
    public void setMinVersion(String MinVersion) {
        this.minVersion = MinVersion;
    }

    public boolean isMinVersionActionDisallowEas() {
        return minVersionActionDisallowEas;
    }

    public void setMinVersionActionDisallowEas(boolean MinVersionActionDisallowEas) {
        this.minVersionActionDisallowEas = MinVersionActionDisallowEas;

    }
    /**
     * Returned exactly as stored, defaulting to "-1". This class does not turn it into a number.
     */
    public String getMaxClientSyncGap() {
        return maxClientSyncGap;
    }

    public void setMaxClientSyncGap(String MaxClientSyncGap) {
        this.maxClientSyncGap = MaxClientSyncGap;
    }

    /**
     * Returned exactly as stored under general_smsec_max_scan_gap, defaulting to "-1".
     */
    public String getMaxSmsecScanGap() {
        return maxSmsecScanGap;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what stores the value.
     */
    public void setMaxSmsecScanGap(String maxSmsecScanGap) {
        this.maxSmsecScanGap = maxSmsecScanGap;
    }
    
    public boolean isMaxSmsecScanGapActionDisallowEas() {
        return maxSmsecScanGapActionDisallowEas;
    }

    public void setMaxSmsecScanGapActionDisallowEas(boolean maxSmsecScanGapActionDisallowEas) {
        this.maxSmsecScanGapActionDisallowEas = maxSmsecScanGapActionDisallowEas;
    }

    public boolean isMaxSmsecScanGapActionSendAdminMail() {
        return maxSmsecScanGapActionSendAdminMail;
    }

    public void setMaxSmsecScanGapActionSendAdminMail(boolean maxSmsecScanGapActionSendAdminMail) {
        this.maxSmsecScanGapActionSendAdminMail = maxSmsecScanGapActionSendAdminMail;
    }

    /**
     * Defaults to "---" like every TransferTaskbundle field in this class.
     */
    public String getMaxSmsecScanGapActionTransferTaskbundle() {
        return maxSmsecScanGapActionTransferTaskbundle;
    }

    public void setMaxSmsecScanGapActionTransferTaskbundle(String maxSmsecScanGapActionTransferTaskbundle) {
        this.maxSmsecScanGapActionTransferTaskbundle = maxSmsecScanGapActionTransferTaskbundle;
    }

    public boolean isMaxClientSyncGapActionDisallowEas() {
        return maxClientSyncGapActionDisallowEas;
    }
    
    public void setMaxClientSyncGapActionDisallowEas(boolean MaxClientSyncGapActionDisallowEas) {
        this.maxClientSyncGapActionDisallowEas = MaxClientSyncGapActionDisallowEas;
    }

    public boolean isBlacklistedAppsActionDisallowEas() {
        return blacklistedAppsActionDisallowEas;
    }
        
    public void setBlacklistedAppsActionDisallowEas(boolean BlacklistedAppsActionDisallowEas) {
        this.blacklistedAppsActionDisallowEas = BlacklistedAppsActionDisallowEas;
    }

    public boolean isMandatoryAppsActionDisallowEas() {
        return mandatoryAppsActionDisallowEas;
    }

    public void setMandatoryAppsActionDisallowEas(boolean MandatoryAppsActionDisallowEas) {
        this.mandatoryAppsActionDisallowEas = MandatoryAppsActionDisallowEas;
    }

    /**
     * Counts whatever list the field currently holds, so the result changes after
     * setBlacklistedApps or after saveCriterias refills the list.
     */
    public int getBlacklistedAppsSize() {
        return this.blacklistedApps.size();
    }

    /**
     * Counts the mandatory list as loaded or set. saveCriterias never clears or refills this list.
     */
    public int getMandatoryAppsSize() {
        return this.mandatoryApps.size();
    }

    public void setBlacklistedAppsSize(int size) {
    }

    public void setMandatoryAppsSize(int size) {
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in later
     * saves. The caller should not expect the list to survive a save, because saveCriterias clears
     * it in place.
     */
    public List<Application> getBlacklistedApps(){
        return this.blacklistedApps;
    }
    
    /**
     * Stores the reference as given. saveCriterias calls clear and addAll on it, so the list must
     * be mutable and will be changed.
     */
    public void setBlacklistedApps(List<Application> BlacklistedApps){
        this.blacklistedApps = BlacklistedApps;
    }

    /**
     * Returns the live mandatory list. The mandatory-versus-blacklist and
     * mandatory-versus-whitelist checks in saveCriterias read it directly.
     */
    public List<Application> getMandatoryApps(){
        return this.mandatoryApps;
    }

    /**
     * Stores the reference as given. saveCriterias wraps it in Applications to produce XML and
     * does not change its contents.
     */
    public void setMandatoryApps(List<Application> MandatoryApps){
        this.mandatoryApps = MandatoryApps;
    }

    /**
     * Raw value for android_encryption_active, defaulting to "0".
     */
    public String getEncryptionActive() {
        return encryptionActive;
    }

    public void setEncryptionActive(String EncryptionActive) {
        this.encryptionActive = EncryptionActive;
    }

    public boolean isEncryptionActiveActionDisallowEas() {
        return encryptionActiveActionDisallowEas;
    }

    public void setEncryptionActiveActionDisallowEas(boolean EncryptionActiveActionDisallowEas) {
        this.encryptionActiveActionDisallowEas = EncryptionActiveActionDisallowEas;
    }

    /**
     * Returns the value saved under the key general_data_roaming_enabled, defaulting to "1".
     */
    public String getDataRoamingAllowed() {
        return dataRoamingAllowed;
    }

    public void setDataRoamingAllowed(String dataRoamingAllowed) {
        this.dataRoamingAllowed = dataRoamingAllowed;
    }

    public boolean isDataRoamingAllowedActionDisallowEas() {
        return dataRoamingAllowedActionDisallowEas;
    }

    public void setDataRoamingAllowedActionDisallowEas(boolean dataRoamingAllowedActionDisallowEas) {
        this.dataRoamingAllowedActionDisallowEas = dataRoamingAllowedActionDisallowEas;
    }

    /**
     * Returns the raw minimum client version text, which is an empty string until a
     * general_min_clientversion record is loaded or a value is set.
     */
    public String getMinClientVersion() {
        return minClientVersion;
    }

    /**
     * Stored and saved unchanged. Unlike the OS versions, it is not parsed or compared on save.
     */
    public void setMinClientVersion(String MinClientVersion) {
        this.minClientVersion = MinClientVersion;
    }

    public boolean isMinClientVersionActionDisallowEas() {
        return minClientVersionActionDisallowEas;
    }

    public void setMinClientVersionActionDisallowEas(boolean MinClientVersionActionDisallowEas) {
        this.minClientVersionActionDisallowEas = MinClientVersionActionDisallowEas;
    }

    public boolean isRootAllowedActionSendAdminMail() {
        return rootAllowedActionSendAdminMail;
    }

    public void setRootAllowedActionSendAdminMail(boolean rootAllowedActionSendAdminMail) {
        this.rootAllowedActionSendAdminMail = rootAllowedActionSendAdminMail;
    }

    public boolean isNonMarketAllowedActionSendAdminMail() {
        return nonMarketAllowedActionSendAdminMail;
    }

    public void setNonMarketAllowedActionSendAdminMail(boolean nonMarketAllowedActionSendAdminMail) {
        this.nonMarketAllowedActionSendAdminMail = nonMarketAllowedActionSendAdminMail;
    }

    public boolean isMinVersionActionSendAdminMail() {
        return minVersionActionSendAdminMail;
    }

    public void setMinVersionActionSendAdminMail(boolean minVersionActionSendAdminMail) {
        this.minVersionActionSendAdminMail = minVersionActionSendAdminMail;
    }

    public boolean isMaxClientSyncGapActionSendAdminMail() {
        return maxClientSyncGapActionSendAdminMail;
    }

    public void setMaxClientSyncGapActionSendAdminMail(boolean maxClientSyncGapActionSendAdminMail) {
        this.maxClientSyncGapActionSendAdminMail = maxClientSyncGapActionSendAdminMail;
    }

    public boolean isBlacklistedAppsActionSendAdminMail() {
        return blacklistedAppsActionSendAdminMail;
    }

    public void setBlacklistedAppsActionSendAdminMail(boolean blacklistedAppsActionSendAdminMail) {
        this.blacklistedAppsActionSendAdminMail = blacklistedAppsActionSendAdminMail;
    }

    public boolean isMandatoryAppsActionSendAdminMail() {
        return mandatoryAppsActionSendAdminMail;
    }

    public void setMandatoryAppsActionSendAdminMail(boolean mandatoryAppsActionSendAdminMail) {
        this.mandatoryAppsActionSendAdminMail = mandatoryAppsActionSendAdminMail;
    }

    public boolean isManagedActionSendAdminMail() {
        return managedActionSendAdminMail;
    }

    public void setManagedActionSendAdminMail(boolean managedActionSendAdminMail) {
        this.managedActionSendAdminMail = managedActionSendAdminMail;
    }

    public boolean isEncryptionActiveActionSendAdminMail() {
        return encryptionActiveActionSendAdminMail;
    }

    public void setEncryptionActiveActionSendAdminMail(boolean encryptionActiveActionSendAdminMail) {
        this.encryptionActiveActionSendAdminMail = encryptionActiveActionSendAdminMail;
    }

    public boolean isDataRoamingAllowedActionSendAdminMail() {
        return dataRoamingAllowedActionSendAdminMail;
    }

    public void setDataRoamingAllowedActionSendAdminMail(boolean dataRoamingAllowedActionSendAdminMail) {
        this.dataRoamingAllowedActionSendAdminMail = dataRoamingAllowedActionSendAdminMail;
    }

    public boolean isMinClientVersionActionSendAdminMail() {
        return minClientVersionActionSendAdminMail;
    }

    public void setMinClientVersionActionSendAdminMail(boolean minClientVersionActionSendAdminMail) {
        this.minClientVersionActionSendAdminMail = minClientVersionActionSendAdminMail;
    }

    /**
     * TransferTaskbundle values are strings that default to "---". They are only read and written
     * here and passed along through the inherited action helpers.
     */
    public String getRootAllowedActionTransferTaskbundle() {
        return rootAllowedActionTransferTaskbundle;
    }

    public void setRootAllowedActionTransferTaskbundle(String rootAllowedActionTransferTaskbundle) {
        this.rootAllowedActionTransferTaskbundle = rootAllowedActionTransferTaskbundle;
    }



    public String getNonMarketAllowedActionTransferTaskbundle() {
        return nonMarketAllowedActionTransferTaskbundle;
    }

    public void setNonMarketAllowedActionTransferTaskbundle(String nonMarketAllowedActionTransferTaskbundle) {
        this.nonMarketAllowedActionTransferTaskbundle = nonMarketAllowedActionTransferTaskbundle;
    }

    public String getMinVersionActionTransferTaskbundle() {
        return minVersionActionTransferTaskbundle;
    }

    public void setMinVersionActionTransferTaskbundle(String minVersionActionTransferTaskbundle) {
        this.minVersionActionTransferTaskbundle = minVersionActionTransferTaskbundle;
    }

    public String getMaxClientSyncGapActionTransferTaskbundle() {
        return maxClientSyncGapActionTransferTaskbundle;
    }

    public void setMaxClientSyncGapActionTransferTaskbundle(String maxClientSyncGapActionTransferTaskbundle) {
        this.maxClientSyncGapActionTransferTaskbundle = maxClientSyncGapActionTransferTaskbundle;
    }

    /**
     * While appListMode is general_blacklisted_apps, saveCriterias overwrites this with the shared
     * appListActionTransferTaskbundle before writing the record.
     */
    public String getBlacklistedAppsActionTransferTaskbundle() {
        return blacklistedAppsActionTransferTaskbundle;
    }

    public void setBlacklistedAppsActionTransferTaskbundle(String blacklistedAppsActionTransferTaskbundle) {
        this.blacklistedAppsActionTransferTaskbundle = blacklistedAppsActionTransferTaskbundle;
    }

    public String getMandatoryAppsActionTransferTaskbundle() {
        return mandatoryAppsActionTransferTaskbundle;
    }

    public void setMandatoryAppsActionTransferTaskbundle(String mandatoryAppsActionTransferTaskbundle) {
        this.mandatoryAppsActionTransferTaskbundle = mandatoryAppsActionTransferTaskbundle;
    }

    public String getEncryptionActiveActionTransferTaskbundle() {
        return encryptionActiveActionTransferTaskbundle;
    }

    public void setEncryptionActiveActionTransferTaskbundle(String encryptionActiveActionTransferTaskbundle) {
        this.encryptionActiveActionTransferTaskbundle = encryptionActiveActionTransferTaskbundle;
    }

    public String getDataRoamingAllowedActionTransferTaskbundle() {
        return dataRoamingAllowedActionTransferTaskbundle;
    }

    public void setDataRoamingAllowedActionTransferTaskbundle(String dataRoamingAllowedActionTransferTaskbundle) {
        this.dataRoamingAllowedActionTransferTaskbundle = dataRoamingAllowedActionTransferTaskbundle;
    }

    public String getMinClientVersionActionTransferTaskbundle() {
        return minClientVersionActionTransferTaskbundle;
    }

    public void setMinClientVersionActionTransferTaskbundle(String minClientVersionActionTransferTaskbundle) {
        this.minClientVersionActionTransferTaskbundle = minClientVersionActionTransferTaskbundle;
    }

    /**
     * Returns the live list. It holds entries only when the whitelist was the active list at the
     * last load or save.
     */
    public List<Application> getWhitelistedApps() {
		return whitelistedApps;
	}

	/**
	 * Stores the reference. saveCriterias clears it in place, and refills it from appList unless
	 * the mode is blacklist.
	 */
	public void setWhitelistedApps(List<Application> whitelistedApps) {
		this.whitelistedApps = whitelistedApps;
	}

	/**
	 * Overwritten on save: saveCriterias first resets this flag and then, in whitelist mode,
	 * copies it from appListActionDisallowEas.
	 */
	public boolean isWhitelistedAppsActionDisallowEas() {
		return whitelistedAppsActionDisallowEas;
	}

	public void setWhitelistedAppsActionDisallowEas(boolean whitelistedAppsActionDisallowEas) {
		this.whitelistedAppsActionDisallowEas = whitelistedAppsActionDisallowEas;
	}

	public boolean isWhitelistedAppsActionSendAdminMail() {
		return whitelistedAppsActionSendAdminMail;
	}

	public void setWhitelistedAppsActionSendAdminMail(boolean whitelistedAppsActionSendAdminMail) {
		this.whitelistedAppsActionSendAdminMail = whitelistedAppsActionSendAdminMail;
	}

	public String getWhitelistedAppsActionTransferTaskbundle() {
		return whitelistedAppsActionTransferTaskbundle;
	}

	public void setWhitelistedAppsActionTransferTaskbundle(String whitelistedAppsActionTransferTaskbundle) {
		this.whitelistedAppsActionTransferTaskbundle = whitelistedAppsActionTransferTaskbundle;
	}

	/**
	 * Raw value for android_adb_allowed, defaulting to "1".
	 */
	public String getAdbAllowed() {
		return adbAllowed;
	}

	public void setAdbAllowed(String adbAllowed) {
		this.adbAllowed = adbAllowed;
	}

	public boolean isAdbAllowedActionDisallowEas() {
		return adbAllowedActionDisallowEas;
	}

	public void setAdbAllowedActionDisallowEas(boolean adbAllowedActionDisallowEas) {
		this.adbAllowedActionDisallowEas = adbAllowedActionDisallowEas;
	}

	public boolean isAdbAllowedActionSendAdminMail() {
		return adbAllowedActionSendAdminMail;
	}

	public void setAdbAllowedActionSendAdminMail(boolean adbAllowedActionSendAdminMail) {
		this.adbAllowedActionSendAdminMail = adbAllowedActionSendAdminMail;
	}

	public String getAdbAllowedActionTransferTaskbundle() {
		return adbAllowedActionTransferTaskbundle;
	}

	public void setAdbAllowedActionTransferTaskbundle(String adbAllowedActionTransferTaskbundle) {
		this.adbAllowedActionTransferTaskbundle = adbAllowedActionTransferTaskbundle;
	}

    /**
     * Raw value for general_smsec_malware_allowed, written back unchanged on save.
     */
    public String getSmsecMalwareAllowed() {
        return smsecMalwareAllowed;
    }

    public void setSmsecMalwareAllowed(String smsecMalwareAllowed) {
        this.smsecMalwareAllowed = smsecMalwareAllowed;
    }

    public boolean isSmsecMalwareAllowedActionDisallowEas() {
        return smsecMalwareAllowedActionDisallowEas;
    }

    public void setSmsecMalwareAllowedActionDisallowEas(boolean smsecMalwareAllowedActionDisallowEas) {
        this.smsecMalwareAllowedActionDisallowEas = smsecMalwareAllowedActionDisallowEas;
    }

    public boolean isSmsecMalwareAllowedActionSendAdminMail() {
        return smsecMalwareAllowedActionSendAdminMail;
    }

    public void setSmsecMalwareAllowedActionSendAdminMail(boolean smsecMalwareAllowedActionSendAdminMail) {
        this.smsecMalwareAllowedActionSendAdminMail = smsecMalwareAllowedActionSendAdminMail;
    }

    public String getSmsecMalwareAllowedActionTransferTaskbundle() {
        return smsecMalwareAllowedActionTransferTaskbundle;
    }

    public void setSmsecMalwareAllowedActionTransferTaskbundle(String smsecMalwareAllowedActionTransferTaskbundle) {
        this.smsecMalwareAllowedActionTransferTaskbundle = smsecMalwareAllowedActionTransferTaskbundle;
    }

    /**
     * Raw value for general_smsec_suspicious_allowed, written back unchanged on save.
     */
    public String getSmsecSuspiciousAllowed() {
        return smsecSuspiciousAllowed;
    }

    public void setSmsecSuspiciousAllowed(String smsecSuspiciousAllowed) {
        this.smsecSuspiciousAllowed = smsecSuspiciousAllowed;
    }

    public boolean isSmsecSuspiciousAllowedActionDisallowEas() {
        return smsecSuspiciousAllowedActionDisallowEas;
    }

    public void setSmsecSuspiciousAllowedActionDisallowEas(boolean smsecSuspiciousAllowedActionDisallowEas) {
        this.smsecSuspiciousAllowedActionDisallowEas = smsecSuspiciousAllowedActionDisallowEas;
    }

    public boolean isSmsecSuspiciousAllowedActionSendAdminMail() {
        return smsecSuspiciousAllowedActionSendAdminMail;
    }

    public void setSmsecSuspiciousAllowedActionSendAdminMail(boolean smsecSuspiciousAllowedActionSendAdminMail) {
        this.smsecSuspiciousAllowedActionSendAdminMail = smsecSuspiciousAllowedActionSendAdminMail;
    }

    public String getSmsecSuspiciousAllowedActionTransferTaskbundle() {
        return smsecSuspiciousAllowedActionTransferTaskbundle;
    }

    public void setSmsecSuspiciousAllowedActionTransferTaskbundle(String smsecSuspiciousAllowedActionTransferTaskbundle) {
        this.smsecSuspiciousAllowedActionTransferTaskbundle = smsecSuspiciousAllowedActionTransferTaskbundle;
    }

    /**
     * Raw value for general_smsec_unwanted_allowed, written back unchanged on save.
     */
    public String getSmsecUnwantedAllowed() {
        return smsecUnwantedAllowed;
    }

    public void setSmsecUnwantedAllowed(String smsecUnwantedAllowed) {
        this.smsecUnwantedAllowed = smsecUnwantedAllowed;
    }

    public boolean isSmsecUnwantedAllowedActionDisallowEas() {
        return smsecUnwantedAllowedActionDisallowEas;
    }

    public void setSmsecUnwantedAllowedActionDisallowEas(boolean smsecUnwantedAllowedActionDisallowEas) {
        this.smsecUnwantedAllowedActionDisallowEas = smsecUnwantedAllowedActionDisallowEas;
    }

    public boolean isSmsecUnwantedAllowedActionSendAdminMail() {
        return smsecUnwantedAllowedActionSendAdminMail;
    }

    public void setSmsecUnwantedAllowedActionSendAdminMail(boolean smsecUnwantedAllowedActionSendAdminMail) {
        this.smsecUnwantedAllowedActionSendAdminMail = smsecUnwantedAllowedActionSendAdminMail;
    }

    public String getSmsecUnwantedAllowedActionTransferTaskbundle() {
        return smsecUnwantedAllowedActionTransferTaskbundle;
    }

    public void setSmsecUnwantedAllowedActionTransferTaskbundle(String smsecUnwantedAllowedActionTransferTaskbundle) {
        this.smsecUnwantedAllowedActionTransferTaskbundle = smsecUnwantedAllowedActionTransferTaskbundle;
    }

    /**
     * The DisallowNac flags follow the same prefix naming as DisallowEas and SendAdminMail, so the
     * inherited helpers can find them by the prefix initCriteria and saveCriterias pass.
     */
    public boolean isRootAllowedActionDisallowNac() {
        return rootAllowedActionDisallowNac;
    }

    public void setRootAllowedActionDisallowNac(boolean rootAllowedActionDisallowNac) {
        this.rootAllowedActionDisallowNac = rootAllowedActionDisallowNac;
    }

    public boolean isNonMarketAllowedActionDisallowNac() {
        return nonMarketAllowedActionDisallowNac;
    }

    public void setNonMarketAllowedActionDisallowNac(boolean nonMarketAllowedActionDisallowNac) {
        this.nonMarketAllowedActionDisallowNac = nonMarketAllowedActionDisallowNac;
    }

    public boolean isAdbAllowedActionDisallowNac() {
        return adbAllowedActionDisallowNac;
    }

    public void setAdbAllowedActionDisallowNac(boolean adbAllowedActionDisallowNac) {
        this.adbAllowedActionDisallowNac = adbAllowedActionDisallowNac;
    }

    public boolean isMinVersionActionDisallowNac() {
        return minVersionActionDisallowNac;
    }

    public void setMinVersionActionDisallowNac(boolean minVersionActionDisallowNac) {
        this.minVersionActionDisallowNac = minVersionActionDisallowNac;
    }

    public boolean isMaxClientSyncGapActionDisallowNac() {
        return maxClientSyncGapActionDisallowNac;
    }

    public void setMaxClientSyncGapActionDisallowNac(boolean maxClientSyncGapActionDisallowNac) {
        this.maxClientSyncGapActionDisallowNac = maxClientSyncGapActionDisallowNac;
    }

    /**
     * saveCriterias resets this flag and then, in blacklist mode, copies it from the shared
     * appListActionDisallowNac, so a value set here directly does not survive a save.
     */
    public boolean isBlacklistedAppsActionDisallowNac() {
        return blacklistedAppsActionDisallowNac;
    }

    public void setBlacklistedAppsActionDisallowNac(boolean blacklistedAppsActionDisallowNac) {
        this.blacklistedAppsActionDisallowNac = blacklistedAppsActionDisallowNac;
    }

    public boolean isMandatoryAppsActionDisallowNac() {
        return mandatoryAppsActionDisallowNac;
    }

    public void setMandatoryAppsActionDisallowNac(boolean mandatoryAppsActionDisallowNac) {
        this.mandatoryAppsActionDisallowNac = mandatoryAppsActionDisallowNac;
    }

    public boolean isManagedActionDisallowNac() {
        return managedActionDisallowNac;
    }

    public void setManagedActionDisallowNac(boolean managedActionDisallowNac) {
        this.managedActionDisallowNac = managedActionDisallowNac;
    }

    public boolean isEncryptionActiveActionDisallowNac() {
        return encryptionActiveActionDisallowNac;
    }

    public void setEncryptionActiveActionDisallowNac(boolean encryptionActiveActionDisallowNac) {
        this.encryptionActiveActionDisallowNac = encryptionActiveActionDisallowNac;
    }

    public boolean isMinClientVersionActionDisallowNac() {
        return minClientVersionActionDisallowNac;
    }

    public void setMinClientVersionActionDisallowNac(boolean minClientVersionActionDisallowNac) {
        this.minClientVersionActionDisallowNac = minClientVersionActionDisallowNac;
    }

    /**
     * Reset and then possibly copied from appListActionDisallowNac in saveCriterias, in the same
     * way as the blacklist flag.
     */
    public boolean isWhitelistedAppsActionDisallowNac() {
        return whitelistedAppsActionDisallowNac;
    }

    public void setWhitelistedAppsActionDisallowNac(boolean whitelistedAppsActionDisallowNac) {
        this.whitelistedAppsActionDisallowNac = whitelistedAppsActionDisallowNac;
    }

    public boolean isMaxSmsecScanGapActionDisallowNac() {
        return maxSmsecScanGapActionDisallowNac;
    }

    public void setMaxSmsecScanGapActionDisallowNac(boolean maxSmsecScanGapActionDisallowNac) {
        this.maxSmsecScanGapActionDisallowNac = maxSmsecScanGapActionDisallowNac;
    }

    public boolean isSmsecMalwareAllowedActionDisallowNac() {
        return smsecMalwareAllowedActionDisallowNac;
    }

    public void setSmsecMalwareAllowedActionDisallowNac(boolean smsecMalwareAllowedActionDisallowNac) {
        this.smsecMalwareAllowedActionDisallowNac = smsecMalwareAllowedActionDisallowNac;
    }

    public boolean isSmsecSuspiciousAllowedActionDisallowNac() {
        return smsecSuspiciousAllowedActionDisallowNac;
    }

    public void setSmsecSuspiciousAllowedActionDisallowNac(boolean smsecSuspiciousAllowedActionDisallowNac) {
        this.smsecSuspiciousAllowedActionDisallowNac = smsecSuspiciousAllowedActionDisallowNac;
    }

    public boolean isSmsecUnwantedAllowedActionDisallowNac() {
        return smsecUnwantedAllowedActionDisallowNac;
    }

    public void setSmsecUnwantedAllowedActionDisallowNac(boolean smsecUnwantedAllowedActionDisallowNac) {
        this.smsecUnwantedAllowedActionDisallowNac = smsecUnwantedAllowedActionDisallowNac;
    }

    public boolean isDataRoamingAllowedActionDisallowNac() {
        return dataRoamingAllowedActionDisallowNac;
    }

    public void setDataRoamingAllowedActionDisallowNac(boolean dataRoamingAllowedActionDisallowNac) {
        this.dataRoamingAllowedActionDisallowNac = dataRoamingAllowedActionDisallowNac;
    }

    /**
     * Returns the upper OS bound as text, or "---" when none is set.
     */
    public String getMaxVersion() {
		return maxVersion;
	}

	/**
	 * Compared with minVersion on save. If min is greater than max, saveCriterias throws
	 * MinMaxOsInconsistentException and the set's array is not replaced.
	 */
	public void setMaxVersion(String maxVersion) {
		this.maxVersion = maxVersion;
	}

	public boolean isMaxVersionActionDisallowEas() {
		return maxVersionActionDisallowEas;
	}

	public void setMaxVersionActionDisallowEas(boolean maxVersionActionDisallowEas) {
		this.maxVersionActionDisallowEas = maxVersionActionDisallowEas;
	}

	public boolean isMaxVersionActionDisallowNac() {
		return maxVersionActionDisallowNac;
	}

	public void setMaxVersionActionDisallowNac(boolean maxVersionActionDisallowNac) {
		this.maxVersionActionDisallowNac = maxVersionActionDisallowNac;
	}

	public boolean isMaxVersionActionSendAdminMail() {
		return maxVersionActionSendAdminMail;
	}

	public void setMaxVersionActionSendAdminMail(boolean maxVersionActionSendAdminMail) {
		this.maxVersionActionSendAdminMail = maxVersionActionSendAdminMail;
	}

	/**
	 * Default "---". This value is carried through the inherited helpers under the maxVersion
	 * prefix.
	 */
	public String getMaxVersionActionTransferTaskbundle() {
		return maxVersionActionTransferTaskbundle;
	}

	public void setMaxVersionActionTransferTaskbundle(String maxVersionActionTransferTaskbundle) {
		this.maxVersionActionTransferTaskbundle = maxVersionActionTransferTaskbundle;
	}
}
