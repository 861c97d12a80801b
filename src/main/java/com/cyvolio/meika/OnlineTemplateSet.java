/*
 * Groups templates into categories keyed by category id and exposes them as one flattened list.
 * Flattened positions and category indexes both come from walking the HashMap in its iteration
 * order, so they match each other only while the set of categories stays the same.
 * updateCategories rebuilds the categories, and so drops their templates, only when the incoming
 * list names an id that is missing or whose info differs.
 */
package com.cyvolio.meika;

import android.graphics.Point;

import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;

class OnlineTemplateSet {

	private HashMap<Integer, TemplateCategory> categories;

	OnlineTemplateSet() {
		categories = new HashMap<Integer, TemplateCategory>();
	}

	private void ensureLoaded() {

	}

	public int getTotalCount() {
		int nsum = 0;
		for (HashMap.Entry<Integer, TemplateCategory> entry : categories
				.entrySet()) {
			nsum += entry.getValue().templates.size();
		}
		return nsum;
	}

	/**
	 * Subtracts each category's size until the index falls inside one. For example, with sizes 3
	 * then 4, index 5 gives item 2 of the second category. An index that is negative or not below
	 * getTotalCount throws.
	 */
	public TemplateInfo getAt(int index) {

		ensureLoaded();

		int nsum = 0;
		for (HashMap.Entry<Integer, TemplateCategory> entry : categories
				.entrySet()) {
			TemplateCategory tc = entry.getValue();
			int start = index - nsum;
			Logger.verbose("FodderDataContainer", "index = " + index
					+ " start = " + nsum + " size=" + tc.templates.size());
			if (start >= 0 && start < tc.templates.size()) {
				return tc.templates.get(start);
			}
			nsum += tc.templates.size();
		}
		throw new IllegalStateException(
				"OnlineTemplateSet getAt index error! index="
						+ index + " start=" + nsum);
	}

	/**
	 * Templates for a category id that is not present are ignored.
	 */
	public void addItem(int categoryId, TemplateInfo info) {
		TemplateCategory tc = categories.get(categoryId);
		if (tc != null) {
			tc.templates.add(info);
		}
	}

	public boolean updateCategories(ArrayList<CategoryInfo> categoryLst) {

		boolean diff = false;

		if (categoryLst == null) {
			throw new IllegalStateException(
					"OnlineTemplateSet init param cannot be null!");
		}

		// Only ids in the list are checked, so a list that matches part of the current categories
		// returns false and leaves the others in place. An empty list changes nothing.
		for (int i = 0; i < categoryLst.size(); ++i) {
			CategoryInfo info = categoryLst.get(i);
			Logger.verbose("FodderDataContainer", "OnlineTemplateSet get " + i
					+ " from " + categoryLst.size());
			TemplateCategory tc = categories.get(info.categoryId);
			if (tc == null) {
				Logger.verbose("FodderDataContainer",
						"OnlineTemplateSet node null");
				diff = true;
				break;
			}

			boolean equal = tc.categoryInfo.isSameAs(info);
			Logger.info("FodderDataContainer",
					"OnlineTemplateSet init equal = " + equal);

			if (equal == false) {
				diff = true;
				break;
			}
		}

		// The rebuild starts from empty categories, so templates added earlier are lost.
		if (diff == true) {
			categories.clear();
			for (int i = 0; i < categoryLst.size(); ++i) {
				CategoryInfo info = categoryLst.get(i);
				TemplateCategory tc = new TemplateCategory(info);
				categories.put(info.categoryId, tc);
			}
		}

		return diff;
	}

	public int getCategoryNum() {
		return categories.size();
	}

	/**
	 * Returns null for an index that is negative or not below the category count.
	 */
	public TemplateCategory getCategoryAt(int categoryIndex) {

		int nIndex = 0;
		TemplateCategory tc = null;
		for (HashMap.Entry<Integer, TemplateCategory> entry : categories
				.entrySet()) {
			tc = entry.getValue();
			if (nIndex == categoryIndex) {
				return tc;
			}
			nIndex++;
		}

		return null;
	}

	public Point getCategoryStart(int categoryIndex) {

		int start = 0;
		int nIndex = 0;
		for (HashMap.Entry<Integer, TemplateCategory> entry : categories
				.entrySet()) {
			TemplateCategory tc = entry.getValue();
			int size = tc.templates.size();
			if (categoryIndex == nIndex) {
				return new Point(start, start + size - 1);
			}
			start += size;
			nIndex++;
		}

		return null;
	}
	
	/**
	 * Empties every category's templates but keeps the categories and their info.
	 */
	public void clearItems(){
		for (HashMap.Entry<Integer, TemplateCategory> entry : categories
				.entrySet()) {
			TemplateCategory tc = entry.getValue();
			tc.templates.clear();
		}
		
	}
}
