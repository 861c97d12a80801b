package com.sina.weibo.sdk.c.a;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Weibo SDK's status list: a the statuses, e the total number. */
public class d {

	public List<c> a = new ArrayList<c>();

	public int e;

	public static d a(String body) {
		d list = new d();
		try {
			JSONObject json = new JSONObject(body);
			JSONArray statuses = json.optJSONArray("statuses");
			for (int i = 0; statuses != null && i < statuses.length(); i++) {
				list.a.add(c.a(statuses.getJSONObject(i).toString()));
			}
			list.e = json.optInt("total_number");
		} catch (Exception e) {
			return null;
		}
		return list;
	}
}
