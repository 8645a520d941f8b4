package com.tornebex.smartman.gui.menu;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the menu XML: one <code>item</code> element per menu entry under the root, in menu order,
 * e.g.
 * <pre>
 * &lt;item name="menu_inv_devices" parent="menu_inv" page="/content/inv_management/devices/showDevices.jsp"
 *       filter="/content/filter/filter_device.jsp" platforms="android iphone" roles="Administrator"
 *       visibleForMtaAccount="false"/&gt;
 * </pre>
 * Without <code>platforms</code> an item is shown on every platform, without <code>roles</code>
 * to every role; the flags <code>visible</code> and <code>visibleForMtaAccount</code> default to
 * true, <code>visibleOnlyForMtaAccount</code>, <code>invisibleOnExternalLdap</code> and
 * <code>visibleOnExternalLdapOnly</code> to false.
 */
public class MenuFromXML {

	private transient Log logger = LogFactory.getLog(this.getClass());

	private static final String ITEM_NODE_NAME = "item";
	/** the platform names the menu compares with the user's and the customer's platforms */
	private static final String[] ALL_PLATFORMS = { "android", "blackberry", "iphone", "symbian",
			"windowsmobile", "windowsphone", "other" };

	/** not closed here; the caller owns it */
	private InputStream in;

	public MenuFromXML(InputStream in) {
		this.in = in;
	}

	/**
	 * Parses the stream and returns its items in document order.
	 */
	public MenuItem[] getItemsFromXML() throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document dom = builder.parse(this.in);

		List<MenuItem> items = new ArrayList<MenuItem>();
		// Only direct children of the root are read; item elements nested deeper are ignored.
		NodeList nodes = dom.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Text, comments and elements with other names between items are skipped.
			if (node.getNodeType() != Node.ELEMENT_NODE || !ITEM_NODE_NAME.equals(node.getNodeName())) {
				continue;
			}
			items.add(toItem((Element) node));
		}
		this.logger.debug(items.size() + " menu items read");
		return items.toArray(new MenuItem[items.size()]);
	}

	private MenuItem toItem(Element e) {
		MenuItem item = new MenuItem();
		// getAttribute gives an empty string, never null, for a missing name or parent. These two
		// values are not trimmed, unlike the ones read through text.
		item.setName(e.getAttribute("name"));
		item.setParent(e.getAttribute("parent"));
		item.setPage(text(e, "page"));
		item.setFilter(text(e, "filter"));
		item.setVisible(flag(e, "visible", true));
		item.setVisibleForMtaAccount(flag(e, "visibleForMtaAccount", true));
		item.setVisibleOnlyForMtaAccount(flag(e, "visibleOnlyForMtaAccount", false));
		item.setInvisibleOnExternalLdap(flag(e, "invisibleOnExternalLdap", false));
		item.setVisibleOnExternalLdapOnly(flag(e, "visibleOnExternalLdapOnly", false));
		String platforms = text(e, "platforms");
		// Cloned so that no item shares the constant array. A present but blank attribute yields
		// an empty array, not all platforms.
		item.setVisibleOnPlatforms(platforms == null ? ALL_PLATFORMS.clone() : list(platforms));
		String roles = text(e, "roles");
		// Absent roles stay null, meaning every role; a blank attribute gives an empty array
		// instead.
		item.setVisibleOnUserRoles(roles == null ? null : list(roles));
		return item;
	}

	/** the attribute's value, or null when it is absent */
	private static String text(Element e, String attribute) {
		// Present values are trimmed; a present but empty attribute gives "" rather than null.
		return e.hasAttribute(attribute) ? e.getAttribute(attribute).trim() : null;
	}

	private static boolean flag(Element e, String attribute, boolean defaultValue) {
		String value = text(e, attribute);
		// parseBoolean is true only for "true", in any case. So "yes" or "1" read as false, not as
		// the default.
		return (value == null) ? defaultValue : Boolean.parseBoolean(value);
	}

	/** a list separated by commas or blanks */
	private static String[] list(String value) {
		List<String> result = new ArrayList<String>();
		// Example: "android, iphone" gives [android, iphone]. A leading comma yields an empty
		// first part, which is dropped below.
		for (String part : value.split("[,\\s]+")) {
			if (part.length() > 0) {
				result.add(part);
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
