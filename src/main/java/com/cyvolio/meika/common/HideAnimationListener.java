/*
 * Listens to the hide animation of a view managed by LayoutInjecterBase. The view is visible while
 * the animation plays. At the end the animation is cleared, the view is set GONE, currentAnimation
 * is reset to null, and any pendingAction is run and then cleared.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.meika.crash.report.Logger;

class HideAnimationListener implements Animation.AnimationListener {
	final LayoutInjecterBase injecter;
	private final View view;

	HideAnimationListener(LayoutInjecterBase layoutinjecterbase, View view1) {
		injecter = layoutinjecterbase;
		view = view1;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.info("LayoutInjecterBase", "\u9690\u85CFonAnimationEnd");
		view.clearAnimation();
		view.setVisibility(View.GONE);
		injecter.currentAnimation = null;
		if (injecter.pendingAction != null) {
            Logger.info("LayoutInjecterBase", "\u9690\u85CFonAnimationEnd run append");
			injecter.pendingAction.run();
			injecter.pendingAction = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.info("LayoutInjecterBase", "\u9690\u85CFonAnimationStart");
		view.setVisibility(View.VISIBLE);
	}
}
