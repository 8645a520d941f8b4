/*
 * Copies the signed-in user's settings into fields when the bean is built, lets the page edit
 * those fields through plain accessors, and writes them back as key/value properties of the
 * SmartManUser. Each save method takes the SmartManUser from BeanGetter, rewrites the keys it
 * covers with setProperty, then stores the whole user through save. Booleans are written as "1" or
 * "0" and strings as typed. The three narrow save methods each cover one section. onSave writes
 * every key and, only when storing succeeded, reloads the menu, drops the task view bean and adds
 * a page message. Nothing stored is read back into the fields after a save.
 */
package com.tornebex.smartman.gui.settings;

import com.tornebex.smartman.data.bo.SmartManUser;
import com.tornebex.smartman.data.bo.SmartManUserProperty;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The signed-in user's own console settings, kept as properties of the user: read from the user
 * when the bean is made, changed through the setters and stored by the save methods.
 */
public class UserSettingsBean {

	/**
	 * Logger named after the runtime class; in this class only save uses it, for the debug line
	 * written on success.
	 */
	private transient Log logger = LogFactory.getLog(this.getClass());

	/**
	 * Keys under which the settings live on the user. setProperty matches them with equals, so a
	 * key that differs in case or spelling would become a second, separate property.
	 */
	private static final String KEY_TABLES_ITEMS_PER_PAGE = "gui_tables_items_per_page";
	private static final String KEY_REFRESH_IN_TASK_VIEW = "gui_refresh_in_task_view";
	private static final String KEY_ENABLED_BACKUP = "gui_enabled_backup";
	private static final String KEY_ENABLED_CMD_BUNDLES = "gui_enabled_cmd_bundles";
	private static final String KEY_OMADM_BOOTSTRAP_APN = "omadm_bootstrap_send_apn";
	private static final String KEY_OMADM_BOOTSTRAP_CUSTOM_APN = "omadm_bootstrap_custom_apn";
	private static final String KEY_OMADM_BOOTSTRAP_PIN = "omadm_bootstrap_pin";
	private static final String KEY_SC_APN = "sc_apn";
	private static final String KEY_SC_CUSTOM_APN = "sc_custom_apn";
	private static final String KEY_SC_APPLET_USE_HTTP = "sc_applet_use_http";
	private static final String KEY_SC_CLIENT_USE_HTTP = "sc_client_use_http";

	/**
	 * Held as text: the constructor turns the user's number into a string with String.valueOf (25
	 * becomes "25"), and onSave stores that string unchanged without checking that it is a number.
	 */
	private String tablesItemsPerPage;
	private String refreshInTaskView;

	/**
	 * Whether the user has each platform switched on; the page can change these, but onSave writes
	 * one back only when the matching Available flag is true.
	 */
	private boolean platformAndroid;
	private boolean platformBlackBerry;
	private boolean platformIPhone;
	private boolean platformSymbian;
	private boolean platformWM;
	private boolean platformWinPhone;

	/**
	 * Whether the customer has the platform at all, fixed when the bean is built; there are
	 * getters only, so the page cannot change them.
	 */
	private boolean platformAndroidAvailable;
	private boolean platformBlackBerryAvailable;
	private boolean platformIPhoneAvailable;
	private boolean platformSymbianAvailable;
	private boolean platformWMAvailable;
	private boolean platformWinPhoneAvailable;

	private boolean enabledBackup;
	private boolean enabledCmdBundles;

	/**
	 * APN and PIN strings are stored as typed; a null one makes setProperty drop its property on
	 * save instead of storing an empty value.
	 */
	private String omaDmBootstrapApn;
	private boolean omaDmBootstrapCustomApn;
	private String omaDmBootstrapPin;

	private String scApn;
	private boolean scCustomApn;
	private boolean scAppletUseHttp;
	private boolean scClientUseHttp;

	/**
	 * Every field is read once from the session user returned by BeanGetter.getUser(), so a change
	 * stored elsewhere later is not seen until a new bean is built.
	 */
	public UserSettingsBean() {
		User user = BeanGetter.getUser();
		this.tablesItemsPerPage = String.valueOf(user.getPropTablesItemsPerPage());
		this.refreshInTaskView = user.getPropRefreshInTaskView();

		this.platformAndroid = user.getPropPlatformEnabledAndroid();
		this.platformBlackBerry = user.getPropPlatformEnabledBlackBerry();
		this.platformIPhone = user.getPropPlatformEnabledIphone();
		this.platformSymbian = user.getPropPlatformEnabledSymbian();
		this.platformWM = user.getPropPlatformEnabledWinMobile();
		this.platformWinPhone = user.getPropPlatformEnabledWinPhone();

		// Each flag is true when the customer's platforms contain the name given here, so the name
		// must match what that list holds, for example "windowsmobile" for the WM flag.
		this.platformAndroidAvailable = user.getCustomerPlatforms().contains("android");
		this.platformBlackBerryAvailable = user.getCustomerPlatforms().contains("blackberry");
		this.platformIPhoneAvailable = user.getCustomerPlatforms().contains("iphone");
		this.platformSymbianAvailable = user.getCustomerPlatforms().contains("symbian");
		this.platformWMAvailable = user.getCustomerPlatforms().contains("windowsmobile");
		this.platformWinPhoneAvailable = user.getCustomerPlatforms().contains("windowsphone");

		this.enabledBackup = user.getPropEnabledBackup();
		this.enabledCmdBundles = user.getPropEnabledCmdBundles();

		this.omaDmBootstrapApn = user.getOmaDmBootstrapApn();
		this.omaDmBootstrapCustomApn = user.isOmaDmBootstrapCustomApn();
		this.omaDmBootstrapPin = user.getOmaDmBootstrapPin();

		this.scApn = user.getSmartControlApn();
		this.scCustomApn = user.isSmartControlCustomApn();
		this.scAppletUseHttp = user.isScAppletUseHttp();
		this.scClientUseHttp = user.isScClientUseHttp();
	}

	/** Stores the task view's refresh interval. */
	public void saveRefreshInterval() {
		// Only the refresh interval is rewritten; the user's other properties stay as the
		// SmartManUser holds them and are stored along with it by save.
		SmartManUser user = BeanGetter.getUser().getSmartManUser();
		setProperty(user, KEY_REFRESH_IN_TASK_VIEW, this.refreshInTaskView);
		save(user, "saveRefreshInterval()");
	}

	/** Stores the APN and PIN of the OMA DM bootstrap. */
	public void saveOmaDmBootstrapApnInformation() {
		SmartManUser user = BeanGetter.getUser().getSmartManUser();
		setProperty(user, KEY_OMADM_BOOTSTRAP_APN, this.omaDmBootstrapApn);
		// The custom-APN switch is written as "1" or "0" right next to the APN, so the two are
		// stored together.
		setProperty(user, KEY_OMADM_BOOTSTRAP_CUSTOM_APN, flag(this.omaDmBootstrapCustomApn));
		setProperty(user, KEY_OMADM_BOOTSTRAP_PIN, this.omaDmBootstrapPin);
		save(user, "saveOmaDmBootstrapApnInformation()");
	}

	/** Stores the APN and tunnel settings of the remote control. */
	public void saveSmartControlInformation() {
		// Same pattern for the remote control: the APN text plus three switches, each one written
		// as "1" or "0".
		SmartManUser user = BeanGetter.getUser().getSmartManUser();
		setProperty(user, KEY_SC_APN, this.scApn);
		setProperty(user, KEY_SC_CUSTOM_APN, flag(this.scCustomApn));
		setProperty(user, KEY_SC_APPLET_USE_HTTP, flag(this.scAppletUseHttp));
		setProperty(user, KEY_SC_CLIENT_USE_HTTP, flag(this.scClientUseHttp));
		save(user, "saveSmartControlInformation()");
	}

	/**
	 * Stores every setting of the settings page (a platform only where the customer has it), shows
	 * the menu for the platforms and features now chosen and lets the task view read its reload
	 * interval again.
	 */
	public void onSave(ActionEvent event) {
		// All keys are put onto one SmartManUser before a single save, so every setting goes out
		// in one setDetailed call.
		SmartManUser user = BeanGetter.getUser().getSmartManUser();
		setProperty(user, KEY_TABLES_ITEMS_PER_PAGE, this.tablesItemsPerPage);
		setProperty(user, KEY_REFRESH_IN_TASK_VIEW, this.refreshInTaskView);
		// A platform the customer lacks is skipped rather than written as "0", so any value
		// already stored under its key stays as it was.
		setPlatform(user, "gui_platform_enabled_android", this.platformAndroidAvailable, this.platformAndroid);
		setPlatform(user, "gui_platform_enabled_blackberry", this.platformBlackBerryAvailable, this.platformBlackBerry);
		setPlatform(user, "gui_platform_enabled_iphone", this.platformIPhoneAvailable, this.platformIPhone);
		setPlatform(user, "gui_platform_enabled_symbian", this.platformSymbianAvailable, this.platformSymbian);
		setPlatform(user, "gui_platform_enabled_winmobile", this.platformWMAvailable, this.platformWM);
		setPlatform(user, "gui_platform_enabled_winphone", this.platformWinPhoneAvailable, this.platformWinPhone);
		setProperty(user, KEY_ENABLED_BACKUP, flag(this.enabledBackup));
		setProperty(user, KEY_ENABLED_CMD_BUNDLES, flag(this.enabledCmdBundles));
		setProperty(user, KEY_OMADM_BOOTSTRAP_APN, this.omaDmBootstrapApn);
		setProperty(user, KEY_OMADM_BOOTSTRAP_CUSTOM_APN, flag(this.omaDmBootstrapCustomApn));
		setProperty(user, KEY_OMADM_BOOTSTRAP_PIN, this.omaDmBootstrapPin);
		setProperty(user, KEY_SC_APN, this.scApn);
		setProperty(user, KEY_SC_CUSTOM_APN, flag(this.scCustomApn));
		setProperty(user, KEY_SC_APPLET_USE_HTTP, flag(this.scAppletUseHttp));
		setProperty(user, KEY_SC_CLIENT_USE_HTTP, flag(this.scClientUseHttp));
		// The follow-up steps run only when save reports success. On failure save has already
		// shown the error, and the edited fields keep their values so the user can try again.
		if (save(user, "onSave()")) {
			BeanGetter.getMenu().reloadMenu();
			FacesContext context = FacesContext.getCurrentInstance();
			// Setting the task view bean's expression to null drops the stored bean, so the next
			// page that refers to it builds a new one.
			context.getApplication().createValueBinding("#{taskview_taskviewBean}").setValue(context, null);
			// Only this path adds a page message; the three narrow save methods report success
			// just through the debug log.
			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);
		}
	}

	/**
	 * Leaves the property untouched when the platform is unavailable. For example, with Android
	 * unavailable and "1" stored, onSave keeps "1" whatever platformAndroid holds.
	 */
	private static void setPlatform(SmartManUser user, String key, boolean available, boolean enabled) {
		if (available) {
			setProperty(user, key, flag(enabled));
		}
	}

	/**
	 * The form used for every boolean property in this class: "1" for true, "0" for false.
	 */
	private static String flag(boolean value) {
		return value ? "1" : "0";
	}

	/** Sets the user's property to the value; a null value removes it. */
	private static void setProperty(SmartManUser user, String key, String value) {
		// Builds a new list instead of editing the array. Every entry with this key is dropped,
		// duplicates included, and the new pair goes at the end: [a=1, sc_apn=x, b=2] with sc_apn
		// "y" becomes [a=1, b=2, sc_apn=y].
		List<SmartManUserProperty> props = new ArrayList<SmartManUserProperty>();
		// A user with no property array starts from an empty list, so the result holds just the
		// new pair, or nothing when the value is null.
		if (user.getProperties() != null) {
			for (SmartManUserProperty prop : user.getProperties()) {
				// Called on the key argument, so an entry whose own key is null is kept rather
				// than making the comparison fail.
				if (!key.equals(prop.getPropertyKey())) {
					props.add(prop);
				}
			}
		}
		if (value != null) {
			props.add(new SmartManUserProperty(key, value));
		}
		// Replaces the user's whole array; the change stays in memory until save stores the user.
		user.setProperties(props.toArray(new SmartManUserProperty[props.size()]));
	}

	/** Stores the user with its properties under the user's own customer; false when that failed. */
	private boolean save(SmartManUser user, String method) {
		try {
			// Stored under the customer id the user object carries, with the signed-in user's name
			// recorded as the one who made the change.
			BeanGetter.getSmartManUserBO().setDetailed(user.getCustomerId(), user, BeanGetter.getUser().getUsername());
			this.logger.debug(method + " - settings of " + user.getLoginName() + " saved");
			return true;
		} catch (Exception e) {
			ErrorVisualizer.handleException(this, "could_not_save", method + " - could not save the user's settings", e);
			return false;
		}
	}

	/**
	 * Plain accessors bound by the page; setting them changes nothing stored until one of the save
	 * methods runs.
	 */
	public String getTablesItemsPerPage() {
		return this.tablesItemsPerPage;
	}

	public void setTablesItemsPerPage(String tablesItemsPerPage) {
		this.tablesItemsPerPage = tablesItemsPerPage;
	}

	public String getRefreshInTaskView() {
		return this.refreshInTaskView;
	}

	public void setRefreshInTaskView(String refreshInTaskView) {
		this.refreshInTaskView = refreshInTaskView;
	}

	public boolean getPlatformAndroid() {
		return this.platformAndroid;
	}

	public void setPlatformAndroid(boolean platformAndroid) {
		this.platformAndroid = platformAndroid;
	}

	public boolean getPlatformBlackBerry() {
		return this.platformBlackBerry;
	}

	public void setPlatformBlackBerry(boolean platformBlackBerry) {
		this.platformBlackBerry = platformBlackBerry;
	}

	public boolean getPlatformIPhone() {
		return this.platformIPhone;
	}

	public void setPlatformIPhone(boolean platformIPhone) {
		this.platformIPhone = platformIPhone;
	}

	public boolean getPlatformSymbian() {
		return this.platformSymbian;
	}

	public void setPlatformSymbian(boolean platformSymbian) {
		this.platformSymbian = platformSymbian;
	}

	public boolean getPlatformWM() {
		return this.platformWM;
	}

	public void setPlatformWM(boolean platformWM) {
		this.platformWM = platformWM;
	}

	public boolean getPlatformWinPhone() {
		return this.platformWinPhone;
	}

	public void setPlatformWinPhone(boolean platformWinPhone) {
		this.platformWinPhone = platformWinPhone;
	}

	public boolean isPlatformAndroidAvailable() {
		return this.platformAndroidAvailable;
	}

	public boolean isPlatformBlackBerryAvailable() {
		return this.platformBlackBerryAvailable;
	}

	public boolean isPlatformIPhoneAvailable() {
		return this.platformIPhoneAvailable;
	}

	public boolean isPlatformSymbianAvailable() {
		return this.platformSymbianAvailable;
	}

	public boolean isPlatformWMAvailable() {
		return this.platformWMAvailable;
	}

	public boolean isPlatformWinPhoneAvailable() {
		return this.platformWinPhoneAvailable;
	}

	public boolean isEnabledBackup() {
		return this.enabledBackup;
	}

	public void setEnabledBackup(boolean enabledBackup) {
		this.enabledBackup = enabledBackup;
	}

	public boolean isEnabledCmdBundles() {
		return this.enabledCmdBundles;
	}

	public void setEnabledCmdBundles(boolean enabledCmdBundles) {
		this.enabledCmdBundles = enabledCmdBundles;
	}

	public String getOmaDmBootstrapApn() {
		return this.omaDmBootstrapApn;
	}

	public void setOmaDmBootstrapApn(String omaDmBootstrapApn) {
		this.omaDmBootstrapApn = omaDmBootstrapApn;
	}

	public boolean isOmaDmBootstrapCustomApn() {
		return this.omaDmBootstrapCustomApn;
	}

	public void setOmaDmBootstrapCustomApn(boolean omaDmBootstrapCustomApn) {
		this.omaDmBootstrapCustomApn = omaDmBootstrapCustomApn;
	}

	public String getOmaDmBootstrapPin() {
		return this.omaDmBootstrapPin;
	}

	public void setOmaDmBootstrapPin(String omaDmBootstrapPin) {
		this.omaDmBootstrapPin = omaDmBootstrapPin;
	}

	public String getScApn() {
		return this.scApn;
	}

	public void setScApn(String scApn) {
		this.scApn = scApn;
	}

	public boolean isScCustomApn() {
		return this.scCustomApn;
	}

	public void setScCustomApn(boolean scCustomApn) {
		this.scCustomApn = scCustomApn;
	}

	public boolean isScAppletUseHttp() {
		return this.scAppletUseHttp;
	}

	public void setScAppletUseHttp(boolean scAppletUseHttp) {
		this.scAppletUseHttp = scAppletUseHttp;
	}

	public boolean isScClientUseHttp() {
		return this.scClientUseHttp;
	}

	public void setScClientUseHttp(boolean scClientUseHttp) {
		this.scClientUseHttp = scClientUseHttp;
	}
}
