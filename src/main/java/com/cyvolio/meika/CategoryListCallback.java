/*
 * Network callback for the category list. It parses the response through the adapter. Only when
 * that gives at least one category does it swap the list into the adapter, cache the raw JSON
 * under "category_list" and refresh the view.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.RequestCallback;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class CategoryListCallback implements RequestCallback {
    final CategoryListAdapter adapter;

    CategoryListCallback(CategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int errorCode, String url, JSONObject jsonObj) {
        Logger.info("BeautifulTextListViewAdapter","fetchCategoryList nErrorcode=" + errorCode + " strUrl=" + url);
        ArrayList<Category> new_categories = adapter.parseCategoryList(jsonObj);
        // A null or empty parse leaves the previous categories and cache as they were, so a blank
        // response cannot clear the list.
        if (new_categories != null && !new_categories.isEmpty()) {
            adapter.categories = new_categories;
            adapter.saveCategoryData(jsonObj.toString(), "category_list");
            adapter.notifyDataSetChanged();
        }
    }
}
