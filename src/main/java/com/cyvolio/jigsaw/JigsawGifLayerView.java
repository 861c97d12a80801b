/*
 * Hosts a GifView as a movable, rotatable layer of type 5 that plays a GIF read from a file path.
 * Its position is kept in view pixels but is given out divided by the parent's scale, both in the
 * JSON entry of a saved config and in the layer info. setMovieResource stores the path that
 * writeToJson and getLayerInfo read.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.cyvolio.gif.GifView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An animated sticker on the canvas, saved into a config with the still picture. */
public class JigsawGifLayerView extends JigsawBaseLayerView {

	private final GifView gifView;

	private String gifPath;

	private String tagText;

	private int repeatCount;

	/**
	 * When false, every touch passes through this layer unconsumed, so it can be neither dragged
	 * nor selected.
	 */
	private boolean handleTouchEvent = true;

	public JigsawGifLayerView(Context context) {
		super(context);
		layerType = 5;
		gifView = new GifView(context);
		addView(gifView);
	}

	public void setMovieResource(String path) {
		gifPath = path;
		try {
			// A missing file is only logged; the path is still stored and the GifView keeps what
			// it showed before.
			gifView.setGifImage(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public int getGifResourceWidth() {
		return gifView.getGifWidth();
	}

	public int getGifResourceHeight() {
		return gifView.getGifHeight();
	}

	public void setResourceInfo(String text, int count) {
		tagText = text;
		repeatCount = count;
	}

	public void setHandleTouchEvent(boolean handle) {
		handleTouchEvent = handle;
	}

	private float parentScale() {
		// A missing parent or a scale of zero or less counts as 1, so the divisions below never
		// divide by zero.
		return parentView != null && parentView.scale > 0 ? parentView.scale : 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouchEvent && super.onTouchEvent(event);
	}

	@Override
	public void drawLayer(Canvas canvas) {
		drawContent(canvas);
	}

	/** Copies the GIF into the config folder and lists it with its place, scale and turn. */
	@Override
	public void writeToJson(JSONArray layers, String configPath) {
		// The copy keeps the GIF's file name inside the config folder, and FileOutputStream
		// overwrites any file already there.
		File copy = new File(configPath, new File(gifPath).getName());
		try {
			InputStream in = new FileInputStream(gifPath);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			// With a parent scale of 0.5, a layer at left 100 view pixels is written as 200
			// picture pixels; scale and rotate are written unchanged.
			layers.put(new JSONObject().put("left", (int) (left / parentScale())).put("top", (int) (top / parentScale()))
					.put("scale", getScaleRate()).put("rotate", getRotateAngle()).put("resPath", copy.getPath()));
		} catch (IOException | JSONException e) {
			// Any copy or JSON failure is only logged, and no entry is added for this layer.
			e.printStackTrace();
		}
	}

	@Override
	public JigsawLayerInfo getLayerInfo() {
		// Converts to picture pixels in the same way as writeToJson, truncated to whole pixels.
		JigsawGifLayerInfo info = new JigsawGifLayerInfo(gifPath, (int) (left / parentScale()), (int) (top / parentScale()));
		info.rotation = getRotateAngle();
		info.scale = getScaleRate();
		info.setPlayOptions(tagText, repeatCount);
		return info;
	}
}
