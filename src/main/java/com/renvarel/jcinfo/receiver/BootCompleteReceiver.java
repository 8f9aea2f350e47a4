/*
 * Starts the service registered for the com.jcinfo.SERVICE_RECOMMEND action whenever a broadcast
 * reaches this receiver.
 */
package com.renvarel.jcinfo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompleteReceiver extends BroadcastReceiver {

	private static final String TAG = "RecommendServices";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The incoming intent's action is not checked, so any broadcast delivered here triggers
		// the start.
		Intent service = new Intent("com.jcinfo.SERVICE_RECOMMEND");
		context.startService(service);
		Log.i(TAG, "Boot Complete. Starting RecommendServices...");
	}
}
