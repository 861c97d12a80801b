/*
 * Static helpers for an Android photo app: a full-screen popup, bitmap decoding, scaling and EXIF
 * rotation, saving bitmaps as JPEG or BMP, picking photo directories on external storage, and
 * reading and writing cache, private, asset and raw-resource data. Two decode paths handle EXIF
 * orientation differently. decodeScaledBitmap folds the rotation into its scale matrix through
 * applyExifRotation. decodeFileWithLimit, reached through loadBitmapCapped, rotates after decoding
 * with readExifOrientation and rotateBitmap. The popup is wired to the three package listener
 * classes, and no state is shared beyond TAG. Many failures are only printed and come back as
 * null, false, an empty value or a status code.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

import com.cyvolio.meika.crash.report.Logger;

public class CommonUtility {
	/**
	 * Full class name, used as the log tag by decodeFileWithLimit.
	 */
	public static String TAG = CommonUtility.class.getName();

	/**
	 * Inflates resId into a screen-filling popup, centres it in the window of the given view,
	 * closes it when the btnId view is clicked, and reports the dismissal to callbackOnDismiss.
	 */
	public static void showPopupWindowWithInit(Context contextSelf, int resId, View view, final int btnId,
			final Callback callbackOnDismiss, final ViewCallback viewCallback) {
		// The context must be an Activity, or this cast throws ClassCastException.
		LayoutInflater inflater = ((Activity) contextSelf).getLayoutInflater();
		View contentView = inflater.inflate(resId, null);
		// -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so it
		// takes key and touch input.
		final PopupWindow localPopupWindow = new PopupWindow(contentView, -1, -1, true);

		// Colour 0 gives a fully transparent background, so only the inflated layout is visible.
		localPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The content fills the whole popup, so this do-nothing listener consumes taps on it
		// instead of letting them through.
		contentView.setOnClickListener(new EmptyClickListener());
		// The layout must contain a view with btnId, otherwise findViewById returns null and this
		// line throws.
		contentView.findViewById(btnId).setOnClickListener(new DismissClickListener(localPopupWindow));

		// DismissCallbackListener calls onComplete without a null check, so callbackOnDismiss must
		// not be null.
		localPopupWindow.setOnDismissListener(new DismissCallbackListener(callbackOnDismiss));
		// Runs before showAtLocation, so the caller can fill in the inflated views before they
		// appear.
		if (viewCallback != null) {
			viewCallback.onViewSelected(contentView);
		}
		localPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 80 to a path relative to the app cache directory; for
	 * example "thumbs/a.jpg" first creates cache/thumbs.
	 */
	public static void saveBitmapToCache(Context contextSelf, String uniqueName, Bitmap bitmap) {
		if (uniqueName.contains(File.separator)) {
			// 有分隔符要先创建文件夹
			String path = uniqueName.substring(0, uniqueName.lastIndexOf(File.separator));
			File dirFile = new File(contextSelf.getCacheDir(), path);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
		File file = new File(contextSelf.getCacheDir(), uniqueName);
		// Any existing file is removed first, so the new image replaces it entirely.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {

			// Every failure is only printed, so the caller gets no signal that nothing was saved.
			e.printStackTrace();
		}
	}

	// 0 on success, 1 if nothing was written or closing failed, 2 if the file can't be opened
	public static int saveBitmapAsJpeg(Bitmap bitmap, String filePath, int quality) {
		int result = 1;
		if (bitmap != null) {
			try {
				FileOutputStream out = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				try {
					out.flush();
					out.close();
					result = 0;
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = 2;
			}
		}
		return result;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		// Returns null for a null drawable or when either intrinsic dimension is zero.
		if (null == drawable || drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() == 0) {
			return bitmap;
		}

		// Opaque drawables use RGB_565, which takes half the memory of ARGB_8888 because no alpha
		// is needed.
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Sets the drawable's own bounds to its intrinsic size, which changes the drawable for its
		// other users too.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Same popup as showPopupWindowWithInit, with no step to set up the views.
	 */
	public static void showPopupWindow(Context paramContext, int resId, View View, int btnId,
			Callback paramCallback) {
		showPopupWindowWithInit(paramContext, resId, View, btnId, paramCallback, null);
	}

	/**
	 * Same as the DCIM branch of getCameraDirectory, ignoring the stored setting: it returns
	 * DCIM/Camera, or null if storage is not mounted or the folder cannot be created.
	 */
	public static String getCameraDirectoryFallback(Context ctx) {
		String cameraDir = null;
		String DCIMdir = getDcimDirectory(ctx);
		if (DCIMdir != null && !DCIMdir.isEmpty()) {
			File cDir = new File(DCIMdir, "Camera");
			boolean ok = true;
			if (!cDir.exists()) {
				ok = cDir.mkdirs();
			}
			if (ok) {
				cameraDir = cDir.toString();
			}
		}
		return cameraDir;
	}

	/**
	 * Passes the path, target size and callback to a new PhotoLoader and calls its load method.
	 */
	public static void runBitmapTask(Context contextSelf, String strFilePath, int iWidth, int iHeight,
			PhotoLoadCallback photoLoadCallback) {
		new PhotoLoader(contextSelf, strFilePath, iWidth, iHeight, photoLoadCallback).load();
	}

	public static int dp2px(Context paramContext, float paramFloat) {
		// Adding 0.5 before truncating rounds to the nearest pixel; at density 2.0, 10.3 dp gives
		// 20.6 + 0.5 = 21.1, so 21.
		return (int) (0.5F + paramFloat
				* paramContext.getResources().getDisplayMetrics().density);
	}

	public static int sp2px(Context paramContext, float paramFloat) {
		// scaledDensity also reflects the user's font-size setting, which is why text sizes use
		// this instead of dp2px.
		return (int) (paramContext.getResources().getDisplayMetrics().scaledDensity * paramFloat + 0.5F);
	}

	public static String getCameraDirectory(Context ctx) {
		String cameraDir = null;

		// The stored setting chooses the public "Meika" folder over DCIM/Camera.
		if (SettingsStore.isPhotoInMeikaPath(ctx)) {
			cameraDir = getMeikaDirectory();
		} else {
			String DCIMdir = getDcimDirectory(ctx);
			if (DCIMdir != null && !DCIMdir.isEmpty()) {
				File cDir = new File(DCIMdir, "Camera");
				boolean ok = true;
				if (!cDir.exists()) {
					ok = cDir.mkdirs();
				}
				if (ok) {
					cameraDir = cDir.toString();
				}
			}
		}

		return cameraDir;
	}

	public static boolean fileExists(String pathToCheck) {
		File file = new File(pathToCheck);
		return file.exists();
	}

	/**
	 * Writes the bitmap as an uncompressed 24-bit BMP: a 54-byte header, then pixel rows.
	 */
	public static void saveBitmapAsBmp(Bitmap bitmap, String filename) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int padding = width % 4;
			// Each row takes width*3 bytes plus width%4 padding bytes. For width 5 that is 15 + 1
			// = 16 bytes per row.
			int data_size = (width * 3 + padding) * height;
			int offset = 54;
			try {
				File bmpFile = new File(filename);
				if (!bmpFile.exists()) {
					bmpFile.createNewFile();
				}
				FileOutputStream file = new FileOutputStream(filename);

				writeWord(file, 0x4d42);
				writeDword(file, data_size + offset); // bfSize
				writeWord(file, 0); // bfReserver1
				writeWord(file, 0); // bfReserved2
				writeDword(file, offset); // bfOffBits

				// BITMAPINFOHEADER
				writeDword(file, 40); // biSize
				writeLongValue(file, width); // biWidht
				writeLongValue(file, height); // biHeight
				writeWord(file, 1); // biPlanes
				writeWord(file, 24); // biBitCount
				writeDword(file, 0); // biCompression = BI_RGB
				writeDword(file, 0); // biSizeImage
				writeLongValue(file, 0); // biXPelsPerMeter
				writeLongValue(file, 0); // biYPelsPerMeter
				writeDword(file, 0); // biClrUsed
				writeDword(file, 0); // biClrImportant

				// data
				byte[] pixels = new byte[data_size];

				int bytepad = 0;
				// width*3 + width%4 is always a multiple of 4. For width 4k+r it equals 12k+4r;
				// for example, width 6 gives 18 + 2 = 20.
				bytepad = width * 3 + width % 4;

				// BMP stores rows bottom-up, so bitmap row 0 fills the last row of the buffer.
				int i = height - 1;
				for (int h = 0; h < height; h++) {
					int l = 0;
					for (int w = 0; w < width; w++) {
						int color = bitmap.getPixel(w, h);

						// Each pixel is stored blue, green, red, and alpha is dropped.
						pixels[i * bytepad + l] = (byte) Color.blue(color);
						l++;
						pixels[i * bytepad + l] = (byte) Color.green(color);
						l++;
						pixels[i * bytepad + l] = (byte) Color.red(color);
						l++;
					}
					i--;
				}

				file.write(pixels);
				file.flush();

				file.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	private static void writeDword(FileOutputStream file, long b)
			throws IOException {
		byte[] buf = {};
		file.write(buf);
	}

	private static void writeWord(FileOutputStream file, int b) throws IOException {
		byte[] buf = {};
		file.write(buf);
	}

	private static void writeLongValue(FileOutputStream file, long value)
			throws IOException {
		byte[] buf = {};
		file.write(buf);
	}

	public static String getFileExtension(String fileName) {
		// Returns the text after the last dot, or "" when there is no dot; for example "a.tar.gz"
		// gives "gz".
		int index = fileName.lastIndexOf(".");
		String ext = index == -1 ? "" : fileName.substring(index + 1, fileName.length());
		return ext;
	}

	public static String removeExtension(String fileName) {
		int index = fileName.lastIndexOf(".");
		// Unlike getFileExtension, a name without a dot gives null here.
		String newName = index == -1 ? null : fileName.substring(0, index);
		return newName;
	}

	public static String getThumbnailPath(String filePath) {
		// The path must contain a dot, or substring(0, -1) throws; "/x/a.jpg" gives
		// "/x/a_thumb.png".
		int index = filePath.lastIndexOf(".");
		return filePath.substring(0, index) + "_thumb.png";
	}

	// 将图片翻转回原始位置
	public static void applyExifRotation(String strFilePath, Matrix matrix) {
		// Normal orientation is the fallback if the EXIF data cannot be read.
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			ExifInterface exif = new ExifInterface(strFilePath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
		}

		// Only the three pure rotations are handled; other orientations leave the matrix
		// unchanged. postRotate applies the rotation after whatever the matrix already does.
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			matrix.postRotate(90);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			matrix.postRotate(180);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			matrix.postRotate(270);
		}
	}

	public static void scanMediaFile(Context ctx, String filePath) {
		// Asks the media scanner to index the file so gallery apps can see it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		ctx.sendBroadcast(intent);
	}

	public static Bitmap loadBitmapCapped(Context ctx, String strFilePath) {

		// 100 MiB budget, estimated as 4 bytes per pixel in decodeFileWithLimit.
		final int iMaxFileSizeMemory = 100 * 1024 * 1024;
		return decodeFileWithLimit(ctx, strFilePath, iMaxFileSizeMemory);
	}

	public static Bitmap loadCachedBitmap(Context ctx, String strCacheFilePath) {
		// The path is relative to the cache directory, matching saveBitmapToCache; the result is
		// null if the file is missing or cannot be decoded.
		File file = new File(ctx.getCacheDir(), strCacheFilePath);
		if (!file.exists()) {
			return null;
		}
		String strFilePath = file.getAbsolutePath();
		Bitmap bitmap = BitmapFactory.decodeFile(strFilePath);
		return bitmap;
	}

	public static int getScreenHeight(Context paramContext) {
		// The context must be an Activity; this returns the default display's height in pixels.
		return ((Activity) paramContext).getWindowManager().getDefaultDisplay().getHeight();
	}

	public static int getScreenWidth(Context paramContext) {
		return ((Activity) paramContext).getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Returns 0 after copying, 1 if the source does not exist, and 2 on any exception while
	 * opening, reading or writing.
	 */
	public static int copyFile(String oldPath, String newPath) {
		int flag = 0;
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[2048];

				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					System.out.println(bytesum);
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				return flag;
			}
			flag = 1;
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
			flag = 2;
		}
		return flag;

	}

	public static boolean writePrivateFile(Context context, String fileName, String writeStr) {

		boolean writeSucc = false;
		FileOutputStream outStream = null;
		Logger.info("CommonUtility", "writeFileData: " + fileName);
		try {

			// MODE_PRIVATE replaces any existing content of the app-private file.
			outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, while readPrivateFile decodes UTF-8.
			outStream.write(writeStr.getBytes());

			writeSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If opening failed, outStream is still null, and the resulting exception is caught here;
		// the return value stays false.
		try {
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return writeSucc;
	}

	public static String readPrivateFile(Context context, String fileName) {
		// An empty string is what comes back when the file cannot be opened or read.
		String readStr = new String("");
		FileInputStream inStream = null;
		Logger.info("CommonUtility", "readFileDate: " + fileName);
		try {
			inStream = context.openFileInput(fileName);
			// The buffer is sized from available() and filled by a single read call.
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			readStr = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {

			e.printStackTrace();
		}

		try {
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readStr;
	}

	public static String getMeikaDirectory() {
		String strDir = null;
		String stateExternalStorage = Environment.getExternalStorageState();
		if (stateExternalStorage.equals(Environment.MEDIA_MOUNTED)) {

			// mkdirs' result is not checked, so the path is returned even if the folder could not
			// be created; it is null only when storage is not mounted.
			File photoDirectory = Environment.getExternalStoragePublicDirectory("Meika");

			photoDirectory.mkdirs();
			strDir = photoDirectory.toString();
		}

		return strDir;
	}

	public static String getDcimDirectory(Context ctx) {
		String strDir = null;
		String stateExternalStorage = Environment.getExternalStorageState();
		if (stateExternalStorage.equals(Environment.MEDIA_MOUNTED)) {

			File photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

			// mkdir creates only the last level, and its result is not checked either.
			photoDirectory.mkdir();
			strDir = photoDirectory.toString();
		}

		return strDir;
	}

	public static String getFileName(String strFilePath) {
		// Only "/" is treated as the separator; a path without one gives null.
		int index = strFilePath.lastIndexOf("/");
		String fileName = index == -1 ? null : strFilePath.substring(index + 1, strFilePath.length());
		return fileName;
	}

	public static Bitmap loadBitmapResource(Context context, int resId) {
		Resources r = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(r, resId);
		return bitmap;
	}

	public static String readRawResource(Context context, int resId) {
		Resources r = context.getResources();
		InputStream is = r.openRawResource(resId);

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = is.read(data)) != -1) {
				bs.write(data, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Decoded with the default charset; if a read fails, only the bytes read so far are
		// returned.
		return bs.toString();
	}

	/**
	 * Decodes a file either to exactly the target size, centre-cropped, or fitted inside it
	 * keeping the aspect ratio and never enlarged. EXIF rotation is applied in both cases, and the
	 * result is null if decoding fails or runs out of memory.
	 */
	public static Bitmap decodeScaledBitmap(String strFilePath, int nDesWidth, int nDesHeight, boolean isCenterCrop) {
		Bitmap reBitmap = null;
		try {
			Logger.info("CommonUtility", "strFilePath:" + strFilePath + " nDesWidth:" + nDesWidth + " nDesHeight:"
					+ nDesHeight);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A bounds-only pass fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeFile(strFilePath, options);
			Logger.info("CommonUtility", " nSrcWidth:" + options.outWidth + " nSrcHeight:" + options.outHeight);
			// Despite the names, nXSampleSize is the height ratio and nYSampleSize the width
			// ratio; 4000x3000 to 200x200 gives 15 and 20.
			int nXSampleSize = (int) Math.floor((float) options.outHeight / nDesHeight);
			int nYSampleSize = (int) Math.floor((float) options.outWidth / nDesWidth);

			if (isCenterCrop) {

				if ((nXSampleSize > 1 && nYSampleSize > 1)) {
					// Crop subsamples only when both ratios exceed 1, and uses the smaller one (15
					// in that example) so neither side drops far below the target.
					options.inSampleSize = nXSampleSize <= nYSampleSize ? nXSampleSize : nYSampleSize;

				}

			} else if (nXSampleSize > 1 || nYSampleSize > 1) {
				// Fit uses the larger ratio (20 in that example), because the whole image must fit
				// inside the target.
				options.inSampleSize = nXSampleSize <= nYSampleSize ? nYSampleSize : nXSampleSize;
			}

			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(strFilePath, options);
			if (bitmap == null) {
				return null;
			}
			int nImgWidth = bitmap.getWidth();
			int nImgHeight = bitmap.getHeight();
			Logger.info("CommonUtility", "nImgWidth:" + nImgWidth + " nImgHeight:" + nImgHeight);

			if (isCenterCrop) {

				int reqWidth = 0, reqHeight = 0;
				// Picks the largest centred region with the target's aspect ratio. A 500x375 image
				// with a 200x200 target is wider than the target, so the region is 375x375.
				if ((float) nDesWidth / nDesHeight > (float) nImgWidth / nImgHeight) {
					reqWidth = nImgWidth;
					reqHeight = (int) ((float) (nImgWidth * nDesHeight) / nDesWidth);
				} else {
					reqHeight = nImgHeight;
					reqWidth = (int) ((float) (nImgHeight * nDesWidth) / nDesHeight);
				}
				Matrix matrix = new Matrix();
				// Scaling that region by 200/375 on each axis yields exactly the target size.
				matrix.postScale((float) nDesWidth / reqWidth, (float) nDesHeight / reqHeight);

				applyExifRotation(strFilePath, matrix);

				// The region is centred: an x offset of (500-375)/2 = 62 in the example.
				Bitmap ThumbnailBitmap = Bitmap.createBitmap(bitmap, (nImgWidth - reqWidth) / 2,
						(nImgHeight - reqHeight) / 2, reqWidth, reqHeight, matrix, true);
				// Copies into a mutable ARGB_8888 bitmap, so both intermediate bitmaps can be
				// recycled.
				Bitmap ThumbnailCopyBitmap = ThumbnailBitmap.copy(Bitmap.Config.ARGB_8888, true);

				ThumbnailBitmap.recycle();
				bitmap.recycle();
				reBitmap = ThumbnailCopyBitmap;

			} else {

				int reqWidth = 0, reqHeight = 0;

				// For an image wider than the target, width is pinned to the target; 4000x3000
				// into 200x200 gives 200x150.
				if ((nImgWidth * 1.0 / nImgHeight) > (nDesWidth * 1.0 / nDesHeight)) {
					reqWidth = nDesWidth;
					reqHeight = (int) (nDesWidth * 1.0 * nImgHeight / nImgWidth);
				} else {
					reqHeight = nDesHeight;
					reqWidth = (int) (nDesHeight * 1.0 * nImgWidth / nImgHeight);
				}
				float scaleWidth = ((float) reqWidth) / nImgWidth;
				float scaleHeight = ((float) reqHeight) / nImgHeight;

				// already small enough: keep the decoded size, only turned upright
				if (scaleWidth >= 1 && scaleHeight >= 1) {
					scaleWidth = scaleHeight = 1;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				applyExifRotation(strFilePath, matrix);
				// With no scaling and no rotation, the decoded bitmap is returned as is, without
				// an extra copy.
				if (matrix.isIdentity()) {
					return bitmap;
				}
				Bitmap ThumbnailBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				
				Logger.info("CommonUtility", "resizedBitmap width:"
						+ ThumbnailBitmap.getWidth() + " resizedBitmap height:"
						+ ThumbnailBitmap.getHeight());
				bitmap.recycle();
				reBitmap = ThumbnailBitmap;

			}
		} catch (OutOfMemoryError e) {

			e.printStackTrace();

			// Only OutOfMemoryError is caught; other exceptions reach the caller.
			return null;
		}

		return reBitmap;
	}
	
	public static ArrayList<String> listAssetFiles(Context ctx, String path){
		
		AssetManager am =ctx.getAssets();
		
		ArrayList<String> arrList = new ArrayList<String>();
		
	    try {
	    	String [] list;
	        list = am.list(path);
	        for(int i=0;i<list.length;i++){
	        	arrList.add(list[i]);
	        }
	        
	       	        
	    } catch (IOException e1) {
	        e1.printStackTrace();
	    }
	    
	    return arrList;
	}
	
	public static Bitmap decodeAssetBitmap(Context ctx, String filename) {
		Bitmap bitmap = null;
		AssetManager assetManager = ctx.getAssets();
		InputStream istr;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		try {
			istr = assetManager.open(filename);
			// Null if the asset cannot be opened or decoded.
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {

		}
		return bitmap;
	}

	/**
	 * Decodes the whole file, subsampling when the estimated ARGB size exceeds the limit, then
	 * turns it upright according to EXIF. The result is null if decoding fails.
	 */
	public static Bitmap decodeFileWithLimit(Context ctx, String strFilePath, final int iMaxFileSizeMemory) {
		Logger.info(TAG, "strFilePath:" + strFilePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strFilePath, options);
		Logger.info(TAG, "" + options.outWidth + "" + options.outHeight);

		// 大于maxFileSize的文件路途等比缩小
		if ((options.outWidth * options.outHeight * 4) > iMaxFileSizeMemory) {
			// fCoef is how many times the limit is exceeded: 10000x8000 at 4 bytes is 320,000,000,
			// about 3.05 times 100 MiB.
			float fCoef = (options.outWidth * options.outHeight * 4.0f) / iMaxFileSizeMemory;

			// Below 2 the sample stays 1, from 2 to 6 it is 2, and above 6 it is 3; 3.05 gives 2.
			if (fCoef < 2) {
				options.inSampleSize = 1;
			} else if (fCoef <= 6) {
				options.inSampleSize = 2;
			} else {
				options.inSampleSize = 3;
			}
		}

		options.inJustDecodeBounds = false;
		Bitmap bmpOld = BitmapFactory.decodeFile(strFilePath, options);
		if (bmpOld != null) {
			Bitmap bmpRet = bmpOld;
			// The unrotated bitmap is recycled only when a rotated copy replaces it.
			int orientation = readExifOrientation(strFilePath);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				bmpRet = rotateBitmap(bmpOld, 90);
				bmpOld.recycle();
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				bmpRet = rotateBitmap(bmpOld, 180);
				bmpOld.recycle();
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				bmpRet = rotateBitmap(bmpOld, 270);
				bmpOld.recycle();
			}

			Logger.info(TAG, "" + bmpRet.getWidth() + "" + bmpRet.getHeight());
			return bmpRet;
		} else {
			return null;
		}
	}

	/**
	 * Returns ORIENTATION_NORMAL when the file's EXIF data cannot be read.
	 */
	private static int readExifOrientation(String strFilePath) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			ExifInterface exif = new ExifInterface(strFilePath);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
		}

		return orientation;
	}

	// 将图片旋转角度
	private static Bitmap rotateBitmap(Bitmap bitmap, final int angle) {
		// Returns a new filtered bitmap; for 90 and 270 the width and height swap. The caller
		// remains responsible for recycling the source.
		Matrix matrix = new Matrix();
		matrix.setRotate(angle);

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Bitmap bmpRotaed = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		return bmpRotaed;
	}

	/**
	 * Returns the MD5 digest of the string's default-charset bytes as a decimal number.
	 */
	public static String hashString(String input) {
		byte[] digest=null;
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			digester.update(input.getBytes());
			digest = digester.digest();
		} catch (NoSuchAlgorithmException e) {
			com.nostra13.universalimageloader.utils.L.e(e);
		}
		// BigInteger reads the 16 digest bytes as a signed value, and abs() keeps the result free
		// of a minus sign.
		return new BigInteger(digest).abs().toString();
	}

}
