/*
 * Records the touched sticker view in the owning category adapter and then passes the event to
 * that adapter's gesture detector, so the GestureListener callbacks know which view they concern.
 */
package com.cyvolio.meika.sticker;

import android.view.MotionEvent;
import android.view.View;

class StickerTouchListener implements View.OnTouchListener {
	final StickerGridAdapter adapter;
	
	StickerTouchListener(StickerGridAdapter adapter){this.adapter=adapter;}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.owner.touchedView=v;
		return adapter.owner.gestureDetector.onTouchEvent(event);
	}
	
}
