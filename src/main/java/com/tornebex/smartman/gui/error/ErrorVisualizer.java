package com.tornebex.smartman.gui.error;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.gui.util.Utilities;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to create javax.faces.application.FacesMessage. If debug
 * mode is activated, than technical information will be generated. Furthermore
 * a mail will be generated, if an error occurred. Mails can only be generated,
 * when exception mails are enabled.
 * 
 */
public class ErrorVisualizer {
	private static final Log logger = LogFactory.getLog(ErrorVisualizer.class);

	/**
	 * This method is used to generate a debug message. If debug mode is
	 * deactivated, than no message will be shown. Mails will be send, if
	 * exception mails are enabled.
	 * 
	 * @param summary
	 *            summary text
	 * @param detail
	 *            detail text
	 */
	public static void addDebugMessage(String summary, String detail) {
		// Sends mail by default when exception mails are enabled.
		addDebugMessage(summary, detail, true);
	}

	/**
	 * This method is used to generate a debug message. If debug mode is
	 * deactivated, than no message will be shown. Mails will be send, if
	 * exception mails are enabled and sendmail is true.
	 * 
	 * @param summary
	 *            summary text
	 * @param detail
	 *            detail text
	 * @param sendmail
	 *            whether a mail may be sent
	 */
	public static void addDebugMessage(String summary, String detail,
			boolean sendmail) {
		if (BoUtil.getInstance().getGuiShowDebugMsgs()) {
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage msg = new FacesMessage();
			msg.setSummary("DEBUG: " + summary);
			msg.setDetail("DEBUG: " + detail);
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			context.addMessage(null, msg);
		}
		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled() && sendmail) {
			new MailerWrapper().sendMail(summary, detail);
		}
	}

	/**
	 * This method is used to generate an error message. If debug mode is
	 * deactivated, than only Key will be used. Mails will be send, if
	 * exception mails are enabled. <br>
	 * This method should be used when an exception occurred.
	 * 
	 * @param source
	 *            object which produced the method call
	 * @param msgkey
	 *            key of the fixed message
	 * @param summary
	 *            summary text
	 * @param e
	 *            exception
	 */
	public static void handleException(Object source, String msgkey,
			String summary, Exception e) {
		handleException(source, msgkey, summary, e, true);
	}

	/**
	 * This method is used to generate an error message. If debug mode is
	 * deactivated, than only Key will be used. Mails will be send, if
	 * exception mails are enabled and sendmail is true. <br>
	 * This method should be used when an exception occurred.
	 * 
	 * @param source
	 *            object which produced the method call
	 * @param msgkey
	 *            key of the fixed message
	 * @param summary
	 *            summary text
	 * @param e
	 *            exception
	 * @param sendmail
	 *            whether a mail may be sent
	 */
	public static void handleException(Object source, String msgkey,
			String summary, Exception e, boolean sendmail) {
		String cls = source.getClass().toString();
		// Keeps only the simple class name: "class a.b.DeviceProvider" becomes "DeviceProvider".
		cls = cls.substring(cls.lastIndexOf(".") + 1);

		logger.error(cls + "." + summary + ": " + e.getMessage(), e);

		// A null key skips the user message, leaving only logging, debug message and mail.
		if (msgkey != null) {
			Utilities.addGlobalMessageToContext(msgkey, msgkey + "_detail",
					FacesMessage.SEVERITY_ERROR);
		}

		// Debug messages show technical text to the user, so they appear only when that setting is
		// on.
		if (BoUtil.getInstance().getGuiShowDebugMsgs()) {
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage msg = new FacesMessage();
			msg.setSummary("EXCEPTION: " + cls + "." + summary);
			msg.setDetail("EXCEPTION: " + e.getMessage());
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			context.addMessage(null, msg);
		}

		if (BoUtil.getInstance().getCoreEmailExceptionsEnabled() && sendmail) {
			// Sends the exception itself, so its cause chain is included in the mail.
			new MailerWrapper().sendMail(summary, e);
		}
	}
}
