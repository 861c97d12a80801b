/*
 * Page-change listener for the detail screen: the two scroll callbacks do nothing, and b redraws
 * the page at the activity's current position rather than using the position it is given.
 */
package com.cyvolio.meika;

class DetailPageChangeListener implements android.support.v4.view.bp
{
	final MoreFodderDetailActivity activity;

	DetailPageChangeListener(final MoreFodderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int state) { }

	@Override
	public void a(int position, float offset, int offsetPixels) { }

	@Override
	public void b(int position) {
		activity.showPage(activity.getCurrentPosition());
	}
	
}
