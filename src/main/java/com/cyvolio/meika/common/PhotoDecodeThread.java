/*
 * Worker thread that runs PhotoLoader.decodeScaled and posts the bitmap, or null after any
 * exception or out-of-memory error, to the loader's handler as a what=1 message.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.os.Message;

class PhotoDecodeThread extends Thread {

	final PhotoLoader photoLoader;

	PhotoDecodeThread(PhotoLoader photoLoader) {
		this.photoLoader = photoLoader;
	}

	@Override
    public void run(){
		Bitmap resizedBitmap = null;
		try {
			resizedBitmap = photoLoader.decodeScaled();
		} catch (Exception | OutOfMemoryError e) {
			// resizedBitmap stays null, which tells the handler that decoding failed.
		}
		Message msg = new Message();
        msg.what = 1;
        msg.obj = resizedBitmap;
        photoLoader.handler.sendMessage(msg);
    }
}
