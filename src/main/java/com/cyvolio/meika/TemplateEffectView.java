/*
 * Custom view that draws a bitmap rendered by its own TemplateEditor, stretched over the whole
 * view. It also sorts one- and two-finger touches into a drag or zoom mode. onSizeChanged sets
 * both drawRect and bounds to the view's full size, and onDraw renders afresh on every pass once
 * the editor has loaded. onTouchEvent sets the mode on pointer down and up events, hands positions
 * or finger spacing to drag and zoom on moves, and resets the mode when the last finger lifts.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.meika.crash.report.Logger;

public class TemplateEffectView extends View {
	
	private RectF bounds;
	/**
	 * Reset to NONE on ACTION_UP; otherwise changed only by the down and pointer-up branches.
	 */
	public TouchMode mode = TouchMode.NONE;
	private Context context;
	private TemplateEditor imageSource;
	private Bitmap bitmap;
	private PointF dragStart;
	/**
	 * Finger spacing recorded when zoom mode starts.
	 */
	private float lastDistance;
	private Paint paint; 
	private RectF drawRect;
	
	public TemplateEffectView(Context context) {
		super(context);
		this.context=context;
		this.imageSource = new TemplateEditor(this.context, this);
		this.bitmap=null;
		this.paint = new Paint();
	}
	
	public TemplateEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.imageSource = new TemplateEditor(this.context, this);
		this.bitmap = null;
		this.paint = new Paint();
	}
	public TemplateEffectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		this.imageSource = new TemplateEditor(this.context, this);
		this.bitmap = null;
		this.paint = new Paint();
	}


	
	/**
	 * Distance between the first two pointers, e.g. points (0,0) and (3,4) give 5; the event must
	 * hold at least two pointers.
	 */
	float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	public void zoom(float currentDistance) {
		
	}
	
	/**
	 * Edges count as inside. bounds is the drawn area, known once the view has its size.
	 */
	public boolean contains(float x, float y) {
		if (x < bounds.left) {
			return false;
		} else if (x > bounds.right) {
			return false;
		}
		
		if (y < bounds.top) {
			return false;
		} else if (y > bounds.bottom) {
			return false;
		}
		
		return true;
	}
	
	public void drag(float x, float y) {
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawRect = new RectF(0, 0, w, h);
		// bounds is the same object as drawRect, so the touch area always equals the drawn area.
		bounds = drawRect;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(this.imageSource.isLoaded()){
			Bitmap bitmap = this.imageSource.render(false);
			if(bitmap!=null&&drawRect!=null){
				canvas.drawBitmap(bitmap, null, drawRect, this.paint);
				// The rendered bitmap is recycled right after drawing, so every draw renders a new
				// one.
				bitmap.recycle();
			}
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
		// finger caused them.
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				Logger.info("meika", "MotionEvent.ACTION_POINTER_DOWN");
				// Zoom starts only with exactly two fingers down and at least one of them inside
				// bounds.
				if (event.getPointerCount() == 2) {
					if (contains(event.getX(0), event.getY(0))
							|| contains(event.getX(1), event.getY(1))) {
						mode = TouchMode.ZOOM;
						lastDistance = spacing(event);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
					
		case MotionEvent.ACTION_POINTER_UP:
			try {
				Logger.info("meika", "MotionEvent.ACTION_POINTER_UP");
				// The pointer count here still includes the finger being lifted, so lifting one of
				// three fingers reads 3 and resets the mode to NONE.
				if (event.getPointerCount() == 2) {
					// 缩放滑动模式
					if (contains(event.getX(0), event.getY(0))
							|| contains(event.getX(1), event.getY(1))) {
						mode = TouchMode.ZOOM;
						lastDistance = spacing(event);
					}
				} else if (event.getPointerCount() == 1) {
					// 拖动滑动模式
					if (contains(event.getX(0), event.getY(0))) {
						mode = TouchMode.DRAG;
						dragStart = new PointF(event.getX(), event.getY());
					}
				} else {
					mode = TouchMode.NONE;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
					

		case MotionEvent.ACTION_DOWN:
			try {
				Logger.info("meika", "MotionEvent.ACTION_DOWN");
				// A first finger inside bounds starts a drag from its position; one outside leaves
				// the mode as it was.
				if (contains(x, y)) {
					mode = TouchMode.DRAG;
					dragStart = new PointF(event.getX(), event.getY());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
					
		case MotionEvent.ACTION_MOVE:
			try {
				Logger.info("meika", "MotionEvent.ACTION_MOVE");
				// Drag receives the primary pointer's position; zoom receives the current spacing
				// between the first two fingers.
				if (mode == TouchMode.DRAG) {
					drag(x,y);
				} else if (mode == TouchMode.ZOOM) {
					float currentDistance = spacing(event);
					zoom(currentDistance);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
					
		case MotionEvent.ACTION_UP:
			try {
				Logger.info("meika", "MotionEvent.ACTION_UP");
				mode = TouchMode.NONE;
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
		
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
