/*
 * Puts a decoded thumbnail into the album row it belongs to: the message carries the image path in
 * its data bundle and the bitmap in obj.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cyvolio.meika.crash.report.Logger;

class ThumbnailHandler extends Handler {
	final AlbumListFragment owner;

	ThumbnailHandler(AlbumListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String path = msg.getData().getString("path");
		try {
			// The row's image view is the one tagged with the path; if no view carries that tag,
			// the resulting exception is caught and logged.
			ImageView iv = (ImageView) owner.listView.findViewWithTag(path);
			Bitmap bitmap = (Bitmap) msg.obj;
			if (bitmap != null) {
				iv.setImageBitmap((Bitmap) msg.obj);
				iv.setBackgroundDrawable(null);
			} else {
				// A null bitmap clears the image and shows the default album background.
				iv.setImageBitmap(null);
				iv.setBackgroundResource(R.drawable.default_newalbum_image);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(owner.tag, "handleMessage()");
		}
	}
}
