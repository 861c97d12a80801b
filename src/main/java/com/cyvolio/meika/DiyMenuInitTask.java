/*
 * Runnable that switches to the main menu first, then asks the activity to load effects using the
 * item count held by the application instance.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.app.MeikaApplication;

class DiyMenuInitTask implements Runnable {

	final DiyActivity activity;

	DiyMenuInitTask (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// load menu.
		activity.switchMenu(DiyMenuType.MAINMENU);
		int itemsCount = MeikaApplication.getInstance().getItemCount();
		activity.loadEffect(itemsCount);
	}

}
