/*
 * Lazily created singleton holding a string map of values; initAnalytics passes the application
 * and this singleton to the umeng library and seeds one key with an empty string.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟统计数据的管理类
 */
public class AnalyticsManager implements com.umeng.a.a.a_2 {

	private static AnalyticsManager instance;

	private Map<String, String> values = new HashMap<String, String>();

	public static AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	private AnalyticsManager() {
	}

	public static void initAnalytics(Activity activity) {
		com.umeng.a.f.c(activity.getApplication());
		com.umeng.a.f.a(AnalyticsManager.getInstance());
		getInstance().values.put("sinaweibo_act_state", "");
	}

	@Override
	public void a(JSONObject values) {
	}

	public String getValue(String key) {
		// An empty or null key yields an empty string; any other key returns its mapped value, or
		// null when the key was never put.
		return TextUtils.isEmpty(key) ? "" : values.get(key);
	}

}
