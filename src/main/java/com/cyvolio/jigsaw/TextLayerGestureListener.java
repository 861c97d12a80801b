/*
 * Turns gestures on a text layer into actions. A long press starts editing, and a single tap
 * passes the layer to its click listener's onLayerReady when a listener is set, returning true.
 * onDown, onFling and onScroll return false, and onShowPress does nothing.
 */
package com.cyvolio.jigsaw;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TextLayerGestureListener implements GestureDetector.OnGestureListener {
	
	final JigsawTextLayerView view;

	TextLayerGestureListener(JigsawTextLayerView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;

	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.startEditing();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view.getOnLayerClickListener() != null) {
			view.getOnLayerClickListener().onLayerReady(view);
		}
		return true;
	}
}
