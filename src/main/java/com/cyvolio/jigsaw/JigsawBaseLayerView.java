package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

/**
 * A layer of a JigsawView: placed at left, top with width and height in view pixels, turned by
 * its rotate angle and scaled by its scale rate about its centre. A focused layer shows its
 * controllers (delete, rotate). drawLayer draws it onto the canvas of the saved picture, whose
 * pixels are view pixels divided by the parent's scale.
 */
public class JigsawBaseLayerView extends ViewGroup {

	/**
	 * View pixels in the parent, before rotation and scale.
	 */
	public int left;

	public int top;

	public int width;

	public int height;

	public int layerType;

	public JigsawView parentView;

	/** The centre of the layer in its parent. */
	public final PointF center = new PointF();

	/**
	 * 1 draws the layer at its width and height; the scale is about the centre.
	 */
	private float scaleRate = 1f;

	private float rotateAngle;

	private final LayerControllerHolder controllerHolder;

	private float lastX;

	private float lastY;

	public JigsawBaseLayerView(Context context) {
		this(context, null, 0);
	}

	public JigsawBaseLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setFocusableInTouchMode(true);
		controllerHolder = new LayerControllerHolder(context, this);
	}

	public void setParentView(JigsawView parent) {
		parentView = parent;
	}

	/** Bounds in view pixels; the source size is the picture's own. */
	public void setLayerBounds(int l, int t, int w, int h, float scale, int srcWidth, int srcHeight) {
		left = l;
		top = t;
		width = w;
		height = h;
	}

	public void layoutLayer() {
		// The centre comes from the unscaled bounds; the pivot is set to the middle so that
		// rotation and scale turn about it.
		center.set(left + width / 2f, top + height / 2f);
		setPivotX(width / 2f);
		setPivotY(height / 2f);
		setRotation(rotateAngle);
		setScaleX(scaleRate);
		setScaleY(scaleRate);
		// Measured at exactly its size before layout, so children get that size in onLayout.
		measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		layout(left, top, left + width, top + height);
		// Controllers are refreshed last so that they follow the new place, turn and scale.
		controllerHolder.refreshLayout();
	}

	public float getScaleRate() {
		return scaleRate;
	}

	public void setScaleRate(float rate) {
		scaleRate = rate;
		// Every change of scale lays the layer out again.
		layoutLayer();
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float angle) {
		rotateAngle = angle;
		layoutLayer();
	}

	/** Draws the layer onto the saved picture; each kind of layer draws itself. */
	public void drawLayer(Canvas canvas) {
	}

	/** Draws what this layer shows, turned and scaled as on screen, at picture scale. */
	protected void drawContent(Canvas canvas) {
		// No parent, or a scale of 0, counts as 1 so the division below stays finite.
		float scale = parentView != null && parentView.scale > 0 ? parentView.scale : 1f;
		canvas.save();
		// Scaling comes first so the view-pixel moves after it shrink too: at parent scale 2, left
		// 100 lands at 50 in the picture.
		canvas.scale(1 / scale, 1 / scale);
		canvas.translate(left, top);
		// Turn and scale about the centre, as the pivot in layoutLayer does on screen.
		canvas.rotate(rotateAngle, width / 2f, height / 2f);
		canvas.scale(scaleRate, scaleRate, width / 2f, height / 2f);
		// The layer's own drawing first, then its children on top.
		onDraw(canvas);
		dispatchDraw(canvas);
		canvas.restore();
	}

	/** Called before the layers are drawn for saving. */
	public void refresh() {
		// The type an unfocused layer gets, so no controllers show in the saved picture.
		controllerHolder.setType(0);
	}

	/** Adds this layer's entry to a saved config; only animated layers have one. */
	public void writeToJson(JSONArray layers, String configPath) {
	}

	public JigsawLayerInfo getLayerInfo() {
		// Null unless a kind of layer overrides it.
		return null;
	}

	/**
	 * Drags the layer with the finger; touching it selects it. The photo (type 0) lies under the
	 * other layers: a touch there goes on to JigsawView, which clears the selection.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (layerType == 0) {
			// Not consuming the touch lets it go on to JigsawView beneath.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			// Raw screen coordinates, since local ones would shift as the layer moves under the
			// finger.
			lastX = event.getRawX();
			lastY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Whole pixels move the layer; the fraction left over counts in the next step.
			int dx = (int) (event.getRawX() - lastX);
			int dy = (int) (event.getRawY() - lastY);
			left += dx;
			top += dy;
			lastX += dx;
			lastY += dy;
			layoutLayer();
			return true;
		default:
			// Up, cancel and other events are consumed so the gesture stays with this layer.
			return true;
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Controls sit in the parent, so a layer focused before it is added gets none.
		controllerHolder.setType(gainFocus && getParent() != null ? 3 : 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child is stretched to fill the whole layer.
			child.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
			child.layout(0, 0, r - l, b - t);
		}
	}
}
