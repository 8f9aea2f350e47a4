package com.renvarel.jcinfo.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.renvarel.jcinfo.R;
import com.renvarel.jcinfo.core.Config;
import com.renvarel.jcinfo.core.NewsHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.zip.GZIPInputStream;

/**
 * App 工具类
 */
public class AppUtil {

	public static String NullToSTR(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 解压新闻内容: gzip 压缩的 UTF-8 文本, isBase64 为 true 时经 Base64 编码, 否则每个字符是一个字节.
	 * Content that can't be decompressed gives "".
	 */
	public static String Decompress(String content, boolean isBase64) {
		try {
			byte[] data = isBase64 ? Base64.decode(content, Base64.DEFAULT) : content.getBytes("ISO-8859-1");
			return new String(NetHelper.readInputStream(new GZIPInputStream(new ByteArrayInputStream(data))), Config.ENCODE_TYPE);
		} catch (Exception e) {
			Log.e("AppUtil", "Decompress -- " + e);
			return "";
		}
	}

	/**
	 * 格式化新闻内容: 每行一段.
	 */
	public static String FormatContent(Context context, String content) {
		String text = NullToSTR(content).trim();
		if (text.length() == 0)
			return "";
		return "<p>" + text.replaceAll("\\s*\n\\s*", "</p><p>") + "</p>";
	}

	/**
	 * 服务是否已启动: the service the action resolves to is among the running services.
	 */
	public static boolean ServiceIsStarted(Context context, String action) {
		ResolveInfo info = context.getPackageManager().resolveService(new Intent(action), 0);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info != null && service.service.getClassName().equals(info.serviceInfo.name))
				return true;
		}
		return false;
	}

	/**
	 * 检测新版本: the apk URL of a newer version than the installed one, "" when there is none.
	 */
	public static String UpdateAppVersion(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return NewsHelper.GetAndroidVersionURL(version);
		} catch (Exception e) {
			Log.e("AppUtil", "UpdateAppVersion -- " + e);
			return "";
		}
	}

	/**
	 * 提示更新: OK hands the apk URL to the system to download; an empty URL shows nothing.
	 */
	public static void ShowUpdateAppVersion(final Activity activity, final String apkUrl) {
		if (apkUrl == null || "".equals(apkUrl))
			return;
		new AlertDialog.Builder(activity).setTitle(R.string.config_update_dialog_title)
				.setMessage(R.string.config_update_dialog_new_version)
				.setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				}).setNegativeButton(R.string.com_btn_cancel, null).show();
	}

	public static void NotificationCancel(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	/**
	 * 清除缓存: asks first, then deletes the files under cachePath (on the external storage).
	 */
	public static void ClearCacheDialog(final Activity activity, final String cachePath) {
		new AlertDialog.Builder(activity).setTitle(R.string.dialog_clear_cache_bar_title)
				.setMessage(R.string.dialog_clear_cache_label)
				.setPositiveButton(R.string.com_btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DeleteFiles(new File(Environment.getExternalStorageDirectory(), cachePath));
						Toast.makeText(activity, R.string.config_clear_cache_succ, Toast.LENGTH_SHORT).show();
					}
				}).setNegativeButton(R.string.com_btn_cancel, null).show();
	}

	private static void DeleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			DeleteFiles(file);
			file.delete();
		}
	}
}
