/*
 * Loads a leaf category's items off the UI thread and applies them on the UI thread.
 * doInBackground reads stored text through the adapter, parses it as JSON into items and returns
 * 1, or 0 if the JSON is invalid. onPostExecute installs the items, refreshes the list and asks
 * the adapter to fetch category text.
 */
package com.cyvolio.meika;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoadTask2 extends AsyncTask<Void, Void, Integer>
{
  final CategoryListAdapter adapter;
  ArrayList<CategoryItem> items = new ArrayList();
  private final Category category;

  CategoryLoadTask2(CategoryListAdapter paramCategoryListAdapter, Category paramCategory)
  {
    this.adapter = paramCategoryListAdapter;
    this.category = paramCategory;
  }

  protected Integer doInBackground(Void[] paramArrayOfVoid)
  {
    if (this.category.children.size() == 0)
    {
      String str2 = "category_text" + this.category.categoryIndex;
      String str3 = this.adapter.loadCategoryData(str2);
      JSONObject localJSONObject = null;
      try
      {
        localJSONObject = new JSONObject(str3);
        this.items = this.adapter.parseCategoryText(localJSONObject);
        return Integer.valueOf(1);
      }
      catch (JSONException localJSONException)
      {
        return Integer.valueOf(0);
      }
    }
    return Integer.valueOf(1);
  }

  protected void onPostExecute(Integer paramInteger)
  {
    // A parent category or a parse failure leaves the old items in place, and fetchCategoryText
    // below runs either way.
    if ((paramInteger.intValue() != 0) && (!this.items.isEmpty()))
    {
      this.category.items = this.items;
      this.adapter.notifyDataSetChanged();
    }
    this.adapter.fetchCategoryText();
  }
}
