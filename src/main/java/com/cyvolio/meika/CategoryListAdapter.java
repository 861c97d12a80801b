/*
 * Backs a two-level category list: at the top level it shows category names, and after a tap it
 * shows the text items of the chosen category or subcategory. Category lists and text lists arrive
 * as JSON and are parsed here into Category and CategoryItem objects. Loading and fetching are
 * handed to task and callback classes that receive this adapter. selectedGroup and selectedChild,
 * resolved through getSelectedCategory, decide which item list getCount, getTextAt, getIdAt and
 * getView read once topLevel is false.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Top-level categories; each holds its subcategories in children, and the resolved leaf's
	 * texts are read from its items list.
	 */
	ArrayList<Category> categories = new ArrayList<Category>();
	
	private boolean topLevel = true;
	
	/**
	 * Index into categories of the tapped group; selectedChild indexes that group's children.
	 * Neither is range-checked when set, so getSelectedCategory returns null when either is out of
	 * range.
	 */
	private int selectedGroup = 0;
	private int selectedChild = 0;
	
	private StringListCallback callback;
	
	
	/**
	 * Takes the context from the fragment's activity and starts loading the category list at once,
	 * so the fragment must already be attached to an activity.
	 */
	public CategoryListAdapter(Fragment fragment) {
		context = fragment.getActivity();
		
		loadCategoryList();
	}

	/**
	 * Returns the stored text for fileName, or an empty string when no Meika directory is
	 * reported; the read goes through readPrivateFile with the bare file name.
	 */
	String loadCategoryData(String fileName) {
		Logger.info("BeautifulTextListViewAdapter", "loadCategoryData =>" + fileName);
		String directory = CommonUtility.getMeikaDirectory();
		if (directory == null || directory.isEmpty()) {
			return "";
		}
		String path = directory + File.separator + fileName;
		return CommonUtility.readPrivateFile(context, fileName);
	}
	
	/**
	 * Builds the category tree from a response holding status, msg and a datas array; each entry's
	 * id and name become a Category, and its children array becomes its subcategories. A null
	 * object, a non-zero status or any top-level JSON error yields an empty list.
	 */
	ArrayList<Category> parseCategoryList(JSONObject jsonObject) {
		ArrayList<Category> categories = new ArrayList<Category>();
		Logger.info("BeautifulTextListViewAdapter", "paraseCategoryList");
		if (jsonObject == null) {
			return categories;
		}
		try {
			int status = jsonObject.getInt("status");
			Logger.info("BeautifulTextListViewAdapter", "status=" + status + " msg=" + jsonObject.getString("msg"));
			if (status == 0) {
				JSONArray array = jsonObject.getJSONArray("datas");
				for (int i = 0; i < array.length(); i++) {
					JSONObject category = array.getJSONObject(i);
					int id = category.getInt("id");
					String name = category.getString("name");
					Category bc = new Category(name);
					bc.categoryIndex = id;
					ArrayList<Category> childList = new ArrayList<Category>();
					
					// A missing or malformed children array leaves only this category without
					// subcategories, instead of discarding the whole list; getSelectedCategory
					// then treats the category itself as the leaf.
					try {
						JSONArray children = category.getJSONArray("children");
						for (int j = 0; j < children.length(); j++) {
							JSONObject child = children.getJSONObject(j);
							name = child.getString("name");
							Category bc2 = new Category(name);
							bc2.categoryIndex = child.getInt("id");
							childList.add(bc2);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						childList.clear();
					}
					
					bc.children = childList;
					categories.add(bc);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			categories.clear();
		}
		return categories;
	}
	
	/**
	 * Loads the texts of one category on a background task; the category passed may be null when
	 * the current selection is out of range.
	 */
	private void loadCategoryTexts(Category category) {
		CategoryLoadTask2 task = new CategoryLoadTask2(this, category);
		task.execute();
	}
	
	/**
	 * Writes data to the private file fileName and returns the write result, or returns false
	 * without writing when no Meika directory is reported.
	 */
	final boolean saveCategoryData(String data, String fileName) {
		Logger.info("BeautifulTextListViewAdapter", "saveCategoryData =>" + fileName);
		String directory = CommonUtility.getMeikaDirectory();
		if (directory == null || directory.isEmpty()) {
			return false;
		}
		String path = directory + File.separator + fileName;
		return CommonUtility.writePrivateFile(context, fileName, data);
	}
	
	/**
	 * Parses a text-list response: for status 0, each datas entry's id and content become a
	 * CategoryItem. A null object, a non-zero status or any JSON error returns an empty list, so a
	 * partly parsed list is never returned. Each label is logged before returning.
	 */
	ArrayList<CategoryItem> parseCategoryText(JSONObject jsonObject) {
		ArrayList<CategoryItem> textList = new ArrayList<CategoryItem>();
		Logger.info("BeautifulTextListViewAdapter", "paraseCategoryText");
		if (jsonObject == null) {
			return textList;
		}
		try {
			int status = jsonObject.getInt("status");
			Logger.info("BeautifulTextListViewAdapter", "status=" + status + " msg=" + jsonObject.getString("msg"));
			if (status != 0) {
				return textList;
			}
			JSONArray array = jsonObject.getJSONArray("datas");
			for (int i = 0; i < array.length(); i++) {
				JSONObject text = array.getJSONObject(i);
				int id = text.getInt("id");
				String str = text.getString("content");
				CategoryItem cti = new CategoryItem();
				cti.itemIndex = id;
				cti.label = str;
				textList.add(cti);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			textList.clear();
		}
		Logger.info("BeautifulTextListViewAdapter", "paraseCategoryText ret val trace ---> size = " + textList.size());
		for (int i = 0; i < textList.size(); i ++) {
			CategoryItem cti = textList.get(i);
			Logger.info("BeautifulTextListViewAdapter", cti.label);
		}
		Logger.info("BeautifulTextListViewAdapter", "paraseCategoryText ret val trace <--- size = " + textList.size());
		return textList;
	}

	private void loadCategoryList() {
		CategoryLoadTask task = new CategoryLoadTask(this);
		task.execute();
	}

	/**
	 * Refreshes from the network, not from the stored file.
	 */
	final void refresh() {
		fetchCategoryList();
	}
	
	//--------------------------------------------------------
	public CategoryItem onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// At the top level a tap only drills down: it publishes the group's subcategory names,
		// selects child 0 and returns null. For example, tapping row 2 sets selectedGroup to 2 and
		// selectedChild to 0. setCallback must be called before the first top-level tap, because
		// the callback is used without a null check. At the item level, a tap returns a new
		// CategoryItem built from the row's label and id.
		if (topLevel) {
			topLevel = false;
			Logger.info("log", ">>>>>>>>>" + position);
			selectedGroup = position;
			Category bc = (Category) categories.get(selectedGroup);
			ArrayList<String> strings = new ArrayList<String>();
			for (int k = 0; k < bc.children.size(); k++) {
				strings.add(((Category)bc.children.get(k)).name);
			}
			callback.onStringsReady(strings);
			selectChild(0);
			return null;
		}
		CategoryItem item = new CategoryItem();
		item.label = getTextAt(position);
		item.itemIndex = getIdAt(position);
		return item;
	}

	/**
	 * Treats itemIndex as a category row at the top level and as an item row otherwise. At the
	 * item level, a missing selection or an out-of-range index logs an error and yields an empty
	 * string.
	 */
	public String getTextAt(int itemIndex) {
		String txt = "";
		if (topLevel) {
			txt =((Category)categories.get(itemIndex)).name;
		} else {
			Category bc2 = getSelectedCategory();
			if (bc2 == null) {
				Logger.error("BeautifulTextListViewAdapter", "getText " + itemIndex + " 返回空, bc为空");
			} else if (itemIndex < 0 || itemIndex >= bc2.items.size()) {
				Logger.error("BeautifulTextListViewAdapter", "getText " + itemIndex + " itemIndex=" + itemIndex + " 而bc.textList.size()=" + bc2.items.size());
			} else {
				CategoryItem item = bc2.items.get(itemIndex);
				txt = item.label;
			}
		}
		return txt;
	}
	
	/**
	 * Fetches the category list in the background only if either network check passes; the
	 * response goes to CategoryListCallback with this adapter. Without a network it only logs and
	 * returns.
	 */
	public void fetchCategoryList() {
		Logger.info("BeautifulTextListViewAdapter", "fetchCategoryList");
		if (!(NetworkUtil.isNetworkAvailable(context) ||
				NetworkUtil.isMobileConnected(context)))
		{
			Logger.info("BeautifulTextListViewAdapter", "network error!");
			return;
		}

		NetFileHelper.fetchInBackground("http://api.photo.example/words/categorylist?offset=0", new CategoryListCallback(this));
	}
	
	public void setCallback(StringListCallback callback) {
		this.callback = callback;
	}
	
	public void setTopLevel(boolean topLevel) {
		this.topLevel = topLevel;
	}
	
	/**
	 * Returns the category id at the top level, or the item id at the item level. It falls back to
	 * 0 when there is no selection or the index is out of range.
	 */
	public int getIdAt(int itemIndex) {
		int idx = 0;
		if (topLevel) {
			idx = ((Category)categories.get(itemIndex)).categoryIndex;
		}
		else {
			Category bc2 = getSelectedCategory();
			if (bc2 != null && itemIndex >= 0 && itemIndex < bc2.items.size()) {
				CategoryItem item = bc2.items.get(itemIndex);
				idx = item.itemIndex;
			}
		}
		return idx;
	}
	
	/**
	 * Requests the texts of the selected category, sending its id as the cid parameter. Nothing is
	 * requested when both network checks fail or no category resolves.
	 */
	public void fetchCategoryText() {
		Logger.info("BeautifulTextListViewAdapter", "fetchCategoryText");
		if (!(NetworkUtil.isNetworkAvailable(context) ||
				NetworkUtil.isMobileConnected(context)))
		{
			Logger.info("BeautifulTextListViewAdapter", "network error!");
			return;
		}
		
		Category selected = getSelectedCategory();
		if (selected != null) {
			NetFileHelper.fetchInBackground("http://api.photo.example/words/list?offset=0&cid="+Integer.toString(selected.categoryIndex), new CategoryTextCallback(this, selected));
		}
	}
	
	/**
	 * Resolves the current leaf: the group itself when it has no subcategories, otherwise its
	 * child at selectedChild. For example, if group 1 has 3 children and selectedChild is 4, it
	 * returns null; if the group's children list is empty, selectedChild is ignored.
	 */
	public Category getSelectedCategory() {
		if (selectedGroup >= categories.size()) {
			return null;
		}
		Category bc = categories.get(selectedGroup);
		if (bc.children.size() == 0) {
			// 分类下没有子分类
			return bc;
		}
		if (selectedChild >= bc.children.size()) {
			return null;
		}
		return bc.children.get(selectedChild);
	}
	
	public void selectChild(int childPosition) {
		selectedChild = childPosition;
		
		// Notifies first so the rows reflect the new selection at once, then starts loading the
		// new selection's texts.
		notifyDataSetChanged();
		
		loadCategoryTexts(getSelectedCategory());
	}
	
	@Override
	public int getCount() {
		int count;
		if (topLevel) {
			count = categories.size();
		} else {
			// At the item level, a selection that does not resolve shows zero rows.
			Category bc = getSelectedCategory();
			if (bc == null) {
				count = 0;
			} else {
				count = bc.items.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are read through getTextAt and getIdAt instead of through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemView itemView;
		// Reusing convertView assumes every row view given back here is a MenuItemView. The arrow
		// shows only at the top level, where a row leads to a deeper list.
		if (convertView == null) {
			itemView = new MenuItemView(this, context); 
		} else {
			itemView = (MenuItemView)convertView;
		}
		itemView.setTitle(getTextAt(position), position);
		itemView.setArrowVisibility(topLevel);
		return itemView;
	}

}
