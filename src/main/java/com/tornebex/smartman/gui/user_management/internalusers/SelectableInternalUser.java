package com.tornebex.smartman.gui.user_management.internalusers;

import com.tornebex.smartman.data.bo.LdapLookupResultInternal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Selectable internal user (for DataTable)
 * 
 */
public class SelectableInternalUser
{

	/** logger */
	private transient Log logger = LogFactory.getLog(getClass());

	/** internal user */
	private LdapLookupResultInternal internalUser;

	/**
	 * selected
	 */
	private boolean selected;

	/**
	 * @param internalUser
	 */
	public SelectableInternalUser(LdapLookupResultInternal internalUser)
	{
		this.internalUser = internalUser;
		// Rows start unselected, so a freshly built list shows no ticked entries until the
		// DataTable checkbox calls setSelected.
		this.selected = false;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * @return the internalUser
	 */
	public LdapLookupResultInternal getInternalUser()
	{
		return internalUser;
	}

	/**
	 * @param internalUser the internalUser to set
	 */
	public void setInternalUser(LdapLookupResultInternal internalUser)
	{
		this.internalUser = internalUser;
	}
}
