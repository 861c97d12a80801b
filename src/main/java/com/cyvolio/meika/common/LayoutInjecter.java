/*
 * Concrete LayoutInjecterBase that adds no behaviour of its own; its constructor and
 * animateVisibility pass straight through to the base class.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.widget.LinearLayout;

public class LayoutInjecter extends LayoutInjecterBase {

	public LayoutInjecter(Context context, LinearLayout mContainer, ViewProvider mBasePage, int height) {
		super(context, mContainer, mBasePage, height);
	
	}

	@Override
	public boolean animateVisibility(int position, boolean visible) {
		return super.animateVisibility(position, visible);
	}

}
