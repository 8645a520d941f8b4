package com.tornebex.smartman.gui.menu;

import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.Parameters;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.LinkedList;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The console's navigation state for one session: the content page and the filter page the
 * layout shows, the pages to go back to, the highlighted menu item and the modal dialogs to show
 * on the next render.
 */
public class NavigationHelper {

	/**
	 * The transient logger is set by its field initializer when the bean is constructed.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());

	public static final String HOME_PAGE = "/content/home.jsp";
	public static final String NO_FILTER = "/content/noFilter.jsp";
	/** the dialog a user who must change the password gets on every page */
	public static final String CHANGE_PASSWORD_DIALOG = "/content/user_management/password/changePassword.jsp";
	/** parameter of a menu link naming the menu item to highlight */
	public static final String NAV_MENU_ITEM = "nav_menu_item";
	/** how many pages navigateBack can go back */
	private static final int MAX_HISTORY = 20;

	private String currentPage = HOME_PAGE;
	private String currentFilter = NO_FILTER;
	/** pairs of page and filter, the latest first */
	private LinkedList<String[]> history = new LinkedList<String[]>();
	private String activeMenuItem = "menu_home";

	private boolean showModalDialog;
	private String modalDialogUrl;
	private boolean showModalDialogForChangePassword;
	private String modalDialogForChangePasswordUrl;

	/**
	 * Starts on the home page, running its initialisation, with the password dialog when the user
	 * must change the password.
	 */
	public NavigationHelper() {
		User user = BeanGetter.getUser();
		if (user != null && user.isNeedsPwChange()) {
			setShowModalDialogForChangePasswordOnNextRender(true, CHANGE_PASSWORD_DIALOG);
		}
		// The constructor runs the home page's initialisation because no navigation led to the
		// start page. The password dialog is set before it.
		BeanGetter.getJSPInitialization().initializeJSP(this.currentPage, this.currentFilter);
	}

	/**
	 * Action listener of the console's links: goes to the page and filter the clicked component's
	 * parameters name (nav_page, nav_filter; a missing filter keeps the current one, a missing
	 * page keeps the page), highlights the menu item of nav_menu_item and runs the page's
	 * initialisation unless nav_no_jspinit is given.
	 */
	public void handleNavigation(ActionEvent event) {
		Map<String, Object> params = Utilities.getRequestParams(event);
		// The menu item is highlighted even when no target page follows and the method returns
		// early.
		Object menuItem = params.get(NAV_MENU_ITEM);
		if (menuItem != null) {
			highlightActiveMenuItem(menuItem.toString());
		}
		Object page = params.get(Parameters.nav_target_page);
		// With a missing or empty page, nothing is recorded in the history and no initialisation
		// runs.
		if (page == null || page.toString().length() == 0) {
			this.logger.debug("handleNavigation() - no target page, staying on " + this.currentPage);
			return;
		}
		Object filter = params.get(Parameters.nav_target_filter);
		// Only a missing filter keeps the current one. An empty filter is passed on and shown as
		// given.
		forward(page.toString(), (filter == null) ? this.currentFilter : filter.toString());

		Object noInit = params.get(Parameters.nav_no_jspinit);
		// Initialisation is skipped when nav_no_jspinit holds anything but "false", so "true" or
		// "" both skip it.
		if (noInit == null || "false".equals(noInit.toString())) {
			BeanGetter.getJSPInitialization().initializeJSP(this.currentPage, this.currentFilter);
		}
	}

	/**
	 * Shows the page with the filter, remembering the page shown so far for navigateBack.
	 */
	public void forward(String page, String filter) {
		// The page being left is pushed even when it equals the new page, so going back can land
		// on the same page.
		this.history.addFirst(new String[] { this.currentPage, this.currentFilter });
		// Only the newest 20 entries are kept. After 25 forwards, 20 backs are possible and the
		// next one goes home.
		if (this.history.size() > MAX_HISTORY) {
			this.history.removeLast();
		}
		this.logger.debug("forward(" + page + ", " + filter + ")");
		this.currentPage = page;
		this.currentFilter = (filter == null) ? NO_FILTER : filter;
	}

	/**
	 * Goes back to the page and filter shown before the last forward; with none left, to the home
	 * page.
	 */
	public void navigateBack() {
		// An empty history falls back to the home page with no filter instead of failing.
		String[] previous = this.history.isEmpty() ? new String[] { HOME_PAGE, NO_FILTER } : this.history.removeFirst();
		this.logger.debug("navigateBack() to " + previous[0]);
		this.currentPage = previous[0];
		this.currentFilter = previous[1];
	}

	public void handleNavigateBack(ActionEvent event) {
		navigateBack();
	}

	public void highlightActiveMenuItem(String menuItemName) {
		this.activeMenuItem = menuItemName;
	}

	/**
	 * The modal dialog (a page path) the layout shows over the page, or none when show is false.
	 * It stays until it is set again or reset.
	 */
	public void setShowModalDialogOnNextRender(boolean show, String url) {
		// A null url turns the dialog off even when show is true, so a shown dialog always has a
		// url.
		this.showModalDialog = show && url != null;
		this.modalDialogUrl = this.showModalDialog ? url : null;
	}

	/** Action listener closing the modal dialog. */
	public void resetShowModalDialog(ActionEvent event) {
		setShowModalDialogOnNextRender(false, null);
	}

	public void setShowModalDialogForChangePasswordOnNextRender(boolean show, String url) {
		this.showModalDialogForChangePassword = show && url != null;
		this.modalDialogForChangePasswordUrl = this.showModalDialogForChangePassword ? url : null;
	}

	public String getCurrentPage() {
		return this.currentPage;
	}

	/**
	 * Setting the page directly records no history, unlike forward.
	 */
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getCurrentFilter() {
		return this.currentFilter;
	}

	public void setCurrentFilter(String currentFilter) {
		this.currentFilter = currentFilter;
	}

	public String getActiveMenuItem() {
		return this.activeMenuItem;
	}

	public boolean isShowModalDialog() {
		return this.showModalDialog;
	}

	public String getModalDialogUrl() {
		return this.modalDialogUrl;
	}

	public boolean isShowModalDialogForChangePassword() {
		return this.showModalDialogForChangePassword;
	}

	public String getModalDialogForChangePasswordUrl() {
		return this.modalDialogForChangePasswordUrl;
	}
}
