/*
 * Shows and hides one injected view, taken from a ViewProvider, at the top of a LinearLayout by
 * sliding it vertically over a fixed height. The constructor inserts the view at index 0 with that
 * height and hides it. setVisible switches it at once, while animateVisibility and
 * playSlideAnimation go through the animation path. currentAnimation is the shared state:
 * playSlideAnimation sets it, and setPendingAction checks it to decide whether an action runs now
 * or is stored while the running animation is cancelled.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cyvolio.meika.crash.report.Logger;

public abstract class LayoutInjecterBase {

	protected Context context;

	private int height;

	/**
	 * 主页面布局容器
	 */
	protected LinearLayout container;
	
	/**
	 * 注入视图维护容器
	 */
	protected ViewProvider viewProvider;

	/**
	 * 当前动画句柄
	 */
	Animation currentAnimation;

	/**
	 * 等待执行的同步方法
	 */
	Runnable pendingAction;

	public LayoutInjecterBase(Context context, LinearLayout container,
			ViewProvider viewProvider, int height) {
		super();
		// A null argument throws IllegalStateException before any field is set.
		if (context == null || container == null ||  viewProvider == null) {
			throw new IllegalStateException("InjecterBase input param error!");
		}

		this.context = context;
		this.container = container;
		this.viewProvider = viewProvider;
		this.height = (int) height;
		LinearLayout.LayoutParams injectLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, this.height);
		// Index 0 places the view above the container's existing children, at full width and the
		// given height.
		this.container.addView(viewProvider.getView(), 0, injectLP);
		viewProvider.getView().setVisibility(View.GONE);

	}

	/**
	 * 设置需要同步的方法
	 */
	public void setPendingAction(Runnable action) {
		// While an animation is running, the action is stored in pendingAction instead of being
		// run; a null action while idle does nothing.
		if (currentAnimation != null) {
			pendingAction = action;
			currentAnimation.cancel();
			currentAnimation = null;
		} else if (action != null) {
			action.run();
		}
	}

	/**
	 * 无动画，直接改变视图显示状态
	 */
	public void setVisible(boolean show) {
		if (show) {
			viewProvider.getView().setVisibility(View.VISIBLE);
		} else {
			viewProvider.getView().setVisibility(View.GONE);
		}
	}

	/**
	 * 滑动动画，注意，如果有正在执行的动画，请直接等待下次执行
	 */
	public boolean animateVisibility(int position, boolean visible) {
		// 同步方法等待执行
		setPendingAction(new VisibilityRunnable(this, position, visible));
		// Always returns true. The change is wrapped in a VisibilityRunnable that carries position
		// and visible.
		return true;
	}

	/**
	 * 播放注入视图的滑入或滑出动画
	 */
	public boolean playSlideAnimation(int position, boolean show) {
		View animView = viewProvider.getView();
		int h = height;
		Logger.info("LayoutInjecterBase",
				"LayoutInjecterBase 注入器显示动画 show = " + show + ", height = " + h);
		// Example: with height 120, hiding moves the view from Y 0 to 120 and showing moves it
		// from 120 to 0, each over 500 ms.
		if (!show) {
			TranslateAnimation hideAnim = new TranslateAnimation(0, 0,
					0, h);
			hideAnim.setDuration(500);
			hideAnim.setAnimationListener(new HideAnimationListener(this,
					animView));
			// Kept so that setPendingAction can cancel this animation.
			currentAnimation = hideAnim;
			animView.startAnimation(hideAnim);
		} else {
			TranslateAnimation showAnim = new TranslateAnimation(0, 0,
					h, 0);
			showAnim.setDuration(500);
			showAnim.setAnimationListener(new ShowAnimationListener(this,
					animView));
			currentAnimation = showAnim;
			animView.startAnimation(showAnim);
		}
		return true;
	}


}
