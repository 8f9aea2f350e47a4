/*
 * A related-news entry holding only an id and a title, read and written through plain getters and
 * setters.
 */
package com.renvarel.jcinfo.entity;

/**
 * 相关新闻
 */
public class CmsNewsRelative {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
