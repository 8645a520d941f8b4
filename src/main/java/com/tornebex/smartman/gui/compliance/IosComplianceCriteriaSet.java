/*
 * Holds the editable iOS compliance settings and converts them to and from key/value
 * ComplianceCriteria records. Each criterion is a group of fields: a value, four boolean action
 * flags (DisallowEas, DisallowNac, DisallowSME, SendAdminMail) and, for every group except
 * managed, a transfer-taskbundle string that starts as "---". Loading runs record by record
 * through initCriteria, which also rebuilds the inherited appList from either the whitelist or the
 * blacklist. Saving through saveCriterias reverses that choice, writes every value into the set's
 * iphone records, appends records for missing keys, and checks version and app-list consistency
 * before storing the array. Because both methods share the app lists and their flags, every loaded
 * record should pass through initCriteria before the appList fields are edited and saved.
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
 * Represents the set of iOS compliance criterias.
 */
public class IosComplianceCriteriaSet extends PlatformComplianceCriteriaSet {
    /**
     * Value of the "ios_jailbreak_allowed" record. The constructor starts it at "0", initCriteria
     * copies the stored string in unchanged, and saveCriterias writes it back unchanged; nothing
     * in this class parses it.
     */
    private String jailbreakAllowed;
    /**
     * Within every criterion group, checkActionsForComplianceCriteria fills the four boolean flags
     * from a record's actions on load, and appendActionsForComplianceCriteria turns them back into
     * actions on save. Both calls receive the group's property name, for example
     * "jailbreakAllowed", so these fields are only read and written together with that name.
     */
    private boolean jailbreakAllowedActionDisallowEas;
    private boolean jailbreakAllowedActionDisallowNac;
    private boolean jailbreakAllowedActionDisallowSME;
    private boolean jailbreakAllowedActionSendAdminMail;
    /**
     * Every transfer-taskbundle field starts as "---". A criterion whose record carried no such
     * action therefore still has a non-null string when appendActionsForComplianceCriteria writes
     * it out.
     */
    private String jailbreakAllowedActionTransferTaskbundle = "---";

    /**
     * Lower OS bound, saved under "general_min_osversion". If this field or maxVersion is null or
     * "---", saveCriterias skips the min/max comparison. Both fields start as "---", so a fresh
     * object passes that check.
     */
    private String minVersion;
    private boolean minVersionActionDisallowEas;
    private boolean minVersionActionDisallowNac;
    private boolean minVersionActionDisallowSME;
    private boolean minVersionActionSendAdminMail;
    private String minVersionActionTransferTaskbundle = "---";

    /**
     * Upper OS bound, saved under "general_max_osversion". saveCriterias compares it with
     * minVersion using Maven version ordering, not string order, and throws if the minimum is the
     * higher of the two.
     */
    private String maxVersion;
    private boolean maxVersionActionDisallowEas;
    private boolean maxVersionActionDisallowNac;
    private boolean maxVersionActionDisallowSME;
    private boolean maxVersionActionSendAdminMail;
    private String maxVersionActionTransferTaskbundle = "---";

    /**
     * Saved under the general key "general_max_client_sync_gap". The "-1" set by the constructor
     * is passed through as text, because no code here parses or range-checks it.
     */
    private String maxClientSyncGap;
    private boolean maxClientSyncGapActionDisallowEas;
    private boolean maxClientSyncGapActionDisallowNac;
    private boolean maxClientSyncGapActionDisallowSME;
    private boolean maxClientSyncGapActionSendAdminMail;
    private String maxClientSyncGapActionTransferTaskbundle = "---";

    /**
     * Unlike the client gap above, this gap uses an iOS-only key. The field, its flags and its
     * taskbundle all travel together under the property name "maxAppSyncGap".
     */
    private String maxAppSyncGap;
    private boolean maxAppSyncGapActionDisallowEas;
    private boolean maxAppSyncGapActionDisallowNac;
    private boolean maxAppSyncGapActionDisallowSME;
    private boolean maxAppSyncGapActionSendAdminMail;
    private String maxAppSyncGapActionTransferTaskbundle = "---";

    /**
     * Filled by initCriteria from the XML value of "general_blacklisted_apps". It is cleared and
     * refilled from appList by every saveCriterias call, so between a load and a save the editable
     * copy is appList, not this list. It stays non-null unless setBlacklistedApps is given null.
     */
    private List<Application> blacklistedApps;
    private boolean blacklistedAppsActionDisallowEas;
    private boolean blacklistedAppsActionDisallowNac;
    private boolean blacklistedAppsActionDisallowSME;
    private boolean blacklistedAppsActionSendAdminMail;
    private String blacklistedAppsActionTransferTaskbundle = "---";

    /**
     * Never copied into appList; it is loaded and saved directly. On each save, every entry is
     * checked against whichever of blacklistedApps or whitelistedApps still holds apps after the
     * appList step.
     */
    private List<Application> mandatoryApps;
    private boolean mandatoryAppsActionDisallowEas;
    private boolean mandatoryAppsActionDisallowNac;
    private boolean mandatoryAppsActionDisallowSME;
    private boolean mandatoryAppsActionSendAdminMail;
    private String mandatoryAppsActionTransferTaskbundle = "---";

    /**
     * Is "1" after construction, after every "general_managed" record loaded by initCriteria, and
     * in every record written by saveCriterias. Only setManaged can make getManaged return
     * anything else, and that value is never saved.
     */
    private String managed;
    /**
     * This field and two of its siblings begin with a capital letter. Its accessors are still
     * named isManagedActionDisallowEas and setManagedActionDisallowEas, so in JavaBeans terms the
     * property is managedActionDisallowEas.
     */
    private boolean ManagedActionDisallowEas;
    private boolean ManagedActionDisallowNac;
    private boolean ManagedActionDisallowSME;
    /**
     * The managed group ends here. Unlike every other criterion group in this class, it has no
     * transfer-taskbundle field and no accessors for one.
     */
    private boolean managedActionSendAdminMail;

    /**
     * Saved under the general key "general_passcode_present". The constructor default is "1", and
     * a loaded record replaces it with the record's string unchanged.
     */
    private String passcodePresent;
    private boolean passcodePresentActionDisallowEas;
    private boolean passcodePresentActionDisallowNac;
    private boolean passcodePresentActionDisallowSME;
    private boolean passcodePresentActionSendAdminMail;
    private String passcodePresentActionTransferTaskbundle = "---";

    /**
     * Saved under "ios_encryption_active". The constructor default is "0", and saveCriterias
     * writes back whatever string this field holds.
     */
    private String encryptionActive;
    private boolean encryptionActiveActionDisallowEas;
    private boolean encryptionActiveActionDisallowNac;
    private boolean encryptionActiveActionDisallowSME;
    private boolean encryptionActiveActionSendAdminMail;
    private String encryptionActiveActionTransferTaskbundle = "---";

    /**
     * Saved under "general_voice_roaming_enabled". Its Eas, Nac and SME flag fields below start
     * with a capital V, but their accessors use the lower-case property form like the rest.
     */
    private String voiceRoamingAllowed;
    private boolean VoiceRoamingAllowedActionDisallowEas;
    private boolean VoiceRoamingAllowedActionDisallowNac;
    private boolean VoiceRoamingAllowedActionDisallowSME;
    private boolean voiceRoamingAllowedActionSendAdminMail;
    private String voiceRoamingAllowedActionTransferTaskbundle = "---";

    /**
     * Saved under "general_data_roaming_enabled". Its constructor default and load and save
     * handling mirror voiceRoamingAllowed field for field.
     */
    private String dataRoamingAllowed;
    private boolean dataRoamingAllowedActionDisallowEas;
    private boolean dataRoamingAllowedActionDisallowNac;
    private boolean dataRoamingAllowedActionDisallowSME;
    private boolean dataRoamingAllowedActionSendAdminMail;
    private String dataRoamingAllowedActionTransferTaskbundle = "---";

    /**
     * Saved under "general_min_clientversion" and written unchanged. Unlike minVersion, it takes
     * part in no comparison inside saveCriterias.
     */
    private String minClientVersion;
    private boolean minClientVersionActionDisallowEas;
    private boolean minClientVersionActionDisallowNac;
    private boolean minClientVersionActionDisallowSME;
    private boolean minClientVersionActionSendAdminMail;
    private String minClientVersionActionTransferTaskbundle = "---";

    // whitelisted apps feature
    private List<Application> whitelistedApps;
    /**
     * On load these flags become the appList flags whenever the whitelist holds at least one app.
     * On every save they are first reset and then, in whitelist mode, overwritten from the appList
     * flags.
     */
    private boolean whitelistedAppsActionDisallowEas;
    private boolean whitelistedAppsActionDisallowNac;
    private boolean whitelistedAppsActionDisallowSME;
    private boolean whitelistedAppsActionSendAdminMail;
    private String whitelistedAppsActionTransferTaskbundle = "---";

    /**
     * Saved under "ios_app_locate_active". The constructor starts it at "0", and initCriteria and
     * saveCriterias move the string through unchanged.
     */
    private String locateRequired;
    private boolean locateRequiredActionDisallowEas;
    private boolean locateRequiredActionDisallowNac;
    private boolean locateRequiredActionDisallowSME;
    private boolean locateRequiredActionSendAdminMail;
    private String locateRequiredActionTransferTaskbundle = "---";

    /**
     * Constructor.
     */
    public IosComplianceCriteriaSet() {
        // These defaults last only until initCriteria replaces them. A key missing from the loaded
        // set keeps its default, and saveCriterias then appends a new iphone record carrying that
        // default.
        managed = "1";
        jailbreakAllowed = "0";
        minVersion = "---";
        maxVersion = "---";
        maxClientSyncGap = "-1";
        maxAppSyncGap = "-1";
        // All three app lists start as empty, mutable ArrayLists. saveCriterias calls clear() and
        // addAll() on blacklistedApps and whitelistedApps, so they must be non-null and modifiable
        // by the time of a save.
        blacklistedApps = new ArrayList<>();
        mandatoryApps = new ArrayList<>();
        passcodePresent = "1";
        encryptionActive = "0";
        voiceRoamingAllowed = "1";
        dataRoamingAllowed = "1";
        minClientVersion = "";
        whitelistedApps = new ArrayList<>();
        // appList is inherited. initCriteria calls clear() on it at the end of every call, so it
        // has to exist before the first record is loaded.
        appList = new ArrayList<>();
        locateRequired = "0";
    }

    /**
     * Fills the criteria of this subfrom from the specified objects.
     *
     * @param crit defines the criteria key/value pair
     * @throws Exception
     */
    @Override
    public void initCriteria(final ComplianceCriteria crit) throws Exception {
        // The key is matched without looking at crit.getPlatform(), while saveCriterias only
        // touches records whose platform is "iphone". Filtering records on load is left to the
        // caller. A key matching none of the branches changes no field but still reaches the
        // appList rebuild at the end.
        if ("ios_jailbreak_allowed".equals(crit.getCriteriaKey())) {
            jailbreakAllowed = crit.getValue();
            // The field name passed here must match this class's property names. It is the name
            // checkActionsForComplianceCriteria uses to set the action flags.
            checkActionsForComplianceCriteria("jailbreakAllowed", crit.getActions());
        } else if ("general_passcode_present".equals(crit.getCriteriaKey())) {
            passcodePresent = crit.getValue();
            checkActionsForComplianceCriteria("passcodePresent", crit.getActions());
        } else if ("general_managed".equals(crit.getCriteriaKey())) {
            // The record's value is ignored and managed is forced to "1". This matches
            // saveCriterias, which also writes "1" for this key.
            managed = "1";
            checkActionsForComplianceCriteria("managed", crit.getActions());
        } else if ("ios_max_app_sync_gap".equals(crit.getCriteriaKey())) {
            maxAppSyncGap = crit.getValue();
            checkActionsForComplianceCriteria("maxAppSyncGap", crit.getActions());
        } else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
            minVersion = crit.getValue();
            checkActionsForComplianceCriteria("minVersion", crit.getActions());
        } else if ("general_max_osversion".equals(crit.getCriteriaKey())) {
            maxVersion = crit.getValue();
            checkActionsForComplianceCriteria("maxVersion", crit.getActions());
        } else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
            maxClientSyncGap = crit.getValue();
            checkActionsForComplianceCriteria("maxClientSyncGap", crit.getActions());
        } else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
            // The action flags are applied before the XML is parsed. If readFromXml throws, the
            // blacklist flags already reflect this record while blacklistedApps keeps its previous
            // list.
            checkActionsForComplianceCriteria("blacklistedApps", crit.getActions());
            Applications tmp = Applications.readFromXml(crit.getValue());
            // A null parse result and a null list inside it are both turned into a new empty list.
            // This keeps the isEmpty() checks below and the later clear() calls in saveCriterias
            // off null.
            if (tmp != null && tmp.getApplications() != null) {
                blacklistedApps = tmp.getApplications();
            } else {
                blacklistedApps = new ArrayList<>();
            }
        } else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
            checkActionsForComplianceCriteria("mandatoryApps", crit.getActions());
            Applications tmp = Applications.readFromXml(crit.getValue());
            if (tmp != null && tmp.getApplications() != null) {
                // Whatever list getApplications returns is stored as is, with no copy made here.
                // Later changes to mandatoryApps act on that list.
                mandatoryApps = tmp.getApplications();
            } else {
                mandatoryApps = new ArrayList<>();
            }
        } else if ("ios_encryption_active".equals(crit.getCriteriaKey())) {
            encryptionActive = crit.getValue();
            checkActionsForComplianceCriteria("encryptionActive", crit.getActions());
        } else if ("general_voice_roaming_enabled".equals(crit.getCriteriaKey())) {
            voiceRoamingAllowed = crit.getValue();
            checkActionsForComplianceCriteria("voiceRoamingAllowed", crit.getActions());
        } else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
            dataRoamingAllowed = crit.getValue();
            checkActionsForComplianceCriteria("dataRoamingAllowed", crit.getActions());
        } else if ("ios_app_locate_active".equals(crit.getCriteriaKey())) {
            locateRequired = crit.getValue();
            checkActionsForComplianceCriteria("locateRequired", crit.getActions());
        } else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
            minClientVersion = crit.getValue();
            checkActionsForComplianceCriteria("minClientVersion", crit.getActions());
        } else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
            // The whitelist key is the last branch. After it, the rebuild below decides whether
            // appList shows the whitelist or the blacklist.
            checkActionsForComplianceCriteria("whitelistedApps", crit.getActions());
            Applications tmp = Applications.readFromXml(crit.getValue());
            if (tmp != null && tmp.getApplications() != null) {
                whitelistedApps = tmp.getApplications();
            } else {
                whitelistedApps = new ArrayList<>();
            }
        }

        // This rebuild runs after every call, not only for app-list keys, so appList always
        // matches the lists as they stand after the latest record. Clearing first stops the same
        // apps from piling up across the per-record calls.
        appList.clear();
        // A non-empty whitelist wins. Example: a whitelist of 2 apps and a blacklist of 3 gives
        // appListMode "general_whitelisted_apps" and 2 entries in appList. On the next save,
        // saveCriterias clears blacklistedApps, so the 3 blacklisted apps are saved as an empty
        // list.
        if (!whitelistedApps.isEmpty()) {
            appListMode = "general_whitelisted_apps";
            appList.addAll(whitelistedApps);
            appListActionDisallowEas = whitelistedAppsActionDisallowEas;
            appListActionDisallowNac = whitelistedAppsActionDisallowNac;
            appListActionDisallowSME = whitelistedAppsActionDisallowSME;
            appListActionSendAdminMail = whitelistedAppsActionSendAdminMail;
            appListActionTransferTaskbundle = whitelistedAppsActionTransferTaskbundle;
        } else {
            appListMode = "general_blacklisted_apps";
            appList.addAll(blacklistedApps);
            appListActionDisallowEas = blacklistedAppsActionDisallowEas;
            appListActionDisallowNac = blacklistedAppsActionDisallowNac;
            appListActionDisallowSME = blacklistedAppsActionDisallowSME;
            appListActionSendAdminMail = blacklistedAppsActionSendAdminMail;
            // The taskbundle string is copied together with the four flags, so appList carries all
            // five action settings of the chosen list.
            appListActionTransferTaskbundle = blacklistedAppsActionTransferTaskbundle;
        }
    }

    /**
     * Save the compliance criterias to the specified compliance criteria set.
     *
     * @param complianceCriteriaSet the compliance criteria set to be used for saving
     * @throws Exception
     */
    @Override
    public void saveCriterias(ComplianceCriteriaSet complianceCriteriaSet) throws Exception {
        // flag for crit in db or not
        boolean foundManaged = false;
        // Each flag records whether the set already holds an iphone record for one key. Any flag
        // still false after the loop makes the method build a new record for that key and append
        // it.
        boolean foundJailbreakAllowed = false;
        boolean foundMaxAppSyncGap = false;
        boolean foundMinVersion = false;
        boolean foundMaxVersion = false;
        boolean foundMaxClientSyncGap = false;
        boolean foundBlacklistedApps = false;
        boolean foundMandatoryApps = false;
        boolean foundPasscodePresent = false;
        boolean foundEncryptionActive = false;
        boolean foundVoiceRoamingAllowed = false;
        boolean foundDataRoamingAllowed = false;
        boolean foundMinClientVersion = false;
        boolean foundWhitelistedApps = false;
        boolean foundLocateRequired = false;
        // crits is the working array. Each appendCriteria result is assigned back to it, so later
        // appends build on earlier ones, and only the final array is handed to setCriteria.
        ComplianceCriteria[] crits = complianceCriteriaSet.getCriteria();

        // The eight blacklist and whitelist flags are cleared first, so the list not chosen by
        // appListMode is saved with all four of its flags false. The two transfer-taskbundle
        // fields are not reset here.
        blacklistedAppsActionDisallowEas = false;
        blacklistedAppsActionDisallowNac = false;
        blacklistedAppsActionDisallowSME = false;
        blacklistedAppsActionSendAdminMail = false;
        whitelistedAppsActionSendAdminMail = false;
        whitelistedAppsActionDisallowEas = false;
        whitelistedAppsActionDisallowNac = false;
        whitelistedAppsActionDisallowSME = false;

        // Both lists are emptied in place. This also empties any list a caller passed to
        // setBlacklistedApps or setWhitelistedApps, or got back from their getters.
        blacklistedApps.clear();
        whitelistedApps.clear();
        // Any mode other than "general_blacklisted_apps", including null, sends appList into the
        // whitelist. After this step at most one of the two lists holds apps.
        if ("general_blacklisted_apps".equals(appListMode)) {
            blacklistedApps.addAll(appList);
            blacklistedAppsActionDisallowEas = appListActionDisallowEas;
            blacklistedAppsActionDisallowNac = appListActionDisallowNac;
            blacklistedAppsActionDisallowSME = appListActionDisallowSME;
            blacklistedAppsActionSendAdminMail = appListActionSendAdminMail;
            // Only the chosen list's taskbundle is overwritten. The other list keeps its last
            // taskbundle value, even though its flags were reset above.
            blacklistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
        } else {
            whitelistedApps.addAll(appList);
            whitelistedAppsActionDisallowEas = appListActionDisallowEas;
            whitelistedAppsActionDisallowNac = appListActionDisallowNac;
            whitelistedAppsActionDisallowSME = appListActionDisallowSME;
            whitelistedAppsActionSendAdminMail = appListActionSendAdminMail;
            whitelistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
        }

        // Existing records are updated in place with setValue. The ComplianceCriteria objects in
        // the caller's set therefore change even if a check further down throws before setCriteria
        // runs.
        for (ComplianceCriteria crit : crits) {
            // Records for other platforms are left untouched. If several iphone records share a
            // key, each of them receives the same value and actions.
            if ("iphone".equals(crit.getPlatform())) {
                if ("ios_jailbreak_allowed".equals(crit.getCriteriaKey())) {
                    foundJailbreakAllowed = true;
                    crit.setValue(jailbreakAllowed);
                    appendActionsForComplianceCriteria("jailbreakAllowed", crit);
                } else if ("general_passcode_present".equals(crit.getCriteriaKey())) {
                    foundPasscodePresent = true;
                    crit.setValue(passcodePresent);
                    appendActionsForComplianceCriteria("passcodePresent", crit);
                } else if ("general_managed".equals(crit.getCriteriaKey())) {
                    foundManaged = true;
                    // "1" is written whatever the managed field holds, so a value given to
                    // setManaged never reaches the record.
                    crit.setValue("1");
                    appendActionsForComplianceCriteria("managed", crit);
                } else if ("ios_max_app_sync_gap".equals(crit.getCriteriaKey())) {
                    foundMaxAppSyncGap = true;
                    crit.setValue(maxAppSyncGap);
                    appendActionsForComplianceCriteria("maxAppSyncGap", crit);
                } else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
                    foundMaxClientSyncGap = true;
                    crit.setValue(maxClientSyncGap);
                    appendActionsForComplianceCriteria("maxClientSyncGap", crit);
                } else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
                    foundMinVersion = true;
                    crit.setValue(minVersion);
                    appendActionsForComplianceCriteria("minVersion", crit);
                } else if ("general_max_osversion".equals(crit.getCriteriaKey())) {
                    foundMaxVersion = true;
                    crit.setValue(maxVersion);
                    appendActionsForComplianceCriteria("maxVersion", crit);
                } else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
                    foundBlacklistedApps = true;
                    // The app list is serialised again on every save through a new Applications
                    // wrapper. An empty blacklist is still written, as whatever toXml produces for
                    // no applications.
                    Applications applications = new Applications(blacklistedApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("blacklistedApps", crit);
                } else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
                    foundMandatoryApps = true;
                    Applications applications = new Applications(mandatoryApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("mandatoryApps", crit);
                } else if ("ios_encryption_active".equals(crit.getCriteriaKey())) {
                    foundEncryptionActive = true;
                    crit.setValue(encryptionActive);
                    appendActionsForComplianceCriteria("encryptionActive", crit);
                } else if ("general_voice_roaming_enabled".equals(crit.getCriteriaKey())) {
                    foundVoiceRoamingAllowed = true;
                    crit.setValue(voiceRoamingAllowed);
                    appendActionsForComplianceCriteria("voiceRoamingAllowed", crit);
                } else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
                    foundDataRoamingAllowed = true;
                    crit.setValue(dataRoamingAllowed);
                    appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
                } else if ("ios_app_locate_active".equals(crit.getCriteriaKey())) {
                    foundLocateRequired = true;
                    crit.setValue(locateRequired);
                    appendActionsForComplianceCriteria("locateRequired", crit);
                } else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
                    foundMinClientVersion = true;
                    crit.setValue(minClientVersion);
                    appendActionsForComplianceCriteria("minClientVersion", crit);
                } else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
                    foundWhitelistedApps = true;
                    Applications applications = new Applications(whitelistedApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("whitelistedApps", crit);
                }
            }
        }

        // Missing keys are added with platform "iphone" and the current field value. After a
        // successful save the set therefore holds an iphone record for each of the fifteen keys
        // handled in the loop above.
        if (!foundJailbreakAllowed) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("ios_jailbreak_allowed");
            crit.setPlatform("iphone");
            crit.setValue(jailbreakAllowed);
            appendActionsForComplianceCriteria("jailbreakAllowed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundPasscodePresent) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_passcode_present");
            crit.setValue(passcodePresent);
            crit.setPlatform("iphone");
            appendActionsForComplianceCriteria("passcodePresent", crit);
            crits = appendCriteria(crit, crits);
        }

        // Like the update branch, a new managed record always gets the value "1".
        if (!foundManaged) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_managed");
            crit.setPlatform("iphone");
            crit.setValue("1");
            appendActionsForComplianceCriteria("managed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundMaxAppSyncGap) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("ios_max_app_sync_gap");
            crit.setPlatform("iphone");
            crit.setValue(maxAppSyncGap);
            appendActionsForComplianceCriteria("maxAppSyncGap", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundMinVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_min_osversion");
            crit.setPlatform("iphone");
            crit.setValue(minVersion);
            appendActionsForComplianceCriteria("minVersion", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundMaxVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_max_osversion");
            crit.setPlatform("iphone");
            crit.setValue(maxVersion);
            appendActionsForComplianceCriteria("maxVersion", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundMaxClientSyncGap) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_max_client_sync_gap");
            crit.setPlatform("iphone");
            crit.setValue(maxClientSyncGap);
            appendActionsForComplianceCriteria("maxClientSyncGap", crit);
            crits = appendCriteria(crit, crits);
        }

        // This record is appended even when the list is empty. The app list not chosen by
        // appListMode is thus recorded as an empty list instead of being left out.
        if (!foundBlacklistedApps) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_blacklisted_apps");
            crit.setPlatform("iphone");

            Applications applications = new Applications(blacklistedApps);
            crit.setValue(applications.toXml());
            appendActionsForComplianceCriteria("blacklistedApps", crit);
            crits = appendCriteria(crit, crits);
        }

        // The whitelist record is added with the same rule, so both app-list keys exist after a
        // successful save whichever mode was active.
        if (!foundWhitelistedApps) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_whitelisted_apps");
            crit.setPlatform("iphone");
            Applications applications = new Applications(whitelistedApps);
            crit.setValue(applications.toXml());
            appendActionsForComplianceCriteria("whitelistedApps", crit);
            crits = appendCriteria(crit, crits);
        }

        // The mandatory list is saved as is. It was not cleared or refilled above, so it still
        // holds what initCriteria or setMandatoryApps left in it.
        if (!foundMandatoryApps) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_mandatory_apps");
            Applications applications = new Applications(mandatoryApps);
            crit.setValue(applications.toXml());
            crit.setPlatform("iphone");
            appendActionsForComplianceCriteria("mandatoryApps", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundEncryptionActive) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("ios_encryption_active");
            crit.setPlatform("iphone");
            crit.setValue(encryptionActive);
            appendActionsForComplianceCriteria("encryptionActive", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundVoiceRoamingAllowed) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_voice_roaming_enabled");
            crit.setPlatform("iphone");
            crit.setValue(voiceRoamingAllowed);
            appendActionsForComplianceCriteria("voiceRoamingAllowed", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundDataRoamingAllowed) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_data_roaming_enabled");
            crit.setPlatform("iphone");
            crit.setValue(dataRoamingAllowed);
            appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundLocateRequired) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("ios_app_locate_active");
            crit.setPlatform("iphone");
            crit.setValue(locateRequired);
            appendActionsForComplianceCriteria("locateRequired", crit);
            crits = appendCriteria(crit, crits);
        }

        if (!foundMinClientVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_min_clientversion");
            crit.setPlatform("iphone");
            crit.setValue(minClientVersion);
            appendActionsForComplianceCriteria("minClientVersion", crit);
            crits = appendCriteria(crit, crits);
        }

        // The bounds are compared with Maven version ordering, not as text. Example: min "9.3" and
        // max "10.0" pass because 9 < 10 numerically, although "9.3" sorts after "10.0" as a
        // string. Min "11.0" with max "10.2" throws. Equal bounds pass, since only compareTo > 0
        // fails.
        if (minVersion != null && !"---".equals(minVersion) && (maxVersion != null) && !"---".equals(maxVersion)) {
            DefaultArtifactVersion max = new DefaultArtifactVersion(maxVersion);
            DefaultArtifactVersion min = new DefaultArtifactVersion(minVersion);
            if (min.compareTo(max) > 0) {
                // This throws before setCriteria is reached, so appended records are not stored.
                // Records changed by the loop above already hold the new values.
                throw new MinMaxOsInconsistentException("min os and max os compliance settings are inconsistent", "iOS");
            }
        }
        // Every mandatory app is compared with every blacklisted app, crossing names and
        // identifiers without regard to case. Example: a mandatory app named "Mail" clashes with a
        // blacklisted entry whose identifier is "mail". Because of the appList step, this check
        // can only run in blacklist mode.
        if (mandatoryApps != null && !mandatoryApps.isEmpty() && blacklistedApps != null && !blacklistedApps.isEmpty()) {
            for (Application mandatoryApp : mandatoryApps) {
                for (Application blacklist : blacklistedApps) {
                    // The mandatory app's name is dereferenced for each comparison, and its
                    // identifier whenever an earlier test fails, so both must be non-null. A null
                    // name or identifier on the blacklisted side simply fails to match.
                    if (mandatoryApp.getName().equalsIgnoreCase(blacklist.getName())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getName())
                            || mandatoryApp.getName().equalsIgnoreCase(blacklist.getIdentifier())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getIdentifier())) {

                        // The first clash found ends the save and names that mandatory app. Later
                        // clashes are not reported.
                        throw new MandatoryBlacklistAppInconsistentException("app \"" + mandatoryApp.getName()
                                + "\" cannot be mandatory and blacklist at the same time", "iOS", mandatoryApp.getName(),
                                mandatoryApp.getIdentifier());
                    }
                }
            }
        }
        // This is skipped when the whitelist is empty, which is always so in blacklist mode.
        // Mandatory apps therefore only have to lie inside a whitelist that actually holds apps.
        if (mandatoryApps != null && !mandatoryApps.isEmpty() && whitelistedApps != null && !whitelistedApps.isEmpty()) {
            for (Application mandatoryApp : mandatoryApps) {
                // found is reset for each mandatory app, and the inner loop stops at the first
                // match. Example: mandatory ["Mail"] against whitelist ["mail", "Maps"] passes,
                // while mandatory ["Notes"] against the same whitelist throws.
                boolean found = false;
                for (Application whitelisted : whitelistedApps) {
                    if (mandatoryApp.getName().equalsIgnoreCase(whitelisted.getName())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getName())
                            || mandatoryApp.getName().equalsIgnoreCase(whitelisted.getIdentifier())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getIdentifier())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Thrown for the first mandatory app with no match in the whitelist. As with
                    // the other checks, setCriteria is not reached.
                    throw new MandatoryNotInWhitelistException(
                            "app \"" + mandatoryApp.getName() + "\" must be mandatory in the whitelist", "iOS",
                            mandatoryApp.getName(), mandatoryApp.getIdentifier());
                }
            }
        }

        // Reached only when all checks pass. It stores the working array, including every record
        // appended above.
        complianceCriteriaSet.setCriteria(crits);
    }

    /**
     * @return the jailbreakAllowed
     */
    public String getJailbreakAllowed() {
        // Returns the string as loaded or set. saveCriterias writes it unchanged into the
        // "ios_jailbreak_allowed" record.
        return jailbreakAllowed;
    }

    /**
     * @return the managed
     */
    public String getManaged() {
        // Returns "1" unless setManaged was called since the last load or save. The saved record
        // holds "1" either way.
        return managed;
    }

    /**
     * @param Managed the managed to set
     */
    public void setManaged(final String Managed) {
        // Changes only what getManaged returns, because initCriteria and saveCriterias both use
        // "1" for this key.
        this.managed = Managed;
    }

    /**
     * @return the ManagedActionDisallowEas
     */
    public boolean isManagedActionDisallowEas() {
        // Reads the field that starts with a capital M. Together with the setter below it forms
        // the property managedActionDisallowEas in JavaBeans terms.
        return ManagedActionDisallowEas;
    }

    /**
     * @param ManagedActionDisallowEas the ManagedActionDisallowEas to set
     */
    public void setManagedActionDisallowEas(final boolean ManagedActionDisallowEas) {
        this.ManagedActionDisallowEas = ManagedActionDisallowEas;
    }

    /**
     * @param JailbreakAllowed the jailbreakAllowed to set
     */
    public void setJailbreakAllowed(final String JailbreakAllowed) {
        // The string is not checked. Whatever is set here becomes the record value on the next
        // save.
        this.jailbreakAllowed = JailbreakAllowed;
    }

    /**
     * @return the jailbreakAllowedActionDisallowEas
     */
    public boolean isJailbreakAllowedActionDisallowEas() {
        return jailbreakAllowedActionDisallowEas;
    }

    /**
     * @return the passcodePresent
     */
    public String getPasscodePresent() {
        return passcodePresent;
    }

    /**
     * @param PasscodePresent the passcodePresent to set
     */
    public void setPasscodePresent(final String PasscodePresent) {
        // Written unchanged into the "general_passcode_present" record. A later initCriteria call
        // for that key overwrites it.
        this.passcodePresent = PasscodePresent;
    }

    /**
     * @return the passcodePresentActionDisallowEas
     */
    public boolean isPasscodePresentActionDisallowEas() {
        return passcodePresentActionDisallowEas;
    }

    /**
     * @param PasscodePresentActionDisallowEas the passcodePresentActionDisallowEas to set
     */
    public void setPasscodePresentActionDisallowEas(final boolean PasscodePresentActionDisallowEas) {
        // Saved as one of the actions of the "passcodePresent" group on the next saveCriterias
        // call.
        this.passcodePresentActionDisallowEas = PasscodePresentActionDisallowEas;
    }

    /**
     * @param JailbreakAllowedActionDisallowEas the jailbreakAllowedActionDisallowEas to set
     */
    public void setJailbreakAllowedActionDisallowEas(final boolean JailbreakAllowedActionDisallowEas) {
        // Saved together with the other jailbreak flags when appendActionsForComplianceCriteria
        // runs for "jailbreakAllowed".
        this.jailbreakAllowedActionDisallowEas = JailbreakAllowedActionDisallowEas;
    }

    /**
     * @return the maxAppSyncGap
     */
    public String getMaxAppSyncGap() {
        return maxAppSyncGap;
    }

    /**
     * @param maxAppSyncGap the maxAppSyncGap to set
     */
    public void setMaxAppSyncGap(final String maxAppSyncGap) {
        // maxAppSyncGap is saved under the key "ios_max_app_sync_gap".
        this.maxAppSyncGap = maxAppSyncGap;
    }

    /**
     * @return the maxAppSyncGapActionDisallowEas
     */
    public boolean isMaxAppSyncGapActionDisallowEas() {
        return maxAppSyncGapActionDisallowEas;
    }

    /**
     * @param MaxAppSyncGapActionDisallowEas the maxAppSyncGapActionDisallowEas to set
     */
    public void setMaxAppSyncGapActionDisallowEas(final boolean MaxAppSyncGapActionDisallowEas) {
        // Saved with the actions of the "maxAppSyncGap" group, which go into the
        // "ios_max_app_sync_gap" record.
        this.maxAppSyncGapActionDisallowEas = MaxAppSyncGapActionDisallowEas;
    }

    /**
     * @return the minVersion
     */
    public String getMinVersion() {
        return minVersion;
    }

    /**
     * @param MinVersion the minVersion to set
     */
    public void setMinVersion(final String MinVersion) {
        // Any value other than null or "---" takes part in the min/max check on save. Setting a
        // minimum above maxVersion makes saveCriterias throw MinMaxOsInconsistentException.
        this.minVersion = MinVersion;
    }

    /**
     * @return the minVersionActionDisallowEas
     */
    public boolean isMinVersionActionDisallowEas() {
        return minVersionActionDisallowEas;
    }

    /**
     * @param MinVersionActionDisallowEas the minVersionActionDisallowEas to set
     */
    public void setMinVersionActionDisallowEas(final boolean MinVersionActionDisallowEas) {
        // Saved as one of the actions of the "minVersion" group, separately from the version
        // comparison.
        this.minVersionActionDisallowEas = MinVersionActionDisallowEas;
    }

    /**
     * @return the maxClientSyncGap
     */
    public String getMaxClientSyncGap() {
        return maxClientSyncGap;
    }

    /**
     * @param MaxClientSyncGap the maxClientSyncGap to set
     */
    public void setMaxClientSyncGap(final String MaxClientSyncGap) {
        // Stored as given, with no parsing, and written into the "general_max_client_sync_gap"
        // record.
        this.maxClientSyncGap = MaxClientSyncGap;
    }

    /**
     * @return the maxClientSyncGapActionDisallowEas
     */
    public boolean isMaxClientSyncGapActionDisallowEas() {
        return maxClientSyncGapActionDisallowEas;
    }

    /**
     * @param MaxClientSyncGapActionDisallowEas the maxClientSyncGapActionDisallowEas to set
     */
    public void setMaxClientSyncGapActionDisallowEas(final boolean MaxClientSyncGapActionDisallowEas) {
        // Saved with the "maxClientSyncGap" actions on the next save.
        this.maxClientSyncGapActionDisallowEas = MaxClientSyncGapActionDisallowEas;
    }

    /**
     * @return the blacklistedAppsActionDisallowEas
     */
    public boolean isBlacklistedAppsActionDisallowEas() {
        return blacklistedAppsActionDisallowEas;
    }

    /**
     * @param BlacklistedAppsActionDisallowEas the blacklistedAppsActionDisallowEas to set
     */
    public void setBlacklistedAppsActionDisallowEas(final boolean BlacklistedAppsActionDisallowEas) {
        // Has no effect on what is saved. saveCriterias first resets this flag, then in blacklist
        // mode copies appListActionDisallowEas into it.
        this.blacklistedAppsActionDisallowEas = BlacklistedAppsActionDisallowEas;
    }

    /**
     * @return the mandatoryAppsActionDisallowEas
     */
    public boolean isMandatoryAppsActionDisallowEas() {
        return mandatoryAppsActionDisallowEas;
    }

    /**
     * @param MandatoryAppsActionDisallowEas the mandatoryAppsActionDisallowEas to set
     */
    public void setMandatoryAppsActionDisallowEas(final boolean MandatoryAppsActionDisallowEas) {
        // Mandatory apps are not routed through appList, so unlike the blacklist and whitelist
        // flags, this flag is saved as set.
        this.mandatoryAppsActionDisallowEas = MandatoryAppsActionDisallowEas;
    }

    /**
     * @return the blacklistedAppsSize
     */
    public int getBlacklistedAppsSize() {
        // Reads the current list. It drops to zero after a save in whitelist mode, because
        // blacklistedApps is cleared then.
        return blacklistedApps.size();
    }

    /**
     * @return the mandatoryAppsSize
     */
    public int getMandatoryAppsSize() {
        // Reads the current mandatory list. Saves never clear that list, so the size changes only
        // through loading or setMandatoryApps.
        return mandatoryApps.size();
    }

    /**
     * @param size the blacklistedAppsSize to set
     */
    public void setBlacklistedAppsSize(final int size) {
        // the size is derived from blacklistedApps
    }

    /**
     * @param size the mandatoryAppsSize to set
     */
    public void setMandatoryAppsSize(final int size) {
        // the size is derived from mandatoryApps
    }

    /**
     * @return the blacklistedApps
     */
    public List<Application> getBlacklistedApps() {
        // Returns the live list, not a copy. saveCriterias clears and refills it, and a caller
        // holding it sees those changes.
        return blacklistedApps;
    }

    /**
     * @param BlacklistedApps the blacklistedApps to set
     */
    public void setBlacklistedApps(final List<Application> BlacklistedApps) {
        // Stored by reference. On the next save this list is cleared in place and refilled from
        // appList, so what gets saved comes from appList, not from the list set here.
        this.blacklistedApps = BlacklistedApps;
    }

    /**
     * @return the mandatoryApps
     */
    public List<Application> getMandatoryApps() {
        // Returns the live list that saveCriterias serialises and checks against the blacklist or
        // whitelist.
        return mandatoryApps;
    }

    /**
     * @param MandatoryApps the mandatoryApps to set
     */
    public void setMandatoryApps(final List<Application> MandatoryApps) {
        // Stored by reference and serialised as given on the next save. The consistency checks
        // there test for null and emptiness before comparing apps.
        this.mandatoryApps = MandatoryApps;
    }

    /**
     * @return the encryptionActive
     */
    public String getEncryptionActive() {
        return encryptionActive;
    }

    /**
     * @param EncryptionActive the encryptionActive to set
     */
    public void setEncryptionActive(final String EncryptionActive) {
        // Written unchanged into the "ios_encryption_active" record on save.
        this.encryptionActive = EncryptionActive;
    }

    /**
     * @return the encryptionActiveActionDisallowEas
     */
    public boolean isEncryptionActiveActionDisallowEas() {
        return encryptionActiveActionDisallowEas;
    }

    /**
     * @param EncryptionActiveActionDisallowEas the encryptionActiveActionDisallowEas to set
     */
    public void setEncryptionActiveActionDisallowEas(final boolean EncryptionActiveActionDisallowEas) {
        // Saved with the "encryptionActive" actions.
        this.encryptionActiveActionDisallowEas = EncryptionActiveActionDisallowEas;
    }

    /**
     * @return the voiceRoamingAllowed
     */
    public String getVoiceRoamingAllowed() {
        return voiceRoamingAllowed;
    }

    /**
     * @param VoiceRoamingAllowed the voiceRoamingAllowed to set
     */
    public void setVoiceRoamingAllowed(final String VoiceRoamingAllowed) {
        // Written unchanged into the "general_voice_roaming_enabled" record on save.
        this.voiceRoamingAllowed = VoiceRoamingAllowed;
    }

    /**
     * @return the VoiceRoamingAllowedActionDisallowEas
     */
    public boolean isVoiceRoamingAllowedActionDisallowEas() {
        // Reads the field that starts with a capital V. The accessor pair still uses the
        // lower-case property name voiceRoamingAllowedActionDisallowEas.
        return VoiceRoamingAllowedActionDisallowEas;
    }

    /**
     * @param VoiceRoamingAllowedActionDisallowEas the VoiceRoamingAllowedActionDisallowEas to set
     */
    public void setVoiceRoamingAllowedActionDisallowEas(final boolean VoiceRoamingAllowedActionDisallowEas) {
        this.VoiceRoamingAllowedActionDisallowEas = VoiceRoamingAllowedActionDisallowEas;
    }

    /**
     * @return the dataRoamingAllowed
     */
    public String getDataRoamingAllowed() {
        return dataRoamingAllowed;
    }

    /**
     * @param DataRoamingAllowed the dataRoamingAllowed to set
     */
    public void setDataRoamingAllowed(final String DataRoamingAllowed) {
        // Written unchanged into the "general_data_roaming_enabled" record on save.
        this.dataRoamingAllowed = DataRoamingAllowed;
    }

    /**
     * @return the dataRoamingAllowedActionDisallowEas
     */
    public boolean isDataRoamingAllowedActionDisallowEas() {
        return dataRoamingAllowedActionDisallowEas;
    }

    /**
     * @param DataRoamingAllowedActionDisallowEas the dataRoamingAllowedActionDisallowEas to set
     */
    public void setDataRoamingAllowedActionDisallowEas(final boolean DataRoamingAllowedActionDisallowEas) {
        // Saved with the "dataRoamingAllowed" actions.
        this.dataRoamingAllowedActionDisallowEas = DataRoamingAllowedActionDisallowEas;
    }

    /**
     * @return the minClientVersion
     */
    public String getMinClientVersion() {
        return minClientVersion;
    }

    /**
     * @param MinClientVersion the minClientVersion to set
     */
    public void setMinClientVersion(final String MinClientVersion) {
        // Written unchanged into the "general_min_clientversion" record. No comparison with other
        // values is made.
        this.minClientVersion = MinClientVersion;
    }

    /**
     * @return the minClientVersionActionDisallowEas
     */
    public boolean isMinClientVersionActionDisallowEas() {
        return minClientVersionActionDisallowEas;
    }

    /**
     * @param MinClientVersionActionDisallowEas the minClientVersionActionDisallowEas to set
     */
    public void setMinClientVersionActionDisallowEas(final boolean MinClientVersionActionDisallowEas) {
        // Saved with the "minClientVersion" actions.
        this.minClientVersionActionDisallowEas = MinClientVersionActionDisallowEas;
    }

    /**
     * @return the jailbreakAllowedActionSendAdminMail
     */
    public boolean isJailbreakAllowedActionSendAdminMail() {
        return jailbreakAllowedActionSendAdminMail;
    }

    /**
     * @param jailbreakAllowedActionSendAdminMail the jailbreakAllowedActionSendAdminMail to set
     */
    public void setJailbreakAllowedActionSendAdminMail(final boolean jailbreakAllowedActionSendAdminMail) {
        // Saved with the "jailbreakAllowed" actions alongside the three disallow flags.
        this.jailbreakAllowedActionSendAdminMail = jailbreakAllowedActionSendAdminMail;
    }

    /**
     * @return the minVersionActionSendAdminMail
     */
    public boolean isMinVersionActionSendAdminMail() {
        return minVersionActionSendAdminMail;
    }

    /**
     * @param minVersionActionSendAdminMail the minVersionActionSendAdminMail to set
     */
    public void setMinVersionActionSendAdminMail(final boolean minVersionActionSendAdminMail) {
        this.minVersionActionSendAdminMail = minVersionActionSendAdminMail;
    }

    /**
     * @return the maxClientSyncGapActionSendAdminMail
     */
    public boolean isMaxClientSyncGapActionSendAdminMail() {
        return maxClientSyncGapActionSendAdminMail;
    }

    /**
     * @param maxClientSyncGapActionSendAdminMail the maxClientSyncGapActionSendAdminMail to set
     */
    public void setMaxClientSyncGapActionSendAdminMail(final boolean maxClientSyncGapActionSendAdminMail) {
        this.maxClientSyncGapActionSendAdminMail = maxClientSyncGapActionSendAdminMail;
    }

    /**
     * @return the maxAppSyncGapActionSendAdminMail
     */
    public boolean isMaxAppSyncGapActionSendAdminMail() {
        return maxAppSyncGapActionSendAdminMail;
    }

    /**
     * @param maxAppSyncGapActionSendAdminMail the maxAppSyncGapActionSendAdminMail to set
     */
    public void setMaxAppSyncGapActionSendAdminMail(final boolean maxAppSyncGapActionSendAdminMail) {
        this.maxAppSyncGapActionSendAdminMail = maxAppSyncGapActionSendAdminMail;
    }

    /**
     * @return the blacklistedAppsActionSendAdminMail
     */
    public boolean isBlacklistedAppsActionSendAdminMail() {
        return blacklistedAppsActionSendAdminMail;
    }

    /**
     * @param blacklistedAppsActionSendAdminMail the blacklistedAppsActionSendAdminMail to set
     */
    public void setBlacklistedAppsActionSendAdminMail(final boolean blacklistedAppsActionSendAdminMail) {
        // Overwritten like the other blacklist flags: reset on every save, then copied from
        // appListActionSendAdminMail in blacklist mode.
        this.blacklistedAppsActionSendAdminMail = blacklistedAppsActionSendAdminMail;
    }

    /**
     * @return the mandatoryAppsActionSendAdminMail
     */
    public boolean isMandatoryAppsActionSendAdminMail() {
        return mandatoryAppsActionSendAdminMail;
    }

    /**
     * @param mandatoryAppsActionSendAdminMail the mandatoryAppsActionSendAdminMail to set
     */
    public void setMandatoryAppsActionSendAdminMail(final boolean mandatoryAppsActionSendAdminMail) {
        // Saved as set, since mandatory flags do not pass through appList.
        this.mandatoryAppsActionSendAdminMail = mandatoryAppsActionSendAdminMail;
    }

    /**
     * @return the managedActionSendAdminMail
     */
    public boolean isManagedActionSendAdminMail() {
        return managedActionSendAdminMail;
    }

    /**
     * @param managedActionSendAdminMail the managedActionSendAdminMail to set
     */
    public void setManagedActionSendAdminMail(final boolean managedActionSendAdminMail) {
        // Unlike the managed DisallowEas, DisallowNac and DisallowSME fields, this field is
        // lower-case. It is saved with the "managed" actions.
        this.managedActionSendAdminMail = managedActionSendAdminMail;
    }

    /**
     * @return the passcodePresentActionSendAdminMail
     */
    public boolean isPasscodePresentActionSendAdminMail() {
        return passcodePresentActionSendAdminMail;
    }

    /**
     * @param passcodePresentActionSendAdminMail the passcodePresentActionSendAdminMail to set
     */
    public void setPasscodePresentActionSendAdminMail(final boolean passcodePresentActionSendAdminMail) {
        this.passcodePresentActionSendAdminMail = passcodePresentActionSendAdminMail;
    }

    /**
     * @return the encryptionActiveActionSendAdminMail
     */
    public boolean isEncryptionActiveActionSendAdminMail() {
        return encryptionActiveActionSendAdminMail;
    }

    /**
     * @param encryptionActiveActionSendAdminMail the encryptionActiveActionSendAdminMail to set
     */
    public void setEncryptionActiveActionSendAdminMail(final boolean encryptionActiveActionSendAdminMail) {
        this.encryptionActiveActionSendAdminMail = encryptionActiveActionSendAdminMail;
    }

    /**
     * @return the voiceRoamingAllowedActionSendAdminMail
     */
    public boolean isVoiceRoamingAllowedActionSendAdminMail() {
        return voiceRoamingAllowedActionSendAdminMail;
    }

    /**
     * @param voiceRoamingAllowedActionSendAdminMail the voiceRoamingAllowedActionSendAdminMail to set
     */
    public void setVoiceRoamingAllowedActionSendAdminMail(final boolean voiceRoamingAllowedActionSendAdminMail) {
        this.voiceRoamingAllowedActionSendAdminMail = voiceRoamingAllowedActionSendAdminMail;
    }

    /**
     * @return the dataRoamingAllowedActionSendAdminMail
     */
    public boolean isDataRoamingAllowedActionSendAdminMail() {
        return dataRoamingAllowedActionSendAdminMail;
    }

    /**
     * @param dataRoamingAllowedActionSendAdminMail the dataRoamingAllowedActionSendAdminMail to set
     */
    public void setDataRoamingAllowedActionSendAdminMail(final boolean dataRoamingAllowedActionSendAdminMail) {
        this.dataRoamingAllowedActionSendAdminMail = dataRoamingAllowedActionSendAdminMail;
    }

    /**
     * @return the minClientVersionActionSendAdminMail
     */
    public boolean isMinClientVersionActionSendAdminMail() {
        return minClientVersionActionSendAdminMail;
    }

    /**
     * @param minClientVersionActionSendAdminMail the minClientVersionActionSendAdminMail to set
     */
    public void setMinClientVersionActionSendAdminMail(final boolean minClientVersionActionSendAdminMail) {
        this.minClientVersionActionSendAdminMail = minClientVersionActionSendAdminMail;
    }

    /**
     * @return the whitelistedApps
     */
    public List<Application> getWhitelistedApps() {
        // Returns the live list. It is emptied on every save in blacklist mode.
        return whitelistedApps;
    }

    /**
     * @param whitelistedApps the whitelistedApps to set
     */
    public void setWhitelistedApps(final List<Application> whitelistedApps) {
        // Does not touch appList or appListMode; that choice is made only inside initCriteria. On
        // the next save this list is cleared and refilled from appList.
        this.whitelistedApps = whitelistedApps;
    }

    /**
     * @return the whitelistedAppsActionDisallowEas
     */
    public boolean isWhitelistedAppsActionDisallowEas() {
        return whitelistedAppsActionDisallowEas;
    }

    /**
     * @param whitelistedAppsActionDisallowEas the whitelistedAppsActionDisallowEas to set
     */
    public void setWhitelistedAppsActionDisallowEas(final boolean whitelistedAppsActionDisallowEas) {
        // Has no effect on what is saved. saveCriterias resets it and, in whitelist mode, copies
        // appListActionDisallowEas into it.
        this.whitelistedAppsActionDisallowEas = whitelistedAppsActionDisallowEas;
    }

    /**
     * @return the whitelistedAppsActionSendAdminMail
     */
    public boolean isWhitelistedAppsActionSendAdminMail() {
        return whitelistedAppsActionSendAdminMail;
    }

    /**
     * @param whitelistedAppsActionSendAdminMail the whitelistedAppsActionSendAdminMail to set
     */
    public void setWhitelistedAppsActionSendAdminMail(final boolean whitelistedAppsActionSendAdminMail) {
        // Reset and overwritten on save in the same way as the other whitelist flags.
        this.whitelistedAppsActionSendAdminMail = whitelistedAppsActionSendAdminMail;
    }

    /**
     * @return the jailbreakAllowedActionTransferTaskbundle
     */
    public String getJailbreakAllowedActionTransferTaskbundle() {
        return jailbreakAllowedActionTransferTaskbundle;
    }

    /**
     * @param jailbreakAllowedActionTransfer the jailbreakAllowedActionTransferTaskbundle to set
     */
    public void setJailbreakAllowedActionTransferTaskbundle(final String jailbreakAllowedActionTransfer) {
        // Starts as "---". The string is not checked here and is saved with the "jailbreakAllowed"
        // actions.
        this.jailbreakAllowedActionTransferTaskbundle = jailbreakAllowedActionTransfer;
    }

    /**
     * @return the maxClientSyncGapActionTransferTaskbundle
     */
    public String getMaxClientSyncGapActionTransferTaskbundle() {
        return maxClientSyncGapActionTransferTaskbundle;
    }

    /**
     * @param maxClientSyncGapActionTransfer the maxClientSyncGapActionTransferTaskbundle to set
     */
    public void setMaxClientSyncGapActionTransferTaskbundle(final String maxClientSyncGapActionTransfer) {
        this.maxClientSyncGapActionTransferTaskbundle = maxClientSyncGapActionTransfer;
    }

    /**
     * @return the maxAppSyncGapActionTransferTaskbundle
     */
    public String getMaxAppSyncGapActionTransferTaskbundle() {
        return maxAppSyncGapActionTransferTaskbundle;
    }

    /**
     * @param maxAppSyncGapActionTransfer the maxAppSyncGapActionTransferTaskbundle to set
     */
    public void setMaxAppSyncGapActionTransferTaskbundle(final String maxAppSyncGapActionTransfer) {
        this.maxAppSyncGapActionTransferTaskbundle = maxAppSyncGapActionTransfer;
    }

    /**
     * @return the blacklistedAppsActionTransferTaskbundle
     */
    public String getBlacklistedAppsActionTransferTaskbundle() {
        return blacklistedAppsActionTransferTaskbundle;
    }

    /**
     * @param blacklistAppsActionTransfer the blacklistedAppsActionTransferTaskbundle to set
     */
    public void setBlacklistedAppsActionTransferTaskbundle(final String blacklistAppsActionTransfer) {
        // Overwritten from appListActionTransferTaskbundle on a save in blacklist mode. In
        // whitelist mode it keeps the value set here, because this field is not reset.
        this.blacklistedAppsActionTransferTaskbundle = blacklistAppsActionTransfer;
    }

    /**
     * @return the mandatoryAppsActionTransferTaskbundle
     */
    public String getMandatoryAppsActionTransferTaskbundle() {
        return mandatoryAppsActionTransferTaskbundle;
    }

    /**
     * @param mandatoryAppsActionTransfer the mandatoryAppsActionTransferTaskbundle to set
     */
    public void setMandatoryAppsActionTransferTaskbundle(final String mandatoryAppsActionTransfer) {
        // Saved as set, since mandatory apps bypass appList.
        this.mandatoryAppsActionTransferTaskbundle = mandatoryAppsActionTransfer;
    }

    /**
     * @return the passcodePresentActionTransferTaskbundle
     */
    public String getPasscodePresentActionTransferTaskbundle() {
        return passcodePresentActionTransferTaskbundle;
    }

    /**
     * @param passcodePresentActionTransfer the passcodePresentActionTransferTaskbundle to set
     */
    public void setPasscodePresentActionTransferTaskbundle(final String passcodePresentActionTransfer) {
        this.passcodePresentActionTransferTaskbundle = passcodePresentActionTransfer;
    }

    /**
     * @return the encryptionActiveActionTransferTaskbundle
     */
    public String getEncryptionActiveActionTransferTaskbundle() {
        return encryptionActiveActionTransferTaskbundle;
    }

    /**
     * @param encryptionActiveActionTransfer the encryptionActiveActionTransferTaskbundle to set
     */
    public void setEncryptionActiveActionTransferTaskbundle(final String encryptionActiveActionTransfer) {
        this.encryptionActiveActionTransferTaskbundle = encryptionActiveActionTransfer;
    }

    /**
     * @return the voiceRoamingAllowedActionTransferTaskbundle
     */
    public String getVoiceRoamingAllowedActionTransferTaskbundle() {
        return voiceRoamingAllowedActionTransferTaskbundle;
    }

    /**
     * @param voiceRoamingAllowedActionTransfer the voiceRoamingAllowedActionTransferTaskbundle to set
     */
    public void setVoiceRoamingAllowedActionTransferTaskbundle(final String voiceRoamingAllowedActionTransfer) {
        this.voiceRoamingAllowedActionTransferTaskbundle = voiceRoamingAllowedActionTransfer;
    }

    /**
     * @return the dataRoamingAllowedActionTransferTaskbundle
     */
    public String getDataRoamingAllowedActionTransferTaskbundle() {
        return dataRoamingAllowedActionTransferTaskbundle;
    }

    /**
     * @param dataRoamingAllowedActionTransfer the dataRoamingAllowedActionTransferTaskbundle to set
     */
    public void setDataRoamingAllowedActionTransferTaskbundle(final String dataRoamingAllowedActionTransfer) {
        this.dataRoamingAllowedActionTransferTaskbundle = dataRoamingAllowedActionTransfer;
    }

    /**
     * @return the minClientVersionActionTransferTaskbundle
     */
    public String getMinClientVersionActionTransferTaskbundle() {
        return minClientVersionActionTransferTaskbundle;
    }

    /**
     * @param minClientVersionActionTransfer the minClientVersionActionTransferTaskbundle to set
     */
    public void setMinClientVersionActionTransferTaskbundle(final String minClientVersionActionTransfer) {
        this.minClientVersionActionTransferTaskbundle = minClientVersionActionTransfer;
    }

    /**
     * @return the whitelistedAppsActionTransferTaskbundle
     */
    public String getWhitelistedAppsActionTransferTaskbundle() {
        return whitelistedAppsActionTransferTaskbundle;
    }

    /**
     * @param whitelistedAppsActionTransfer the whitelistedAppsActionTransferTaskbundle to set
     */
    public void setWhitelistedAppsActionTransferTaskbundle(final String whitelistedAppsActionTransfer) {
        // Overwritten from appListActionTransferTaskbundle on a save in whitelist mode, and left
        // as is in blacklist mode.
        this.whitelistedAppsActionTransferTaskbundle = whitelistedAppsActionTransfer;
    }

    /**
     * @return the minVersionActionTransferTaskbundle
     */
    public String getMinVersionActionTransferTaskbundle() {
        return minVersionActionTransferTaskbundle;
    }

    /**
     * @param minVersionActionTransfer the minVersionActionTransferTaskbundle to set
     */
    public void setMinVersionActionTransferTaskbundle(final String minVersionActionTransfer) {
        // Saved with the "minVersion" actions. It starts as "---" like the other taskbundle
        // fields.
        this.minVersionActionTransferTaskbundle = minVersionActionTransfer;
    }

    /**
     * @return the locateRequired
     */
    public String getLocateRequired() {
        return locateRequired;
    }

    /**
     * @param locateRequired the locateRequired to set
     */
    public void setLocateRequired(final String locateRequired) {
        // Written unchanged into the "ios_app_locate_active" record on save.
        this.locateRequired = locateRequired;
    }

    /**
     * @return the locateRequiredActionDisallowEas
     */
    public boolean isLocateRequiredActionDisallowEas() {
        return locateRequiredActionDisallowEas;
    }

    /**
     * @param locateRequiredActionDisallowEas the locateRequiredActionDisallowEas to set
     */
    public void setLocateRequiredActionDisallowEas(final boolean locateRequiredActionDisallowEas) {
        this.locateRequiredActionDisallowEas = locateRequiredActionDisallowEas;
    }

    /**
     * @return the locateRequiredActionSendAdminMail
     */
    public boolean isLocateRequiredActionSendAdminMail() {
        return locateRequiredActionSendAdminMail;
    }

    /**
     * @param locateRequiredActionSendAdminMail the locateRequiredActionSendAdminMail to set
     */
    public void setLocateRequiredActionSendAdminMail(final boolean locateRequiredActionSendAdminMail) {
        this.locateRequiredActionSendAdminMail = locateRequiredActionSendAdminMail;
    }

    /**
     * @return the locateRequiredActionTransferTaskbundle
     */
    public String getLocateRequiredActionTransferTaskbundle() {
        return locateRequiredActionTransferTaskbundle;
    }

    /**
     * @param locateRequiredActionTransfer the locateRequiredActionTransferTaskbundle to set
     */
    public void setLocateRequiredActionTransferTaskbundle(final String locateRequiredActionTransfer) {
        // Saved with the "locateRequired" actions.
        this.locateRequiredActionTransferTaskbundle = locateRequiredActionTransfer;
    }

    /**
     * @return the jailbreakAllowedActionDisallowNac
     */
    public boolean isJailbreakAllowedActionDisallowNac() {
        return jailbreakAllowedActionDisallowNac;
    }

    /**
     * @param jailbreakAllowedActionDisallowNac the jailbreakAllowedActionDisallowNac to set
     */
    public void setJailbreakAllowedActionDisallowNac(final boolean jailbreakAllowedActionDisallowNac) {
        this.jailbreakAllowedActionDisallowNac = jailbreakAllowedActionDisallowNac;
    }

    /**
     * @return the minVersionActionDisallowNac
     */
    public boolean isMinVersionActionDisallowNac() {
        return minVersionActionDisallowNac;
    }

    /**
     * @param minVersionActionDisallowNac the minVersionActionDisallowNac to set
     */
    public void setMinVersionActionDisallowNac(final boolean minVersionActionDisallowNac) {
        this.minVersionActionDisallowNac = minVersionActionDisallowNac;
    }

    /**
     * @return the maxClientSyncGapActionDisallowNac
     */
    public boolean isMaxClientSyncGapActionDisallowNac() {
        return maxClientSyncGapActionDisallowNac;
    }

    /**
     * @param maxClientSyncGapActionDisallowNac the maxClientSyncGapActionDisallowNac to set
     */
    public void setMaxClientSyncGapActionDisallowNac(final boolean maxClientSyncGapActionDisallowNac) {
        this.maxClientSyncGapActionDisallowNac = maxClientSyncGapActionDisallowNac;
    }

    /**
     * @return the maxAppSyncGapActionDisallowNac
     */
    public boolean isMaxAppSyncGapActionDisallowNac() {
        return maxAppSyncGapActionDisallowNac;
    }

    /**
     * @param maxAppSyncGapActionDisallowNac the maxAppSyncGapActionDisallowNac to set
     */
    public void setMaxAppSyncGapActionDisallowNac(final boolean maxAppSyncGapActionDisallowNac) {
        this.maxAppSyncGapActionDisallowNac = maxAppSyncGapActionDisallowNac;
    }

    /**
     * @return the blacklistedAppsActionDisallowNac
     */
    public boolean isBlacklistedAppsActionDisallowNac() {
        return blacklistedAppsActionDisallowNac;
    }

    /**
     * @param blacklistedAppsActionDisallowNac the blacklistedAppsActionDisallowNac to set
     */
    public void setBlacklistedAppsActionDisallowNac(final boolean blacklistedAppsActionDisallowNac) {
        // Overwritten on every save: reset to false, then copied from appListActionDisallowNac in
        // blacklist mode.
        this.blacklistedAppsActionDisallowNac = blacklistedAppsActionDisallowNac;
    }

    /**
     * @return the mandatoryAppsActionDisallowNac
     */
    public boolean isMandatoryAppsActionDisallowNac() {
        return mandatoryAppsActionDisallowNac;
    }

    /**
     * @param mandatoryAppsActionDisallowNac the mandatoryAppsActionDisallowNac to set
     */
    public void setMandatoryAppsActionDisallowNac(final boolean mandatoryAppsActionDisallowNac) {
        this.mandatoryAppsActionDisallowNac = mandatoryAppsActionDisallowNac;
    }

    /**
     * @return the managedActionDisallowNac
     */
    public boolean isManagedActionDisallowNac() {
        // Reads the field that starts with a capital M, while the getter and setter use the
        // property name managedActionDisallowNac.
        return ManagedActionDisallowNac;
    }

    /**
     * @param managedActionDisallowNac the managedActionDisallowNac to set
     */
    public void setManagedActionDisallowNac(final boolean managedActionDisallowNac) {
        // No this. is needed because the parameter differs from the field only in the case of its
        // first letter.
        ManagedActionDisallowNac = managedActionDisallowNac;
    }

    /**
     * @return the passcodePresentActionDisallowNac
     */
    public boolean isPasscodePresentActionDisallowNac() {
        return passcodePresentActionDisallowNac;
    }

    /**
     * @param passcodePresentActionDisallowNac the passcodePresentActionDisallowNac to set
     */
    public void setPasscodePresentActionDisallowNac(final boolean passcodePresentActionDisallowNac) {
        this.passcodePresentActionDisallowNac = passcodePresentActionDisallowNac;
    }

    /**
     * @return the encryptionActiveActionDisallowNac
     */
    public boolean isEncryptionActiveActionDisallowNac() {
        return encryptionActiveActionDisallowNac;
    }

    /**
     * @param encryptionActiveActionDisallowNac the encryptionActiveActionDisallowNac to set
     */
    public void setEncryptionActiveActionDisallowNac(final boolean encryptionActiveActionDisallowNac) {
        this.encryptionActiveActionDisallowNac = encryptionActiveActionDisallowNac;
    }

    /**
     * @return the VoiceRoamingAllowedActionDisallowNac
     */
    public boolean isVoiceRoamingAllowedActionDisallowNac() {
        return VoiceRoamingAllowedActionDisallowNac;
    }

    /**
     * @param voiceRoamingAllowedActionDisallowNac the VoiceRoamingAllowedActionDisallowNac to set
     */
    public void setVoiceRoamingAllowedActionDisallowNac(final boolean voiceRoamingAllowedActionDisallowNac) {
        // Assigns the field that starts with a capital V. The parameter differs only in case, so
        // the two names do not clash.
        VoiceRoamingAllowedActionDisallowNac = voiceRoamingAllowedActionDisallowNac;
    }

    /**
     * @return the dataRoamingAllowedActionDisallowNac
     */
    public boolean isDataRoamingAllowedActionDisallowNac() {
        return dataRoamingAllowedActionDisallowNac;
    }

    /**
     * @param dataRoamingAllowedActionDisallowNac the dataRoamingAllowedActionDisallowNac to set
     */
    public void setDataRoamingAllowedActionDisallowNac(final boolean dataRoamingAllowedActionDisallowNac) {
        this.dataRoamingAllowedActionDisallowNac = dataRoamingAllowedActionDisallowNac;
    }

    /**
     * @return the minClientVersionActionDisallowNac
     */
    public boolean isMinClientVersionActionDisallowNac() {
        return minClientVersionActionDisallowNac;
    }

    /**
     * @param minClientVersionActionDisallowNac the minClientVersionActionDisallowNac to set
     */
    public void setMinClientVersionActionDisallowNac(final boolean minClientVersionActionDisallowNac) {
        this.minClientVersionActionDisallowNac = minClientVersionActionDisallowNac;
    }

    /**
     * @return the whitelistedAppsActionDisallowNac
     */
    public boolean isWhitelistedAppsActionDisallowNac() {
        return whitelistedAppsActionDisallowNac;
    }

    /**
     * @param whitelistedAppsActionDisallowNac the whitelistedAppsActionDisallowNac to set
     */
    public void setWhitelistedAppsActionDisallowNac(final boolean whitelistedAppsActionDisallowNac) {
        // Overwritten on every save: reset to false, then copied from appListActionDisallowNac in
        // whitelist mode.
        this.whitelistedAppsActionDisallowNac = whitelistedAppsActionDisallowNac;
    }

    /**
     * @return the locateRequiredActionDisallowNac
     */
    public boolean isLocateRequiredActionDisallowNac() {
        return locateRequiredActionDisallowNac;
    }

    /**
     * @param locateRequiredActionDisallowNac the locateRequiredActionDisallowNac to set
     */
    public void setLocateRequiredActionDisallowNac(final boolean locateRequiredActionDisallowNac) {
        this.locateRequiredActionDisallowNac = locateRequiredActionDisallowNac;
    }

    /**
     * @return maxVersion
     */
    public String getMaxVersion() {
        return maxVersion;
    }

    /**
     * @param maxVersion the maxVersion to set
     */
    public void setMaxVersion(final String maxVersion) {
        // A value below minVersion makes the next save throw, and null or "---" turns the
        // comparison off.
        this.maxVersion = maxVersion;
    }

    /**
     * @return the maxVersionActionDisallowEas
     */
    public boolean isMaxVersionActionDisallowEas() {
        return maxVersionActionDisallowEas;
    }

    /**
     * @param maxVersionActionDisallowEas the maxVersionActionDisallowEas to set
     */
    public void setMaxVersionActionDisallowEas(final boolean maxVersionActionDisallowEas) {
        this.maxVersionActionDisallowEas = maxVersionActionDisallowEas;
    }

    /**
     * @return the maxVersionActionDisallowNac
     */
    public boolean isMaxVersionActionDisallowNac() {
        return maxVersionActionDisallowNac;
    }

    /**
     * @param maxVersionActionDisallowNac the maxVersionActionDisallowNac to set
     */
    public void setMaxVersionActionDisallowNac(final boolean maxVersionActionDisallowNac) {
        this.maxVersionActionDisallowNac = maxVersionActionDisallowNac;
    }

    /**
     * @return the maxVersionActionSendAdminMail
     */
    public boolean isMaxVersionActionSendAdminMail() {
        return maxVersionActionSendAdminMail;
    }

    /**
     * @param maxVersionActionSendAdminMail the maxVersionActionSendAdminMail to set
     */
    public void setMaxVersionActionSendAdminMail(final boolean maxVersionActionSendAdminMail) {
        this.maxVersionActionSendAdminMail = maxVersionActionSendAdminMail;
    }

    /**
     * @return the maxVersionActionTransferTaskbundle
     */
    public String getMaxVersionActionTransferTaskbundle() {
        return maxVersionActionTransferTaskbundle;
    }

    /**
     * @param maxVersionActionTransfer the maxVersionActionTransferTaskbundle to set
     */
    public void setMaxVersionActionTransferTaskbundle(final String maxVersionActionTransfer) {
        // Saved with the "maxVersion" actions into the "general_max_osversion" record.
        this.maxVersionActionTransferTaskbundle = maxVersionActionTransfer;
    }

    /**
     * @return the jailbreakAllowedActionDisallowSME
     */
    public boolean isJailbreakAllowedActionDisallowSME() {
        return jailbreakAllowedActionDisallowSME;
    }

    /**
     * @param jailbreakAllowedActionDisallowSME the jailbreakAllowedActionDisallowSME to set
     */
    public void setJailbreakAllowedActionDisallowSME(final boolean jailbreakAllowedActionDisallowSME) {
        this.jailbreakAllowedActionDisallowSME = jailbreakAllowedActionDisallowSME;
    }

    /**
     * @return the minVersionActionDisallowSME
     */
    public boolean isMinVersionActionDisallowSME() {
        return minVersionActionDisallowSME;
    }

    /**
     * @param minVersionActionDisallowSME the minVersionActionDisallowSME to set
     */
    public void setMinVersionActionDisallowSME(final boolean minVersionActionDisallowSME) {
        this.minVersionActionDisallowSME = minVersionActionDisallowSME;
    }

    /**
     * @return the maxVersionActionDisallowSME
     */
    public boolean isMaxVersionActionDisallowSME() {
        return maxVersionActionDisallowSME;
    }

    /**
     * @param maxVersionActionDisallowSME the maxVersionActionDisallowSME to set
     */
    public void setMaxVersionActionDisallowSME(final boolean maxVersionActionDisallowSME) {
        this.maxVersionActionDisallowSME = maxVersionActionDisallowSME;
    }

    /**
     * @return the maxClientSyncGapActionDisallowSME
     */
    public boolean isMaxClientSyncGapActionDisallowSME() {
        return maxClientSyncGapActionDisallowSME;
    }

    /**
     * @param maxClientSyncGapActionDisallowSME the maxClientSyncGapActionDisallowSME to set
     */
    public void setMaxClientSyncGapActionDisallowSME(final boolean maxClientSyncGapActionDisallowSME) {
        this.maxClientSyncGapActionDisallowSME = maxClientSyncGapActionDisallowSME;
    }

    /**
     * @return the maxAppSyncGapActionDisallowSME
     */
    public boolean isMaxAppSyncGapActionDisallowSME() {
        return maxAppSyncGapActionDisallowSME;
    }

    /**
     * @param maxAppSyncGapActionDisallowSME the maxAppSyncGapActionDisallowSME to set
     */
    public void setMaxAppSyncGapActionDisallowSME(final boolean maxAppSyncGapActionDisallowSME) {
        this.maxAppSyncGapActionDisallowSME = maxAppSyncGapActionDisallowSME;
    }

    /**
     * @return the blacklistedAppsActionDisallowSME
     */
    public boolean isBlacklistedAppsActionDisallowSME() {
        return blacklistedAppsActionDisallowSME;
    }

    /**
     * @param blacklistedAppsActionDisallowSME the blacklistedAppsActionDisallowSME to set
     */
    public void setBlacklistedAppsActionDisallowSME(final boolean blacklistedAppsActionDisallowSME) {
        // Overwritten on every save: reset to false, then copied from appListActionDisallowSME in
        // blacklist mode.
        this.blacklistedAppsActionDisallowSME = blacklistedAppsActionDisallowSME;
    }

    /**
     * @return the mandatoryAppsActionDisallowSME
     */
    public boolean isMandatoryAppsActionDisallowSME() {
        return mandatoryAppsActionDisallowSME;
    }

    /**
     * @param mandatoryAppsActionDisallowSME the mandatoryAppsActionDisallowSME to set
     */
    public void setMandatoryAppsActionDisallowSME(final boolean mandatoryAppsActionDisallowSME) {
        this.mandatoryAppsActionDisallowSME = mandatoryAppsActionDisallowSME;
    }

    /**
     * @return the managedActionDisallowSME
     */
    public boolean isManagedActionDisallowSME() {
        return ManagedActionDisallowSME;
    }

    /**
     * @param managedActionDisallowSME the managedActionDisallowSME to set
     */
    public void setManagedActionDisallowSME(final boolean managedActionDisallowSME) {
        // Assigns the field that starts with a capital M. The accessor pair exposes it as
        // managedActionDisallowSME.
        ManagedActionDisallowSME = managedActionDisallowSME;
    }

    /**
     * @return the passcodePresentActionDisallowSME
     */
    public boolean isPasscodePresentActionDisallowSME() {
        return passcodePresentActionDisallowSME;
    }

    /**
     * @param passcodePresentActionDisallowSME the passcodePresentActionDisallowSME to set
     */
    public void setPasscodePresentActionDisallowSME(final boolean passcodePresentActionDisallowSME) {
        this.passcodePresentActionDisallowSME = passcodePresentActionDisallowSME;
    }

    /**
     * @return the encryptionActiveActionDisallowSME
     */
    public boolean isEncryptionActiveActionDisallowSME() {
        return encryptionActiveActionDisallowSME;
    }

    /**
     * @param encryptionActiveActionDisallowSME the encryptionActiveActionDisallowSME to set
     */
    public void setEncryptionActiveActionDisallowSME(final boolean encryptionActiveActionDisallowSME) {
        this.encryptionActiveActionDisallowSME = encryptionActiveActionDisallowSME;
    }

    /**
     * @return the VoiceRoamingAllowedActionDisallowSME
     */
    public boolean isVoiceRoamingAllowedActionDisallowSME() {
        return VoiceRoamingAllowedActionDisallowSME;
    }

    /**
     * @param voiceRoamingAllowedActionDisallowSME the VoiceRoamingAllowedActionDisallowSME to set
     */
    public void setVoiceRoamingAllowedActionDisallowSME(final boolean voiceRoamingAllowedActionDisallowSME) {
        // Assigns the field that starts with a capital V. The accessor pair exposes it as
        // voiceRoamingAllowedActionDisallowSME.
        VoiceRoamingAllowedActionDisallowSME = voiceRoamingAllowedActionDisallowSME;
    }

    /**
     * @return the dataRoamingAllowedActionDisallowSME
     */
    public boolean isDataRoamingAllowedActionDisallowSME() {
        return dataRoamingAllowedActionDisallowSME;
    }

    /**
     * @param dataRoamingAllowedActionDisallowSME the dataRoamingAllowedActionDisallowSME to set
     */
    public void setDataRoamingAllowedActionDisallowSME(final boolean dataRoamingAllowedActionDisallowSME) {
        this.dataRoamingAllowedActionDisallowSME = dataRoamingAllowedActionDisallowSME;
    }

    /**
     * @return the minClientVersionActionDisallowSME
     */
    public boolean isMinClientVersionActionDisallowSME() {
        return minClientVersionActionDisallowSME;
    }

    /**
     * @param minClientVersionActionDisallowSME the minClientVersionActionDisallowSME to set
     */
    public void setMinClientVersionActionDisallowSME(final boolean minClientVersionActionDisallowSME) {
        this.minClientVersionActionDisallowSME = minClientVersionActionDisallowSME;
    }

    /**
     * @return the whitelistedAppsActionDisallowSME
     */
    public boolean isWhitelistedAppsActionDisallowSME() {
        return whitelistedAppsActionDisallowSME;
    }

    /**
     * @param whitelistedAppsActionDisallowSME the whitelistedAppsActionDisallowSME to set
     */
    public void setWhitelistedAppsActionDisallowSME(final boolean whitelistedAppsActionDisallowSME) {
        // Overwritten on every save: reset to false, then copied from appListActionDisallowSME in
        // whitelist mode.
        this.whitelistedAppsActionDisallowSME = whitelistedAppsActionDisallowSME;
    }

    /**
     * @return the locateRequiredActionDisallowSME
     */
    public boolean isLocateRequiredActionDisallowSME() {
        return locateRequiredActionDisallowSME;
    }

    /**
     * @param locateRequiredActionDisallowSME the locateRequiredActionDisallowSME to set
     */
    public void setLocateRequiredActionDisallowSME(final boolean locateRequiredActionDisallowSME) {
        // Saved with the other "locateRequired" actions into the "ios_app_locate_active" record.
        this.locateRequiredActionDisallowSME = locateRequiredActionDisallowSME;
    }

}
