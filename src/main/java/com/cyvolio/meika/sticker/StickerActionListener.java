/*
 * Callbacks through which the sticker adapters report header clicks and a sticker's tap, long
 * press and release.
 */
package com.cyvolio.meika.sticker;

import android.view.View;

public interface StickerActionListener {
	void onItemClick(View v);
	
	void onItemTap(View v);
	
	void onItemLongPress(View v);
	
	void onItemRelease(View v);
}
