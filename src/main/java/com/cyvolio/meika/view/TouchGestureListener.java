package com.cyvolio.meika.view;

import android.view.MotionEvent;

/**
 * The gestures a sticker grid listens to: taps, long presses and the finger's release. A
 * cancelled gesture and double taps are of no interest to it.
 */
public interface TouchGestureListener extends OnGestureListener, OnDoubleTapListener {

	/**
	 * Each default returns false, marking the event unhandled, so an implementer writes only taps,
	 * long presses and release.
	 */
	@Override
	default boolean onCancel(MotionEvent e) {
		return false;
	}

	@Override
	default boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	default boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
