/*
 * Forwards a click on a category header to the adapter's StickerActionListener; the header's tag
 * holds its adapter position.
 */
package com.cyvolio.meika.sticker;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
	final StickerCategoryAdapter adapter;
	CategoryClickListener(StickerCategoryAdapter adapter){this.adapter=adapter;}
	@Override
	public void onClick(View v) {
		adapter.callback.onItemClick(v);
	}
	
}
