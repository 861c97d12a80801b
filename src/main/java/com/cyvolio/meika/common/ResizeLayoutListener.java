/*
 * Forwards each global layout pass to SoftKeyboardResizer.adjustContentHeight and keeps the
 * resizer reachable through the view tree.
 */
package com.cyvolio.meika.common;

import android.view.ViewTreeObserver;

class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SoftKeyboardResizer resizer;

    ResizeLayoutListener(SoftKeyboardResizer resizer) {
        this.resizer = resizer;
    }

	@Override
	public void onGlobalLayout() {
		resizer.adjustContentHeight();
	}
}
