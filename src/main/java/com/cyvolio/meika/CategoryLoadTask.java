/*
 * Loads the category list off the UI thread. doInBackground reads the "category_list" data through
 * the owning adapter and parses it into categories. onPostExecute then runs on the UI thread,
 * hands the result to the adapter only when it is non-empty, and always calls refresh. Malformed
 * JSON leaves categories null, so the adapter keeps its previous list.
 */
package com.cyvolio.meika;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvolio.meika.crash.report.Logger;

class CategoryLoadTask extends AsyncTask {
	private ArrayList<com.cyvolio.meika.Category> categories;
	final CategoryListAdapter owner;

	CategoryLoadTask(CategoryListAdapter paramBeautifulTextListViewAdapter) {
		this.owner = paramBeautifulTextListViewAdapter;
	}

	protected Void loadCategories(Void... paramArrayOfVoid) {
		String str = owner.loadCategoryData("category_list");
		JSONObject localJSONObject;
		try {
			localJSONObject = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
			// The null result is ignored by handleResult, which only checks the categories field.
			return null;
		}

		this.categories = owner.parseCategoryList(localJSONObject);
		return null;
	}

	protected void handleResult(Void paramVoid) {
		super.onPostExecute(paramVoid);
		if ((this.categories != null) && (!this.categories.isEmpty())) {
			this.owner.categories = this.categories;
			Logger.info("BeautifulTextListViewAdapter", "读配置成功！");
			owner.notifyDataSetChanged();
		}
		owner.refresh();
	}

	@Override
	protected Object doInBackground(Object... paramVarArgs) {
		return loadCategories();
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		handleResult((Void) paramObject);
	}
}
