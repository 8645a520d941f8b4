package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.compliance.applist.Application;
import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;
import com.tornebex.smartman.data.bo.ComplianceViolationAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * This class contains all the Code which is shared among the PlatformSpecific Criteria Sets.
 */
abstract public class PlatformComplianceCriteriaSet
{

	// Type names used when checking parameter and return types of accessor methods via reflection
	protected final String TYPE_NAME_BOOLEAN = "boolean";
	/**
	 * Type names are compared against Class.getName(), so primitive boolean is "boolean" while
	 * String must be fully qualified.
	 */
	protected final String TYPE_NAME_STRING = "java.lang.String";

	// Constants for setting compliance criteria actions
	protected final String ACTION_DISALLOW_EAS = "ActionDisallowEas";
	/**
	 * Each action suffix is appended to "set", "is" or "get" plus a criteria name to form an
	 * accessor name. For example, "set" + "AppList" + "ActionDisallowNac" gives
	 * setAppListActionDisallowNac.
	 */
	protected final String ACTION_DISALLOW_NAC = "ActionDisallowNac";
	protected final String ACTION_DISALLOW_SME = "ActionDisallowSME";
	protected final String ACTION_SEND_ADMIN_MAIL = "ActionSendAdminMail";
	protected final String ACTION_TRANSFER_TASKBUNDLE = "ActionTransferTaskbundle";

	// Prefixes of the accessor methods looked up via reflection
	protected final String GETTER_PREFIX = "get";
	protected final String BOOLEAN_GETTER_PREFIX = "is";
	protected final String SETTER_PREFIX = "set";

	// Variables for the allowed/blacklisted apps criteria
	protected String appListMode = "general_blacklisted_apps";
	protected List<Application> appList;
	protected boolean appListActionDisallowEas;
	protected boolean appListActionDisallowNac;
	protected boolean appListActionDisallowSME;
	protected boolean appListActionSendAdminMail;
	/**
	 * "---" is the same value checkTransferTaskbundle returns when no transfer_taskbundle action
	 * exists.
	 */
	protected String appListActionTransferTaskbundle = "---";

	/**
	 * Checks the given Action array for Actions and sets the local Actions accordingly.
	 *
	 * @param criteriaName defines the 'Criteria to check'
	 * @param actions      to check against
	 * @throws IllegalAccessException    throws reflection exception
	 * @throws IllegalArgumentException  throws reflection exception
	 * @throws InvocationTargetException throws reflection exception
	 */
	protected void checkActionsForComplianceCriteria(String criteriaName, ComplianceViolationAction[] actions)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		String setterMethodActionDisallowEas = new StringBuilder(SETTER_PREFIX)
				.append(criteriaName)
				.append(ACTION_DISALLOW_EAS)
				.toString();
		String setterMethodActionDisallowNac = new StringBuilder(SETTER_PREFIX)
				.append(criteriaName)
				.append(ACTION_DISALLOW_NAC)
				.toString();

		String setterMethodActionDisallowSME = new StringBuilder(SETTER_PREFIX)
				.append(criteriaName)
				.append(ACTION_DISALLOW_SME)
				.toString();

		String setterMethodActionSendAdminMail = new StringBuilder(SETTER_PREFIX)
				.append(criteriaName)
				.append(ACTION_SEND_ADMIN_MAIL)
				.toString();
		String setterMethodActionTransferTaskbundle = new StringBuilder(SETTER_PREFIX)
				.append(criteriaName)
				.append(ACTION_TRANSFER_TASKBUNDLE)
				.toString();

		// getDeclaredMethods returns only the methods declared on the runtime subclass itself.
		// Setters inherited from this class, such as setAppListActionDisallowEas, are therefore
		// not found by this loop.
		Method[] methods = this.getClass().getDeclaredMethods();

		for (int i = 0; i < methods.length; i++)
		{
			// Names are matched ignoring case, and the parameter type must match exactly. A setter
			// taking a Boolean object instead of a primitive boolean is not called.
			if (methods[i].getName().equalsIgnoreCase(setterMethodActionDisallowEas)
					&& methods[i].getParameterTypes().length == 1
					&& (methods[i].getParameterTypes()[0]).getName().equals(TYPE_NAME_BOOLEAN))
			{
				// A null actions array throws a NullPointerException in the check methods, and
				// that exception reaches the caller wrapped as an InvocationTargetException only
				// if it is thrown inside an invoked method.
				methods[i].invoke(this, this.checkDisallowEasTraffic(actions));
			}
			else if (methods[i].getName().equalsIgnoreCase(setterMethodActionSendAdminMail)
					&& methods[i].getParameterTypes().length == 1
					&& (methods[i].getParameterTypes()[0]).getName().equals(TYPE_NAME_BOOLEAN))
			{
				methods[i].invoke(this, this.checkSendAdminMail(actions));
			}
			else if (methods[i].getName().equalsIgnoreCase(setterMethodActionTransferTaskbundle)
					&& methods[i].getParameterTypes().length == 1
					&& (methods[i].getParameterTypes()[0]).getName().equals(TYPE_NAME_STRING))
			{
				methods[i].invoke(this, this.checkTransferTaskbundle(actions));
			}
			else if (methods[i].getName().equalsIgnoreCase(setterMethodActionDisallowNac)
					&& (methods[i].getParameterTypes()).length == 1
					&& (methods[i].getParameterTypes()[0]).getName().equals(TYPE_NAME_BOOLEAN))
			{
				methods[i].invoke(this, this.checkDisallowNac(actions));
			}
			else if (methods[i].getName().equalsIgnoreCase(setterMethodActionDisallowSME)
					&& (methods[i].getParameterTypes()).length == 1
					&& (methods[i].getParameterTypes()[0]).getName().equals(TYPE_NAME_BOOLEAN))
			{
				methods[i].invoke(this, this.checkDisallowSME(actions));
			}
		}
	}


	/**
	 * Appends the local Actions to the given Compliance Criteria.
	 *
	 * @param criteriaName defines the 'Criteria to create'
	 * @param crit         to append the actions
	 * @throws IllegalAccessException    throws reflection exception
	 * @throws IllegalArgumentException  throws reflection exception
	 * @throws InvocationTargetException throws reflection exception
	 */
	protected void appendActionsForComplianceCriteria(String criteriaName, ComplianceCriteria crit)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		// The four flag getters use the "is" prefix, while the taskbundle getter uses "get". For
		// example, criteria "AppList" gives isAppListActionDisallowEas and
		// getAppListActionTransferTaskbundle.
		String getterMethodActionDisallowEas = new StringBuilder(BOOLEAN_GETTER_PREFIX).append(criteriaName).append(ACTION_DISALLOW_EAS).toString();
		String getterMethodActionDisallowNac = new StringBuilder(BOOLEAN_GETTER_PREFIX).append(criteriaName).append(ACTION_DISALLOW_NAC).toString();
		String getterMethodActionDisallowSME = new StringBuilder(BOOLEAN_GETTER_PREFIX).append(criteriaName).append(ACTION_DISALLOW_SME).toString();
		String getterMethodActionSendAdminMail = new StringBuilder(BOOLEAN_GETTER_PREFIX).append(criteriaName).append(ACTION_SEND_ADMIN_MAIL).toString();
		String getterMethodActionTransfertaskbundle = new StringBuilder(GETTER_PREFIX).append(criteriaName).append(ACTION_TRANSFER_TASKBUNDLE).toString();

		Method[] methods = this.getClass().getDeclaredMethods();

		for (int i = 0; i < methods.length; i++)
		{
			if (methods[i].getName().equalsIgnoreCase(getterMethodActionDisallowEas)
					&& methods[i].getParameterTypes().length == 0
					&& (methods[i].getReturnType()).getName().equalsIgnoreCase(TYPE_NAME_BOOLEAN))
			{
				// The return type is checked to be primitive boolean, so the boxed result of
				// invoke is never null here.
				boolean value = ((Boolean) methods[i].invoke(this)).booleanValue();
				this.appendDisallowEasAction(crit, value);
			}

			// This check is a separate if rather than else-if, unlike the chain that starts below
			// it. Because each method name matches at most one accessor, the outcome is the same
			// either way.
			if (methods[i].getName().equalsIgnoreCase(getterMethodActionDisallowNac)
					&& methods[i].getParameterTypes().length == 0
					&& (methods[i].getReturnType()).getName().equalsIgnoreCase(TYPE_NAME_BOOLEAN))
			{
				boolean value = ((Boolean) methods[i].invoke(this)).booleanValue();
				this.appendDisallowNacAction(crit, value);
			}

			if (methods[i].getName().equalsIgnoreCase(getterMethodActionDisallowSME)
					&& methods[i].getParameterTypes().length == 0
					&& (methods[i].getReturnType()).getName().equalsIgnoreCase(TYPE_NAME_BOOLEAN))
			{
				boolean value = ((Boolean) methods[i].invoke(this)).booleanValue();
				this.appendDisallowSMEAction(crit, value);
			}
			else if (methods[i].getName().equalsIgnoreCase(getterMethodActionSendAdminMail)
					&& methods[i].getParameterTypes().length == 0
					&& (methods[i].getReturnType()).getName().equalsIgnoreCase(TYPE_NAME_BOOLEAN))
			{
				boolean value = ((Boolean) methods[i].invoke(this)).booleanValue();
				this.appendSendAdminMailAction(crit, value);
			}
			else if (methods[i].getName().equalsIgnoreCase(getterMethodActionTransfertaskbundle)
					&& methods[i].getParameterTypes().length == 0
					&& (methods[i].getReturnType()).getName().equalsIgnoreCase(TYPE_NAME_STRING))
			{
				// A null String returned by the getter is passed on and stored as the action
				// value.
				String value = (String) methods[i].invoke(this);
				this.appendTransferTaskbundleAction(crit, value);
			}
		}
	}

	/**
	 * Checks the given Compliance Criteria for the DisallowNAC Action.
	 *
	 * @param actions to check against
	 * @return boolean defining if the capability should be present or absent
	 */
	protected boolean checkDisallowNac(ComplianceViolationAction[] actions)
	{
		boolean value = false;

		// The actions array must not be null. The first action with a matching key decides the
		// result, and any later duplicates are ignored.
		for (ComplianceViolationAction action : actions)
		{
			if ("disallow_network_access".equals(action.getActionKey()))
			{
				// Only the exact string "1" means enabled. "0", "true", null or anything else
				// gives false.
				value = "1".equals(action.getValue());
				break;
			}
		}
		return value;
	}

	/**
	 * Checks the given Compliance Criteria for the DisallowSME Action.
	 *
	 * @param actions to check against
	 * @return boolean defining if the capability should be present or absent
	 */
	protected boolean checkDisallowSME(ComplianceViolationAction[] actions)
	{
		boolean value = false;

		for (ComplianceViolationAction action : actions)
		{
			if ("disallow_sme".equals(action.getActionKey()))
			{
				value = "1".equals(action.getValue());
				break;
			}
		}
		return value;
	}

	/**
	 * Checks the given Compliance Criteria for the DisallowEasTraffic Action.
	 *
	 * @param actions to check against
	 * @return boolean defining if the capability should be present or absent
	 */
	protected boolean checkDisallowEasTraffic(ComplianceViolationAction[] actions)
	{
		boolean value = false;

		for (ComplianceViolationAction action : actions)
		{
			if ("disallow_eas_traffic".equals(action.getActionKey()))
			{
				value = "1".equals(action.getValue());
				break;
			}
		}
		return value;
	}

	/**
	 * Checks the given Compliance Criteria for the SendAdminMail Action.
	 *
	 * @param actions to check against
	 * @return boolean defining if the capability should be present or absent
	 */
	protected boolean checkSendAdminMail(ComplianceViolationAction[] actions)
	{
		boolean value = false;

		for (ComplianceViolationAction action : actions)
		{
			if ("email_admin".equals(action.getActionKey()))
			{
				value = "1".equals(action.getValue());
				break;
			}
		}

		return value;
	}

	/**
	 * Checks the given Compliance Criteria for the TransferTaskbundle Action.
	 *
	 * @param actions to check against
	 * @return String containing ID of Taskbundle to execute
	 */
	protected String checkTransferTaskbundle(ComplianceViolationAction[] actions)
	{
		// When no transfer_taskbundle action exists, the result is "---", which stands for no
		// taskbundle. A matching action whose value is null returns null.
		String value = "---";

		for (ComplianceViolationAction action : actions)
		{
			if ("transfer_taskbundle".equals(action.getActionKey()))
			{
				value = action.getValue();
				break;
			}
		}
		return value;
	}

	/**
	 * Append the given Criteria to a new Criteria Array.
	 *
	 * @param crit  to append
	 * @param crits to append to
	 * @return the updated Criteria Array
	 */
	protected ComplianceCriteria[] appendCriteria(ComplianceCriteria crit, ComplianceCriteria[] crits)
	{
		// A new array is always built, one slot longer than the old one. For example, 3 criteria
		// in gives 4 criteria out. The input array is left unchanged, and a null crits array
		// throws a NullPointerException.
		ComplianceCriteria[] tmp = new ComplianceCriteria[crits.length + 1];
		System.arraycopy(crits, 0, tmp, 0, crits.length);
		tmp[tmp.length - 1] = crit;

		return tmp;
	}

	/**
	 * Appends the DisallowNAC Action to the given Compliance Criteria.
	 *
	 * @param crit          to append the Action
	 * @param showNacAction boolean defining if the capability should be present or absent
	 */
	protected void appendDisallowNacAction(ComplianceCriteria crit, boolean showNacAction)
	{
		boolean foundDisallowNacAction = false;
		ComplianceViolationAction[] actions = crit.getActions();

		// Only the first action with a matching key is updated. An existing action is changed in
		// place, so other holders of that action object see the new value.
		if (actions != null && actions.length > 0)
		{
			for (int i = 0; i < actions.length; i++)
			{
				if ("disallow_network_access".equals(actions[i].getActionKey()))
				{
					// The flag is always stored, as "1" or "0", so an explicit "0" stays in the
					// array rather than the action being removed.
					actions[i].setValue(showNacAction ? "1" : "0");
					foundDisallowNacAction = true;
					break;
				}
			}
		}

		if (!foundDisallowNacAction)
		{
			// A null array becomes a one-element array. An empty array falls through to the copy
			// branch below, which also gives one element.
			if (actions == null)
			{
				actions = new ComplianceViolationAction[1];
				actions[0] = new ComplianceViolationAction();
				actions[0].setActionKey("disallow_network_access");
				actions[0].setValue(showNacAction ? "1" : "0");
			}
			else
			{
				ComplianceViolationAction[] tmp = new ComplianceViolationAction[actions.length + 1];
				System.arraycopy(actions, 0, tmp, 0, actions.length);
				tmp[tmp.length - 1] = new ComplianceViolationAction();
				tmp[tmp.length - 1].setActionKey("disallow_network_access");
				tmp[tmp.length - 1].setValue(showNacAction ? "1" : "0");

				actions = tmp;
			}
		}

		// The setter is called even when only an existing element changed, so the criteria always
		// ends up holding the final array.
		crit.setActions(actions);
	}

	/**
	 * Appends the DisallowSME Action to the given Compliance Criteria.
	 *
	 * @param crit           to append the Action
	 * @param showSMEActions boolean defining if the capability should be present or absent
	 */
	protected void appendDisallowSMEAction(ComplianceCriteria crit, boolean showSMEActions)
	{
		boolean foundDisallowSMEAction = false;
		ComplianceViolationAction[] actions = crit.getActions();

		if (actions != null && actions.length > 0)
		{
			for (int i = 0; i < actions.length; i++)
			{
				if ("disallow_sme".equals(actions[i].getActionKey()))
				{
					actions[i].setValue(showSMEActions ? "1" : "0");
					foundDisallowSMEAction = true;
					break;
				}
			}
		}

		if (!foundDisallowSMEAction)
		{
			if (actions == null)
			{
				actions = new ComplianceViolationAction[1];
				actions[0] = new ComplianceViolationAction();
				actions[0].setActionKey("disallow_sme");
				actions[0].setValue(showSMEActions ? "1" : "0");
			}
			else
			{
				ComplianceViolationAction[] tmp = new ComplianceViolationAction[actions.length + 1];
				System.arraycopy(actions, 0, tmp, 0, actions.length);
				tmp[tmp.length - 1] = new ComplianceViolationAction();
				tmp[tmp.length - 1].setActionKey("disallow_sme");
				tmp[tmp.length - 1].setValue(showSMEActions ? "1" : "0");

				actions = tmp;
			}
		}

		crit.setActions(actions);
	}

	/**
	 * Appends the DisallowEasTraffic Action to the given Compliance Criteria.
	 *
	 * @param crit                   to append the Action
	 * @param showDisallowEasTraffic boolean defining if the capability should be present or absent
	 */
	protected void appendDisallowEasAction(ComplianceCriteria crit, boolean showDisallowEasTraffic)
	{
		boolean foundDisallowEasAction = false;
		ComplianceViolationAction[] actions = crit.getActions();

		if (actions != null && actions.length > 0)
		{
			for (int i = 0; i < actions.length; i++)
			{
				if ("disallow_eas_traffic".equals(actions[i].getActionKey()))
				{
					actions[i].setValue(showDisallowEasTraffic ? "1" : "0");
					foundDisallowEasAction = true;
					break;
				}
			}
		}

		if (!foundDisallowEasAction)
		{
			if (actions == null)
			{
				actions = new ComplianceViolationAction[1];
				actions[0] = new ComplianceViolationAction();
				actions[0].setActionKey("disallow_eas_traffic");
				actions[0].setValue(showDisallowEasTraffic ? "1" : "0");
			}
			else
			{
				ComplianceViolationAction[] tmp = new ComplianceViolationAction[actions.length + 1];
				System.arraycopy(actions, 0, tmp, 0, actions.length);
				tmp[tmp.length - 1] = new ComplianceViolationAction();
				tmp[tmp.length - 1].setActionKey("disallow_eas_traffic");
				tmp[tmp.length - 1].setValue(showDisallowEasTraffic ? "1" : "0");

				actions = tmp;
			}
		}

		crit.setActions(actions);
	}

	/**
	 * Appends the SendAdminMail Action to the given Compliance Criteria.
	 *
	 * @param crit                     to append the Action
	 * @param showSendAdminMailActions boolean defining if the capability should be present or absent
	 */
	protected void appendSendAdminMailAction(ComplianceCriteria crit, boolean showSendAdminMailActions)
	{
		boolean foundSendAdminMailAction = false;
		ComplianceViolationAction[] actions = crit.getActions();

		if (actions != null && actions.length > 0)
		{
			for (int i = 0; i < actions.length; i++)
			{
				if ("email_admin".equals(actions[i].getActionKey()))
				{
					actions[i].setValue(showSendAdminMailActions ? "1" : "0");
					foundSendAdminMailAction = true;
					break;
				}
			}
		}

		if (!foundSendAdminMailAction)
		{
			if (actions == null)
			{
				actions = new ComplianceViolationAction[1];
				actions[0] = new ComplianceViolationAction();
				actions[0].setActionKey("email_admin");
				actions[0].setValue(showSendAdminMailActions ? "1" : "0");
			}
			else
			{
				ComplianceViolationAction[] tmp = new ComplianceViolationAction[actions.length + 1];
				System.arraycopy(actions, 0, tmp, 0, actions.length);
				tmp[tmp.length - 1] = new ComplianceViolationAction();
				tmp[tmp.length - 1].setActionKey("email_admin");
				tmp[tmp.length - 1].setValue(showSendAdminMailActions ? "1" : "0");

				actions = tmp;
			}
		}

		crit.setActions(actions);
	}

	/**
	 * Appends the TransferTaskbundle Action to the given Compliance Criteria.
	 *
	 * @param crit                      to append the Action
	 * @param transferTaskbundleActions ID of the Taskbundle to transfer
	 */
	protected void appendTransferTaskbundleAction(ComplianceCriteria crit, String transferTaskbundleActions)
	{
		boolean foundTransferTaskbundleAction = false;
		ComplianceViolationAction[] actions = crit.getActions();

		if (actions != null && actions.length > 0)
		{
			for (int i = 0; i < actions.length; i++)
			{
				if ("transfer_taskbundle".equals(actions[i].getActionKey()))
				{
					// Unlike the flag actions, the value is stored as given, including "---" or
					// null.
					actions[i].setValue(transferTaskbundleActions);
					foundTransferTaskbundleAction = true;
					break;
				}
			}
		}

		if (!foundTransferTaskbundleAction)
		{
			if (actions == null)
			{
				actions = new ComplianceViolationAction[1];
				actions[0] = new ComplianceViolationAction();
				actions[0].setActionKey("transfer_taskbundle");
				actions[0].setValue(transferTaskbundleActions);
			}
			else
			{
				ComplianceViolationAction[] tmp = new ComplianceViolationAction[actions.length + 1];
				System.arraycopy(actions, 0, tmp, 0, actions.length);
				tmp[tmp.length - 1] = new ComplianceViolationAction();
				tmp[tmp.length - 1].setActionKey("transfer_taskbundle");
				tmp[tmp.length - 1].setValue(transferTaskbundleActions);

				actions = tmp;
			}
		}

		crit.setActions(actions);
	}

	/**
	 * Saves the Compliance Criteria of the platform specific Compliance Criteria Set
	 * into the given Compliance Criteria Set.
	 *
	 * @param complianceCriteriaSet the webservice representation of the Compliance Criteria Set
	 * @throws Exception throws different exceptions on failure
	 */
	public abstract void saveCriterias(ComplianceCriteriaSet complianceCriteriaSet) throws Exception;

	/**
	 * Initiates the platform specific Compliance Critera Set with the Compliance Criteria
	 * contained in the given ComplianceCriteria.
	 *
	 * @param crit object containing the webservice representation of Compliance Criterias
	 * @throws Exception throws different exceptions on failure
	 */
	public abstract void initCriteria(ComplianceCriteria crit) throws Exception;

	/**
	 * @return the appListMode
	 */
	public String getAppListMode()
	{
		return appListMode;
	}

	/**
	 * @param appListMode the appListMode to set
	 */
	public void setAppListMode(String appListMode)
	{
		this.appListMode = appListMode;
	}

	/**
	 * @return the appList
	 */
	public List<Application> getAppList()
	{
		return appList;
	}

	/**
	 * @param appList the appList to set
	 */
	public void setAppList(List<Application> appList)
	{
		this.appList = appList;
	}

	/**
	 * @return the appListSize
	 */
	public int getAppListSize()
	{
		// A null list counts as size 0.
		if (appList == null)
		{
			return 0;
		}

		return appList.size();
	}

	/**
	 * @param appListSize the appListSize to set
	 */
	public void setAppListSize(int appListSize)
	{
		// gets calculated automatically
	}

	/**
	 * @return the appListActionDisallowEas
	 */
	public boolean isAppListActionDisallowEas()
	{
		return appListActionDisallowEas;
	}

	/**
	 * @param appListActionDisallowEas the appListActionDisallowEas to set
	 */
	public void setAppListActionDisallowEas(boolean appListActionDisallowEas)
	{
		this.appListActionDisallowEas = appListActionDisallowEas;
	}

	/**
	 * @return the appListActionSendAdminMail
	 */
	public boolean isAppListActionSendAdminMail()
	{
		return appListActionSendAdminMail;
	}

	/**
	 * @param appListActionSendAdminMail the appListActionSendAdminMail to set
	 */
	public void setAppListActionSendAdminMail(boolean appListActionSendAdminMail)
	{
		this.appListActionSendAdminMail = appListActionSendAdminMail;
	}

	/**
	 * @return the appListActionTransferTaskbundle
	 */
	public String getAppListActionTransferTaskbundle()
	{
		return appListActionTransferTaskbundle;
	}

	/**
	 * @param appListActionTransferTaskbundle the appListActionTransferTaskbundle to set
	 */
	public void setAppListActionTransferTaskbundle(String appListActionTransferTaskbundle)
	{
		this.appListActionTransferTaskbundle = appListActionTransferTaskbundle;
	}

	/**
	 * @return the appListActionDisallowNac
	 */
	public boolean isAppListActionDisallowNac()
	{
		return appListActionDisallowNac;
	}

	/**
	 * @param appListActionDisallowNac the appListActionDisallowNac to set
	 */
	public void setAppListActionDisallowNac(boolean appListActionDisallowNac)
	{
		this.appListActionDisallowNac = appListActionDisallowNac;
	}

	/**
	 * @return the appListActionDisallowSME
	 */
	public boolean isAppListActionDisallowSME()
	{
		return appListActionDisallowSME;
	}

	/**
	 * @param appListActionDisallowSME the appListActionDisallowSME to set
	 */
	public void setAppListActionDisallowSME(boolean appListActionDisallowSME)
	{
		this.appListActionDisallowSME = appListActionDisallowSME;
	}
}
