/*
 * Static helpers that read package, build, Wi-Fi and telephony details from Android system
 * services. CrashHandler uses getDeviceInfo, which gathers the app version and every Build field
 * into an ordered map that becomes the key=value lines of a crash report. The other helpers each
 * return one value or a signature check result. On the failures they catch, they fall back to
 * null, an empty string or false.
 */
package com.cyvolio.meika.crash.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceInfo {
	private static String catPath = "/system/bin/cat";
	private static String cpuMaxFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
	private static Object[] defaultValues = { "", -1, "" };

	// 获取MAC码
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Null when the Wi-Fi service is unavailable or reports no connection info.
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				String mac = info.getMacAddress();
				return mac;
			}

		}
		return null;
	}

	// 获取指定的meta-data
	public static String getMetaData2(Context context, String metaName) {
		// Null when the context is null, the name is empty, or the key is absent. Also null when
		// the lookup throws, for example when the app declares no meta-data bundle.
		if (context != null && !TextUtils.isEmpty(metaName)) {
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle metaData = info.metaData;
				Object object = metaData.get(metaName);
				if (object != null) {
					return object.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("DeviceUtils", "getMetaData()");
			}
		}
		return null;
	}

	// 获取IMEI码
	public static String getDeviceId2(Context context) {

		String imei = "";
		try {
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null from the telephony service is returned as is; the empty default survives only
			// when the lookup throws.
			imei = tm.getDeviceId();

			return imei;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("DeviceUtils", "getLocaldeviceId()");
		}
		return imei;
	}

	public static String getVersionName(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	// 收集应用版本与设备信息
	public static Map<String, String> getDeviceInfo(Context context) {

		Map<String, String> map = null;
		if (context == null) {
			return null;
		}
		// LinkedHashMap keeps insertion order, so the report lists versionName and versionCode
		// before the Build fields.
		map = new LinkedHashMap<String, String>();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				map.put("versionName", versionName);
				map.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Every declared Build field is copied under its own field name; a field that cannot be
		// read is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// Build fields are static, so the receiver argument is ignored; a null field value
				// is recorded as the string "null".
				map.put(field.getName(), String.valueOf(field.get("")));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		return map;
	}

	// 校验应用签名
	public static boolean checkSignature(Context context) {

		InputStream Is = null;
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = "com.cyvolio.meika";
			PackageInfo apkInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = apkInfo.signatures;
			// 获取程序签名信息
			MessageDigest digester = MessageDigest.getInstance("MD5");
			digester.update(signatures[0].toByteArray());
			byte[] bytes = digester.digest();

			// 把md5码转换为string
			String hex_md = "";
			for (int i = 0; i < bytes.length; i++) {
				if (i != 0)
					hex_md += ":";
				// Masking with 0xFF maps a byte to 0..255: byte -1 gives ff and byte 10 gives a,
				// padded to 0a. Bytes are joined with colons.
				String tmp = Integer.toHexString(bytes[i] & 0xFF);
				if (tmp.length() == 1)
					hex_md += "0";
				hex_md += tmp;
			}

			Logger.debug("DeviceUtils", "应用签名md5=" + hex_md);

			String signatureStr = "74:FD:39:28:46:D3:39:26:9B:3B:AC:51:7E:F2:16:C9";
			// Case is ignored because toHexString yields lowercase digits.
			if (signatureStr.equalsIgnoreCase(hex_md)) {
				Logger.debug("DeviceUtils", "++++");
				return true;
			} else {
				Logger.debug("DeviceUtils", "----");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (Is != null)
					Is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

}
