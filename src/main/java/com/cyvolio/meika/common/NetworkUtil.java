/*
 * Answers whether the device's active network is connected, and whether that network is Wi-Fi or
 * mobile, by reading the ConnectivityManager's active NetworkInfo. Each check fetches that info
 * anew, so an answer reflects the moment of the call.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvolio.meika.crash.report.NetworkUtils;

/**
 * The kind of connection the device has. isNetworkAvailable comes from NetworkUtils.
 */
public class NetworkUtil extends NetworkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both come back as null, and each
		// check below reads null as not connected.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifi(Context context) {
		return isWifiConnected(context);
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
