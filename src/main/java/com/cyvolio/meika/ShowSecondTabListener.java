/*
 * Switches the template pager to page 1, then refreshes the adapter of the page that is now
 * current.
 */
package com.cyvolio.meika;

import android.view.View;

class ShowSecondTabListener implements View.OnClickListener {

	final MoreFodderActivity activity;
	
	ShowSecondTabListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
		activity.getCurrentAdapter().notifyDataSetChanged();
	}
}
