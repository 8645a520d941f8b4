package com.tornebex.smartman.gui.compliance;

import com.tornebex.smartman.data.bo.ComplianceCriteria;
import com.tornebex.smartman.data.bo.ComplianceCriteriaSet;

/**
 * Container class which contains a ComplianceCriteriaSet object and its corresponding platform specific sub objects.
 * One sub object is created per platform, and each criteria of the set is passed to the sub object of its platform.
 */
public class ComplianceCriteriaSetContainer
{

	//An object keeping a ComplianceCriteriaSet Object
	private ComplianceCriteriaSet complianceCriteriaSet;

	//These are containers for managing platform specific criteria
	private AndroidComplianceCriteriaSet androidComplianceCriteriaSet;
	private IosComplianceCriteriaSet iosComplianceCriteriaSet;
	private SymbianComplianceCriteriaSet symbianComplianceCriteriaSet;
	private WinMobileComplianceCriteriaSet winMobileComplianceCriteriaSet;
	private BlackBerryComplianceCriteriaSet blackBerryComplianceCriteriaSet;
	private WinPhoneComplianceCriteriaSet winPhoneComplianceCriteriaSet;

	/**
	 * Constructor
	 * @param complianceCriteriaSet complianceCriteriaSet
	 * @throws Exception exception
	 */
	public ComplianceCriteriaSetContainer(ComplianceCriteriaSet complianceCriteriaSet) throws Exception
	{
		// The set is kept by reference, so the platform sub objects and the enabled and name
		// accessors all read and write the caller's object.
		this.complianceCriteriaSet = complianceCriteriaSet;
		init();
	}

	/**
	 * Initialize container Object
	 * @throws Exception exception
	 */
	private void init() throws Exception
	{
		// All six platform sub objects are created before any criteria is read, so each exists
		// even when the set has no criteria for its platform.
		androidComplianceCriteriaSet = new AndroidComplianceCriteriaSet();
		iosComplianceCriteriaSet = new IosComplianceCriteriaSet();
		symbianComplianceCriteriaSet = new SymbianComplianceCriteriaSet();
		winMobileComplianceCriteriaSet = new WinMobileComplianceCriteriaSet();
		blackBerryComplianceCriteriaSet = new BlackBerryComplianceCriteriaSet();
		winPhoneComplianceCriteriaSet = new WinPhoneComplianceCriteriaSet();

		// A null set here makes init, and with it the constructor, throw a NullPointerException.
		ComplianceCriteria[] crits = complianceCriteriaSet.getCriteria();

		// A null criteria array is replaced by an empty one and written back, so later code that
		// appends to the set's array has a non-null array to copy from.
		if (crits == null)
		{
			//create an empty criteria Array
			crits = new ComplianceCriteria[0];
			complianceCriteriaSet.setCriteria(crits);
		}

		// Each criteria goes to at most one platform. A platform value that matches none of the
		// six strings, or is null, is skipped and ends up in no sub object.
		for (ComplianceCriteria crit : crits)
		{
			// The constant is on the left of equals, so a criteria with a null platform is skipped
			// here rather than throwing.
			if ("android".equals(crit.getPlatform()))
			{
				androidComplianceCriteriaSet.initCriteria(crit);
			}
			else if ("iphone".equals(crit.getPlatform()))
			{
				iosComplianceCriteriaSet.initCriteria(crit);
			}
			else if ("symbian".equals(crit.getPlatform()))
			{
				symbianComplianceCriteriaSet.initCriteria(crit);
			}
			else if ("windowsmobile".equals(crit.getPlatform()))
			{
				winMobileComplianceCriteriaSet.initCriteria(crit);
			}
			else if ("blackberry".equals(crit.getPlatform()))
			{
				blackBerryComplianceCriteriaSet.initCriteria(crit);
			}
			else if ("windowsphone".equals(crit.getPlatform()))
			{
				winPhoneComplianceCriteriaSet.initCriteria(crit);
			}
		}
	}

	/**
	 * Saves the platform specific criteria into the compliance criteria set
	 * @return the compliance criteria set
	 * @throws Exception exception
	 */
	public ComplianceCriteriaSet createComplianceCriteriaSet() throws Exception
	{
		// Every platform writes into the same set object, one after another. Each saveCriterias
		// call sees whatever the calls before it have already written.
		androidComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		iosComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		symbianComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		winMobileComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		blackBerryComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		winPhoneComplianceCriteriaSet.saveCriterias(this.complianceCriteriaSet);
		// The set returned is the same instance that was passed to the constructor, or to
		// setComplianceCriteriaSet, now holding the saved criteria.
		return this.complianceCriteriaSet;
	}

	/**
	 * Android enabled
	 * @return true or false
	 */
	public Boolean getAndroidEnabled()
	{
		return complianceCriteriaSet.getAndroidEnabled();
	}

	/**
	 * IoS enabled
	 * @return true or false
	 */
	public Boolean getIosEnabled()
	{
		return complianceCriteriaSet.getIOSEnabled();
	}

	/**
	 * Get name
	 * @return name
	 */
	public String getName()
	{
		return complianceCriteriaSet.getName();
	}

	/**
	 * Symbian enabled
	 * @return true or false
	 */
	public Boolean getSymbianEnabled()
	{
		return complianceCriteriaSet.getSymbianEnabled();
	}

	/**
	 * Win Mobil enabled
	 * @return true or false
	 */
	public Boolean getWinmobileEnabled()
	{
		return complianceCriteriaSet.getWinMobileEnabled();
	}

	/**
	 * Black berry enabled
	 * @return true or false
	 */
	public Boolean getBlackberryEnabled()
	{
		return complianceCriteriaSet.getBlackBerryEnabled();
	}

	/**
	 * Set black berry enabled
	 * @param enabled true or false
	 */
	public void setBlackberryEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setBlackBerryEnabled(enabled);
	}

	/**
	 * Set Android enabled
	 * @param enabled true or false
	 */
	public void setAndroidEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setAndroidEnabled(enabled);
	}

	/**
	 * Set IoS enabled
	 * @param enabled true or false
	 */
	public void setIosEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setIOSEnabled(enabled);
	}

	/**
	 * Set name
	 * @param name name
	 */
	public void setName(String name)
	{
		complianceCriteriaSet.setName(name);
	}

	/**
	 * Set symbian enabled
	 * @param enabled true or false
	 */
	public void setSymbianEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setSymbianEnabled(enabled);
	}

	/**
	 * Set win Mobile enabled
	 * @param enabled true or false
	 */
	public void setWinmobileEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setWinMobileEnabled(enabled);
	}

	/**
	 * Get compliance criteria set
	 * @return compliance criteria set
	 */
	public ComplianceCriteriaSet getComplianceCriteriaSet()
	{
		return complianceCriteriaSet;
	}

	/**
	 * Set compliance criteria sert
	 * @param complianceCriteriaSet compliance criteria set
	 */
	public void setComplianceCriteriaSet(ComplianceCriteriaSet complianceCriteriaSet)
	{
		// Only the wrapped set is replaced. The platform sub objects keep the criteria they were
		// filled with in init, and createComplianceCriteriaSet will save them into the new set.
		this.complianceCriteriaSet = complianceCriteriaSet;
	}

	/**
	 * Get android compliance criteria
	 * @return android compliance criteria
	 */
	public AndroidComplianceCriteriaSet getAndroidComplianceCriteriaSet()
	{
		return androidComplianceCriteriaSet;
	}

	/**
	 * Get Ios compliance criteria
	 * @return IoS compliance criteria
	 */
	public IosComplianceCriteriaSet getIosComplianceCriteriaSet()
	{
		return iosComplianceCriteriaSet;
	}

	/**
	 * Get Symbian compliance criteria set
	 * @return Symbian compliance criteria set
	 */
	public SymbianComplianceCriteriaSet getSymbianComplianceCriteriaSet()
	{
		return symbianComplianceCriteriaSet;
	}

	/**
	 * Get win Mobil compliance criteria set
	 * @return win Mobil compliance criteria set
	 */
	public WinMobileComplianceCriteriaSet getWinMobileComplianceCriteriaSet()
	{
		return winMobileComplianceCriteriaSet;
	}

	/**
	 * Get black berry compliance criteria set
	 * @return black berry compliance criteria set
	 */
	public BlackBerryComplianceCriteriaSet getBlackBerryComplianceCriteriaSet()
	{
		return blackBerryComplianceCriteriaSet;
	}

	/**
	 * Get win phone compliance criteria set
	 * @return win phone compliance criteria set
	 */
	public WinPhoneComplianceCriteriaSet getWinPhoneComplianceCriteriaSet()
	{
		return winPhoneComplianceCriteriaSet;
	}

	/**
	 * Win phone enabled
	 * @return true or false
	 */
	public Boolean getWinPhoneEnabled()
	{
		return complianceCriteriaSet.getWinPhoneEnabled();
	}

	/**
	 * Set win phone enabled
	 * @param enabled true or false
	 */
	public void setWinPhoneEnabled(Boolean enabled)
	{
		complianceCriteriaSet.setWinPhoneEnabled(enabled);
	}
}
