/*
 * Background thread that starts the service named by an action string if it is not already
 * running, then, only when the network is available, fetches an update URL and posts it to the
 * activity's handler.
 */
package com.renvarel.jcinfo.task;

import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.renvarel.jcinfo.MainActivity;
import com.renvarel.jcinfo.utility.AppUtil;
import com.renvarel.jcinfo.utility.NetHelper;

/**
 * 在后台自动检测当前是否存在最新新版本，若存在，只通知
 */
public class MainActivityThread extends Thread {
	private MainActivity mActivity;

	public MainActivityThread(MainActivity _mActivity) {
		super("MainActivityThread");
		this.mActivity = _mActivity;
	}

	@Override
	public void run() {
		Log.d("MainActivityThread", "检查升级版本开始.-------------------");
		// 启动推荐服务
		if (!AppUtil.ServiceIsStarted(mActivity.getApplicationContext(),
				"com.jcinfo.SERVICE_RECOMMEND")) {
			// Implicit intent by action name only.
			Intent intent = new Intent("com.jcinfo.SERVICE_RECOMMEND");
			mActivity.startService(intent);
		}
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(mActivity
				.getApplicationContext());
		// Without a network the activity receives no message at all.
		if (isNetworkAvailable) {
			String apkurlString = AppUtil.UpdateAppVersion(mActivity
					.getApplicationContext());
			// The message carries code 997 with the URL string as its object.
			Message message = mActivity.handler.obtainMessage(997,
					apkurlString);
			mActivity.handler.sendMessage(message);
		}
	}
}
