/*
 * When the filter popup closes, this hides the border of the layer being filtered and redraws the
 * effect view; if show never ran, currentLayer is null and nothing happens.
 */
package com.cyvolio.meika.common;

import android.widget.PopupWindow;

/**
 * 弹出框关闭监听器
 *
 */
class FilterDismissListener implements PopupWindow.OnDismissListener {
		final FilterListDisplayer displayer;
		
		FilterDismissListener(FilterListDisplayer displayer){
			this.displayer = displayer;
		}
		
		@Override
		public void onDismiss() {
			if(displayer.currentLayer != null){
				displayer.currentLayer.setShowBorder(false);
				displayer.effectView.redrawImage(true);
			}
		}
}
