/*
 * Handles taps on the notification posted by RecommendServices by opening list page 12, either
 * through the running main activity or by launching MainActivity with that index as an extra.
 */
package com.renvarel.jcinfo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvarel.jcinfo.MainActivity;
import com.renvarel.jcinfo.core.JCApplication;

public class MessPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		JCApplication jcapplication = JCApplication.getInstance();
		// 当应用有被唤起实例的情况下
		if (jcapplication != null && jcapplication.get_mMainActivity() != null) {
			jcapplication.get_mMainActivity().gotoListPage(12);
		} else {
			// 当应用被关闭或者退到后台，被第一次启动的情况下
			Intent pushIntent = new Intent(context, MainActivity.class);
			// Needed because the activity is started from a non-activity context, which has no
			// task of its own.
			pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pushIntent.putExtra("CurrentIndex", 12);
			jcapplication.startActivity(pushIntent);
		}
	}
}
