/*
 * Shows a bitmap as a movable sticker layer of type 1 and draws it onto the saved picture through
 * the base layer's transform.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

/** A still sticker on the canvas. */
public class JigsawStickerLayerView extends JigsawBaseLayerView {

	private final ImageView imageView;

	public JigsawStickerLayerView(Context context) {
		super(context);
		layerType = 1;
		imageView = new ImageView(context);
		// FIT_XY stretches the bitmap to the layer's exact bounds, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
	}

	public void setStickerBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void drawLayer(Canvas canvas) {
		drawContent(canvas);
	}
}
