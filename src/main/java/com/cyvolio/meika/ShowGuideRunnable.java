/*
 * Runs a chain of calls on fragment.e().a() with the out_disapear animation and the guide
 * fragment; any exception is printed and swallowed.
 */
package com.cyvolio.meika;

class ShowGuideRunnable implements Runnable
{
	final GuideFragment fragment;

	ShowGuideRunnable(GuideFragment guideFragment)
	{
		this.fragment = guideFragment;
	}

	@Override
	public void run()
	{
		try
		{
			android.support.v4.app.ad t = fragment.e().a();
			t.a(0, R.anim.out_disapear);
			t.a(fragment).b();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
