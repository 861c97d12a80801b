/*
 * Fades out the guide's hint over 350 ms and keeps it hidden afterwards, unless the guide has
 * already been dismissed.
 */
package com.cyvolio.meika;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class HintAnimationRunnable implements Runnable
{
	final GuideFragment fragment;

	HintAnimationRunnable(GuideFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		if (fragment.guideDismissed)
		{
			return;
		}
		Animation anim = AnimationUtils.loadAnimation(fragment.c(), R.anim.out_disapear);
		// fillAfter keeps the end state of the animation, so the hint does not come back once the
		// fade ends.
		anim.setFillAfter(true);
		anim.setDuration(350);
		fragment.hintView.startAnimation(anim);
	}
}
