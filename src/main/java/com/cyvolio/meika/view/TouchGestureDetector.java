/*
 * Builds a GestureDetector that sends its gestures to one TouchGestureListener.
 */
package com.cyvolio.meika.view;

import android.content.Context;

/** A GestureDetector for a TouchGestureListener. */
public class TouchGestureDetector extends GestureDetector {

	public TouchGestureDetector(Context context, TouchGestureListener listener) {
		super(context, listener);
	}
}
