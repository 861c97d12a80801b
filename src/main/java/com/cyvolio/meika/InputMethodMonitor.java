/*
 * Holds the keyboard-tracking state shared with InputMethodLayoutListener: the last visible
 * height, whether the keyboard is shown and whether the first height growth has been seen. The
 * constructor resets the style toggle and registers the listener on the activity's clickOverlay,
 * so clickOverlay must already exist. dispatchInputMethod copies the visibility into softInputShow
 * and forwards it to the static editorCallback.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class InputMethodMonitor {

	final EditTextLayerExActivity activity;
	int lastVisibleHeight;
	boolean initialized;

	Context context;

	boolean inputMethodVisible;

	public InputMethodMonitor(EditTextLayerExActivity act, Context context) {
		this.activity = act;
		initialized = false;
		inputMethodVisible = false;
		this.context = context;
		this.init();
	}

	private void init() {
		lastVisibleHeight = 0;
		activity.setStyleToggled(false);
		ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new InputMethodLayoutListener(this);
		activity.clickOverlay.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	final void dispatchInputMethod(boolean visible, int keyboardHeight) {
		activity.softInputShow = visible;
		if (visible) {
			EditTextLayerExActivity.editorCallback.setVisibleWithHeight(true, keyboardHeight);
		}
		else {
			EditTextLayerExActivity.editorCallback.setVisibleWithHeight(
					false, 0);
		}
	}

	final int getVisibleHeight() {
		Rect r = new Rect();
		activity.clickOverlay.getWindowVisibleDisplayFrame(r);
		// This is the height of the window area that is still visible, so it shrinks while the
		// keyboard covers part of the window.
		return (r.bottom - r.top);
	}

	public void setInitialized(boolean isInit) {
		this.initialized = isInit;
	}
}
