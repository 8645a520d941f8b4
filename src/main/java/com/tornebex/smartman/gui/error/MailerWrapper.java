/*
 * Builds plain-text error reports about the logged-in user, the current page and filter, and the
 * failing request, then mails them through Mailer when exception mails are switched on in BoUtil.
 * The constructor reads the SMTP settings and the user details once. Each sendMail overload sets a
 * subject on the shared MailerSettings, picks one of three report builders and hands the text to a
 * new Mailer. Stack traces come from fillStackTrace, which follows the cause chain into one
 * PrintWriter. A send returns false only for rejected null input or a MailerException; when mails
 * are off it still returns true.
 */
package com.tornebex.smartman.gui.error;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.smartMailer.Mailer;
import com.tornebex.smartman.smartMailer.MailerException;
import com.tornebex.smartman.smartMailer.MailerSettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailerWrapper {
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Built once in the constructor and shared by every send; each sendMail overwrites its subject
	 * before building a Mailer from it.
	 */
	private MailerSettings mailersettings;

	private String serverhost;

	private String username;

	private String customer;

	private String customerId;

	private String role;

	private String logindate;

	public MailerWrapper() {
		// gets the current logged-in user, may be null
		User user = BeanGetter.getUser();

		// The SMTP values are read from BoUtil here, once per wrapper, not again on each send.
		this.mailersettings = new MailerSettings();
		this.mailersettings.setRecipients(BoUtil.getInstance().getCoreEmailExceptionsRecipients());
		this.mailersettings.setOriginator(BoUtil.getInstance().getCoreEmailSmtpOriginator());
		this.mailersettings.setSmtpHost(BoUtil.getInstance().getCoreEmailSmtpHost());
		this.mailersettings.setUsername(BoUtil.getInstance().getCoreEmailSmtpUsername());
		this.mailersettings.setPassword(BoUtil.getInstance().getCoreEmailSmtpPassword());

		// With no user, every field holds the literal text "null", so reports still render instead
		// of failing on a missing session.
		if (user != null) {
			this.username = user.getUsername();
			this.customer = user.getAccount();
			// String.valueOf turns the customer id into text for the "(ID ...)" part of the
			// Customer line.
			this.customerId = String.valueOf(user.getCustomerId());
			this.logindate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.getLoggedInSince());
			this.role = user.getRole();
		} else {
			this.username = "null";
			this.customer = "null";
			this.customerId = "null";
			this.logindate = "null";
			this.role = "null";
		}
	}

	/**
	 * Method send an mail with all informations about the last user action and error message
	 */
	public boolean sendMail() {
		// Stays true when mails are disabled, so callers see success although nothing was sent;
		// only a MailerException sets it false.
		boolean ret = true;

		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled()) {
			// For customer "c1" and user "u1" the subject reads "...Error Report - c1/u1 - "
			// followed by Date.toString() of the current time.
			this.mailersettings.setSubject("Sophos Mobile Control GUI: Error Report - " + this.customer + "/" + this.username + " - " + new Date().toString());

			try {
				Mailer mailer = new Mailer(mailersettings);
				// toReport() takes the exception from the servlet error request attributes, so
				// this overload reports something only when those attributes are set on the
				// current request.
				mailer.sendMail(toReport());
			} catch (MailerException mex) {
				logger.error("sendMail() - " + mex.getMessage());
				ret = false;
			}
		} else {
			logger.debug("error mails are deactivated, nothing will be sent");
		}

		return ret;
	}

	/**
	 * Method send an mail with all informations about the last user action and a Throwable
	 * @param t, Throwable object
	 * @return boolean
	 */
	public boolean sendMail(Throwable t) {
		boolean ret = true;

		// A null Throwable is rejected before the enabled check, so false comes back even when
		// mails are off.
		if (null == t) {
			return false;
		}

		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled()) {
			// Stacktrace
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// The trace is rendered from the argument, not from the request attributes, and then
			// passed to exceptionToReport as finished text.
			fillStackTrace(t, pw);

			this.mailersettings.setSubject("Sophos Mobile Control GUI: Exception Report - " + this.customer + "/" + this.username + " - " + new Date().toString());

			try {
				Mailer mailer = new Mailer(this.mailersettings);
				// "---" fills the Summary line because this overload has no summary of its own.
				mailer.sendMail(exceptionToReport("---", sw.toString()));
			} catch (MailerException mex) {
				logger.error("sendMail() - " + mex.getMessage());
				ret = false;
			}
		} else {
			logger.debug("error mails are deactivated, nothing will be sent");
		}

		return ret;
	}

	/**
	 * Method send an mail with all informations about the last user action, a summary and a Throwable
	 * @param summary, message summary
	 * @param t, Throwable object
	 * @return boolean
	 */
	public boolean sendMail(String summary, Throwable t) {
		boolean ret = true;

		// Same null rule as sendMail(Throwable); a null summary is allowed and prints as "null"
		// through string concatenation.
		if (null == t) {
			return false;
		}

		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled()) {
			// Stacktrace
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			fillStackTrace(t, pw);

			this.mailersettings.setSubject("Sophos Mobile Control GUI: Exception Report - " + this.customer + "/" + this.username + " - " + new Date().toString());

			try {
				Mailer mailer = new Mailer(this.mailersettings);
				mailer.sendMail(exceptionToReport(summary, sw.toString()));
			} catch (MailerException mex) {
				logger.error("sendMail() - " + mex.getMessage());
				ret = false;
			}
		} else {
			logger.debug("error mails are deactivated, nothing will be sent");
		}

		return ret;
	}

	/**
	 * Method send an mail with all informations about the last user action, a message and a message detail
	 * @param msg, message summary
	 * @param detail, error message details
	 * @return boolean
	 */
	public boolean sendMail(String msg, String detail) {
		boolean ret = true;

		// Both texts are required; either being null returns false without sending.
		if (null == msg || null == detail) {
			return false;
		}

		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled()) {
			this.mailersettings.setSubject("Sophos Mobile Control GUI: Error Report - " + this.customer + "/" + this.username + " - " + new Date().toString());

			try {
				Mailer mailer = new Mailer(mailersettings);
				// This report carries no request attributes and no stack trace, only the message
				// and detail.
				mailer.sendMail(toReport(msg, detail));
			} catch (MailerException mex) {
				logger.error("sendMail() - " + mex.getMessage());
				ret = false;
			}
		} else {
			logger.debug("error mails are deactivated, nothing will be sent");
		}

		return ret;
	}

	@SuppressWarnings("unchecked")
	private String toReport() {
		String statuscode = "null";
		String exceptiontype = "null";
		String errormessage = "null";
		String requesturi = "null";
		String currentPage = "null";
		String currentFilter = "null";
		Throwable ex = null;

		// Outside a JSF request there is no FacesContext, and every request field keeps its "null"
		// default.
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			Map request = context.getExternalContext().getRequestMap();
			// String.valueOf on a missing attribute yields "null", matching the defaults, so
			// absent and unset values look the same in the report.
			statuscode = String.valueOf(request.get("javax.servlet.error.status_code"));
			exceptiontype = String.valueOf(request.get("javax.servlet.error.exception_type"));
			errormessage = String.valueOf(request.get("javax.servlet.error.message"));
			requesturi = String.valueOf(request.get("javax.servlet.error.request_uri"));
			// If no exception attribute is present, ex stays null and fillStackTrace writes
			// nothing, leaving the Stacktrace section empty.
			ex = (Throwable) request.get("javax.servlet.error.exception");
		}

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		if (nh != null) {
			currentPage = nh.getCurrentPage();
			currentFilter = nh.getCurrentFilter();
		}

		// Stacktrace
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		fillStackTrace(ex, pw);
		String trace = sw.toString();

		// StringBuffer starts at 512 characters and grows as the trace is appended.
		StringBuffer sb = new StringBuffer(512);
		// Each label is padded to 26 columns so the values line up in a fixed-width mail view.
		String LF = "\n";

		sb.append("Error report created at:  " + new Date().toString() + LF);
		sb.append("Server:                   " + this.serverhost + LF);
		sb.append("User:                     " + this.username + LF);
		sb.append("Customer:                 " + this.customer + " (ID " + this.customerId + ")" + LF);
		sb.append("Role:                     " + this.role + LF);
		sb.append("Login date:               " + this.logindate + LF);
		sb.append(LF);
		sb.append("currentPage:              " + currentPage + LF);
		sb.append("currentFilter:            " + currentFilter + LF);
		sb.append(LF);
		sb.append("ExceptionType:            " + exceptiontype + LF);
		sb.append("StatusCode:               " + statuscode + LF);
		sb.append("RequestURI:               " + requesturi + LF);
		sb.append("ErrorMessage:             " + errormessage + LF);
		sb.append(LF);
		sb.append(LF);
		sb.append("Stacktrace: " + LF);
		sb.append(trace);
		sb.append(LF);

		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	private String exceptionToReport(String summary, String trace) {
		// Same request fields as toReport(), but the exception itself is not read here; the trace
		// arrives already rendered from the caller.
		String statuscode = "null";
		String exceptiontype = "null";
		String errormessage = "null";
		String requesturi = "null";
		String currentPage = "null";
		String currentFilter = "null";

		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			Map request = context.getExternalContext().getRequestMap();
			statuscode = String.valueOf(request.get("javax.servlet.error.status_code"));
			exceptiontype = String.valueOf(request.get("javax.servlet.error.exception_type"));
			errormessage = String.valueOf(request.get("javax.servlet.error.message"));
			requesturi = String.valueOf(request.get("javax.servlet.error.request_uri"));
		}

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		if (nh != null) {
			currentPage = nh.getCurrentPage();
			currentFilter = nh.getCurrentFilter();
		}

		StringBuffer sb = new StringBuffer(512);
		String LF = "\n";

		sb.append("Error report created at:  " + new Date().toString() + LF);
		sb.append("Server:                   " + this.serverhost + LF);
		sb.append("User:                     " + this.username + LF);
		sb.append("Customer:                 " + this.customer + " (ID " + this.customerId + ")" + LF);
		sb.append("Role:                     " + this.role + LF);
		sb.append("Login date:               " + this.logindate + LF);
		sb.append(LF);
		sb.append("currentPage:              " + currentPage + LF);
		sb.append("currentFilter:            " + currentFilter + LF);
		sb.append(LF);
		// The Summary line appears only in this report, just above the request fields.
		sb.append("Summary:                  " + summary + LF);
		sb.append("ExceptionType:            " + exceptiontype + LF);
		sb.append("StatusCode:               " + statuscode + LF);
		sb.append("RequestURI:               " + requesturi + LF);
		sb.append("ErrorMessage:             " + errormessage + LF);
		sb.append(LF);
		sb.append(LF);
		sb.append("Stacktrace: " + LF);
		sb.append(trace);
		sb.append(LF);

		return sb.toString();
	}

	/**
	 * Needs no FacesContext; only navigation state and the caller's texts go into the report.
	 */
	private String toReport(String msg, String detail) {
		String currentPage = "null";
		String currentFilter = "null";

		NavigationHelper nh = BeanGetter.getNavigationHelper();
		if (nh != null) {
			currentPage = nh.getCurrentPage();
			currentFilter = nh.getCurrentFilter();
		}

		StringBuffer sb = new StringBuffer(512);
		String LF = "\n";

		sb.append("Error report created at:  " + new Date().toString() + LF);
		sb.append("Server:                   " + this.serverhost + LF);
		sb.append("User:                     " + this.username + LF);
		sb.append("Customer:                 " + this.customer + " (ID " + this.customerId + ")" + LF);
		sb.append("Role:                     " + this.role + LF);
		sb.append("Login date:               " + this.logindate + LF);
		sb.append(LF);
		sb.append("currentPage:              " + currentPage + LF);
		sb.append("currentFilter:            " + currentFilter + LF);
		// The report ends after Detail, with no Stacktrace section.
		sb.append(LF);
		sb.append("Message:                  " + msg + LF);
		sb.append("Detail:                   " + detail + LF);
		sb.append(LF);

		return sb.toString();
	}

	/**
	 * Writes the trace of t, then recurses into exactly one follow-up throwable chosen by type, so
	 * each nested trace comes after a label line in the same writer.
	 */
	private static void fillStackTrace(Throwable t, PrintWriter w) {
		if (t == null) {
			return;
		}

		t.printStackTrace(w);

		// For ServletException the root cause comes from getRootCause rather than getCause, and
		// only that branch is followed.
		if (t instanceof ServletException) {
			Throwable cause = ((ServletException) t).getRootCause();
			if (cause != null) {
				w.println("Root cause: ");
				fillStackTrace(cause, w);
			}
		} else if (t instanceof SQLException) {
			// For SQLException only the getNextException chain is followed; with A whose next is B
			// and B whose next is null, the output is A's trace, "Next exception:", then B's
			// trace.
			Throwable cause = ((SQLException) t).getNextException();
			if (cause != null) {
				w.println("Next exception:");
				fillStackTrace(cause, w);
			}
		} else {
			// Any other throwable follows the standard getCause chain, recursing until a cause is
			// null.
			Throwable cause = t.getCause();
			if (cause != null) {
				w.println("Cause: ");
				fillStackTrace(cause, w);
			}
		}
	}
}
