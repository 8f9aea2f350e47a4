/*
 * Pairs a list of News as data with the c, er and fn strings; the fields are public, so the
 * getters and setters are not the only way to reach them.
 */
package com.renvarel.jcinfo.entity;

import java.util.ArrayList;

public class NewsContract {
	public String c;
	public ArrayList<News> data;
	public String er;
	public String fn;
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public ArrayList<News> getData() {
		return data;
	}
	public void setData(ArrayList<News> data) {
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
