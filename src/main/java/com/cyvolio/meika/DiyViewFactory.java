/*
 * Filter view factory that builds a new FilterItemView for the context passed to each createView
 * call, so no view is shared between calls.
 */
package com.cyvolio.meika;

import android.app.Activity;

import com.cyvolio.meika.common.FilterItemView;
import com.cyvolio.meika.common.FilterViewFactory;

class DiyViewFactory implements FilterViewFactory {

	final DiyActivity activity;

	DiyViewFactory (DiyActivity activity) {
		this.activity = activity;
	}

	@Override
	public FilterItemView createView (Activity context) {
		// 创建自定义的layout
		return new FilterItemView (context);
	}
}
