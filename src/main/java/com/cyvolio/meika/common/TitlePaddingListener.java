/*
 * Keeps a centred TitleBar title centred on the screen by padding one side of its title container
 * before a draw, whenever needsPaddingUpdate is set.
 */
package com.cyvolio.meika.common;

import android.view.ViewTreeObserver;

import com.cyvolio.meika.crash.report.Logger;

class TitlePaddingListener implements ViewTreeObserver.OnPreDrawListener {
	final TitleBar titleBar;

    TitlePaddingListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

	@Override
	public boolean onPreDraw() {
		if (titleBar.needsPaddingUpdate) {
			int titleX = (int)titleBar.titleContainer.getX();
			int titleWidth = titleBar.titleContainer.getWidth();
			int screenWidth =CommonUtility.getScreenWidth(titleBar.context);
			// A width of 0 means layout has not happened yet, so the flag stays set and a later
			// frame retries.
			if (titleWidth != 0) {
				// Right gap minus left gap: screen 1080, x 200 and width 600 give 1080 - 600 - 400
				// = 80, added on the left; a negative result goes on the right as its absolute
				// value.
				int padding = screenWidth - titleWidth - titleX - titleX;
				Logger.debug("ActionBarMain", " title padding:"+padding+" screen:"+screenWidth+"  titleWidth:"+titleWidth+"  titleX:"+titleX);
				if (padding > 0) {
					titleBar.titleContainer.setPadding(padding, titleBar.titleContainer.getPaddingTop(), titleBar.titleContainer.getPaddingRight(), titleBar.titleContainer.getPaddingBottom());
				} else {
					titleBar.titleContainer.setPadding(titleBar.titleContainer.getPaddingLeft(), titleBar.titleContainer.getPaddingTop(), Math.abs(padding), titleBar.titleContainer.getPaddingBottom());
				}
				titleBar.needsPaddingUpdate = false;
			}
		}
		// Returning true lets the frame draw.
		return true;
	}
}
