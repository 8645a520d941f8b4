package com.tornebex.smartman.gui.menu;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.LdapServerConfig;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.user.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements Map only so pages can look up menu items by parent name; get is the only Map method
 * that works.
 */
public class Menu implements Map<String, List<MenuItem>> {

	private transient Log logger = LogFactory.getLog(this.getClass());
	
	private static final String NAME_PUBLICATIONS = "menu_publications";
	private static final String NAME_BACKUPCONFIG = "menu_backup";
	private static final String NAME_CMD_BUNDLES = "menu_commandbundles";
	private static final String NAME_VPP_USERS = "menu_users_vpp";
	
	private MenuItem[]	itemsFromFile;
	private MenuItem[] items;
	private String name;
	private String id;
	
	public Menu() {
		this.logger.debug("Menu()");
		reloadMenu();
	}
	
	/**
	 * Reads the menu.xml
	 */
	public void reloadMenu() {
		String path = BoUtil.getInstance().getGuiMenuXMLPath();
		if (path == null) {
			String msg = "Menu.Menu() - MenuXMLPath is null";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}
		
		InputStream in = null;
		
		try {
			in = new FileInputStream(new File(path));
			
			// Order matters: removeInvisibleItems filters itemsFromFile,
			// refreshVisibilityByPlatform copies that into items, and the backup and command
			// bundle pass filters items last.
			this.itemsFromFile = new MenuFromXML(in).getItemsFromXML();
			
			// remove invisible terms at first
			removeInvisibleItems();						
			
			refreshVisibilityByPlatform();		
			
			refreshCmdBundlesAndBackupVisibility();
			
		} catch (Exception e) {
			String msg = "Menu() - exception occurred";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				this.logger.warn("could not close input stream", e);
			}
		}
	}
	
	private void refreshCmdBundlesAndBackupVisibility() {

		User user = BeanGetter.getUser();
		
		// Only these two items are toggled by user properties; hidden items are then dropped from
		// the array.
		for (MenuItem item : this.items) {
			if (item.getName().equals(NAME_CMD_BUNDLES)) {
				item.setVisible(user.getPropEnabledCmdBundles());
			} else if (item.getName().equals(NAME_BACKUPCONFIG)) {
				item.setVisible(user.getPropEnabledBackup());
			}
		}	
		
		List<MenuItem> result = new ArrayList<MenuItem>();
		for (int i=0; i<this.items.length; i++) {
			if (this.items[i].isVisible()) {
				result.add(this.items[i]);
			}
		}
		
		this.items = result.toArray(new MenuItem[result.size()]);		
	}

	/**
	 * Checks which platforms are allowed for the user and visibleOnPlatform 
	 * of a menu item whether they fit together or not. 
	 *
	 */
	private void refreshVisibilityByPlatform() {
		
		// Shares the MenuItem objects with itemsFromFile, so setVisible(false) below also marks
		// them there.
		this.items = this.itemsFromFile;
		
		Set<String> enabledPlatforms = new HashSet<String>();
		
		User user = BeanGetter.getUser();
		
		if (user.getPropPlatformEnabledSymbian()) {
			enabledPlatforms.add("symbian");
		}
		
		if (user.getPropPlatformEnabledWinMobile()) {
			enabledPlatforms.add("windowsmobile");
		}
		
		if (user.getPropPlatformEnabledBlackBerry()) {
			enabledPlatforms.add("blackberry");
		}
		
		if (user.getPropPlatformEnabledIphone()) {
			enabledPlatforms.add("iphone");
		}
		
		if (user.getPropPlatformEnabledAndroid()) {
			enabledPlatforms.add("android");
		}
		
		if (user.getPropPlatformEnabledOther()) {
			enabledPlatforms.add("other");
		}
		
		if (user.getPropPlatformEnabledWinPhone()) {
			enabledPlatforms.add("windowsphone");
		}		
		
		// PlatformEnabled (system) auslesen und Platform (customer) 
		HashSet<String> customerPlatforms = BeanGetter.getUser().getCustomerPlatforms();
		
		// pro entry gebe ich pro artikel einfach an, fuer welche plaform er sichtbar ist (und damit eigentlich auch verwendbar)
		// hat ein menu item also zb als visibleOnPlatform.... symbian.... dann darf das menu zb nur angezeigt werden, wenn
		// PlatformEnabledSymbian ist und # Platform (customer) enthaelt
		for(MenuItem item : this.items) {
			
			// is menu item allowed?
			boolean keep = false;		
			
			// An item is kept when at least one of its platforms is both enabled for the user and
			// one of the customer's platforms. An item that lists no platforms is always hidden.
			for (String platform : item.getVisibleOnPlatforms()) {
				if (!enabledPlatforms.contains(platform)) {
					continue;
				}
				
				if (customerPlatforms.contains(platform)) {
					keep = true;
					break;
				}
			}
								
			if (!keep) {
				item.setVisible(false);
			}
				
		}

		List<MenuItem> result = new ArrayList<MenuItem>();
		for (int i=0; i<this.items.length; i++) {
			if (this.items[i].isVisible()) {
				result.add(this.items[i]);
			}
		}
		
		this.items = result.toArray(new MenuItem[result.size()]);
	}
	
	/**
	 * Sets the attribute itemsFromFile, which contains only the menu items which are
	 * somehow viewable. Some checks are made whether the user is allowed to view an item
	 * or not, depending on his entity.
	 *
	 */
	private void removeInvisibleItems() {
		Vector<MenuItem> menuitems = new Vector<MenuItem>();
		for (int i=0; i<this.itemsFromFile.length; i++) {
			if (this.itemsFromFile[i].isVisible()) {
				menuitems.add(this.itemsFromFile[i]);
			}
		}

		// now check with actual entity content
		User u = BeanGetter.getUser();
		// With no user, only the file's own visibility flag applies.
		if (u == null) {
			this.itemsFromFile = menuitems.toArray(new MenuItem[menuitems.size()]);
			return;
		}
		
		Customer dc = u.getCustomer();
		
		Vector<MenuItem> itemsToRemove = new Vector<MenuItem>();

		for (int i=0; i<menuitems.size(); i++) {
			MenuItem mi = menuitems.elementAt(i);
			
			// zb wenn keine backup zugriffsrechte haben...und trotzdem backups-slaves userfaehig sind
			// dann erspart man sich den ganzen menueblock fuer user die diese rechte eh nicht haben
			if (!dc.isBackupAndRestore() && mi.getName().startsWith(NAME_BACKUPCONFIG)) {
				itemsToRemove.add(mi);	
			} 
			
			if (!dc.isPublications() && mi.getName().startsWith(NAME_PUBLICATIONS)) {
				itemsToRemove.add(mi);					
			}
			
			if ((dc.getAppleVppSToken() == null || dc.getAppleVppSToken().isEmpty()) && mi.getName().startsWith(NAME_VPP_USERS)) {
				itemsToRemove.add(mi);
			}
			
			// eigentlich nur ueber companyconfig umsetzbar...? -> TODO
			if (!mi.isVisibleForMtaAccount() && u.isWorkingInMtaCustomer()) {
				itemsToRemove.add(mi);
			}

			// eigentlich nur ueber companyconfig umsetzbar...? -> TODO
			if (mi.isVisibleOnlyForMtaAccount() && !u.isWorkingInMtaCustomer()) {
				itemsToRemove.add(mi);
			}			
			
			// Only the first entry of the LDAP map is checked, and which one that is depends on
			// the map's iteration order. No config counts as external for the first check and as
			// not external for the second.
			if (mi.isInvisibleOnExternalLdap() || mi.isVisibleOnExternalLdapOnly()) {
				// is there an external LDAP defined?
				LdapServerConfig tmpCfg = null;
				Map<Integer, LdapServerConfig> ldapCfgs = dc.getLdapServerConfigs();
				if (ldapCfgs.size() > 0) {
					// 1st LDAP server config
					Integer j = null;
					for (Iterator<Integer> iterator = ldapCfgs.keySet().iterator(); iterator.hasNext();) {
						j = iterator.next();
						tmpCfg = ldapCfgs.get(j);
						break;
					}
				}
				
				if (mi.isInvisibleOnExternalLdap()) {
					if (tmpCfg == null || !tmpCfg.isInternalDirectory()) {
						// external LDAP exists
						itemsToRemove.add(mi);
					}
				}
				
				if (mi.isVisibleOnExternalLdapOnly()) {
					if (tmpCfg == null || tmpCfg.isInternalDirectory()) {
						// external LDAP not exists
						itemsToRemove.add(mi);
					}						
				}
			}
			
			
			String[] visibleOnRoles = mi.getVisibleOnUserRoles();
			// A null role list means all roles may see the item; the match ignores case.
			if (visibleOnRoles != null) {
				boolean allowed = false;
				for (int j=0; j<visibleOnRoles.length; j++) {
					if (u.getRole().equalsIgnoreCase(visibleOnRoles[j])) {
						allowed = true;
						break;						
					}
				}
				
				if (!allowed) {
					itemsToRemove.add(mi);
				}
			}
		}
		
		// An item may be added more than once; removeAll still removes it.
		menuitems.removeAll(itemsToRemove);
		
		this.itemsFromFile = menuitems.toArray(new MenuItem[menuitems.size()]);
	}

	// was ist mit mehreren childs zu einem parent? -> evtl. doch liste?
	// maximales level? aufbau mit baum?
	public List<MenuItem> get(Object parentName) {
		// A key that is not a String returns null, not an empty list.
		if (!(parentName instanceof String)) {
			return null;
		}
		
		List<MenuItem> result = new ArrayList<MenuItem>();
		
		if (this.items != null) {
			for (MenuItem menuItem : this.items) {
				// The key "items" returns every item, ignoring parent and visibility.
				if (parentName.equals("items")) {
					result.add(menuItem);
				} else if (menuItem.getParent().equals(parentName) && menuItem.isVisible()) {
					result.add(menuItem);					
				}
			}
		}
		
		return result;		
	}
	
	MenuItem[] getItems() {
		return this.items;
	}

	
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public void setItems(MenuItem[] items) {
		this.items = items;
	}
	
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}

	// the remaining Map methods are not supported and only return defaults

	public void clear() {
		
	}

	public boolean containsKey(Object key) {
		return false;
	}

	public boolean containsValue(Object value) {
		return false;
	}

	public Set<java.util.Map.Entry<String, List<MenuItem>>> entrySet() {
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	public Set<String> keySet() {
		return null;
	}

	public List<MenuItem> put(String key, List<MenuItem> value) {
		return null;
	}

	public void putAll(Map<? extends String, ? extends List<MenuItem>> t) {
		
	}

	public List<MenuItem> remove(Object key) {
		return null;
	}

	public int size() {
		return 0;
	}

	public Collection<List<MenuItem>> values() {
		return null;
	}
}
