/*
 * Loads two lists of MaterialItem off the UI thread and passes them to an ItemsLoadedCallback when
 * done. In mode 0 each list is the loaded material items followed by two sets of local templates,
 * whose index fields are shifted to continue after the entries already present; any other mode
 * loads one set per list. The lists and their counts are fields written in doInBackground and read
 * in onPostExecute.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

public class ItemLoadTask extends AsyncTask<String, Integer, Integer> {
	
	private Context context;
	private int mode;
	private int category;
	private ItemsLoadedCallback callback;
	private ArrayList<MaterialItem> primaryItems;
	private ArrayList<MaterialItem> secondaryItems;
	private int primaryCount;
	private int secondaryCount;

	public ItemLoadTask(Context context, int mode, int category, ItemsLoadedCallback callback) {
		this.context = context;
		this.mode = mode;
		this.category = category;
		this.callback = callback;
	}
	
	/**
	 * Mode 0 builds primary from type 0 plus local types 0 and 2, and secondary from type 1 plus
	 * local types 1 and 3; other modes use types 2 and 3 with no local templates. The returned 0
	 * carries no information.
	 */
	protected Integer loadItems(String... paths) {
		if (mode == 0) {
			primaryItems = MaterialFileUtil.loadMaterialItems(context, 0, category);
			// The count is taken before templates are appended, so it covers only the loaded
			// material items, not the whole list.
			primaryCount = primaryItems.size();
			ArrayList<MaterialItem> localTemplates = MaterialFileUtil.loadLocalTemplates(context, 0, category);
			int offset = primaryItems.size();
			for (int i=0; i<localTemplates.size(); i++) {
				// Shifting by the list size keeps indices running on: with 5 entries present, a
				// template with index 0 becomes 5 and one with index 2 becomes 7.
				localTemplates.get(i).index += offset;
				primaryItems.add(localTemplates.get(i));
			}
			localTemplates = MaterialFileUtil.loadLocalTemplates(context, 2, category);
			offset = primaryItems.size();
			for (int i=0; i<localTemplates.size(); i++) {
				localTemplates.get(i).index += offset;
				primaryItems.add(localTemplates.get(i));
			}
			secondaryItems = MaterialFileUtil.loadMaterialItems(context, 1, category);
			secondaryCount = secondaryItems.size();
			localTemplates = MaterialFileUtil.loadLocalTemplates(context, 1, category);
			offset = secondaryItems.size();
			for (int i=0; i<localTemplates.size(); i++) {
				localTemplates.get(i).index += offset;
				secondaryItems.add(localTemplates.get(i));
			}
			localTemplates = MaterialFileUtil.loadLocalTemplates(context, 3, category);
			offset = secondaryItems.size();
			for (int i=0; i<localTemplates.size(); i++) {
				localTemplates.get(i).index += offset;
				secondaryItems.add(localTemplates.get(i));
			}
		} else {
			primaryItems = MaterialFileUtil.loadMaterialItems(context, 2, category);
			primaryCount = primaryItems.size();
			secondaryItems = MaterialFileUtil.loadMaterialItems(context, 3, category);
			secondaryCount = secondaryItems.size();
		}
    
		return 0;
	}
	
	protected void deliverResult(Integer result) {
		// The secondary list and count go first, as decorations, and the primary ones second, as
		// templates.
		callback.onItemsLoaded(secondaryItems, secondaryCount, primaryItems, primaryCount);
	}

	protected Integer doInBackground(String... paths) {
        return loadItems(paths);
    }
	
    protected void onPostExecute(Integer result) { 
        deliverResult(result); 
    }
}
