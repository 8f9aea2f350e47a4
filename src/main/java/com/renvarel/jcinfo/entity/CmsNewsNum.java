/*
 * Carries a count and a time, both kept as strings, which the setters store as given and the
 * getters return unchanged.
 */
package com.renvarel.jcinfo.entity;

public class CmsNewsNum {
	private String NewCount;
	private String NewTime;
	
	public String getNewCount() {
		return NewCount;
	}

	public void setNewCount(String newCount) {
		NewCount = newCount;
	}

	public String getNewTime() {
		return NewTime;
	}

	public void setNewTime(String newTime) {
		NewTime = newTime;
	}
}
