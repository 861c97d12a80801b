/*
 * Switches the material manager pager to the page whose index is stored as an Integer in the
 * clicked tab's tag.
 */
package com.cyvolio.meika;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final MaterialManagerActivity activity;
	
	TabClickListener(MaterialManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem((Integer) v.getTag());

	}

}
