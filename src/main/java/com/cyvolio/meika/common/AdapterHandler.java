/*
 * Runs on the looper of the thread that created it and sets a bitmap loaded in the background onto
 * the adapter's image view whose tag equals the message's position, unless the owning activity is
 * finishing.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class AdapterHandler extends Handler {

	final ImageListAdapter adapter;

	AdapterHandler(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int index = msg.arg1;
		if (!((Activity) adapter.context).isFinishing()) {
			for (int i = 0; i < adapter.imageViews.size(); i++) {
				// Tags hold the position last bound in bindClickListener, so a recycled view now
				// showing another position is skipped.
				int position = (Integer) adapter.imageViews.get(i).getTag();
				if (position == index) {
					ImageView imageView = (ImageView) adapter.imageViews.get(i);
					imageView.setImageBitmap((Bitmap) msg.obj);
					break;
				}
			}
		}
	}
}
