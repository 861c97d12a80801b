/*
 * Turns gestures from a TouchGestureDetector into StickerActionListener calls for the view that
 * StickerTouchListener last stored in the adapter's touchedView. A confirmed single tap reports
 * onItemTap. A long press reports onItemLongPress and sets a flag, so the following up or tap-up
 * event reports onItemRelease once.
 */
package com.cyvolio.meika.sticker;

import android.util.Log;
import android.view.MotionEvent;

import com.cyvolio.meika.view.TouchGestureListener;

class GestureListener implements TouchGestureListener
{
	final StickerCategoryAdapter adapter;
	/**
	 * True between a long press and the release callback that follows it.
	 */
	private boolean longPressed ;
	
	GestureListener(StickerCategoryAdapter adapter){
		this.adapter = adapter;
		longPressed = false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		adapter.callback.onItemTap(adapter.touchedView);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		Log.d("OnGestureListener", "onLongPress");
		longPressed=true;
		adapter.callback.onItemLongPress(adapter.touchedView);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		Log.d("OnGestureListener", "onDown");
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		Log.d("OnGestureListener", "onSingleTapUp");
		// Both this method and onUp clear the flag before reporting, so whichever runs first is
		// the only one to report the release.
		if (longPressed){
			longPressed=false;
			adapter.callback.onItemRelease(adapter.touchedView);
		}
		
		return true;
	}

	@Override
	public boolean onUp(MotionEvent event) {
		if (longPressed){
			longPressed=false;
			adapter.callback.onItemRelease(adapter.touchedView);
		}
		return false;
	}
	
}
