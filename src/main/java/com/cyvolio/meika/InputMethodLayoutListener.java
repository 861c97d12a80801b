/*
 * Infers when the soft keyboard shows or hides from changes in the window's visible height on each
 * global layout pass, and reports them through the InputMethodMonitor. A shrink marks the keyboard
 * visible and turns the style toggle on; if the gap to screen height is over 200, it also stores
 * and dispatches that height. A growth marks the keyboard hidden and, unless the activity's
 * isReady flag is set, turns the toggle off and dispatches a hide.
 */
package com.cyvolio.meika;

import android.view.ViewTreeObserver;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.crash.report.Logger;

class InputMethodLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	InputMethodLayoutListener(InputMethodMonitor monitor) {
		this.monitor = monitor;
	}
	final InputMethodMonitor monitor;
	
	@Override
	public void onGlobalLayout() {
    	int curVisibleHeight = monitor.getVisibleHeight();
		Logger.info("InputMethodMonitor", "enter curVisibleHeight=" + curVisibleHeight);
		
		int screenHeight =  CommonUtility.getScreenHeight(monitor.context);			

		// The first pass only records a baseline height, since there is nothing to compare yet.
		if (monitor.lastVisibleHeight == 0) {
    		monitor.lastVisibleHeight = curVisibleHeight;
    		Logger.info("InputMethodMonitor", "mLastVisibleHeight == 0 return");
    		return ;
    	}
    	if (curVisibleHeight == monitor.lastVisibleHeight) {
    		Logger.info("InputMethodMonitor", "curVisibleHeight == mLastVisibleHeight return");
    		return ;
    	}
    	/*** 键盘出现，界面高度变小 ***/
    	if (curVisibleHeight < monitor.lastVisibleHeight) {
    		Logger.info("InputMethodMonitor", "curVisibleHeight < mLastVisibleHeight 出现输入法");
    		monitor.inputMethodVisible = true;
    		monitor.activity.clickOverlay.requestLayout();
    		monitor.activity.setStyleToggled(true);
    		// For example, a screen height of 1920 and a visible height of 1100 give 820, which is
    		// saved and dispatched; gaps of 200 or less are ignored.
    		int height =  screenHeight - curVisibleHeight;    		
    		if (height > 200) {
    			SettingsStore.setInputMethodHeight(monitor.activity, height);
    			monitor.dispatchInputMethod(true, height);
    		}
    	} 
    	/*** 键盘消失，界面高度变大 ***/
    	else if (curVisibleHeight > monitor.lastVisibleHeight) {
    		Logger.info("InputMethodMonitor", "curVisibleHeight > mLastVisibleHeight 输入法消失");    
    		// Until setInitialized(true) is called, the first growth only updates the baseline and
    		// returns before isReady is reset.
    		if (monitor.initialized == false) {
    			monitor.initialized = true;
    			monitor.lastVisibleHeight = curVisibleHeight;
    			return ;
        	}
    		monitor.inputMethodVisible = false;
    		// isReady is set by KeyboardToggleClickListener, so a hide caused by that button does
    		// not turn the style toggle off here.
    		if (!monitor.activity.isReady) {    			
    			monitor.activity.setStyleToggled(false);
    			monitor.dispatchInputMethod(false, 0);
    		}
    	}
    	monitor.lastVisibleHeight = curVisibleHeight;
    	// Clearing isReady makes the flag apply to one handled height change only.
    	monitor.activity.isReady = false;
	}

}
