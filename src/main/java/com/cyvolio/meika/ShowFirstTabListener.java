/*
 * Switches the template pager to page 0, then refreshes the adapter of the page that is now
 * current.
 */
package com.cyvolio.meika;

import android.view.View;

class ShowFirstTabListener implements View.OnClickListener {

	final MoreFodderActivity activity;
	
	ShowFirstTabListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
		activity.getCurrentAdapter().notifyDataSetChanged();
	}
}
