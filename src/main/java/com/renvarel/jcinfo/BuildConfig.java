package com.renvarel.jcinfo;

/** 
 * 自动生成的配置，可以通过这个配置来决定使用哪个版本。
 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
