/*
 * Lists the customer's iOS profile packages and builds a new profile from a name, a version, a
 * description and a list of whitelisted bookmarks that the page fills one at a time. onNewProfile
 * resets this form state, and onAddBookmark and onRemoveBookmark edit the bookmark list, which the
 * bean keeps between requests. onSaveProfile needs a name and at least one bookmark. It turns the
 * form into a property list through createMobileConfig, hands the UTF-8 XML of that list to
 * Utilities.saveProfilePackage and then reloads the list. Errors from listing or saving are
 * reported through ErrorVisualizer rather than thrown.
 */
package com.tornebex.smartman.gui.iphone.profiles;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoIphoneProfile;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableRcsMo;
import com.tornebex.smartman.gui.util.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;


/**
 * Backs the iOS profile editor: the customer's iOS profile packages, and a new profile restricting
 * Safari to whitelisted bookmarks (a web content filter payload), stored as an iOS profile package
 * with its .mobileconfig file.
 */
public class IphoneProfileBean {

	/**
	 * The content type stored with the .mobileconfig file, the one iOS expects for configuration
	 * profiles.
	 */
	private static final String MIME_TYPE = "application/x-apple-aspen-config";

	/**
	 * Starts empty so the page can render before the first refresh.
	 */
	private SelectableRcsMo[] profiles = new SelectableRcsMo[0];

	private String profileName;
	private String profileVersion;
	private String profileDescription;
	/**
	 * Kept in the order the bookmarks were added, which becomes the order of the whitelist
	 * entries.
	 */
	private List<WhiteListedBookmark> bookmarks = new ArrayList<WhiteListedBookmark>();

	/**
	 * Input fields of the bookmark being added; they are cleared after each successful add and
	 * when a new profile starts.
	 */
	private String bookmarkUrl;
	private String bookmarkPath;
	private String bookmarkTitle;

	/** Reads the customer's iOS profile packages. */
	public void refreshItemListRcsMos() {
		RcsMoSortFilter filter = new RcsMoSortFilter();
		filter.setType(RcsMo.TYPE_IPHONE_PROFILE);
		try {
			// Fetches only packages of the iOS profile type that belong to the current user's
			// customer.
			RcsMo[] found = BeanGetter.getRcsMoBO().getList(BeanGetter.getUser().getCustomerId(), filter, false, false);
			this.profiles = new SelectableRcsMo[found.length];
			for (int i = 0; i < found.length; i++) {
				this.profiles[i] = new SelectableRcsMo(found[i]);
			}
		} catch (Exception e) {
			ErrorVisualizer.handleException(this, "error_occurred", "refreshItemListRcsMos() - could not list iOS profiles", e);
		}
	}

	/** Starts a new, empty profile and goes to the editor. */
	public void onNewProfile(ActionEvent event) {
		this.profileName = "";
		// A new profile defaults to version 1.0, and its empty name makes saving fail until a name
		// is entered.
		this.profileVersion = "1.0";
		this.profileDescription = "";
		this.bookmarks = new ArrayList<WhiteListedBookmark>();
		clearBookmarkFields();
		// Navigation comes after the reset, so the editor opens with empty fields.
		Utilities.doNavigation(event);
	}

	/** Adds the bookmark of the input fields; URL and title are needed. */
	public void onAddBookmark(ActionEvent event) {
		// Whitespace-only input counts as missing, because isEmpty trims before checking the
		// length.
		if (isEmpty(this.bookmarkUrl) || isEmpty(this.bookmarkTitle)) {
			Utilities.addGlobalMessageToContext("mandatory_parameter_not_set", "mandatory_parameter_not_set_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		// All three values are trimmed, and a blank path field yields the path "/".
		this.bookmarks.add(new WhiteListedBookmark(this.bookmarkUrl.trim(),
				isEmpty(this.bookmarkPath) ? "/" : this.bookmarkPath.trim(), this.bookmarkTitle.trim()));
		clearBookmarkFields();
	}

	/** Removes the bookmark at the position item_id. */
	public void onRemoveBookmark(ActionEvent event) {
		// A missing, negative or too large index leaves the list unchanged; for example, item_id 3
		// with three bookmarks removes nothing.
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index != null && index.intValue() >= 0 && index.intValue() < this.bookmarks.size()) {
			// Passing the primitive int calls remove(int), so the element at that position is
			// removed.
			this.bookmarks.remove(index.intValue());
		}
	}

	/**
	 * Stores the profile as a new iOS profile package of the customer and navigates; without a
	 * name or a bookmark nothing is stored.
	 */
	public void onSaveProfile(ActionEvent event) {
		// A whitespace-only name counts as missing.
		if (isEmpty(this.profileName) || this.bookmarks.isEmpty()) {
			Utilities.addGlobalMessageToContext("mandatory_parameter_not_set", "mandatory_parameter_not_set_detail",
					FacesMessage.SEVERITY_ERROR);
			return;
		}
		try {
			RcsMoIphoneProfile profile = new RcsMoIphoneProfile();
			profile.setName(this.profileName.trim());
			// Version and description are stored as entered; only the name is trimmed.
			profile.setVersion(this.profileVersion);
			profile.setDescription(this.profileDescription);
			// getBytes can throw UnsupportedEncodingException, which the catch below reports like
			// any save failure.
			Utilities.saveProfilePackage(profile, "iphone", "profile.mobileconfig", MIME_TYPE,
					createMobileConfig().toXMLPropertyList().getBytes("UTF-8"));

			Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail",
					FacesMessage.SEVERITY_INFO);
			// Reloads so that the new package shows up in the list before navigation.
			refreshItemListRcsMos();
			Utilities.doNavigation(event);
		} catch (Exception e) {
			// No field is changed before a failure, so the form keeps its input for another
			// attempt.
			ErrorVisualizer.handleException(this, "could_not_save", "onSaveProfile() - could not save iOS profile " + this.profileName, e);
		}
	}

	/** The configuration profile with one web content filter payload listing the bookmarks. */
	NSDictionary createMobileConfig() {
		// The array is sized up front and filled by index, so the loop sets every slot.
		NSArray whitelist = new NSArray(this.bookmarks.size());
		for (int i = 0; i < this.bookmarks.size(); i++) {
			WhiteListedBookmark bookmark = this.bookmarks.get(i);
			NSDictionary entry = new NSDictionary();
			entry.put("URL", bookmark.getUrl());
			entry.put("BookmarkPath", bookmark.getBookmarkPath());
			entry.put("Title", bookmark.getTitle());
			whitelist.setValue(i, entry);
		}
		// Each call draws a new random identifier, so saving the same form twice gives two
		// distinct profile identifiers; the payload's identifier extends it with a suffix.
		String identifier = "com.tornebex.smartman.profile." + UUID.randomUUID();

		NSDictionary filter = new NSDictionary();
		filter.put("PayloadType", "com.apple.webcontent-filter");
		filter.put("PayloadVersion", 1);
		filter.put("PayloadIdentifier", identifier + ".webcontent-filter");
		// The payload and the profile each get their own fresh UUID, written in upper case.
		filter.put("PayloadUUID", UUID.randomUUID().toString().toUpperCase());
		filter.put("PayloadDisplayName", "Web content filter");
		filter.put("FilterType", "BuiltIn");
		filter.put("WhitelistedBookmarks", whitelist);

		NSDictionary profile = new NSDictionary();
		profile.put("PayloadType", "Configuration");
		profile.put("PayloadVersion", 1);
		profile.put("PayloadIdentifier", identifier);
		profile.put("PayloadUUID", UUID.randomUUID().toString().toUpperCase());
		// Requires profileName to be set, because trim on null would throw; onSaveProfile checks
		// this before calling.
		profile.put("PayloadDisplayName", this.profileName.trim());
		// A null description is written as an empty string.
		profile.put("PayloadDescription", this.profileDescription == null ? "" : this.profileDescription);
		// The profile carries exactly one payload, the filter.
		profile.put("PayloadContent", new NSArray(filter));
		return profile;
	}

	private void clearBookmarkFields() {
		this.bookmarkUrl = "";
		this.bookmarkPath = "";
		this.bookmarkTitle = "";
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public SelectableRcsMo[] getProfiles() {
		return this.profiles;
	}

	public List<WhiteListedBookmark> getBookmarks() {
		return this.bookmarks;
	}

	public String getProfileName() {
		return this.profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileVersion() {
		return this.profileVersion;
	}

	public void setProfileVersion(String profileVersion) {
		this.profileVersion = profileVersion;
	}

	public String getProfileDescription() {
		return this.profileDescription;
	}

	public void setProfileDescription(String profileDescription) {
		this.profileDescription = profileDescription;
	}

	public String getBookmarkUrl() {
		return this.bookmarkUrl;
	}

	public void setBookmarkUrl(String bookmarkUrl) {
		this.bookmarkUrl = bookmarkUrl;
	}

	public String getBookmarkPath() {
		return this.bookmarkPath;
	}

	public void setBookmarkPath(String bookmarkPath) {
		this.bookmarkPath = bookmarkPath;
	}

	public String getBookmarkTitle() {
		return this.bookmarkTitle;
	}

	public void setBookmarkTitle(String bookmarkTitle) {
		this.bookmarkTitle = bookmarkTitle;
	}
}
