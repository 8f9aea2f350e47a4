/*
 * Pairs a position with a list name and a URL, all set at construction and changeable afterwards
 * through the setters.
 */
package com.renvarel.jcinfo.entity;

/**
 * List 对象
 * 
 */
public class ListProperty {
	public ListProperty(int _index, String _listName, String _URL) {
		index = _index;
		ListName = _listName;
		ListURL = _URL;
	}

	/**
	 * This 0 initializer runs before the constructor body, so an instance built through the sole
	 * constructor ends up holding the passed index.
	 */
	private int index = 0;
	private String ListName;
	private String ListURL;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getListName() {
		return ListName;
	}

	public void setListName(String listName) {
		ListName = listName;
	}

	public String getListURL() {
		return ListURL;
	}

	public void setListURL(String listURL) {
		ListURL = listURL;
	}

}
