/*
 * Holds the Windows Phone part of a compliance settings form and moves it to and from
 * ComplianceCriteria business objects. The form has ten criteria, and each one has a string value
 * and three boolean action flags. initCriteria receives one stored criterion at a time and copies
 * its value into the matching field. It also passes the criterion's actions to the inherited
 * checkActionsForComplianceCriteria, together with a prefix string spelled exactly like the
 * field-name prefix, such as "maxAppSyncGap" for maxAppSyncGapActionDisallowEas. saveCriterias
 * writes the fields back into a ComplianceCriteriaSet: it updates the existing "windowsphone"
 * entries, appends any that are missing, and rejects a minimum OS version above the maximum.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Each criterion value is kept as a String and passed unchanged between the fields and
 * ComplianceCriteria getValue and setValue. No parsing happens in this class except for the two OS
 * versions in saveCriterias.
 */
public class WinPhoneComplianceCriteriaSet extends PlatformComplianceCriteriaSet {

    /**
     * Starts as "1", and initCriteria resets it to "1" whenever a general_managed criterion is
     * loaded. No shown code stores any other value except setManaged.
     */
    private String managed = "1";

    /**
     * Each criterion has three flags, named after its prefix plus ActionDisallowEas,
     * ActionDisallowNac and ActionSendAdminMail. They start false, and in this class they change
     * only through their setters.
     */
    private boolean managedActionDisallowEas;

    private boolean managedActionDisallowNac;

    private boolean managedActionSendAdminMail;

    private String minClientVersion;

    private boolean minClientVersionActionDisallowEas;

    private boolean minClientVersionActionDisallowNac;

    private boolean minClientVersionActionSendAdminMail;

    /**
     * "---" is the unset marker: saveCriterias skips the min/max consistency check whenever either
     * version equals it or is null.
     */
    private String minVersion = "---";

    private boolean minVersionActionDisallowEas;

    private boolean minVersionActionDisallowNac;

    private boolean minVersionActionSendAdminMail;

    /**
     * Uses the same "---" unset marker as minVersion; a loaded general_max_osversion value
     * replaces it in initCriteria.
     */
    private String maxVersion = "---";

    private boolean maxVersionActionDisallowEas;

    private boolean maxVersionActionDisallowNac;

    private boolean maxVersionActionSendAdminMail;

    /**
     * Defaults to "-1" until a general_max_client_sync_gap criterion is loaded. The string is
     * stored and saved without any parsing or range check.
     */
    private String maxClientSyncGap = "-1";

    private boolean maxClientSyncGapActionDisallowEas;

    private boolean maxClientSyncGapActionDisallowNac;

    private boolean maxClientSyncGapActionSendAdminMail;

    /**
     * Same handling as maxClientSyncGap, but loaded and saved under the key wp_max_app_sync_gap
     * instead of a general_ key.
     */
    private String maxAppSyncGap = "-1";

    private boolean maxAppSyncGapActionDisallowEas;

    private boolean maxAppSyncGapActionDisallowNac;

    private boolean maxAppSyncGapActionSendAdminMail;

    /**
     * Has no field initializer; the constructor sets it to "0".
     */
    private String encryptionActive;

    private boolean encryptionActiveActionDisallowEas;

    private boolean encryptionActiveActionDisallowNac;

    private boolean encryptionActiveActionSendAdminMail;

    private String passcodePresent = "1";

    private boolean passcodePresentActionDisallowEas;

    private boolean passcodePresentActionDisallowNac;

    private boolean passcodePresentActionSendAdminMail;

    private String dataRoamingAllowed;

    private boolean dataRoamingAllowedActionDisallowEas;

    private boolean dataRoamingAllowedActionDisallowNac;

    private boolean dataRoamingAllowedActionSendAdminMail;

    /**
     * Loaded from and saved under the key "ios_app_locate_active", even though saveCriterias
     * writes it with platform "windowsphone".
     */
    private String locateRequired;

    private boolean locateRequiredActionDisallowEas;

    private boolean locateRequiredActionDisallowNac;

    private boolean locateRequiredActionSendAdminMail;

    /**
     * Sets the four values that have no field initializer: encryptionActive "0",
     * dataRoamingAllowed "1", minClientVersion an empty string and locateRequired "0". These are
     * the values saveCriterias writes for any criterion that was neither loaded through
     * initCriteria nor set through a setter.
     */
    public WinPhoneComplianceCriteriaSet() {
        encryptionActive = "0";
        dataRoamingAllowed = "1";
        minClientVersion = "";
        locateRequired = "0";

    }

    /**
     * Dispatches on the criterion key alone and never checks the platform. A criterion of another
     * platform with a shared key, such as general_min_osversion, therefore overwrites the field
     * just the same. Unknown keys, and a null key, match no branch and are ignored. A matched
     * value, even null, overwrites the field. Calling this twice for one key keeps the second
     * value.
     */
    @Override
    public void initCriteria(ComplianceCriteria crit) throws Exception {
        // For general_managed the stored value is ignored and the field is forced to "1"; only the
        // actions are taken from the criterion.
        if ("general_managed".equals(crit.getCriteriaKey())) {
            managed = "1";
            checkActionsForComplianceCriteria("managed", crit.getActions());
        } else if ("wp_max_app_sync_gap".equals(crit.getCriteriaKey())) {
            maxAppSyncGap = crit.getValue();
            checkActionsForComplianceCriteria("maxAppSyncGap", crit.getActions());
        } else if ("general_passcode_present".equals(crit.getCriteriaKey())) {
            passcodePresent = crit.getValue();
            checkActionsForComplianceCriteria("passcodePresent", crit.getActions());
        } else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
            minVersion = crit.getValue();
            checkActionsForComplianceCriteria("minVersion", crit.getActions());
        } else if ("general_max_osversion".equals(crit.getCriteriaKey())) {
            maxVersion = crit.getValue();
            checkActionsForComplianceCriteria("maxVersion", crit.getActions());
        } else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
            maxClientSyncGap = crit.getValue();
            checkActionsForComplianceCriteria("maxClientSyncGap", crit.getActions());
        } else if ("wp_encryption_active".equals(crit.getCriteriaKey())) {
            encryptionActive = crit.getValue();
            checkActionsForComplianceCriteria("encryptionActive", crit.getActions());
        } else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
            minClientVersion = crit.getValue();
            checkActionsForComplianceCriteria("minClientVersion", crit.getActions());
        } else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
            dataRoamingAllowed = crit.getValue();
            checkActionsForComplianceCriteria("dataRoamingAllowed", crit.getActions());
        } else if ("ios_app_locate_active".equals(crit.getCriteriaKey())) {
            // The locate criterion is matched by its ios_-prefixed key here, exactly as in
            // saveCriterias.
            locateRequired = crit.getValue();
            checkActionsForComplianceCriteria("locateRequired", crit.getActions());
        }

    }

    /**
     * Works in two passes and then validates. The first pass rewrites, in place, every existing
     * entry whose platform is "windowsphone" and whose key is one of the ten: it sets the value
     * from the field and adds the actions for that prefix. The second pass creates an entry for
     * each key not seen and grows the array through appendCriteria. Only after both passes are the
     * OS versions compared and the array stored with setCriteria.
     */
    @Override
    public void saveCriterias(ComplianceCriteriaSet complianceCriteriaSet) throws Exception {
        // One flag per criterion key. A flag is set only when a matching windowsphone entry
        // exists, so each key gets at most one appended entry.
        boolean foundManaged = false;
        boolean foundMinVersion = false;
        boolean foundMaxVersion = false;
        boolean foundMaxClientSyncGap = false;
        boolean foundMaxAppSyncGap = false;
        boolean foundPasscodePresent = false;
        boolean foundEncryptionActive = false;
        boolean foundMinClientVersion = false;
        boolean foundDataRoamingAllowed = false;
        boolean foundLocateRequired = false;
        // getCriteria must return a non-null array, because the for-each loop throws
        // NullPointerException on null. With an empty array every found flag stays false, so all
        // ten entries are appended.
        ComplianceCriteria[] criterias = complianceCriteriaSet.getCriteria();
        for (ComplianceCriteria crit : criterias) {
            // Entries of other platforms are left untouched and never count as found, even if they
            // use one of these keys.
            if ("windowsphone".equals(crit.getPlatform())) {
                // If two windowsphone entries share a key, both get the same value and actions;
                // the found flag only records that at least one exists.
                if ("general_managed".equals(crit.getCriteriaKey())) {
                    foundManaged = true;
                    // Written as the literal "1", not from the managed field, in line with
                    // initCriteria.
                    crit.setValue("1");
                    appendActionsForComplianceCriteria("managed", crit);
                } else if ("general_passcode_present".equals(crit.getCriteriaKey())) {
                    foundPasscodePresent = true;
                    crit.setValue(passcodePresent);
                    appendActionsForComplianceCriteria("passcodePresent", crit);
                } else if ("wp_max_app_sync_gap".equals(crit.getCriteriaKey())) {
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
                } else if ("wp_encryption_active".equals(crit.getCriteriaKey())) {
                    foundEncryptionActive = true;
                    crit.setValue(encryptionActive);
                    appendActionsForComplianceCriteria("encryptionActive", crit);
                } else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
                    foundMinClientVersion = true;
                    crit.setValue(minClientVersion);
                    appendActionsForComplianceCriteria("minClientVersion", crit);
                } else if ("general_data_roaming_enabled".equals(crit.getCriteriaKey())) {
                    foundDataRoamingAllowed = true;
                    crit.setValue(dataRoamingAllowed);
                    appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
                } else if ("ios_app_locate_active".equals(crit.getCriteriaKey())) {
                    foundLocateRequired = true;
                    crit.setValue(locateRequired);
                    appendActionsForComplianceCriteria("locateRequired", crit);
                }
            }
        }

        // Missing keys are appended in this order: managed, passcode, minimum OS, encryption,
        // minimum client version, maximum OS, the two sync gaps, data roaming and locate. This is
        // not the order of the first pass. Each new entry gets its key, platform and value before
        // its actions are added.
        if (!foundManaged) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_managed");
            crit.setPlatform("windowsphone");
            crit.setValue("1");
            appendActionsForComplianceCriteria("managed", crit);
            // The returned array must be reassigned, because the local criterias array is what
            // later appends extend and what setCriteria stores at the end.
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundPasscodePresent) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_passcode_present");
            crit.setValue(passcodePresent);
            crit.setPlatform("windowsphone");
            appendActionsForComplianceCriteria("passcodePresent", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundMinVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_min_osversion");
            crit.setPlatform("windowsphone");
            crit.setValue(minVersion);
            appendActionsForComplianceCriteria("minVersion", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundEncryptionActive) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("wp_encryption_active");
            crit.setPlatform("windowsphone");
            crit.setValue(encryptionActive);
            appendActionsForComplianceCriteria("encryptionActive", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundMinClientVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_min_clientversion");
            crit.setPlatform("windowsphone");
            crit.setValue(minClientVersion);
            appendActionsForComplianceCriteria("minClientVersion", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundMaxVersion) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_max_osversion");
            crit.setPlatform("windowsphone");
            crit.setValue(maxVersion);
            appendActionsForComplianceCriteria("maxVersion", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundMaxClientSyncGap) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_max_client_sync_gap");
            crit.setPlatform("windowsphone");
            crit.setValue(maxClientSyncGap);
            appendActionsForComplianceCriteria("maxClientSyncGap", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundMaxAppSyncGap) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("wp_max_app_sync_gap");
            crit.setPlatform("windowsphone");
            crit.setValue(maxAppSyncGap);
            appendActionsForComplianceCriteria("maxAppSyncGap", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundDataRoamingAllowed) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_data_roaming_enabled");
            crit.setPlatform("windowsphone");
            crit.setValue(dataRoamingAllowed);
            appendActionsForComplianceCriteria("dataRoamingAllowed", crit);
            criterias = appendCriteria(crit, criterias);
        }
        if (!foundLocateRequired) {
            ComplianceCriteria crit = new ComplianceCriteria();
            crit.setCriteriaKey("ios_app_locate_active");
            crit.setPlatform("windowsphone");
            crit.setValue(locateRequired);
            appendActionsForComplianceCriteria("locateRequired", crit);
            criterias = appendCriteria(crit, criterias);
        }
        // Checked only when both versions are set, meaning neither is null nor "---". Maven's
        // DefaultArtifactVersion compares version parts numerically. A min of "10.0" against a max
        // of "8.1" compares 10 with 8, so compareTo returns a positive number and the save fails,
        // even though "10.0" sorts before "8.1" as plain strings. Equal versions such as "8.1" and
        // "8.1" compare as 0 and pass.
        if (minVersion != null && !"---".equals(minVersion) && maxVersion != null && !"---".equals(maxVersion)) {
            DefaultArtifactVersion max = new DefaultArtifactVersion(maxVersion);
            DefaultArtifactVersion min = new DefaultArtifactVersion(minVersion);
            if (min.compareTo(max) > 0) {
                // Thrown after the first pass has already set values and actions on the existing
                // entries of the passed set, but before setCriteria, so the newly appended entries
                // are not stored.
                throw new MinMaxOsInconsistentException("min os and max os compliance settings are inconsistent",
                        "Windows Phone");
            }
        }
        // Stores the array, which may have grown; this line is reached only when the version check
        // passes or is skipped.
        complianceCriteriaSet.setCriteria(criterias);

    }

    /**
     * The accessors below expose each field to the form directly, with no validation. Values set
     * through them take effect at the next saveCriterias call.
     */
    public String getManaged() {
        return managed;
    }

    /**
     * A value set here is only read back by getManaged; saveCriterias writes the literal "1" for
     * general_managed instead.
     */
    public void setManaged(String managed) {
        this.managed = managed;
    }

    /**
     * Each boolean accessor pair reads or writes one action flag field and has no link to the
     * other two flags of the same criterion.
     */
    public boolean isManagedActionDisallowEas() {
        return managedActionDisallowEas;
    }

    public void setManagedActionDisallowEas(boolean managedActionDisallowEas) {
        this.managedActionDisallowEas = managedActionDisallowEas;
    }

    public boolean isManagedActionSendAdminMail() {
        return managedActionSendAdminMail;
    }

    public void setManagedActionSendAdminMail(boolean managedActionSendAdminMail) {
        this.managedActionSendAdminMail = managedActionSendAdminMail;
    }

    public String getMinClientVersion() {
        return minClientVersion;
    }

    /**
     * Stored as given, without version parsing. Unlike the OS versions, it takes no part in the
     * min/max check of saveCriterias.
     */
    public void setMinClientVersion(String minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    public boolean isMinClientVersionActionDisallowEas() {
        return minClientVersionActionDisallowEas;
    }

    public void setMinClientVersionActionDisallowEas(boolean minClientVersionActionDisallowEas) {
        this.minClientVersionActionDisallowEas = minClientVersionActionDisallowEas;
    }

    public boolean isMinClientVersionActionSendAdminMail() {
        return minClientVersionActionSendAdminMail;
    }

    public void setMinClientVersionActionSendAdminMail(boolean minClientVersionActionSendAdminMail) {
        this.minClientVersionActionSendAdminMail = minClientVersionActionSendAdminMail;
    }

    public String getMinVersion() {
        return minVersion;
    }

    /**
     * Setting "---" or null here disables the min/max check in saveCriterias. Any other value is
     * compared there against maxVersion, provided maxVersion is set too.
     */
    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public boolean isMinVersionActionDisallowEas() {
        return minVersionActionDisallowEas;
    }

    public void setMinVersionActionDisallowEas(boolean minVersionActionDisallowEas) {
        this.minVersionActionDisallowEas = minVersionActionDisallowEas;
    }

    public boolean isMinVersionActionSendAdminMail() {
        return minVersionActionSendAdminMail;
    }

    public void setMinVersionActionSendAdminMail(boolean minVersionActionSendAdminMail) {
        this.minVersionActionSendAdminMail = minVersionActionSendAdminMail;
    }

    public String getMaxClientSyncGap() {
        return maxClientSyncGap;
    }

    /**
     * There is no numeric check, so any string, including null, is written as the criterion value
     * on save.
     */
    public void setMaxClientSyncGap(String maxClientSyncGap) {
        this.maxClientSyncGap = maxClientSyncGap;
    }

    public boolean isMaxClientSyncGapActionDisallowEas() {
        return maxClientSyncGapActionDisallowEas;
    }

    public void setMaxClientSyncGapActionDisallowEas(boolean maxClientSyncGapActionDisallowEas) {
        this.maxClientSyncGapActionDisallowEas = maxClientSyncGapActionDisallowEas;
    }

    public boolean isMaxClientSyncGapActionSendAdminMail() {
        return maxClientSyncGapActionSendAdminMail;
    }

    public void setMaxClientSyncGapActionSendAdminMail(boolean maxClientSyncGapActionSendAdminMail) {
        this.maxClientSyncGapActionSendAdminMail = maxClientSyncGapActionSendAdminMail;
    }

    public String getMaxAppSyncGap() {
        return maxAppSyncGap;
    }

    /**
     * Saved verbatim under wp_max_app_sync_gap, with the same lack of checks as the client sync
     * gap.
     */
    public void setMaxAppSyncGap(String maxAppSyncGap) {
        this.maxAppSyncGap = maxAppSyncGap;
    }

    public boolean isMaxAppSyncGapActionDisallowEas() {
        return maxAppSyncGapActionDisallowEas;
    }

    public void setMaxAppSyncGapActionDisallowEas(boolean maxAppSyncGapActionDisallowEas) {
        this.maxAppSyncGapActionDisallowEas = maxAppSyncGapActionDisallowEas;
    }

    public boolean isMaxAppSyncGapActionSendAdminMail() {
        return maxAppSyncGapActionSendAdminMail;
    }

    public void setMaxAppSyncGapActionSendAdminMail(boolean maxAppSyncGapActionSendAdminMail) {
        this.maxAppSyncGapActionSendAdminMail = maxAppSyncGapActionSendAdminMail;
    }

    public String getEncryptionActive() {
        return encryptionActive;
    }

    /**
     * Replaces the constructor default "0"; the string is saved verbatim under
     * wp_encryption_active.
     */
    public void setEncryptionActive(String encryptionActive) {
        this.encryptionActive = encryptionActive;
    }

    public boolean isEncryptionActiveActionDisallowEas() {
        return encryptionActiveActionDisallowEas;
    }

    public void setEncryptionActiveActionDisallowEas(boolean encryptionActiveActionDisallowEas) {
        this.encryptionActiveActionDisallowEas = encryptionActiveActionDisallowEas;
    }

    public boolean isEncryptionActiveActionSendAdminMail() {
        return encryptionActiveActionSendAdminMail;
    }

    public void setEncryptionActiveActionSendAdminMail(boolean encryptionActiveActionSendAdminMail) {
        this.encryptionActiveActionSendAdminMail = encryptionActiveActionSendAdminMail;
    }

    public String getPasscodePresent() {
        return passcodePresent;
    }

    /**
     * Replaces the initializer default "1"; the string is saved verbatim under
     * general_passcode_present.
     */
    public void setPasscodePresent(String passcodePresent) {
        this.passcodePresent = passcodePresent;
    }

    public boolean isPasscodePresentActionDisallowEas() {
        return passcodePresentActionDisallowEas;
    }

    public void setPasscodePresentActionDisallowEas(boolean passcodePresentActionDisallowEas) {
        this.passcodePresentActionDisallowEas = passcodePresentActionDisallowEas;
    }

    public boolean isPasscodePresentActionSendAdminMail() {
        return passcodePresentActionSendAdminMail;
    }

    public void setPasscodePresentActionSendAdminMail(boolean passcodePresentActionSendAdminMail) {
        this.passcodePresentActionSendAdminMail = passcodePresentActionSendAdminMail;
    }

    public String getDataRoamingAllowed() {
        return dataRoamingAllowed;
    }

    /**
     * Saved under the key general_data_roaming_enabled and replaces the constructor default "1".
     */
    public void setDataRoamingAllowed(String dataRoamingAllowed) {
        this.dataRoamingAllowed = dataRoamingAllowed;
    }

    public boolean isDataRoamingAllowedActionDisallowEas() {
        return dataRoamingAllowedActionDisallowEas;
    }

    public void setDataRoamingAllowedActionDisallowEas(boolean dataRoamingAllowedActionDisallowEas) {
        this.dataRoamingAllowedActionDisallowEas = dataRoamingAllowedActionDisallowEas;
    }

    public boolean isDataRoamingAllowedActionSendAdminMail() {
        return dataRoamingAllowedActionSendAdminMail;
    }

    public void setDataRoamingAllowedActionSendAdminMail(boolean dataRoamingAllowedActionSendAdminMail) {
        this.dataRoamingAllowedActionSendAdminMail = dataRoamingAllowedActionSendAdminMail;
    }

    public String getLocateRequired() {
        return locateRequired;
    }

    /**
     * Saved under ios_app_locate_active with platform windowsphone, replacing the constructor
     * default "0".
     */
    public void setLocateRequired(String locateRequired) {
        this.locateRequired = locateRequired;
    }

    public boolean isLocateRequiredActionDisallowEas() {
        return locateRequiredActionDisallowEas;
    }

    public void setLocateRequiredActionDisallowEas(boolean locateRequiredActionDisallowEas) {
        this.locateRequiredActionDisallowEas = locateRequiredActionDisallowEas;
    }

    public boolean isLocateRequiredActionSendAdminMail() {
        return locateRequiredActionSendAdminMail;
    }

    public void setLocateRequiredActionSendAdminMail(boolean locateRequiredActionSendAdminMail) {
        this.locateRequiredActionSendAdminMail = locateRequiredActionSendAdminMail;
    }

    /**
     * The DisallowNac accessors for nine of the ten criteria are grouped here, apart from their
     * Eas and SendAdminMail counterparts above. The maximum OS version is the exception.
     */
    public boolean isManagedActionDisallowNac() {
        return managedActionDisallowNac;
    }

    public void setManagedActionDisallowNac(boolean managedActionDisallowNac) {
        this.managedActionDisallowNac = managedActionDisallowNac;
    }

    public boolean isMinClientVersionActionDisallowNac() {
        return minClientVersionActionDisallowNac;
    }

    public void setMinClientVersionActionDisallowNac(boolean minClientVersionActionDisallowNac) {
        this.minClientVersionActionDisallowNac = minClientVersionActionDisallowNac;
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

    public boolean isMaxAppSyncGapActionDisallowNac() {
        return maxAppSyncGapActionDisallowNac;
    }

    public void setMaxAppSyncGapActionDisallowNac(boolean maxAppSyncGapActionDisallowNac) {
        this.maxAppSyncGapActionDisallowNac = maxAppSyncGapActionDisallowNac;
    }

    public boolean isEncryptionActiveActionDisallowNac() {
        return encryptionActiveActionDisallowNac;
    }

    public void setEncryptionActiveActionDisallowNac(boolean encryptionActiveActionDisallowNac) {
        this.encryptionActiveActionDisallowNac = encryptionActiveActionDisallowNac;
    }

    public boolean isPasscodePresentActionDisallowNac() {
        return passcodePresentActionDisallowNac;
    }

    public void setPasscodePresentActionDisallowNac(boolean passcodePresentActionDisallowNac) {
        this.passcodePresentActionDisallowNac = passcodePresentActionDisallowNac;
    }

    public boolean isDataRoamingAllowedActionDisallowNac() {
        return dataRoamingAllowedActionDisallowNac;
    }

    public void setDataRoamingAllowedActionDisallowNac(boolean dataRoamingAllowedActionDisallowNac) {
        this.dataRoamingAllowedActionDisallowNac = dataRoamingAllowedActionDisallowNac;
    }

    public boolean isLocateRequiredActionDisallowNac() {
        return locateRequiredActionDisallowNac;
    }

    public void setLocateRequiredActionDisallowNac(boolean locateRequiredActionDisallowNac) {
        this.locateRequiredActionDisallowNac = locateRequiredActionDisallowNac;
    }

    /**
     * Every accessor for maxVersion and its three flags sits together here at the end of the
     * class.
     */
    public String getMaxVersion() {
        return maxVersion;
    }

    /**
     * Follows the same rules as setMinVersion: "---" or null skips the consistency check, and a
     * value below minVersion makes saveCriterias throw MinMaxOsInconsistentException.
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

}
