/*
 * Handles taps on font list rows: only rows of fontType 2 are applied, which sets the activity's
 * font name and moves the downloaded flag, drawn by getView as the flag image, to the tapped row
 * alone.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.crash.report.Logger;

class FontItemClickListener implements AdapterView.OnItemClickListener {
	final FontListFragment fragment;

	FontItemClickListener(FontListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.info(fragment.logTag, "onItemClick :"+position+" fontName:"+fragment.fonts.get(position).fontName);
		if (fragment.fonts.get(position).fontType == 2)
		{
			fragment.activity.setFontName(fragment.fonts.get(position).fontName);
			for (int i = 0; i < fragment.fonts.size(); ++i) {
				fragment.fonts.get(i).downloaded = false;
			}
			fragment.fonts.get(position).downloaded = true;
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
