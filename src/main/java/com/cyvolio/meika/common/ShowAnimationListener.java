/*
 * Listens to the show animation of a view managed by LayoutInjecterBase. The view is made visible
 * at the start and again at the end. At the end the animation is also cleared, currentAnimation is
 * reset to null, and any pendingAction is run and then cleared.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.view.animation.Animation;

import com.cyvolio.meika.crash.report.Logger;

class ShowAnimationListener implements Animation.AnimationListener {
	final LayoutInjecterBase injecter;
	private final View view;

	ShowAnimationListener(LayoutInjecterBase layoutinjecterbase, View view1) {
		injecter = layoutinjecterbase;
		view = view1;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.info("LayoutInjecterBase", "\u663e\u793aonAnimationEnd");
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		injecter.currentAnimation = null;
		if (injecter.pendingAction != null) {
			Logger.info("LayoutInjecterBase", "\u663e\u793aonAnimationEnd run append");
			injecter.pendingAction.run();
			injecter.pendingAction = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.info("LayoutInjecterBase", "\u663e\u793aonAnimationStart");
		view.setVisibility(View.VISIBLE);
	}
}
