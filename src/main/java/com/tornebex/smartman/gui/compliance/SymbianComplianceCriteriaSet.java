/*
 * Holds the Symbian compliance settings edited in the GUI and converts them to and from the
 * generic criteria records kept in a ComplianceCriteriaSet. initCriteria takes one record at a
 * time. It copies the record's value into the matching field, passes its actions to the inherited
 * checkActionsForComplianceCriteria, and then rebuilds the inherited shared app list from the
 * whitelist or the blacklist. saveCriterias runs the other way: it splits the shared app list back
 * into one of the two lists, writes every field into the Symbian records, adds records for missing
 * keys, and checks the mandatory apps against the other lists before storing the array. App lists
 * travel in record values as XML produced and parsed by Applications.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.compliance.applist.Applications;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Each criterion has a value field plus disallow-EAS, admin-mail and task-bundle action fields,
 * except managed, which has no task-bundle field. The string passed to the inherited action
 * helpers is the shared field-name prefix, such as "minVersion" or "blacklistedApps". The GUI's
 * app list is the inherited appList with its own action fields, and it stands for either the
 * whitelist or the blacklist.
 */
public class SymbianComplianceCriteriaSet extends PlatformComplianceCriteriaSet {

	private String		minVersion;
	private boolean		minVersionActionDisallowEas;
	private boolean		minVersionActionSendAdminMail;
	private String 		minVersionActionTransferTaskbundle = "---";

	/**
	 * Kept as a string and copied into the record unparsed.
	 */
	private String		maxClientSyncGap;
	private boolean		maxClientSyncGapActionDisallowEas;
	private boolean		maxClientSyncGapActionSendAdminMail;
	private String 		maxClientSyncGapActionTransferTaskbundle = "---";
    
    private List<Application>	blacklistedApps;
	private boolean		blacklistedAppsActionDisallowEas;
	private boolean		blacklistedAppsActionSendAdminMail;
	private String 		blacklistedAppsActionTransferTaskbundle = "---";

    private List<Application>	mandatoryApps;
	private boolean		mandatoryAppsActionDisallowEas;
	private boolean		mandatoryAppsActionSendAdminMail;
	private String 		mandatoryAppsActionTransferTaskbundle = "---";

	/**
	 * Always "1" after construction and after initCriteria, and saveCriterias writes "1" whatever
	 * this holds.
	 */
	private String		managed;
	private boolean		managedActionDisallowEas;
	private boolean		managedActionSendAdminMail;

	private String		minClientVersion;
	private boolean		minClientVersionActionDisallowEas;
	private boolean		minClientVersionActionSendAdminMail;
	private String 		minClientVersionActionTransferTaskbundle = "---";

	private List<Application>	whitelistedApps;
	private boolean		whitelistedAppsActionDisallowEas;
	private boolean		whitelistedAppsActionSendAdminMail;
	private String 		whitelistedAppsActionTransferTaskbundle = "---";

	/**
	 * These defaults are what saveCriterias writes into the records it creates when the set is
	 * saved without being loaded first. appList is inherited but assigned here, so it is non-null
	 * before initCriteria or saveCriterias call clear on it.
	 */
	public SymbianComplianceCriteriaSet() {
		super();
		managed = "1";
		minVersion = "---";
		maxClientSyncGap = "-1";
		blacklistedApps = new ArrayList<Application>();
		mandatoryApps = new ArrayList<Application>();
		minClientVersion = "";
		whitelistedApps = new ArrayList<Application>();
		appList = new ArrayList<Application>();
	}

	/**
	 * Writes this object's state into ccs. Throws MandatoryBlacklistAppInconsistentException or
	 * MandatoryNotInWhitelistException when the app lists conflict. In that case ccs.setCriteria
	 * is not reached, but this object's lists and flags have already been updated from appList.
	 */
	public void saveCriterias(ComplianceCriteriaSet ccs) throws Exception {
		boolean minVersionFound = false;
		boolean maxClientSyncGapFound = false;
		boolean blacklistedAppsFound = false;
		boolean mandatoryAppsFound = false;
		boolean managedFound = false;
		boolean minClientVersionFound = false;
		boolean whitelistedAppsFound = false;
		ComplianceCriteria[] criteria = ccs.getCriteria();

		// Flags of both lists are reset, so the list not chosen by appListMode ends up with its
		// disallow and mail flags false. That list's task-bundle field keeps its previous value.
		blacklistedAppsActionDisallowEas = false;
		blacklistedAppsActionSendAdminMail = false;

		whitelistedAppsActionSendAdminMail = false;
		whitelistedAppsActionDisallowEas = false;

		// Clearing first makes the two lists mirror appList instead of accumulating entries. These
		// fields hold whatever list was passed to setBlacklistedApps or setWhitelistedApps, so
		// that caller's list is emptied and refilled too. mandatoryApps is not touched here.
		blacklistedApps.clear();
		whitelistedApps.clear();

		// Any mode other than "general_blacklisted_apps", including null, goes to the whitelist.
		// Example: mode "general_blacklisted_apps" with appList [A, B] leaves blacklistedApps [A,
		// B] and whitelistedApps empty, and the empty whitelist is saved as well.
		if ("general_blacklisted_apps".equals(appListMode)) {
			blacklistedApps.addAll(appList);

			blacklistedAppsActionDisallowEas = appListActionDisallowEas;
			blacklistedAppsActionSendAdminMail = appListActionSendAdminMail;
			blacklistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
		} else {
			whitelistedApps.addAll(appList);

			whitelistedAppsActionDisallowEas = appListActionDisallowEas;
			whitelistedAppsActionSendAdminMail = appListActionSendAdminMail;
			whitelistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
		}
		
		// Only records whose platform is "symbian" are touched; records for other platforms pass
		// through unchanged. A key present twice is updated in both records, and unknown Symbian
		// keys are left as they are.
		for (ComplianceCriteria cc : criteria) {
			if ("symbian".equals(cc.getPlatform())) {

				if ("general_max_client_sync_gap".equals(cc.getCriteriaKey())) {
					maxClientSyncGapFound = true;
					
					cc.setValue(maxClientSyncGap);
					appendActionsForComplianceCriteria("maxClientSyncGap", cc);
				} else if ("general_managed".equals(cc.getCriteriaKey())) {
					managedFound = true;

					// The managed record always gets "1", whatever the managed field holds.
					cc.setValue("1");
					appendActionsForComplianceCriteria("managed", cc);
				} else if ("general_min_osversion".equals(cc.getCriteriaKey())) {
					minVersionFound = true;
					
					cc.setValue(minVersion);
					appendActionsForComplianceCriteria("minVersion", cc);
				} else if ("general_blacklisted_apps".equals(cc
						.getCriteriaKey())) {
					blacklistedAppsFound = true;

					// The list's contents become the record value as XML; an empty list still
					// produces a record.
					Applications apps = new Applications(blacklistedApps);
					cc.setValue(apps.toXml());
					appendActionsForComplianceCriteria("blacklistedApps", cc);
				} else if ("general_mandatory_apps".equals(cc.getCriteriaKey())) {
					mandatoryAppsFound = true;

					Applications apps = new Applications(mandatoryApps);
					cc.setValue(apps.toXml());
					appendActionsForComplianceCriteria("mandatoryApps", cc);
				} else if ("general_min_clientversion".equals(cc.getCriteriaKey())) {
					minClientVersionFound = true;
					cc.setValue(minClientVersion);
					appendActionsForComplianceCriteria("minClientVersion", cc);
				} else if ("general_whitelisted_apps"
						.equals(cc.getCriteriaKey())) {
					whitelistedAppsFound = true;
					
					Applications apps = new Applications(whitelistedApps);
					cc.setValue(apps.toXml());
					appendActionsForComplianceCriteria("whitelistedApps", cc);
				}
			}
		}

		// A flag that is still false means ccs had no Symbian record for that key. A new record is
		// then built the same way as in the loop, and the array returned by appendCriteria
		// replaces the local one. The reassignment matters because the local array is what gets
		// stored at the end. When ccs holds no Symbian records, all seven are created here.
		if (!minVersionFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_min_osversion");
			cc.setPlatform("symbian");
			cc.setValue(this.minVersion);
			appendActionsForComplianceCriteria("minVersion", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!managedFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_managed");
			cc.setValue("1");
			cc.setPlatform("symbian");
			appendActionsForComplianceCriteria("managed", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!maxClientSyncGapFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_max_client_sync_gap");
			cc.setPlatform("symbian");
			cc.setValue(maxClientSyncGap);
			appendActionsForComplianceCriteria("maxClientSyncGap", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!blacklistedAppsFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_blacklisted_apps");
			cc.setPlatform("symbian");
			Applications apps = new Applications(blacklistedApps);
			cc.setValue(apps.toXml());
			appendActionsForComplianceCriteria("blacklistedApps", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!mandatoryAppsFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_mandatory_apps");

			Applications apps = new Applications(mandatoryApps);
			cc.setValue(apps.toXml());
			cc.setPlatform("symbian");
			appendActionsForComplianceCriteria("mandatoryApps", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!minClientVersionFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_min_clientversion");
			cc.setPlatform("symbian");
			cc.setValue(minClientVersion);
			appendActionsForComplianceCriteria("minClientVersion", cc);
			criteria = appendCriteria(cc, criteria);
		}
		if (!whitelistedAppsFound) {
			ComplianceCriteria cc = new ComplianceCriteria();
			cc.setCriteriaKey("general_whitelisted_apps");
			cc.setPlatform("symbian");
			Applications apps = new Applications(whitelistedApps);
			cc.setValue(apps.toXml());
			appendActionsForComplianceCriteria("whitelistedApps", cc);
			criteria = appendCriteria(cc, criteria);
		}

		// check apps for consistency
		if (mandatoryApps != null && !mandatoryApps.isEmpty()
				&& blacklistedApps != null && !blacklistedApps.isEmpty()) {
			// Two apps count as the same when the name or identifier of one equals the name or
			// identifier of the other, ignoring case, which makes four comparisons in all.
			// Example: a mandatory app named "Mail" with identifier "m1" and a blacklisted app
			// with identifier "MAIL" match by name against identifier. The save then fails on the
			// first such mandatory app.
			for (Application mandatory : mandatoryApps) {
				for (Application blacklisted : blacklistedApps) {
					if (mandatory.getName().equalsIgnoreCase(blacklisted.getName()) ||
							mandatory.getIdentifier().equalsIgnoreCase(blacklisted.getName()) ||
							mandatory.getName().equalsIgnoreCase(blacklisted.getIdentifier()) ||
							mandatory.getIdentifier().equalsIgnoreCase(blacklisted.getIdentifier())) {
						throw new MandatoryBlacklistAppInconsistentException("app \""+mandatory.getName()+"\" cannot be mandatory and blacklist at the same time", "Symbian", mandatory.getName(), mandatory.getIdentifier());
					}
				}
			}
		}
		// Runs only when the whitelist is non-empty, and a save in blacklist mode always has an
		// empty whitelist, so it skips this. Each mandatory app needs at least one whitelisted
		// match by the same four comparisons. The first one without a match is reported.
		if (mandatoryApps != null && !mandatoryApps.isEmpty()
				&& whitelistedApps != null && !whitelistedApps.isEmpty()) {
			for (Application mandatory : mandatoryApps) {
				boolean whitelistOk = false;
				for (Application whitelisted : whitelistedApps) {
					if (mandatory.getName().equalsIgnoreCase(whitelisted.getName()) ||
							mandatory.getIdentifier().equalsIgnoreCase(whitelisted.getName()) ||
							mandatory.getName().equalsIgnoreCase(whitelisted.getIdentifier()) ||
							mandatory.getIdentifier().equalsIgnoreCase(whitelisted.getIdentifier())) {
						whitelistOk = true;
						break;
					}
				}
				if (!whitelistOk) {
					throw new MandatoryNotInWhitelistException("app \""+mandatory.getName()+"\" must be mandatory in the whitelist", "Symbian", mandatory.getName(), mandatory.getIdentifier());
				}
			}
		}
		
		// Reached only after both checks pass, so ccs receives the array together with any records
		// appended above.
		ccs.setCriteria(criteria);
	}
	
	/**
	 * Loads one record into this object. Keys other than the seven Symbian keys only trigger the
	 * app-list rebuild at the end. The rebuild runs on every call, so after a series of calls the
	 * shared app list reflects the lists as they stand after the last one.
	 */
	public void initCriteria(ComplianceCriteria cc) throws Exception {
		if ("general_min_osversion".equals(cc.getCriteriaKey())) {
			minVersion = cc.getValue();
			checkActionsForComplianceCriteria("minVersion", cc.getActions());
		} else if ("general_managed".equals(cc.getCriteriaKey())) {
			// The record's value is ignored; managed is always "1".
			managed = "1";
			checkActionsForComplianceCriteria("managed", cc.getActions());
		} else if ("general_max_client_sync_gap".equals(cc.getCriteriaKey())) {
			maxClientSyncGap = cc.getValue();
			checkActionsForComplianceCriteria("maxClientSyncGap", cc.getActions());
		} else if ("general_blacklisted_apps".equals(cc.getCriteriaKey())) {
			checkActionsForComplianceCriteria("blacklistedApps", cc.getActions());
			// Actions are applied before the XML is parsed. A null result or a null inner list
			// yields an empty list, so the later isEmpty checks and saveCriterias work on non-null
			// lists.
			Applications tmp = Applications.readFromXml(cc.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				blacklistedApps = tmp.getApplications();
			} else {
				blacklistedApps = new ArrayList<Application>();
			}
		} else if ("general_mandatory_apps".equals(cc.getCriteriaKey())) {
			checkActionsForComplianceCriteria("mandatoryApps", cc.getActions());
			Applications tmp = Applications.readFromXml(cc.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				mandatoryApps = tmp.getApplications();
			} else {
				mandatoryApps = new ArrayList<Application>();
			}
		} else if ("general_min_clientversion".equals(cc.getCriteriaKey())) {
			minClientVersion = cc.getValue();
			checkActionsForComplianceCriteria("minClientVersion", cc.getActions());
		} else if ("general_whitelisted_apps".equals(cc.getCriteriaKey())) {
			checkActionsForComplianceCriteria("whitelistedApps", cc.getActions());
			Applications tmp = Applications.readFromXml(cc.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				whitelistedApps = tmp.getApplications();
			} else {
				whitelistedApps = new ArrayList<Application>();
			}
		}

		// appList is cleared and refilled instead of replaced, so it holds copies of the list's
		// elements. Edits to appList do not reach the whitelist or blacklist until saveCriterias
		// copies them back.
		appList.clear();

		// A non-empty whitelist wins; otherwise blacklist mode is chosen, even when the blacklist
		// is empty too. Example: an empty whitelist and blacklist [A, B] give mode
		// "general_blacklisted_apps", appList [A, B] and the blacklist's action fields. If both
		// lists are non-empty, only the whitelist reaches appList, and the next saveCriterias
		// clears the blacklist.
		if (!whitelistedApps.isEmpty()) {
			appListMode = "general_whitelisted_apps";
			appList.addAll(whitelistedApps);

			appListActionDisallowEas = whitelistedAppsActionDisallowEas;
			appListActionSendAdminMail = whitelistedAppsActionSendAdminMail;
			appListActionTransferTaskbundle = whitelistedAppsActionTransferTaskbundle;
		} else {
			appListMode = "general_blacklisted_apps";
			appList.addAll(blacklistedApps);

			appListActionDisallowEas = blacklistedAppsActionDisallowEas;
			appListActionSendAdminMail = blacklistedAppsActionSendAdminMail;
			appListActionTransferTaskbundle = blacklistedAppsActionTransferTaskbundle;
		}
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getManaged() {
		return managed;
	}

	/**
	 * saveCriterias always writes "1" for this criterion, so the value set here only changes what
	 * getManaged returns.
	 */
	public void setManaged(String data) {
		this.managed = data;
	}

	public boolean isManagedActionDisallowEas() {
		return managedActionDisallowEas;
	}

	public void setManagedActionDisallowEas(boolean data) {
		this.managedActionDisallowEas = data;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public boolean isMinVersionActionDisallowEas() {
		return minVersionActionDisallowEas;
	}

	public void setMinVersionActionDisallowEas(boolean minVersionActionDisallowEas) {
		this.minVersionActionDisallowEas = minVersionActionDisallowEas;
	}

	public String getMaxClientSyncGap() {
		return maxClientSyncGap;
	}

	public void setMaxClientSyncGap(String data) {
		this.maxClientSyncGap = data;
	}

	public boolean isMaxClientSyncGapActionDisallowEas() {
		return maxClientSyncGapActionDisallowEas;
	}

	public void setMaxClientSyncGapActionDisallowEas(boolean data) {
		this.maxClientSyncGapActionDisallowEas = data;
	}

	public boolean isBlacklistedAppsActionDisallowEas() {
		return blacklistedAppsActionDisallowEas;
	}

	public void setBlacklistedAppsActionDisallowEas(boolean blacklistedAppsActionDisallowEas) {
		this.blacklistedAppsActionDisallowEas = blacklistedAppsActionDisallowEas;
	}

	public boolean isMandatoryAppsActionDisallowEas() {
		return mandatoryAppsActionDisallowEas;
	}

	public void setMandatoryAppsActionDisallowEas(boolean mandatoryAppsActionDisallowEas) {
		this.mandatoryAppsActionDisallowEas = mandatoryAppsActionDisallowEas;
	}

	/**
	 * Both sizes come from the live lists. The matching setters have empty bodies, so a size
	 * passed to them has no effect.
	 */
	public int getBlacklistedAppsSize() {
		return blacklistedApps.size();
	}

	public int getMandatoryAppsSize() {
		return mandatoryApps.size();
	}

	public void setBlacklistedAppsSize(int size) {
	}

	public void setMandatoryAppsSize(int size) {
	}

	/**
	 * Returns the field itself. saveCriterias clears this list and refills it from appList, so
	 * additions made through it survive a save only if they are in appList too.
	 */
	public List<Application> getBlacklistedApps() {
		return blacklistedApps;
	}

	public void setBlacklistedApps(List<Application> blacklistedApps) {
		this.blacklistedApps = blacklistedApps;
	}

	/**
	 * Unlike the blacklist and whitelist, this list is not rebuilt from appList on save. The list
	 * set or returned here is exactly what gets serialised and checked against the other two.
	 */
	public List<Application> getMandatoryApps() {
		return mandatoryApps;
	}

	public void setMandatoryApps(List<Application> mandatoryApps) {
		this.mandatoryApps = mandatoryApps;
	}

	public String getMinClientVersion() {
		return minClientVersion;
	}

	public void setMinClientVersion(String minClientVersion) {
		this.minClientVersion = minClientVersion;
	}

	public boolean isMinClientVersionActionDisallowEas() {
		return minClientVersionActionDisallowEas;
	}

	public void setMinClientVersionActionDisallowEas(boolean minClientVersionActionDisallowEas) {
		this.minClientVersionActionDisallowEas = minClientVersionActionDisallowEas;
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

	public boolean isMinClientVersionActionSendAdminMail() {
		return minClientVersionActionSendAdminMail;
	}

	public void setMinClientVersionActionSendAdminMail(boolean minClientVersionActionSendAdminMail) {
		this.minClientVersionActionSendAdminMail = minClientVersionActionSendAdminMail;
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

	public String getMinClientVersionActionTransferTaskbundle() {
		return minClientVersionActionTransferTaskbundle;
	}

	public void setMinClientVersionActionTransferTaskbundle(String minClientVersionActionTransferTaskbundle) {
		this.minClientVersionActionTransferTaskbundle = minClientVersionActionTransferTaskbundle;
	}

	/**
	 * Like the blacklist, this list is cleared by saveCriterias and refilled from appList only
	 * when appListMode is not "general_blacklisted_apps".
	 */
	public List<Application> getWhitelistedApps() {
		return whitelistedApps;
	}

	public void setWhitelistedApps(List<Application> whitelistedApps) {
		this.whitelistedApps = whitelistedApps;
	}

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

}
