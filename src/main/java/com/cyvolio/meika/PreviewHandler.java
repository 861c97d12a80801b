/*
 * Runs on the thread that created it, the UI thread in onCreateView, and swaps a row's text label
 * for its new preview bitmap when the worker reports one.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class PreviewHandler extends Handler {
	final FontListFragment fragment;
	
	PreviewHandler(FontListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Bundle data = msg.getData();
			String fontName = data.getString("fontName");
			// Rows are found by their font-name tag; a row scrolled away or rebound to another
			// font gives null and is skipped, and getView shows the cached bitmap later.
			View item = fragment.listView.findViewWithTag(fontName);
			if (item != null) {
				item.findViewById(R.id.font_name).setVisibility(View.INVISIBLE);
				item.findViewById(R.id.font_preview).setVisibility(View.VISIBLE);
				((ImageView) item.findViewById(R.id.font_preview))
						.setImageBitmap((Bitmap) msg.obj);
			}
		}
	}
}
