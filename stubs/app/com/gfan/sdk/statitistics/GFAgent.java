package com.gfan.sdk.statitistics;

import android.content.Context;

/**
 * Stand-in for the GFan statistics (analytics) SDK, which is not available here. It takes the
 * calls the app makes and sends nothing anywhere.
 */
public class GFAgent {

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void init(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}
}
