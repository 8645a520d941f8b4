package com.tornebex.smartman.gui.jspinitialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean (its value binding expression, e.g. #{gen_overviewBean}) and the names of its methods
 * without parameters to call, in order.
 */
public class Target {

	private String beanName;
	/**
	 * Duplicates are kept, so a method added twice is called twice.
	 */
	private List<String> methods = new ArrayList<String>();

	public String getBeanName() {
		return this.beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public List<String> getMethods() {
		return this.methods;
	}

	public void addMethod(String method) {
		this.methods.add(method);
	}
}
