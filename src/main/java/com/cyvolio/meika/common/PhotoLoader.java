/*
 * Decodes an image file into a bitmap no larger than a requested size, turned upright by its EXIF
 * orientation, and gathers location, capture time and full pixel size from the media store. load
 * starts a PhotoDecodeThread that calls decodeScaled, which fills the package-visible metadata
 * fields and returns the bitmap; the thread posts it to the PhotoHandler made in the constructor,
 * which reads those fields back and calls the callback. The constructor must therefore run on a
 * thread with a Looper, and that thread receives the callback.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.IOException;

import com.cyvolio.image.filter.CurveMapper;

public class PhotoLoader {
	private Context context;
	private int reqWidth;
	private int reqHeight;
	PhotoLoadCallback callback;
	String path;
	String latitude = null;
	String longitude = null;
	long dateTaken = 0;
	/**
	 * Full-resolution size from the file header, swapped for 90 or 270 degree orientations; not
	 * the size of the returned bitmap.
	 */
	int width;
	int height;
	Handler handler = null;
	
	public PhotoLoader(Context context, String path, int reqWidth, int reqHeight, PhotoLoadCallback callback) {
		this.context = context;
		this.path = path;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.callback = callback;
		
		handler = new PhotoHandler(this);
	}
	
	private int readOrientation(String path) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		}  catch ( IOException e ) {
		}
		
		return orientation;
	}
	
	private Bitmap rotate(Bitmap bm, int orientation) {

        Matrix matrix = new Matrix();
        // createBitmap applies this rotation and sizes the new bitmap to the rotated bounds.
        matrix.setRotate(orientation);

        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
	
	private void readMediaStoreInfo(String path) {
		String[] requestColumns = new String[] { 
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.LATITUDE,
				MediaStore.Images.ImageColumns.LONGITUDE,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.DATE_MODIFIED };
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                        requestColumns, MediaStore.Images.ImageColumns.DATA+"=?", new String[]{path},null);
        // Only rows whose DATA column equals the path are read; if several match, the last one's
        // values stay.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                latitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE));  
                longitude = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE));
                dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                // A DATE_TAKEN under 10 is treated as missing and replaced by DATE_MODIFIED.
                if (dateTaken < 10) {
                	dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
	}

    /**
     * Returns at once; the result arrives later through the callback on the handler's thread.
     */
    public void load() {
        Thread thread = new PhotoDecodeThread(this);
        thread.start();
    }

	public Bitmap decodeScaled() {
		Bitmap resizedBitmap = null;
		int reqW = reqWidth;
		int reqH = reqHeight;
		if (path != "") {
			readMediaStoreInfo(path);
			
			BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the header, learning the size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;
			// Calculate inSampleSize
			float hw = (float) options.outWidth / (float) reqW;
	        float hh = (float) options.outHeight / (float) reqH;
	        int ih = (int) Math.floor((double)hh);
	        int iw = (int) Math.floor((double)hw);
	        if (ih > 1 || iw > 1) {
				options.inSampleSize = ih > iw ? ih : iw;
			}
			
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path, options);
			
			if (bmp != null) {
				// read orientation info
				int orientation = readOrientation(path);
				int w;
				int h;
				// For 90 and 270 the recorded width and height are swapped to describe the upright
				// image; each rotated copy replaces the decoded bitmap, which is recycled.
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					resizedBitmap = rotate(bmp, 90);
					w = width;
					width = height;
					height = w;
					bmp.recycle();
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					resizedBitmap = rotate(bmp, 180);
					bmp.recycle();
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					resizedBitmap = rotate(bmp, 270);
					w = width;
					width = height;
					height = w;
					bmp.recycle();
				} else
					resizedBitmap = bmp;
				
				// scale to exact size
				float scaleWidth = reqW / (float)resizedBitmap.getWidth();
				float scaleHeight = reqH / (float)resizedBitmap.getHeight();
				float scale = Math.min(scaleWidth, scaleHeight);
				if (resizedBitmap.getWidth() <= reqW && resizedBitmap.getHeight() <= reqH) {
					scale = 1;
				}
				w = (int)(scale * resizedBitmap.getWidth());
				h = (int)(scale * resizedBitmap.getHeight());
				// Sizes are kept at least 1 pixel; if scaleBitmap returns null the unscaled bitmap
				// is returned instead.
				Bitmap bitmap = CurveMapper.scaleBitmap(resizedBitmap, w < 1 ? 1 : w, h < 1 ? 1 : h);
				if (bitmap != null) {
					resizedBitmap.recycle();
					resizedBitmap = bitmap;
				}
			}
		}
		
		return resizedBitmap;
	}

}
