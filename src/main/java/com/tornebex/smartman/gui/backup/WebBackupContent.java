package com.tornebex.smartman.gui.backup;

import java.util.ArrayList;
import java.util.List;

/**
 * A backup path as the backup configuration page edits it: the path, whether its subfolders are
 * included and the file patterns to back up. Its GUI id is the path, so two contents with the same
 * path are the same content for the page; contents sort by path.
 */
public class WebBackupContent implements Comparable<WebBackupContent> {

	private String path = "";
	private boolean recursive;
	private List<String> pattern = new ArrayList<String>();

	/** the id the page names this content by: its path */
	public String getGuiId() {
		return this.path;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		// Null becomes empty, so getGuiId and compareTo never see null.
		this.path = (path == null) ? "" : path;
	}

	public boolean getRecursive() {
		return this.recursive;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public List<String> getPattern() {
		return this.pattern;
	}

	public void setPattern(List<String> pattern) {
		// The list is stored as given, null included.
		this.pattern = pattern;
	}

	public int compareTo(WebBackupContent other) {
		// Paths that differ only in case sort as equal, though their GUI ids differ.
		return this.path.compareToIgnoreCase(other.path);
	}
}
