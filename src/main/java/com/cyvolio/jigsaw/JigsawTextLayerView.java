/*
 * Renders a styled string in a TextView child and sizes the layer to the measured text. Each style
 * setter stores its field and reruns applyPaint, which pushes every style to the view and ends in
 * setText, the one place that remeasures and resizes the layer. Touches go both to the base class,
 * which drags and selects, and to a gesture detector whose listener is built with this layer.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvolio.meika.common.FontUtils;

/**
 * A text layer: its text in its colour, size, font and alignment, sized to the text. A tap hands
 * it to the layer click listener, which opens the text editor; so does a long press.
 */
public class JigsawTextLayerView extends JigsawBaseLayerView {

	public String text = "";

	public int textColor;

	public int textSize;

	public String fontName = "";

	public float lineSpacingMultiplier = 1f;

	public String textAlign = "left";

	public String verticalAlign = "top";

	/** 0 horizontal text, 1 vertical text. */
	public int layoutMode;

	private final TextView textView;

	private final GestureDetector gestureDetector;

	private JigsawLayerCallback<JigsawTextLayerView> onLayerClickListener;

	public JigsawTextLayerView(Context context) {
		super(context);
		layerType = 3;
		textView = new TextView(context);
		addView(textView);
		gestureDetector = new GestureDetector(context, new TextLayerGestureListener(this));
	}

	/** Applies the text style to the view and sizes the layer to the text. */
	public void applyPaint() {
		// The alpha byte is forced to opaque, so a plain 0xRRGGBB colour still shows and any alpha
		// passed in is dropped.
		textView.setTextColor(0xff000000 | textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setLineSpacing(0, lineSpacingMultiplier);
		// Any alignment string that is unrecognised or null falls back to left and top.
		int horizontal = "center".equals(textAlign) ? Gravity.CENTER_HORIZONTAL : "right".equals(textAlign) ? Gravity.RIGHT : Gravity.LEFT;
		int vertical = "center".equals(verticalAlign) ? Gravity.CENTER_VERTICAL : "bottom".equals(verticalAlign) ? Gravity.BOTTOM : Gravity.TOP;
		textView.setGravity(horizontal | vertical);
		// The two FontUtils loaders are tried in order, and the default typeface is used when both
		// give null.
		Typeface typeface = FontUtils.loadAssetTypeface(getContext(), fontName);
		if (typeface == null) {
			typeface = FontUtils.loadTypefaceFromFile(getContext(), fontName);
		}
		textView.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
		setText(text);
	}

	public void setText(String newText) {
		text = newText == null ? "" : newText;
		// Vertical mode puts a line break after every character but the last, so "abc" shows as
		// "a\nb\nc"; the stored text stays unbroken.
		textView.setText(layoutMode == 1 ? text.replaceAll("(.)(?!$)", "$1\n") : text);
		// UNSPECIFIED lets the TextView take its natural size, which becomes the layer's width and
		// height.
		textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		width = textView.getMeasuredWidth();
		height = textView.getMeasuredHeight();
		// Without a parent view the new size is only stored and no layout is done.
		if (parentView != null) {
			layoutLayer();
		}
	}

	public void setTextColor(int color) {
		textColor = color;
		applyPaint();
	}

	public void setTextSize(int size) {
		textSize = size;
		applyPaint();
	}

	public void setFontName(String name) {
		fontName = name;
		applyPaint();
	}

	public void setLineSpacing(float multiplier) {
		lineSpacingMultiplier = multiplier;
		applyPaint();
	}

	public void setTextAlign(String align) {
		textAlign = align;
		applyPaint();
	}

	public void setVerticalAlign(String align) {
		verticalAlign = align;
		applyPaint();
	}

	public void setLayoutMode(int mode) {
		layoutMode = mode;
		applyPaint();
	}

	public void startEditing() {
		if (onLayerClickListener != null) {
			onLayerClickListener.onLayerReady(this);
		}
	}

	public JigsawLayerCallback<JigsawTextLayerView> getOnLayerClickListener() {
		return onLayerClickListener;
	}

	public void setOnLayerClickListener(JigsawLayerCallback<JigsawTextLayerView> listener) {
		onLayerClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The layer moves with the finger, so taps and drags are told apart in screen coordinates.
		MotionEvent screenEvent = MotionEvent.obtain(event);
		// Only the copy gets raw coordinates and is recycled after use; the base class still
		// receives the original event.
		screenEvent.setLocation(event.getRawX(), event.getRawY());
		boolean handled = gestureDetector.onTouchEvent(screenEvent);
		screenEvent.recycle();
		// super runs first and is never skipped by the ||, so dragging and selection happen
		// whatever the detector returned.
		return super.onTouchEvent(event) || handled;
	}

	@Override
	public void drawLayer(Canvas canvas) {
		drawContent(canvas);
	}
}
