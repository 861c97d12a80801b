/*
 * Fetches the full template list for one list type and page size and stores it in the static
 * template manager. parseData maps each JSON entry to a TemplateInfo. saveList clears the
 * manager's data for that pair, sets the new list and refreshes the activity's lists. onDataReady
 * only saves valid data. onDataLoaded saves valid data and then calls
 * secondLoader.requestCategories, whether or not the data was valid.
 */
package com.cyvolio.meika;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvolio.meika.crash.report.Logger;

public class TemplateListRequest implements RequestDelegate {
	final MoreFodderActivity activity;
	private int listType;
	private int pageSize;
	
	public TemplateListRequest(MoreFodderActivity activity, int listType, int pageSize)
	{
		this.activity = activity;
		this.listType = listType;
		this.pageSize = pageSize;
	}
	
	@Override
	public Object parseData(JSONObject response) {
		ArrayList<TemplateInfo> ret = new ArrayList<TemplateInfo>();
		
		Logger.info("MoreFodderActivity", "paraseCategoryList");

		if ( null != response) 
		{
			try {
				int status = response.getInt("status");
				String message = response.getString("msg");
				Logger.info("MoreFodderActivity", "status=" + status + " msg=" + message);

				// Any status other than 0 leaves the list empty.
				if (status == 0) {
					JSONArray datas = response.getJSONArray("datas");
					for (int i = 0; i < datas.length(); i++) {
						JSONObject object = datas.getJSONObject(i);

						TemplateInfo info = new TemplateInfo();

						// Every key read here must be present with the right type; a missing one
						// throws, and the whole result is emptied.
						info.templateId = object.getInt("id");
						info.imageUrl =  object.getString("tpl_image_url");
						info.fileUrl =  object.getString("tpl_file_url");
						info.updatedAt =  object.getString("updated_at");
						info.fileSize = object.getLong("tpl_file_size");
						info.createdAt = object.getString("created_at");
						info.isNew = object.getInt("is_new");
						info.lockFlag = object.getInt("lock_flag");
						info.categoryId = object.getInt("category_id");
						ret.add(info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ret.clear();
			}
		}
		return ret;
	}

	private void saveList(Object data)
	{
		ArrayList<TemplateInfo> list = (ArrayList<TemplateInfo>)data;
		// The manager's data for this type and size is cleared before the new list is set.
		MoreFodderActivity.templateManager.clearCategory(this.listType, pageSize);
		MoreFodderActivity.templateManager.setList(this.listType, pageSize, list);
		activity.refreshLists();
	}
	
	@Override
	public String getUrl() {
		return "http://service.example/template/list" 
				+ "?os=android"
				+ "&ltype=" + this.listType + "&clen=" + this.pageSize;
	}

	@Override
	public boolean isDataValid(Object data) {
		ArrayList<TemplateInfo> list = (ArrayList<TemplateInfo>)data;
		return list != null && ! list.isEmpty();
	}

	@Override
	public void onDataLoaded(Object data) {
		Logger.info("MoreFodderActivity", "RequestImplList onLoaded");

		if(isDataValid(data))
		{
			saveList(data);
		}
		
		// This runs even for an empty or unparsed reply, so every loaded list is followed by a
		// category request.
		this.activity.secondLoader.requestCategories();
	}

	@Override
	public boolean shouldShowErrorToast() {
		// As with the category request, the error shows only while no categories are stored for
		// this type and size.
		int cnt = MoreFodderActivity.templateManager.getCategoryCount(listType, pageSize);
		
		return cnt == 0;
	}

	@Override
	public String getCacheKey()	{
		// Example: type 0 and size 4 give list@0&4. The list prefix keeps this key apart from the
		// category key for the same pair.
		return "list@" + listType + "&" + pageSize;
	}

	@Override
	public void onDataReady(Object data) {
		Logger.info("MoreFodderActivity", "RequestImplList onLoaded");

		if(isDataValid(data))
		{
			saveList(data);
		}
	}

}
