/*
 * Holds a single News as data instead of a list, alongside the c, er and fn strings, all public
 * and also reachable through accessors.
 */
package com.renvarel.jcinfo.entity;

public class NewsContractNoList {
	public String c;
	public News data;
	public String er;
	public String fn;
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public News getData() {
		return data;
	}
	public void setData(News data) {
		this.data = data;
	}
	public String getEr() {
		return er;
	}
	public void setEr(String er) {
		this.er = er;
	}
	public String getFn() {
		return fn;
	}
	public void setFn(String fn) {
		this.fn = fn;
	}	
}
