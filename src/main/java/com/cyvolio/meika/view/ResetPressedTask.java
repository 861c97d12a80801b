/*
 * Delayed callback that ClickLinearLayout posts on ACTION_UP to clear the pressed state of its
 * children.
 */
package com.cyvolio.meika.view;

import com.cyvolio.meika.crash.report.Logger;

class ResetPressedTask implements Runnable {
	
	/**
	 * Held until the task runs, so the layout stays referenced through the 400 ms delay.
	 */
	final ClickLinearLayout layout;
	
	ResetPressedTask(ClickLinearLayout layout){
		this.layout = layout;	
	}
	
	@Override
	public void run() {
		Logger.verbose("ClickLinearLayout", "run()");
		layout.setChildsPressed(false);
	}

}
