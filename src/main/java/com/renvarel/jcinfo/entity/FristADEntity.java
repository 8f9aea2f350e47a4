package com.renvarel.jcinfo.entity;

/**
 * Response wrapper of the first-screen ad: data holds the ad image URL.
 */
public class FristADEntity {
	public String data;
}
