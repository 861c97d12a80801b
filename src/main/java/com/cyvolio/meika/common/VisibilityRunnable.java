/*
 * Wraps a call to LayoutInjecterBase.playSlideAnimation with a stored index and animate flag, so
 * the call can run later.
 */
package com.cyvolio.meika.common;

class VisibilityRunnable implements Runnable {
	final LayoutInjecterBase injecter;
	private final boolean animate;
	private final int index;

	VisibilityRunnable(LayoutInjecterBase layoutinjecterbase, int i, boolean flag) {
		injecter = layoutinjecterbase;
		index = i;
		animate = flag;
	}

	@Override
	public void run() {
		injecter.playSlideAnimation(index, animate);
	}
}
