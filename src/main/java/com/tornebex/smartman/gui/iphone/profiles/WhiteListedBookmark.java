package com.tornebex.smartman.gui.iphone.profiles;

/**
 * Plain holder for one bookmark entry; the constructor and setters store values as given, with no
 * null or format checks.
 */
public class WhiteListedBookmark {
	
	/*
	 * URL of the whitelisted bookmark 
	 */
	private String url;
	
	/*
	 * Path to webclips where the whitelisted bookmark leads to
	 */
	private String bookmarkPath;
	
	/*
	 * Titel of the whitelisted bookmark
	 */
	private String title;
	
	public WhiteListedBookmark(String url, String bookmarkPath, String title){
		this.url = url;
		this.bookmarkPath = bookmarkPath;
		this.title = title;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getBookmarkPath() {
		return bookmarkPath;
	}
	public void setBookmarkPath(String bookmarkPath) {
		this.bookmarkPath = bookmarkPath;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
