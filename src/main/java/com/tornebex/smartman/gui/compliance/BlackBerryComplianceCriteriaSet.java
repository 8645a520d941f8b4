/*
 * Holds the BlackBerry compliance settings edited in the GUI and converts them to and from the
 * generic criteria records of a ComplianceCriteriaSet. initCriteria is fed one record at a time.
 * It copies the value into the matching field, parsing app lists from XML, and then rebuilds the
 * inherited shared app list and mode from the whitelist or blacklist. saveCriterias runs the other
 * way. It moves the shared list into the blacklist or whitelist by mode, writes each field into
 * the existing blackberry records, appends records for missing keys, rejects contradictory
 * mandatory apps and stores the array back on the set.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.compliance.applist.Applications;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting the criteria of policies for BlackBerry devices.
 */
public class BlackBerryComplianceCriteriaSet extends PlatformComplianceCriteriaSet {

    /**
     * The min version criteria.
     */
    private String minVersion;

    /**
     * The managed criteria.
     */
    private String managed;

    /**
     * Admin-mail flag for the min version criterion. Unlike the blacklist and whitelist flags,
     * saveCriterias never resets it, so it keeps whatever was last set.
     */
    private boolean minVersionActionSendAdminMail;

    /**
     * The client sync gap criteria.
     */
    private String maxClientSyncGap;

    /**
     * Admin-mail flag for the sync gap criterion, exposed only through its getter and setter;
     * saveCriterias does not reset it.
     */
    private boolean maxClientSyncGapActionSendAdminMail;

    /**
     * The blacklisted apps.
     */
    private List<Application> blacklistedApps;

    /**
     * Reset at the start of every save, then taken from the shared app-list flag only when the
     * mode selects the blacklist.
     */
    private boolean blacklistedAppsActionSendAdminMail;

    /**
     * The mandatory apps.
     */
    private List<Application> mandatoryApps;

    /**
     * Not reset by saveCriterias, because the mandatory list does not pass through the shared app
     * list.
     */
    private boolean mandatoryAppsActionSendAdminMail;

    /**
     * Admin-mail flag for the managed criterion; like the other non-list flags it survives
     * saveCriterias unchanged.
     */
    private boolean managedActionSendAdminMail;

    /**
     * Reset at the start of every save, then taken from the shared app-list flag whenever the mode
     * is anything other than the blacklist key.
     */
    private boolean whitelistedAppsActionSendAdminMail;


    /**
     * The whitelisted apps.
     */
    private List<Application> whitelistedApps;

    /**
     * Create an instance with default values.
     */
    public BlackBerryComplianceCriteriaSet() {
        // Managed is fixed at "1": both saveCriterias and initCriteria use that literal, whatever
        // this field holds.
        this.managed = "1";
        // Default min version text, written verbatim into the criterion on save unless
        // initCriteria or the setter replaces it.
        this.minVersion = "---";
        this.maxClientSyncGap = "-1";
        this.blacklistedApps = new ArrayList<>();
        this.mandatoryApps = new ArrayList<>();
        this.whitelistedApps = new ArrayList<>();
        // The inherited shared list is created here so that initCriteria can clear it and
        // saveCriterias can copy from it without null checks.
        this.appList = new ArrayList<>();
    }

    /**
     * @see com.tornebex.smartman.gui.compliance.PlatformComplianceCriteriaSet#saveCriterias
     */
    public void saveCriterias(ComplianceCriteriaSet complianceCriteriaSet) throws Exception {
        // One flag per criteria key, set when an existing blackberry record for that key is
        // updated, so that only keys still missing after the loop get a new record.
        boolean foundMinVersion = false;
        boolean foundMaxClientSyncGap = false;
        boolean foundBlacklistedApps = false;
        boolean foundMandatoryApps = false;
        boolean foundManaged = false;
        boolean foundWhitelistedApps = false;
        ComplianceCriteria[] crits = complianceCriteriaSet.getCriteria();
        ComplianceCriteria crit;

        // Both list flags are cleared first because only one of them is refilled below; the one
        // not selected must end up false.
        blacklistedAppsActionSendAdminMail = false;
        whitelistedAppsActionSendAdminMail = false;

        // The blacklist and whitelist are rebuilt from the shared app list on every save, so
        // contents loaded by initCriteria or passed to the setters are discarded. The mandatory
        // list is kept as it is.
        blacklistedApps.clear();
        whitelistedApps.clear();

        // Any mode other than the blacklist key, including null, sends the shared list to the
        // whitelist. Example: mode general_blacklisted_apps with two apps gives a blacklist of two
        // and an empty whitelist.
        if ("general_blacklisted_apps".equals(this.appListMode)) {
            this.blacklistedApps.addAll(this.appList);
            this.blacklistedAppsActionSendAdminMail = this.appListActionSendAdminMail;
        } else {
            this.whitelistedApps.addAll(this.appList);
            this.whitelistedAppsActionSendAdminMail = this.appListActionSendAdminMail;
        }

        // Records of other platforms pass through untouched. Each blackberry key is matched on its
        // own, so duplicate records for one key are all overwritten with the same value.
        for (ComplianceCriteria criterias : crits) {
            crit = criterias;

            if ("blackberry".equals(crit.getPlatform())) {

                // compliance of sync gap, managed state and min version
                if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
                    foundMaxClientSyncGap = true;
                    // Existing records are changed in place, so these objects already carry new
                    // values even if a consistency check below throws.
                    crit.setValue(this.maxClientSyncGap);
                    appendActionsForComplianceCriteria("maxClientSyncGap", crit);
                } else if ("general_managed".equals(crit.getCriteriaKey())) {
                    foundManaged = true;
                    // The managed field is not consulted; the saved value is always "1".
                    crit.setValue("1");
                    appendActionsForComplianceCriteria("managed", crit);
                } else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
                    foundMinVersion = true;
                    crit.setValue(this.minVersion);
                    appendActionsForComplianceCriteria("minVersion", crit);
                }
                // compliance of blacklisted apps
                else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
                    foundBlacklistedApps = true;
                    // App lists are stored as the XML text produced by Applications.toXml, the
                    // same format that initCriteria parses with readFromXml.
                    Applications applications = new Applications(this.blacklistedApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("blacklistedApps", crit);
                }
                // compliance of mandatory apps
                else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
                    foundMandatoryApps = true;
                    Applications applications = new Applications(this.mandatoryApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("mandatoryApps", crit);
                }
                // compliance of whitelisted apps
                else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
                    foundWhitelistedApps = true;
                    Applications applications = new Applications(this.whitelistedApps);
                    crit.setValue(applications.toXml());
                    appendActionsForComplianceCriteria("whitelistedApps", crit);
                }
            }
        }
        // Missing keys get fresh blackberry records with the same value and actions as the update
        // path. appendCriteria returns the grown array, so crits must be reassigned each time; new
        // records follow the order min version, managed, sync gap, blacklist, mandatory,
        // whitelist.
        if (!foundMinVersion) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_min_osversion");
            crit.setPlatform("blackberry");
            crit.setValue(this.minVersion);
            appendActionsForComplianceCriteria("minVersion", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundManaged) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_managed");
            crit.setPlatform("blackberry");
            crit.setValue("1");
            appendActionsForComplianceCriteria("managed", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundMaxClientSyncGap) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_max_client_sync_gap");
            crit.setPlatform("blackberry");
            crit.setValue(this.maxClientSyncGap);
            appendActionsForComplianceCriteria("maxClientSyncGap", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundBlacklistedApps) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_blacklisted_apps");
            crit.setPlatform("blackberry");
            Applications applications = new Applications(this.blacklistedApps);
            crit.setValue(applications.toXml());
            appendActionsForComplianceCriteria("blacklistedApps", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundMandatoryApps) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_mandatory_apps");
            Applications applications = new Applications(this.mandatoryApps);
            crit.setValue(applications.toXml());
            crit.setPlatform("blackberry");
            appendActionsForComplianceCriteria("mandatoryApps", crit);
            crits = appendCriteria(crit, crits);
        }
        if (!foundWhitelistedApps) {
            crit = new ComplianceCriteria();
            crit.setCriteriaKey("general_whitelisted_apps");
            crit.setPlatform("blackberry");
            Applications applications = new Applications(this.whitelistedApps);
            crit.setValue(applications.toXml());
            appendActionsForComplianceCriteria("whitelistedApps", crit);
            crits = appendCriteria(crit, crits);
        }

        // check plausability
        if (this.mandatoryApps != null && !this.mandatoryApps.isEmpty() && this.blacklistedApps != null
                && !this.blacklistedApps.isEmpty()) {
            // Two apps count as the same when the name or identifier of one equals the name or
            // identifier of the other, ignoring case. Any such match between a mandatory app and a
            // blacklisted app aborts the save. This happens before setCriteria, so appended
            // records are not stored, although existing records were already overwritten.
            for (Application mandatoryApp : this.mandatoryApps) {
                for (Application blacklist : this.blacklistedApps) {
                    if (mandatoryApp.getName().equalsIgnoreCase(blacklist.getName())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getName())
                            || mandatoryApp.getName().equalsIgnoreCase(blacklist.getIdentifier())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getIdentifier())) {
                        throw new MandatoryBlacklistAppInconsistentException(
                                "app \"" + mandatoryApp.getName() + "\" cannot be mandatory and blacklist at the same time",
                                "Blackberry",
                                mandatoryApp.getName(),
                                mandatoryApp.getIdentifier());
                    }
                }
            }
        }

        // Applies only when the whitelist is non-empty, which in practice means whitelist mode.
        // Every mandatory app must match some whitelisted app by the same four-way comparison, or
        // the save fails. With an empty whitelist this rule does not restrict mandatory apps.
        if (this.mandatoryApps != null && !this.mandatoryApps.isEmpty() && this.whitelistedApps != null
                && !this.whitelistedApps.isEmpty()) {
            for (Application mandatoryApp : this.mandatoryApps) {
                boolean found = false;
                for (Application whitelisted : this.whitelistedApps) {
                    if (mandatoryApp.getName().equalsIgnoreCase(whitelisted.getName())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getName())
                            || mandatoryApp.getName().equalsIgnoreCase(whitelisted.getIdentifier())
                            || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getIdentifier())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new MandatoryNotInWhitelistException(
                            "app \"" + mandatoryApp.getName() + "\" must be mandatory in the whitelist",
                            "Blackberry",
                            mandatoryApp.getName(),
                            mandatoryApp.getIdentifier());
                }
            }
        }

        // Reached only when both checks pass; replaces the set's array so that the appended
        // records become part of it.
        complianceCriteriaSet.setCriteria(crits);
    }

    /**
     * @see com.tornebex.smartman.gui.compliance.PlatformComplianceCriteriaSet#initCriteria
     */
    public void initCriteria(ComplianceCriteria complianceCriteria) throws Exception {

        // Called once per criteria record, and the platform is not checked here. A key not listed
        // below leaves the fields untouched but still triggers the app-list rebuild at the end.
        if ("general_min_osversion".equals(complianceCriteria.getCriteriaKey())) {
            this.minVersion = complianceCriteria.getValue();
            checkActionsForComplianceCriteria("minVersion", complianceCriteria.getActions());
        } else if ("general_managed".equals(complianceCriteria.getCriteriaKey())) {
            // The stored value is ignored; managed is always "1".
            this.managed = "1";
            checkActionsForComplianceCriteria("managed", complianceCriteria.getActions());
        } else if ("general_max_client_sync_gap".equals(complianceCriteria.getCriteriaKey())) {
            this.maxClientSyncGap = complianceCriteria.getValue();
            checkActionsForComplianceCriteria("maxClientSyncGap", complianceCriteria.getActions());
        } else if ("general_blacklisted_apps".equals(complianceCriteria.getCriteriaKey())) {
            Applications tmp;
            // If the parse yields null or a null list, an empty list is used instead, so later
            // isEmpty, size and addAll calls never meet null.
            tmp = Applications.readFromXml(complianceCriteria.getValue());
            if (tmp != null && tmp.getApplications() != null) {
                this.blacklistedApps = tmp.getApplications();
            } else {
                this.blacklistedApps = new ArrayList<Application>();
            }
            checkActionsForComplianceCriteria("blacklistedApps", complianceCriteria.getActions());
        } else if ("general_mandatory_apps".equals(complianceCriteria.getCriteriaKey())) {
            Applications tmp;
            tmp = Applications.readFromXml(complianceCriteria.getValue());
            if (tmp != null && tmp.getApplications() != null) {
                this.mandatoryApps = tmp.getApplications();
            } else {
                this.mandatoryApps = new ArrayList<Application>();
            }
            checkActionsForComplianceCriteria("mandatoryApps", complianceCriteria.getActions());
        } else if ("general_whitelisted_apps".equals(complianceCriteria.getCriteriaKey())) {
            Applications tmp;
            // For the whitelist the actions are checked before the XML is parsed, the reverse of
            // the order in the other two app-list branches.
            checkActionsForComplianceCriteria("whitelistedApps", complianceCriteria.getActions());
            tmp = Applications.readFromXml(complianceCriteria.getValue());
            if (tmp != null && tmp.getApplications() != null) {
                this.whitelistedApps = tmp.getApplications();
            } else {
                this.whitelistedApps = new ArrayList<Application>();
            }
        }

        // Rebuilt after every record, so the final mode reflects the lists after the last call. A
        // non-empty whitelist wins; otherwise blacklist mode is chosen, even when both lists are
        // empty. Example: a three-app blacklist and an empty whitelist give mode
        // general_blacklisted_apps and a shared list of three.
        this.appList.clear();
        if (!this.whitelistedApps.isEmpty()) {
            this.appListMode = "general_whitelisted_apps";
            this.appList.addAll(this.whitelistedApps);
            // The flag value is copied at this moment, so a flag changed by a later record only
            // takes effect when a later call rebuilds again.
            this.appListActionSendAdminMail = this.whitelistedAppsActionSendAdminMail;
        } else {
            this.appListMode = "general_blacklisted_apps";
            this.appList.addAll(this.blacklistedApps);
            this.appListActionSendAdminMail = this.blacklistedAppsActionSendAdminMail;
        }
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    /**
     * Reflects the field only; saving always writes "1" whatever this returns.
     */
    public String getManaged() {
        return this.managed;
    }

    /**
     * Changes only the in-memory field; the saved managed criterion stays "1".
     */
    public void setManaged(String managed) {
        this.managed = managed;
    }

    /**
     * The value is written verbatim into the general_min_osversion criterion on the next save.
     */
    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxClientSyncGap() {
        return this.maxClientSyncGap;
    }

    /**
     * The value is written verbatim into the general_max_client_sync_gap criterion on the next
     * save.
     */
    public void setMaxClientSyncGap(String maxClientSyncGap) {
        this.maxClientSyncGap = maxClientSyncGap;
    }

    /**
     * Sizes come straight from the lists; the matching setters below ignore their argument.
     */
    public int getBlacklistedAppsSize() {
        return this.blacklistedApps.size();
    }

    public int getMandatoryAppsSize() {
        return this.mandatoryApps.size();
    }

    /**
     * Has no effect; the size is derived from the list.
     */
    public void setBlacklistedAppsSize(int size) {
    }

    /**
     * Has no effect; the size is derived from the list.
     */
    public void setMandatoryAppsSize(int size) {
    }

    /**
     * Returns the live list. Edits made through it are lost on save, because saveCriterias clears
     * the blacklist and refills it from the shared app list.
     */
    public List<Application> getBlacklistedApps() {
        return this.blacklistedApps;
    }

    /**
     * Stores the given list by reference; saveCriterias later clears and refills this same list
     * object in place.
     */
    public void setBlacklistedApps(List<Application> blacklistedApps) {
        this.blacklistedApps = blacklistedApps;
    }

    /**
     * Returns the live list; saveCriterias reads it for XML and the consistency checks but never
     * clears it.
     */
    public List<Application> getMandatoryApps() {
        return this.mandatoryApps;
    }

    /**
     * Stored by reference and read as is on save, so a null list makes the consistency checks skip
     * it.
     */
    public void setMandatoryApps(List<Application> mandatoryApps) {
        this.mandatoryApps = mandatoryApps;
    }

    public boolean isMinVersionActionSendAdminMail() {
        return this.minVersionActionSendAdminMail;
    }

    public void setMinVersionActionSendAdminMail(boolean minVersionActionSendAdminMail) {
        this.minVersionActionSendAdminMail = minVersionActionSendAdminMail;
    }

    public boolean isMaxClientSyncGapActionSendAdminMail() {
        return this.maxClientSyncGapActionSendAdminMail;
    }

    public void setMaxClientSyncGapActionSendAdminMail(boolean maxClientSyncGapActionSendAdminMail) {
        this.maxClientSyncGapActionSendAdminMail = maxClientSyncGapActionSendAdminMail;
    }

    /**
     * Whatever value is set here is replaced during saveCriterias, either by the shared app-list
     * flag in blacklist mode or by false.
     */
    public boolean isBlacklistedAppsActionSendAdminMail() {
        return this.blacklistedAppsActionSendAdminMail;
    }

    public void setBlacklistedAppsActionSendAdminMail(boolean blacklistedAppsActionSendAdminMail) {
        this.blacklistedAppsActionSendAdminMail = blacklistedAppsActionSendAdminMail;
    }

    public boolean isMandatoryAppsActionSendAdminMail() {
        return this.mandatoryAppsActionSendAdminMail;
    }

    /**
     * Survives saveCriterias unchanged, unlike the blacklist and whitelist flags.
     */
    public void setMandatoryAppsActionSendAdminMail(boolean mandatoryAppsActionSendAdminMail) {
        this.mandatoryAppsActionSendAdminMail = mandatoryAppsActionSendAdminMail;
    }

    public boolean isManagedActionSendAdminMail() {
        return this.managedActionSendAdminMail;
    }

    public void setManagedActionSendAdminMail(boolean managedActionSendAdminMail) {
        this.managedActionSendAdminMail = managedActionSendAdminMail;
    }

    /**
     * Like the blacklist flag, replaced during saveCriterias by the shared app-list flag or reset
     * to false, so a value set here alone does not last past a save.
     */
    public void setWhitelistedAppsActionSendAdminMail(boolean whitelistedAppsActionSendAdminMail) {
        this.whitelistedAppsActionSendAdminMail = whitelistedAppsActionSendAdminMail;
    }

    public boolean isWhitelistedAppsActionSendAdminMail() {
        return this.whitelistedAppsActionSendAdminMail;
    }

}
