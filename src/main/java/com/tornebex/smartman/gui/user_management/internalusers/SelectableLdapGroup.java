package com.tornebex.smartman.gui.user_management.internalusers;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * A group of the internal directory with a selection flag: its distinguished name and its common
 * name, taken from the DN's leading cn and editable for a new or renamed group.
 */
public class SelectableLdapGroup {

	private String dn;
	private String cn;
	private boolean selected;

	/**
	 * @param dn the group's DN, or null for a group not created yet (its cn starts empty)
	 */
	public SelectableLdapGroup(String dn) {
		this.dn = dn;
		this.cn = cnOf(dn);
	}

	/** the value of the DN's leading cn (e.g. "sales" of "cn=sales,ou=groups,dc=x"), or "" */
	private static String cnOf(String dn) {
		if (dn == null || dn.length() == 0) {
			return "";
		}
		try {
			LdapName name = new LdapName(dn);
			// LdapName numbers the RDNs from the right, so the leftmost one is at size() - 1.
			Rdn first = name.getRdn(name.size() - 1);
			// A DN that does not start with cn, such as "ou=groups,dc=x", gives "".
			return "cn".equalsIgnoreCase(first.getType()) ? String.valueOf(first.getValue()) : "";
		} catch (InvalidNameException e) {
			// An unparsable DN gives an empty cn instead of an exception.
			return "";
		}
	}

	public String getDn() {
		return this.dn;
	}

	public String getCn() {
		return this.cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
