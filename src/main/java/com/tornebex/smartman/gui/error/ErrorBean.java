package com.tornebex.smartman.gui.error;

import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.menu.NavigationHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to redirect and work with occurred errors.
 * 
 */
public class ErrorBean {
	private transient Log logger = LogFactory.getLog(this.getClass());

	/**
	 * Constructor. Creates a new mailer, sends the message and resets the
	 * navigation.
	 */
	public ErrorBean() {
		logger.trace("ErrorBean()");
		try {
			new MailerWrapper().sendMail();
			resetNavigation();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * Changes current page and filter to default settings (homepage and no
	 * filter). This method is used when an error occurs and navigation should
	 * be reset.
	 */
	private void resetNavigation() {
		logger.trace("resetNavigation()");
		NavigationHelper nh = BeanGetter.getNavigationHelper();
		// Home page with no filter is the known good state after an error.
		nh.setCurrentPage("/content/home.jsp");
		nh.setCurrentFilter("/content/noFilter.jsp");
		logger.trace("resetNavigation passed");
	}

	/**
	 * Dummy.
	 * 
	 * @return always false
	 */
	public boolean getHandleError() {
		return false;
	}
}
