/*
 * Reports whether the active network is available, and answers false instead of failing when the
 * context is null, the connectivity service is missing, or no network is active.
 */
package com.cyvolio.meika.crash.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static String TAG = "NetWorkTools";

	/**
	 * 检查网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr == null) {
			return false;
		}

		NetworkInfo networkInfo = mgr.getActiveNetworkInfo();

		if (networkInfo != null) {
			return networkInfo.isAvailable();
		} else {
			return false;
		}
	}
}
