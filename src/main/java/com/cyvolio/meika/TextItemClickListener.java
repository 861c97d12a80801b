/*
 * Passes a tap in the text style list to the fragment's style adapter, which returns the tapped
 * CategoryItem or null. A non-null item is sent as a template to the selection listener when one
 * is set, and each step is logged.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.crash.report.Logger;

class TextItemClickListener implements AdapterView.OnItemClickListener{
	final TextStyleFragment owner;
	TextItemClickListener(TextStyleFragment owner){
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		Logger.info("log", "BeautifulTextListView onItemClick pos="+position);
		CategoryItem beautifulText = owner.styleAdapter.onItemClick(parent, view, position, id);
		if (beautifulText != null) {
			Logger.info("log", "beautifulText not null");
			if (owner.selectionListener!= null) {
				Logger.info("log", "mListener  not null");
				owner.selectionListener.setTemplate(beautifulText);
			}
		}
	}
}
