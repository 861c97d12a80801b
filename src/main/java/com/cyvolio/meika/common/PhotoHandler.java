/*
 * Delivers a decode result to the PhotoLoadCallback on the handler's thread: a bitmap gives
 * errCode 0 with the metadata PhotoLoader gathered, null gives errCode 1 with empty fields.
 */
package com.cyvolio.meika.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PhotoHandler extends Handler {
	final PhotoLoader photoLoader;

	PhotoHandler(PhotoLoader photoLoader) {
		this.photoLoader = photoLoader;
	}

	@Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap)msg.obj;
        if (bitmap != null)
        	photoLoader.callback.onPhotoLoaded(photoLoader.path, 0, bitmap, photoLoader.latitude, photoLoader.longitude, photoLoader.dateTaken, photoLoader.width, photoLoader.height);
        else {
	    	photoLoader.callback.onPhotoLoaded(photoLoader.path, 1, null, null, null, 0, 0, 0);
        }
    } 
}
