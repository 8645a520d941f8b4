/*
 * Builds an LDAP user search filter from the name and email typed on the page, wraps each in *
 * wildcards, and calls onFilterInternalUserLdap on registered listeners. The no-argument
 * setFilterState rebuilds the LdapLookupSearchFilter from the two fields. The ActionEvent version
 * calls it and notifies listeners; only for a real event does it also mark FilterState as manually
 * filtered and navigate. init calls it with null, so the filter starts cleared without navigation.
 */
package com.tornebex.smartman.gui.filter;

import com.tornebex.smartman.data.bo.LdapLookupSearchFilter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.filter.filterlistener.InternalUserLdapFilterListener;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.HashSet;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class is a filter bean for the ldap user lookup
 */
public class InternalUserLdapFilter extends GeneralFilter {

	private transient Log logger = LogFactory.getLog(this.getClass());
	/**
	 * Rebuilt in place by setFilterState() and handed out through getFilter.
	 */
	private LdapLookupSearchFilter filter;
	private String name;
	private String email;

	// indicates whether the filter is visible or not
	private Boolean visible;

	// indicates whether sth. is filtered out or not
	private Boolean active;

	private HashSet<InternalUserLdapFilterListener> listeners;

	public InternalUserLdapFilter() {
		logger.debug("InternalUserLdapFilter()");
		this.init();
	}

	private void init() {
		this.listeners = new HashSet<>();
		this.filter = new LdapLookupSearchFilter();
		this.visible = new Boolean(false);
		this.active = new Boolean(false);
		// Passing null skips the manual-filter flag and the navigation, since no request is being
		// handled at construction time.
		this.setFilterState(null);
	}

	public void addInternalUserLdapFilterListener(InternalUserLdapFilterListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * sorting is not supported by this filter
	 */
	@Override
	public void sort(ActionEvent e) {}

	@Override
	public void toggleVisible(ActionEvent event) {
		this.visible = !this.visible;
	}
	
	/**
	 * Every search field is cleared first, so a field left blank no longer constrains the search.
	 * For example, name "ab" becomes "*ab*", "*ab" also becomes "*ab*", and a blank email stays
	 * null. Phone, account name and username are only ever cleared here.
	 */
	public void setFilterState() {
		this.active = false;
		this.filter.setCommonName(null);
		this.filter.setEmailAddress(null);
		this.filter.setPhonenumber(null);
		this.filter.setSAMAccountName(null);
		this.filter.setUsername(null);
		
		if (this.name != null && this.name.length() > 0  ) {
			String tmp = this.name;
			if (!tmp.startsWith("*"))
				tmp = "*" + tmp;
			if (!tmp.endsWith("*"))
				tmp += "*";
			this.filter.setCommonName(tmp);
			this.active = true;
		}
		
		if (this.email != null && this.email.length() > 0) {
			String tmp = this.email;
			if (!tmp.startsWith("*"))
				tmp = "*" + tmp;
			if (!tmp.endsWith("*"))
				tmp += "*";
			this.filter.setEmailAddress(tmp);
			this.active = true;
		}
	}

	/**
	 * Listeners are notified on every call, including the one from init.
	 */
	@Override
	public void setFilterState(ActionEvent event) {
		if (event != null)	// only if this function is called manually
			BeanGetter.getFilterState().setManuallyFiltered(true);
		this.setFilterState();
		
		for (InternalUserLdapFilterListener listener : this.listeners)
			listener.onFilterInternalUserLdap();

		if (event != null)	// only if this function is called manually
			Utilities.doNavigation(event);
	}

	/**
	 * Sets empty strings rather than null, so getName and getEmail stay non-null after a reset;
	 * both search fields end up null.
	 */
	@Override
	public void resetFilter(ActionEvent event) {
		this.name = "";
		this.email = "";
		this.setFilterState(event);
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public LdapLookupSearchFilter getFilter() {
		return filter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
