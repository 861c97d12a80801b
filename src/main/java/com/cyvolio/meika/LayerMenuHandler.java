/*
 * Applies results posted to the layer menu's UI handler: message 32 carries a loaded sticker
 * thumbnail, and message 33 scrolls the list back to its first item.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class LayerMenuHandler extends Handler {

	final DiyActivityLayerMenu menu;

	LayerMenuHandler (DiyActivityLayerMenu menu) {
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 32){
			// 贴纸缩略图加载完成
			int position = msg.arg1;
			// Rows are found by the Integer position tag set during binding; a row that scrolled
			// away or was rebound yields null, and the bitmap is not shown here.
			ImageView iv = (ImageView) menu.menuList.findViewWithTag(position);
			if (iv != null){
				iv.setImageBitmap((Bitmap) msg.obj);
			}
		}else if(msg.what == 33){
			menu.menuList.setSelection(0);
		}
	}

}
