/*
 * Decodes a GIF from a stream into both an animation and a still bitmap, then draws it scaled to
 * fit the view from its top-left corner. Until setGifImage runs, both sizes are zero, so onDraw
 * draws nothing and the view measures to its display size or zero. While the animation has a
 * positive duration, it loops by asking for a redraw every 50 ms.
 */
package com.cyvolio.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an animated GIF, scaled to fit the display size and played in a loop. Where the GIF can't
 * be decoded as an animation, its first frame shows still.
 */
public class GifView extends View {

	private Movie movie;

	private Bitmap firstFrame;

	private int displayWidth;

	private int displayHeight;

	/**
	 * Uptime in milliseconds when the current GIF was set; the animation's playing time counts
	 * from here, so each new GIF starts at its first frame.
	 */
	private long start;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Only the cover is shown, whatever the type. */
	public void setGifImageType(GifImageType type) {
	}

	/**
	 * A positive width or height overrides the GIF's own in onMeasure; zero or less falls back to
	 * the GIF's size.
	 */
	public void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
		requestLayout();
	}

	public void setGifImage(InputStream in) {
		try {
			// The whole stream goes into memory because both decoders below read the same bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			byte[] data = out.toByteArray();
			movie = Movie.decodeByteArray(data, 0, data.length);
			firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException | RuntimeException e) {
			// On a read or decode failure only the animation is cleared, so drawing and sizing
			// fall back to firstFrame.
			movie = null;
		}
		start = SystemClock.uptimeMillis();
		requestLayout();
		invalidate();
	}

	public int getGifWidth() {
		// The animation's width is used when it is known and positive, else the still frame's,
		// else 0 when neither was decoded.
		return movie != null && movie.width() > 0 ? movie.width() : firstFrame != null ? firstFrame.getWidth() : 0;
	}

	public int getGifHeight() {
		return movie != null && movie.height() > 0 ? movie.height() : firstFrame != null ? firstFrame.getHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = displayWidth > 0 ? displayWidth : getGifWidth();
		int height = displayHeight > 0 ? displayHeight : getGifHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getGifWidth();
		int height = getGifHeight();
		if (width == 0 || height == 0) {
			return;
		}
		// Fits the whole GIF inside the view without distortion: a 300x200 view and a 100x50 GIF
		// give min(3, 4) = 3, so it is drawn 300x150 at the top-left.
		float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
		canvas.save();
		canvas.scale(scale, scale);
		if (movie != null && movie.duration() > 0) {
			// Wraps the elapsed time into one loop: 2500 ms elapsed with a 1000 ms duration plays
			// the frame at 500 ms.
			movie.setTime((int) ((SystemClock.uptimeMillis() - start) % movie.duration()));
			movie.draw(canvas, 0, 0);
			// Keeps the animation running by scheduling the next frame; the still-frame branch
			// schedules nothing.
			postInvalidateDelayed(50);
		} else if (firstFrame != null) {
			canvas.drawBitmap(firstFrame, 0, 0, null);
		}
		canvas.restore();
	}
}
