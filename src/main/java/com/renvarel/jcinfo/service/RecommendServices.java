/*
 * Polls Cms on a worker thread for the new-item count and posts a system notification whenever
 * that count is above zero, pausing Config.DELAY between polls. onCreate prepares the notification
 * template, the Cms client and the thread; onStartCommand starts that thread at most once;
 * onDestroy clears runFlag and interrupts it. runFlag is shared by the service and the thread and
 * is the loop's only stop condition. Tapping the notification broadcasts to MessPushReceiver.
 */
package com.renvarel.jcinfo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.data.Cms;
import com.renvarel.jcinfo.receiver.MessPushReceiver;
import com.renvarel.jcinfo.utility.NetHelper;

public class RecommendServices extends Service {
	private Cms cms;
	private static final String TAG = "RecommendServices";
	/**
	 * Guards against starting the thread twice, since Thread.start throws when called on a thread
	 * that has already been started.
	 */
	private boolean runFlag = false;	
	private Notification updateNotify;
	private NotificationManager updateNotifMg;	
	private ReadRecommendThread readRecommendThread;
	
	public static final int INIT_PUSH_NOTIFY = 10010;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		updateNotifMg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		updateNotify = new Notification();
		updateNotify.icon = R.drawable.push;
		updateNotify.defaults = Notification.DEFAULT_SOUND;
		updateNotify.flags = Notification.FLAG_AUTO_CANCEL;
		super.onCreate();
		cms = new Cms();
		readRecommendThread = new ReadRecommendThread();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When the network is down nothing starts, but a later start command runs this check
		// again.
		boolean isAvailable = NetHelper.networkIsAvailable(this.getApplicationContext());
		if (isAvailable){
			Log.d(TAG, "onStartCommand");
			if (!runFlag) {
				runFlag = true;
				readRecommendThread.start();
			}
		}
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		runFlag = false;
		// The interrupt wakes the thread from sleep; its InterruptedException handler also clears
		// runFlag, so the loop exits.
		readRecommendThread.interrupt();
		readRecommendThread = null;
	}

	/**
	 * 定时从服务端获取新消息数，有新消息则发送系统通知
	 */
	private class ReadRecommendThread extends Thread {
		public ReadRecommendThread() {
			super("ReadRecommend");
		}

		@Override
		public void run() {
			Log.d(TAG, runFlag + "");
			while (runFlag) {
				try {
					try {
						int newCount = cms.getRouteNewCount(RecommendServices.this, "1");
						Log.d(TAG, "Test----------------" + newCount
								+ "---------------Test");
						if (newCount > 0) {
							Intent intent = new Intent(RecommendServices.this,
									MessPushReceiver.class);
							PendingIntent contentIntent = PendingIntent
									.getBroadcast(RecommendServices.this, 0,
											intent,
											PendingIntent.FLAG_UPDATE_CURRENT);
							Log.d(TAG, "有" + newCount + "条推送信息.");
							CharSequence contentTitle = "有" + newCount
									+ "条消息推送.";
							updateNotify.tickerText = contentTitle;
							updateNotify.setLatestEventInfo(RecommendServices.this,
									getResources().getText(R.string.app_name),
									contentTitle, contentIntent);
							// Using R.drawable.push as the notification id makes each new post
							// replace the previous one instead of stacking.
							updateNotifMg.notify(R.drawable.push,
									updateNotify);
						}
					} catch (Exception e) {
						// A failed count request is only logged; the loop still sleeps and tries
						// again on the next round.
						Log.e(TAG, "getRouteNewCount Is failed!" + e.toString());
					}
					// 1小时
					sleep(Config.DELAY);
				} catch (InterruptedException e) {
					runFlag = false;
				}
			}
		}
	}
}
