/*
 * Sets an activity's content view to the window's visible height while the soft keyboard covers
 * more than a quarter of the screen, and back to the full screen height otherwise. attach
 * registers a layout listener on the first child of android.R.id.content, which must use
 * FrameLayout.LayoutParams; every layout pass then calls adjustContentHeight.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
	
	private View contentView;
	private FrameLayout.LayoutParams contentParams;
	private int lastVisibleHeight;
	
	private SoftKeyboardResizer(Activity activity) {
		FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this));
		contentParams = (FrameLayout.LayoutParams)contentView.getLayoutParams();
	}
	
	
	final void adjustContentHeight() {
		int visibleHeight = getVisibleHeight();
        // Acts only when the visible height changed, which also keeps requestLayout below from
        // retriggering it; lastVisibleHeight starts at 0, so the first pass always applies.
        // Example: screen 1920 and visible 1100 give a keyboard of 820, above 480, so the height
        // becomes 1100; visible 1850 gives 70, so it returns to 1920.
        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visibleHeight;
            if (keyboardHeight > (screenHeight / 4)) {
            	// keyboard probably just became visible
                contentParams.height = screenHeight - keyboardHeight;
            } else {
            	// keyboard probably just became hidden
                contentParams.height = screenHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
	}
	
	public static void attach(Activity activity) {
		new SoftKeyboardResizer(activity);
	}

	private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
	}
	
}
