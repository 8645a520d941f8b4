/*
 * Receives the servlet container's notices of HTTP session creation and destruction and does
 * nothing on either, so sessions start and end unaffected.
 */
package com.tornebex.smartman.gui.user;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionListener implements HttpSessionListener {
	private transient Log logger = LogFactory.getLog(this.getClass());

	@Override
	public void sessionCreated(HttpSessionEvent event) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
	}

}
