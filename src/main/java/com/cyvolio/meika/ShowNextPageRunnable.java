/*
 * Calls the guide's onFinish, which acts at most once per guide.
 */
package com.cyvolio.meika;

class ShowNextPageRunnable implements Runnable
{
	final GuideFragment fragment;

	ShowNextPageRunnable(GuideFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.onFinish();
	}
}
