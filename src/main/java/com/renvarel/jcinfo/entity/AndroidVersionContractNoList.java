/*
 * Holds a String payload in data alongside the c and er strings, each exposed through plain
 * getters and setters with no checks.
 */
package com.renvarel.jcinfo.entity;

public class AndroidVersionContractNoList {
	private String data;
	public String c;
	public String er;
	public String getData() {
		return data;
	}
	public void setData(String data) {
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
