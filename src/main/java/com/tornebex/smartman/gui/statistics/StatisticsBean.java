/*
 * Collects a client's browser string and screen resolution from JSF input and appends one
 * semicolon-separated line to the statistics file once both are known. Values arrive through the
 * ValueChangeEvent listeners or the setters, and each path stores the value and then calls toLog,
 * which writes nothing until both are non-empty. The setters keep only the first non-empty value,
 * but the listeners overwrite unconditionally, so each listener change after both are set writes
 * another line.
 */
package com.tornebex.smartman.gui.statistics;

import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.user.User;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

/**
 * used for logging browser and screen resolution
 */
public class StatisticsBean {
	
	private static final String DELIM = ";";
	
	private static final String LF = "\r\n";
	
	private String resolution = null;
	
	private String browser = null;
	
	private void toLog() {
		// The two values arrive separately, so the first arrival returns here and the line is
		// written when the second one comes in.
		if (resolution == null || browser == null || resolution.equals("") || browser.equals("")) {
			return;
		}
		User user = BeanGetter.getUser();
		StringBuffer sb = new StringBuffer(128);

		// Stays in the line when there is no external context to read the request from.
		String remoteAddress = "unknown host";
		ExternalContext extContext = FacesContext.getCurrentInstance().getExternalContext();
		if(extContext!=null) {
			HttpServletRequest httpServletRequest = (HttpServletRequest) extContext.getRequest();
			remoteAddress = httpServletRequest.getRemoteAddr();
		}
		
		// line breaks in client supplied values would forge extra log lines
		sb.append(user.getLoggedInSince()).append(DELIM)
				.append(user.getAccount()).append(DELIM)
				.append(user.getUsername()).append(DELIM)
				.append(browser.replaceAll(DELIM, ",").replaceAll("[\r\n]", " ")).append(DELIM)
				.append(resolution.replaceAll("[\r\n]", " ")).append(DELIM)
				.append(remoteAddress)
				.append(LF);
		// The line already ends with CRLF, so logToFile appends it as given.
		StatisticsToFile.getInstance().logToFile(sb.toString());
	}
	
	public void browserChanged(ValueChangeEvent event) {
		this.browser = (String) event.getNewValue();
		toLog();
	}
	
	public void resolutionChanged(ValueChangeEvent event) {
		this.resolution = (String) event.getNewValue();
		toLog();
	}
	
	
	public String getBrowser() {
		return browser;
	}

	
	public void setBrowser(String browser) {
		if(browser == null || browser.equals("")) {
			return;
		}
		// A value already set is never replaced here; only the listener methods can change it.
		if (this.browser == null || this.browser.equals("")) {
			this.browser = browser;
			toLog();
		}
	}

	
	public String getResolution() {
		return resolution;
	}

	
	public void setResolution(String resolution) {
		if(resolution == null || resolution.equals("")) {
			return;
		}
		if(this.resolution == null || this.resolution.equals("")) {
			this.resolution = resolution;
			toLog();
		}
	}

}
