/*
 * Fetches the category list for one list type and page size and stores it in the activity's static
 * template manager. parseData turns the JSON reply into CategoryInfo objects, and isDataValid
 * accepts only a non-empty list. onDataReady and onDataLoaded both save a valid list, refresh the
 * activity's lists and then call firstLoader.requestCategories. When the data is not valid,
 * onDataLoaded calls secondLoader.requestCategories instead. Replies are keyed by list type and
 * page size through getCacheKey.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvolio.meika.crash.report.Logger;

public class CategoryRequest implements RequestDelegate {

	final MoreFodderActivity activity;
	private int listType;
	private int pageSize;
	
	public CategoryRequest(MoreFodderActivity activity, int listType, int pageSize)
	{
		this.activity = activity;
		this.listType = listType;
		this.pageSize = pageSize;
	}
	
	@Override
	public Object parseData(JSONObject response)
	{
		ArrayList<CategoryInfo> ret = new ArrayList<CategoryInfo>();

		Logger.info(
				"MoreFodderActivity",
				"paraseCategorylInfo");

		if ( null != response) 
		{
			try {
				int status = response.getInt("status");
				String message = response.getString("msg");
				Logger.info("MoreFodderActivity", "status=" + status + " msg=" + message);

				// Only a status of 0 produces entries. Any other status returns an empty list,
				// which isDataValid then rejects.
				if (status == 0) {
					JSONArray datas = response.getJSONArray("datas");
					for (int i = 0; i < datas.length(); i++) {
						JSONObject object = datas.getJSONObject(i);

						CategoryInfo info = new CategoryInfo();

						info.categoryId = object.getInt("id");
						info.categoryName = object.getString("name");
						info.templateCount = object.getInt("total");
						ret.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing or mistyped field anywhere throws, and the entries parsed so far are
				// dropped, so the caller gets an empty list rather than a partial one.
				ret.clear();
			}
		}
		return ret;
	
	}
	
	private void saveCategories(Object data)
	{
		// The unchecked cast expects the ArrayList that parseData of this class produced.
		ArrayList<CategoryInfo> cates = (ArrayList<CategoryInfo>)data;
		MoreFodderActivity.templateManager.setCategory2(this.listType, this.pageSize, cates);
		activity.refreshLists();
	}
	
	@Override
	public String getUrl() {
		return "http://service.example/template/categories"
				+ "?os=android"
				+ "&ltype=" + this.listType + "&clen=" + this.pageSize;
	}

	@Override
	public boolean isDataValid(Object data) {
		ArrayList<CategoryInfo> cates = (ArrayList<CategoryInfo>)data;
		return cates != null && ! cates.isEmpty();
	}

	@Override
	public void onDataLoaded(Object data) {
		Logger.info("MoreFodderActivity", "RequestImplCategories onLoaded");

		if(isDataValid(data))
		{
			saveCategories(data);
			this.activity.firstLoader.requestCategories();
		}
		else
		{
			// An empty or unparsed reply is not saved; control passes to secondLoader.
			this.activity.secondLoader.requestCategories();
		}
	}

	@Override
	public boolean shouldShowErrorToast() {
		// The error toast shows only while the manager holds no categories for this type and size,
		// so a failed refresh over stored data stays silent.
		int cnt = MoreFodderActivity.templateManager.getCategoryCount(listType, pageSize);
		
		return cnt == 0;
	}

	@Override
	public String getCacheKey()	{
		// Example: list type 1 and page size 9 give category@1&9.
		return "category@" + listType + "&" + pageSize;
	}

	@Override
	public void onDataReady(Object data) {
		Logger.info("MoreFodderActivity", "RequestImplCategories onReceived");

		if(isDataValid(data))
		{
			saveCategories(data);
			this.activity.firstLoader.requestCategories();
		}
	}
}
