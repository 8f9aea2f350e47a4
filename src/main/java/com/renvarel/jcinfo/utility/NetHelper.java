/*
 * Network helpers on HttpURLConnection and ConnectivityManager. GetContentFromUrl fetches a URL as
 * text, and readInputStream, which it uses, drains any stream into bytes and closes it.
 * networkIsAvailable reports whether an active network is connected.
 */
package com.renvarel.jcinfo.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renvarel.jcinfo.core.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * 网络辅助类
 */
public class NetHelper {

	/**
	 * HTTP GET of url, read as UTF-8; "" when the request fails. The path is percent-encoded, so
	 * Chinese section names can be sent.
	 */
	public static String GetContentFromUrl(String url) {
		try {
			URL u = new URL(url);
			// Rebuilding the URL through the multi-part URI constructor quotes illegal path
			// characters, and toASCIIString turns non-ASCII ones into UTF-8 percent escapes; query
			// and fragment are passed as null, so any in the URL are dropped.
			String ascii = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), null, null).toASCIIString();
			HttpURLConnection conn = (HttpURLConnection) new URL(ascii).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			try {
				// Any status other than 200 gives "", the same result as a thrown failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return "";
				return new String(readInputStream(conn.getInputStream()), Config.ENCODE_TYPE);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("NetHelper", "GetContentFromUrl " + url + " -- " + e);
			return "";
		}
	}

	/**
	 * 网络是否可用
	 */
	public static boolean networkIsAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static byte[] readInputStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads 4 KB at a time until read returns -1; the input is closed even when a read throws.
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
