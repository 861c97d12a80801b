/*
 * Switches the layer menu to the clicked tab by moving the selected state from the previous tab
 * view, reloading the sticker list and then scrolling it to the top.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.TextView;

class LayerMenuTagClickListener implements View.OnClickListener{

	final DiyActivityLayerMenu menu;

	LayerMenuTagClickListener (DiyActivityLayerMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		// 显示选中样式，加载相应的图标
		menu.selectedTab = view.getTag().toString();
		menu.selectedView.setSelected(false); // 前一个
		view.setSelected(true);
		menu.selectedView = (TextView) view;

		menu.loadTabItems(); // 显示贴纸缩略图
		// Message 33 is posted 100 ms later, so the reset to the first item runs after this
		// handler and the reload have returned.
		menu.uiHandler.sendEmptyMessageDelayed(33, 100);
	}

}
