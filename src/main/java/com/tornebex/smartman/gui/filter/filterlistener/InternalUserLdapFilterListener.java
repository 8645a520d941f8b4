/*
 * Declares one no-argument callback for signalling internal-user LDAP filtering.
 */
package com.tornebex.smartman.gui.filter.filterlistener;

public interface InternalUserLdapFilterListener {

	public void onFilterInternalUserLdap();

}
