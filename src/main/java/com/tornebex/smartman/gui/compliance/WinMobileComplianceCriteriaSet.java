/*
 * Backs a form of Windows Mobile compliance settings. There are seven criteria: OS version,
 * managed flag, client sync gap, client version, and the blacklisted, mandatory and whitelisted
 * app lists. Each has a value, a DisallowEas flag, a SendAdminMail flag and, for all but managed,
 * a task bundle name. initCriteria is called once per stored ComplianceCriteria; it copies that
 * criterion into the matching fields, then rebuilds the inherited single app list and its mode
 * from the black and white lists. saveCriterias goes the other way: it splits that app list back
 * into the black or white list, writes every field into the criteria tagged "windowsmobile",
 * appends any that are absent, and rejects mandatory apps that clash with the lists.
 */
package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.compliance.applist.Applications;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The inherited appList, appListMode and appListAction fields are the form's single view of the
 * app list. blacklistedApps and whitelistedApps are filled from it only in saveCriterias and feed
 * it only in initCriteria. Edits made through the black or white list setters alone are therefore
 * overwritten on save.
 */
public class WinMobileComplianceCriteriaSet extends PlatformComplianceCriteriaSet {

	/**
	 * Each criterion's fields share one naming pattern: a value, then ActionDisallowEas,
	 * ActionSendAdminMail and ActionTransferTaskbundle. The prefix before "Action" is the same
	 * string passed to appendActionsForComplianceCriteria and checkActionsForComplianceCriteria.
	 */
	private String minVersion;
	private boolean minVersionActionDisallowEas;
	private boolean minVersionActionSendAdminMail;
	/**
	 * Task bundle fields start as "---". Only the black and white list ones are overwritten in
	 * saveCriterias, from the inherited appListActionTransferTaskbundle.
	 */
	private String minVersionActionTransferTaskbundle = "---";
	private String maxClientSyncGap;
	private boolean maxClientSyncGapActionDisallowEas;
	private boolean maxClientSyncGapActionSendAdminMail;
	private String maxClientSyncGapActionTransferTaskbundle = "---";
	private List<Application> blacklistedApps;
	private boolean blacklistedAppsActionDisallowEas;
	private boolean blacklistedAppsActionSendAdminMail;
	private String blacklistedAppsActionTransferTaskbundle = "---";
	private List<Application> mandatoryApps;
	private boolean mandatoryAppsActionDisallowEas;
	private boolean mandatoryAppsActionSendAdminMail;
	private String mandatoryAppsActionTransferTaskbundle = "---";
	
	/**
	 * managed is pinned to "1": the constructor and initCriteria both set it so, and saveCriterias
	 * writes the literal "1" rather than this field. A value given to setManaged is therefore
	 * never saved.
	 */
	private String managed;
	private boolean managedActionDisallowEas;
	private boolean managedActionSendAdminMail;
	private String minClientVersion;
	private boolean minClientVersionActionDisallowEas;
	private boolean minClientVersionActionSendAdminMail;
	private String minClientVersionActionTransferTaskbundle = "---";
	private List<Application> whitelistedApps;
	private boolean whitelistedAppsActionDisallowEas;
	private boolean whitelistedAppsActionSendAdminMail;
	private String whitelistedAppsActionTransferTaskbundle = "---";

	/**
	 * Because saveCriterias appends every missing windowsmobile key, a fresh set saves these
	 * defaults: minVersion "---", maxClientSyncGap "-1", minClientVersion "" and empty mandatory
	 * apps. The lists and appList must be non-null, since both main methods call clear, addAll and
	 * isEmpty on them without checks.
	 */
	public WinMobileComplianceCriteriaSet() {
		super();
		this.managed = "1";
		this.minVersion = "---";
		this.maxClientSyncGap = "-1";
		this.blacklistedApps = new ArrayList<Application>();
		this.mandatoryApps = new ArrayList<Application>();
		this.minClientVersion = "";
		this.whitelistedApps = new ArrayList<Application>();
		this.appList = new ArrayList<Application>();
	}
	
	/**
	 * Works in four stages. It refills the black or white list from appList, updates the existing
	 * windowsmobile criteria in place, appends a criterion for each key not seen, then validates
	 * mandatory apps. ccs.setCriteria runs only if both checks pass. On an exception it is not
	 * reached, though criteria objects already in the array have had setValue applied.
	 */
	@Override
	public void saveCriterias(ComplianceCriteriaSet ccs) throws Exception {
		boolean foundMinVersion = false;
		boolean foundMaxClientSyncGap = false;
		boolean foundBlacklistedApps = false;
		boolean foundMandatoryApps = false;
		boolean foundManaged = false;
		boolean foundMinClientVersion = false;
		boolean foundWhitelistedApps = false;
		
		ComplianceCriteria crit, crits[];
	
		crits = ccs.getCriteria();
		
		// Both lists are cleared and their two flags reset, so only the list chosen by appListMode
		// carries entries and flags. The other is saved empty with both flags false; its task
		// bundle is not reset and keeps its previous value.
		this.blacklistedAppsActionDisallowEas = false;
		this.blacklistedAppsActionSendAdminMail = false;
		this.whitelistedAppsActionSendAdminMail = false;
		this.whitelistedAppsActionDisallowEas = false;
		this.blacklistedApps.clear();
		this.whitelistedApps.clear();
		
		// Any mode other than "general_blacklisted_apps", including null, routes appList to the
		// whitelist. Example: mode "general_blacklisted_apps" with appList [A, B] gives
		// blacklistedApps [A, B] and whitelistedApps [].
		if ("general_blacklisted_apps".equals(appListMode)) {
			this.blacklistedApps.addAll(appList);
			this.blacklistedAppsActionDisallowEas = appListActionDisallowEas;
			this.blacklistedAppsActionSendAdminMail = appListActionSendAdminMail;
			this.blacklistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
		} else {
			this.whitelistedApps.addAll(appList);
			this.whitelistedAppsActionDisallowEas = appListActionDisallowEas;
			this.whitelistedAppsActionSendAdminMail = appListActionSendAdminMail;
			this.whitelistedAppsActionTransferTaskbundle = appListActionTransferTaskbundle;
		}
			
		//update
		for(ComplianceCriteria criterias : crits) {
			crit = criterias;
			
			if(!"windowsmobile".equals(crit.getPlatform())) {
				continue;
			}
			
			if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
				foundMaxClientSyncGap = true;
				crit.setValue(maxClientSyncGap);
				appendActionsForComplianceCriteria("maxClientSyncGap" , crit);
			} else if ("general_managed".equals(crit.getCriteriaKey())) {
				foundManaged = true;
				// Writes the literal "1", not the managed field.
				crit.setValue("1");
				appendActionsForComplianceCriteria("managed" , crit);
			} else if ("general_min_osversion".equals(crit.getCriteriaKey())) {
				foundMinVersion = true;
				crit.setValue(minVersion);
				appendActionsForComplianceCriteria("minVersion" , crit);
			} else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
				foundBlacklistedApps = true;
				// App lists are stored as the XML from Applications.toXml, which initCriteria
				// reads back with Applications.readFromXml.
				Applications applications = new Applications(blacklistedApps);
				crit.setValue(applications.toXml());
				appendActionsForComplianceCriteria("blacklistedApps" , crit);
			} else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
				foundMandatoryApps = true;
				Applications applications = new Applications(mandatoryApps);
				crit.setValue(applications.toXml());
				appendActionsForComplianceCriteria("mandatoryApps" , crit);
			} else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
				foundMinClientVersion = true;
				crit.setValue(minClientVersion);
				appendActionsForComplianceCriteria("minClientVersion" , crit);
			} else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
				foundWhitelistedApps = true;
				Applications applications = new Applications(whitelistedApps);
				crit.setValue(applications.toXml());
				appendActionsForComplianceCriteria("whitelistedApps" , crit);
			}
		}
				
		//append
		if (!foundMinVersion) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_min_osversion");
			crit.setPlatform("windowsmobile");
			crit.setValue(minVersion);
			appendActionsForComplianceCriteria("minVersion" , crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundManaged) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_managed");
			crit.setPlatform("windowsmobile");
			crit.setValue("1");
			appendActionsForComplianceCriteria("managed" , crit);
			crits = appendCriteria(crit, crits);
		}
		
		
		if (!foundMaxClientSyncGap) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_max_client_sync_gap");
			crit.setPlatform("windowsmobile");
			crit.setValue(maxClientSyncGap);
			appendActionsForComplianceCriteria("maxClientSyncGap" , crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundBlacklistedApps) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_blacklisted_apps");
			crit.setPlatform("windowsmobile");
			Applications applications = new Applications(blacklistedApps);
			crit.setValue(applications.toXml());
			appendActionsForComplianceCriteria("blacklistedApps" , crit);
			crits = appendCriteria(crit, crits);
		}
		
			
		if (!foundMandatoryApps) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_mandatory_apps");
			Applications applications = new Applications(mandatoryApps);
			crit.setValue(applications.toXml());
			crit.setPlatform("windowsmobile");
			appendActionsForComplianceCriteria("mandatoryApps" , crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundMinClientVersion) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_min_clientversion");
			crit.setPlatform("windowsmobile");
			crit.setValue(minClientVersion);
			appendActionsForComplianceCriteria("minClientVersion" , crit);
			crits = appendCriteria(crit, crits);
		}
		
		if (!foundWhitelistedApps) {
			crit = new ComplianceCriteria();
			crit.setCriteriaKey("general_whitelisted_apps");
			crit.setPlatform("windowsmobile");
			Applications applications = new Applications(whitelistedApps);
			crit.setValue(applications.toXml());
			appendActionsForComplianceCriteria("whitelistedApps" , crit);
			crits = appendCriteria(crit, crits);
		}
			
		// These checks run after the criteria are built, on the lists as just refilled. The
		// blacklist check can only fire in blacklist mode, since otherwise blacklistedApps was
		// cleared above.
		if (this.mandatoryApps != null && !this.mandatoryApps.isEmpty() && this.blacklistedApps != null && !this.blacklistedApps.isEmpty()) {
			for(Application mandatoryApp : this.mandatoryApps) {
				for(Application blacklist : this.blacklistedApps) {
					// Name and identifier are compared crosswise, ignoring case, so a match occurs
					// if either string of the mandatory app equals either string of the listed
					// app. Example: mandatory identifier "x.app" and blacklisted name "X.APP"
					// match, and the exception is thrown.
					if( mandatoryApp.getName().equalsIgnoreCase(blacklist.getName()) 
							|| mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getName()) 
								|| mandatoryApp.getName().equalsIgnoreCase(blacklist.getIdentifier()) 
								 || mandatoryApp.getIdentifier().equalsIgnoreCase(blacklist.getIdentifier())) {
						throw new MandatoryBlacklistAppInconsistentException("app \"" +mandatoryApp.getName() +"\" cannot be mandatory and blacklist at the same time", "Windows Mobile", mandatoryApp.getName(), mandatoryApp.getIdentifier());
					}
				}
			}
		}
		
		// Every mandatory app must appear in the whitelist under the same four-way match. The
		// check is skipped when mandatoryApps is empty or the whitelist is empty, and the
		// whitelist is always empty in blacklist mode. Example: mandatory [A] with whitelist [B]
		// throws for A; whitelist [A, B] passes.
		if (this.mandatoryApps != null && !this.mandatoryApps.isEmpty() && this.whitelistedApps != null && !this.whitelistedApps.isEmpty()) {
			for(Application mandatoryApp : this.mandatoryApps) {
				boolean found = false;
				
				for(Application whitelisted : this.whitelistedApps) {
					if( mandatoryApp.getName().equalsIgnoreCase(whitelisted.getName()) 
							|| mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getName()) 
								|| mandatoryApp.getName().equalsIgnoreCase(whitelisted.getIdentifier()) 
								 || mandatoryApp.getIdentifier().equalsIgnoreCase(whitelisted.getIdentifier())) {
						found = true;
						break;
					}
				}
				if (!found) {
					throw new MandatoryNotInWhitelistException("app \"" +mandatoryApp.getName() +"\" must be mandatory in the whitelist", "Windows Mobile", mandatoryApp.getName(), mandatoryApp.getIdentifier());					
				}
			}
		}
		
		ccs.setCriteria(crits);
	}
	
	/**
	 * Called once per stored criterion. It reads one key's value and actions into the fields and
	 * ignores unknown keys and the platform. Then, on every call, it rebuilds appList.
	 */
	@Override
	public void initCriteria(ComplianceCriteria crit) throws Exception {
		if ("general_min_osversion".equals(crit.getCriteriaKey())) {
			minVersion = crit.getValue();
			checkActionsForComplianceCriteria("minVersion", crit.getActions());
		} else if ("general_managed".equals(crit.getCriteriaKey())) {
			// Ignores the stored value; managed always becomes "1".
			managed = "1";
			checkActionsForComplianceCriteria("managed", crit.getActions());
		} else if ("general_max_client_sync_gap".equals(crit.getCriteriaKey())) {
			maxClientSyncGap = crit.getValue();
			checkActionsForComplianceCriteria("maxClientSyncGap", crit.getActions());
		} else if ("general_blacklisted_apps".equals(crit.getCriteriaKey())) {
			checkActionsForComplianceCriteria("blacklistedApps", crit.getActions());
			// If the value yields no Applications or no list, the list resets to empty rather than
			// keeping an earlier one. The parsed list replaces the field, so it is the object that
			// saveCriterias later clears and refills.
			Applications tmp = Applications.readFromXml(crit.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				this.blacklistedApps = tmp.getApplications();
			} else {
				this.blacklistedApps = new ArrayList<Application>();
			}
		} else if ("general_mandatory_apps".equals(crit.getCriteriaKey())) {
			checkActionsForComplianceCriteria("mandatoryApps", crit.getActions());
			Applications tmp = Applications.readFromXml(crit.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				this.mandatoryApps = tmp.getApplications();
			} else {
				this.mandatoryApps = new ArrayList<Application>();
			}
		} else if ("general_min_clientversion".equals(crit.getCriteriaKey())) {
			minClientVersion = crit.getValue();
			checkActionsForComplianceCriteria("minClientVersion", crit.getActions());
		} else if ("general_whitelisted_apps".equals(crit.getCriteriaKey())) {
			checkActionsForComplianceCriteria("whitelistedApps", crit.getActions());
			Applications tmp = Applications.readFromXml(crit.getValue());
			if (tmp != null && tmp.getApplications() != null) {
				this.whitelistedApps = tmp.getApplications();
			} else {
				this.whitelistedApps = new ArrayList<Application>();
			}
		}
		
		// appList is rebuilt after every criterion, so only the state after the last call counts.
		// A non-empty whitelist wins; otherwise the blacklist, possibly empty, supplies the list,
		// the mode and the action fields as they stand. Example: loading a whitelist [A] and then
		// an empty blacklist still yields mode "general_whitelisted_apps" with [A].
		this.appList.clear();
		
		if (!this.whitelistedApps.isEmpty()) {
			this.appListMode = "general_whitelisted_apps";
			this.appList.addAll(whitelistedApps);
			this.appListActionDisallowEas = this.whitelistedAppsActionDisallowEas;
			this.appListActionSendAdminMail = this.whitelistedAppsActionSendAdminMail;
			this.appListActionTransferTaskbundle = this.whitelistedAppsActionTransferTaskbundle;
		} else {
			this.appListMode = "general_blacklisted_apps";
			this.appList.addAll(blacklistedApps);
			this.appListActionDisallowEas = this.blacklistedAppsActionDisallowEas;
			this.appListActionSendAdminMail = this.blacklistedAppsActionSendAdminMail;
			this.appListActionTransferTaskbundle = this.blacklistedAppsActionTransferTaskbundle;
		}
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getManaged() {
		return managed;
	}

	public void setManaged(String managed) {
		this.managed = managed;
	}

	public boolean isManagedActionDisallowEas() {
		return managedActionDisallowEas;
	}

	public void setManagedActionDisallowEas(boolean managedActionDisallowEas) {
		this.managedActionDisallowEas = managedActionDisallowEas;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public boolean isMinVersionActionDisallowEas() {
		return minVersionActionDisallowEas;
	}

	public void setMinVersionActionDisallowEas(
			boolean minVersionActionDisallowEas) {
		this.minVersionActionDisallowEas = minVersionActionDisallowEas;
	}

	public String getMaxClientSyncGap() {
		return maxClientSyncGap;
	}

	public void setMaxClientSyncGap(String maxClientSyncGap) {
		this.maxClientSyncGap = maxClientSyncGap;
	}

	public boolean isMaxClientSyncGapActionDisallowEas() {
		return maxClientSyncGapActionDisallowEas;
	}

	public void setMaxClientSyncGapActionDisallowEas(
			boolean maxClientSyncGapActionDisallowEas) {
		this.maxClientSyncGapActionDisallowEas = maxClientSyncGapActionDisallowEas;
	}

	public boolean isBlacklistedAppsActionDisallowEas() {
		return blacklistedAppsActionDisallowEas;
	}

	public void setBlacklistedAppsActionDisallowEas(
			boolean blacklistedAppsActionDisallowEas) {
		this.blacklistedAppsActionDisallowEas = blacklistedAppsActionDisallowEas;
	}

	public boolean isMandatoryAppsActionDisallowEas() {
		return mandatoryAppsActionDisallowEas;
	}

	public void setMandatoryAppsActionDisallowEas(
			boolean mandatoryAppsActionDisallowEas) {
		this.mandatoryAppsActionDisallowEas = mandatoryAppsActionDisallowEas;
	}

	/**
	 * Reads the size straight from the list; the matching setters below ignore their argument.
	 */
	public int getBlacklistedAppsSize() {
		return this.blacklistedApps.size();
	}

	public int getMandatoryAppsSize() {
		return this.mandatoryApps.size();
	}
	
	public void setBlacklistedAppsSize(int i) {
		
	}
	
	public void setMandatoryAppsSize(int i) {
		
	}

	/**
	 * Returns the live list, not a copy. saveCriterias clears and refills this same object, and
	 * initCriteria may replace it with a new one.
	 */
	public List<Application> getBlacklistedApps() {
		return blacklistedApps;
	}

	/**
	 * The list is kept by reference and is cleared by the next saveCriterias, so it must be
	 * non-null and modifiable for that call to succeed.
	 */
	public void setBlacklistedApps(List<Application> blacklistedApps) {
		this.blacklistedApps = blacklistedApps;
	}

	/**
	 * mandatoryApps is neither cleared nor rebuilt on save. What is set here is what gets
	 * serialized and checked against the black and white lists.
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

	public void setMinClientVersionActionDisallowEas(
			boolean minClientVersionActionDisallowEas) {
		this.minClientVersionActionDisallowEas = minClientVersionActionDisallowEas;
	}

	public boolean isMinVersionActionSendAdminMail() {
		return minVersionActionSendAdminMail;
	}

	public void setMinVersionActionSendAdminMail(
			boolean minVersionActionSendAdminMail) {
		this.minVersionActionSendAdminMail = minVersionActionSendAdminMail;
	}

	public boolean isMaxClientSyncGapActionSendAdminMail() {
		return maxClientSyncGapActionSendAdminMail;
	}

	public void setMaxClientSyncGapActionSendAdminMail(
			boolean maxClientSyncGapActionSendAdminMail) {
		this.maxClientSyncGapActionSendAdminMail = maxClientSyncGapActionSendAdminMail;
	}

	public boolean isBlacklistedAppsActionSendAdminMail() {
		return blacklistedAppsActionSendAdminMail;
	}

	public void setBlacklistedAppsActionSendAdminMail(
			boolean blacklistedAppsActionSendAdminMail) {
		this.blacklistedAppsActionSendAdminMail = blacklistedAppsActionSendAdminMail;
	}

	public boolean isMandatoryAppsActionSendAdminMail() {
		return mandatoryAppsActionSendAdminMail;
	}

	public void setMandatoryAppsActionSendAdminMail(
			boolean mandatoryAppsActionSendAdminMail) {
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

	public void setMinClientVersionActionSendAdminMail(
			boolean minClientVersionActionSendAdminMail) {
		this.minClientVersionActionSendAdminMail = minClientVersionActionSendAdminMail;
	}

	public String getMinVersionActionTransferTaskbundle() {
		return minVersionActionTransferTaskbundle;
	}

	public void setMinVersionActionTransferTaskbundle(
			String minVersionActionTransferTaskbundle) {
		this.minVersionActionTransferTaskbundle = minVersionActionTransferTaskbundle;
	}

	public String getMaxClientSyncGapActionTransferTaskbundle() {
		return maxClientSyncGapActionTransferTaskbundle;
	}

	public void setMaxClientSyncGapActionTransferTaskbundle(
			String maxClientSyncGapActionTransferTaskbundle) {
		this.maxClientSyncGapActionTransferTaskbundle = maxClientSyncGapActionTransferTaskbundle;
	}

	public String getBlacklistedAppsActionTransferTaskbundle() {
		return blacklistedAppsActionTransferTaskbundle;
	}

	public void setBlacklistedAppsActionTransferTaskbundle(
			String blacklistedAppsActionTransferTaskbundle) {
		this.blacklistedAppsActionTransferTaskbundle = blacklistedAppsActionTransferTaskbundle;
	}

	public String getMandatoryAppsActionTransferTaskbundle() {
		return mandatoryAppsActionTransferTaskbundle;
	}

	public void setMandatoryAppsActionTransferTaskbundle(
			String mandatoryAppsActionTransferTaskbundle) {
		this.mandatoryAppsActionTransferTaskbundle = mandatoryAppsActionTransferTaskbundle;
	}

	public String getMinClientVersionActionTransferTaskbundle() {
		return minClientVersionActionTransferTaskbundle;
	}

	public void setMinClientVersionActionTransferTaskbundle(
			String minClientVersionActionTransferTaskbundle) {
		this.minClientVersionActionTransferTaskbundle = minClientVersionActionTransferTaskbundle;
	}

	
	/**
	 * Like getBlacklistedApps, returns the live list that saveCriterias clears and refills from
	 * appList.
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

	public void setWhitelistedAppsActionDisallowEas(
			boolean whitelistedAppsActionDisallowEas) {
		this.whitelistedAppsActionDisallowEas = whitelistedAppsActionDisallowEas;
	}

	public boolean isWhitelistedAppsActionSendAdminMail() {
		return whitelistedAppsActionSendAdminMail;
	}

	public void setWhitelistedAppsActionSendAdminMail(
			boolean whitelistedAppsActionSendAdminMail) {
		this.whitelistedAppsActionSendAdminMail = whitelistedAppsActionSendAdminMail;
	}

	public String getWhitelistedAppsActionTransferTaskbundle() {
		return whitelistedAppsActionTransferTaskbundle;
	}

	public void setWhitelistedAppsActionTransferTaskbundle(
			String whitelistedAppsActionTransferTaskbundle) {
		this.whitelistedAppsActionTransferTaskbundle = whitelistedAppsActionTransferTaskbundle;
	}
	
}
