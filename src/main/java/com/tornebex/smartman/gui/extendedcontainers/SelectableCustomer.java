package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Customer;

/**
 * A customer with a selection flag, e.g. for choosing the customers a package of the multi-tenant
 * customer is shared with; it starts unselected.
 */
public class SelectableCustomer {

	private Customer customer;
	private boolean selected;

	public SelectableCustomer(Customer customer) {
		this.customer = customer;
	}

	public Customer getCustomer() {
		return this.customer;
	}

	/**
	 * Reads through to the wrapped customer, so a null customer throws here, not in the
	 * constructor.
	 */
	public Integer getId() {
		return this.customer.getId();
	}

	public String getName() {
		return this.customer.getName();
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
