/*
 * Merges a fetched remote font list into the fragment's list, appending only fonts whose names are
 * not yet present, then refreshes the activity and the adapter.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.FontInfo;
import com.cyvolio.meika.common.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class FontListCallback implements RequestCallback {
	final FontListFragment fragment;
	FontListCallback(FontListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(int status, String mimeType, JSONObject fetchedJson) {
		if (fetchedJson != null) {
			ArrayList<FontInfo> items = fragment.parseFontList(fetchedJson);
			
			boolean exist;
			// count is taken before appending, so names are compared only with fonts that existed
			// before the fetch; two same-named entries in one response are both added.
			int count = fragment.fonts.size();
			for (int i = 0; i < items.size(); ++i) {
				exist = false;
				for (int j = 0; j < count; ++j) {
					if (((FontInfo) fragment.fonts.get(j)).fontName.equals(items.get(i).fontName)) {
						exist = true;
						break;
					}
				}
				
				if (!exist) {
					FontInfo item = items.get(i);
					fragment.fonts.add(item);
				}
			}
		}
		
		// The refresh runs even when the fetch returned nothing, but only while the fragment is
		// attached to an activity.
		if (fragment != null && fragment.getActivity() != null) {
			((EditTextLayerExActivity) fragment.getActivity()).refreshFontList();
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
