/*
 * Network callback for one category's text items. On a non-empty parse it replaces that Category's
 * items, caches the JSON under a key that ends with the category index, and refreshes the adapter.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.RequestCallback;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class CategoryTextCallback implements RequestCallback {
    private final Category categoryText;
    final CategoryListAdapter adapter;

    CategoryTextCallback(CategoryListAdapter adapter, Category category) {
        this.adapter = adapter;
        this.categoryText = category;
    }

    @Override
    public void onResult(int nErrorcode, String strUrl, JSONObject jsonMsg) {
        Logger.info("BeautifulTextListViewAdapter", "fetchCategoryText nErrorcode=" + nErrorcode + " strUrl=" + strUrl);
        ArrayList<CategoryItem> new_textlist = adapter.parseCategoryText(jsonMsg);
        // A null or empty result leaves the category's existing items and cache untouched.
        if (new_textlist != null && !new_textlist.isEmpty()) {
            categoryText.items = new_textlist;
            // The index suffix keeps each category's cache separate, e.g. index 3 is stored under
            // "category_text3".
            adapter.saveCategoryData(jsonMsg.toString(), "category_text" + categoryText.categoryIndex);
            adapter.notifyDataSetChanged();
        }
    }
}
