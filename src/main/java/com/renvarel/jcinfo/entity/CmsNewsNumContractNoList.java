/*
 * Wraps one CmsNewsNum as its data beside the c and er strings; it has the same shape as
 * AndroidVersionContractNoList but a structured payload instead of a String.
 */
package com.renvarel.jcinfo.entity;

public class CmsNewsNumContractNoList {
	private CmsNewsNum data;
	public String c;
	public String er;
	public CmsNewsNum getData() {
		return data;
	}
	public void setData(CmsNewsNum data) {
		this.data = data;
	}
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public String getEr() {
		return er;
	}
	public void setEr(String er) {
		this.er = er;
	}

}
