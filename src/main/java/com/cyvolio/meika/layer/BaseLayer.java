/*
 * Base for layers drawn on the editor canvas: it holds position, size and selection state, and
 * turns a down/up touch pair into a click. Selection goes through the TemplateEditor manager,
 * which tracks one selected layer, and setState keeps the manager and each layer's state in step.
 * Subclasses override the draw and touch hooks; onActionDown must run before onActionUp, because
 * the up handler reads the recorded down time and point.
 */
package com.cyvolio.meika.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;

import com.cyvolio.meika.R;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.TemplateEditor;

public class  BaseLayer {
  public int layerType = 0;
  public Context context = null;
  public TemplateEditor manager = null;
  public int canvasWidth = 0;
  public int canvasHeight = 0;
  public int left = 0;
  public int top = 0;
  private int padding = 20;
  // 0: none, 1: selected, 2: focused
  protected int state = 0;
  public int handleSize = 25;
  public float strokeWidth = 1f;
  protected boolean selected = false;
  protected int alpha = 0;
  /**
   * Set only by setScale and 0 until then, which makes every up event count as a non-move in
   * onActionUp.
   */
  private float scale;

  public int width;
  public int height;
  public boolean enabled;
  public boolean movable;
  /**
   * Time and place of the last handled down event, read by onActionUp to tell a tap from a drag.
   */
  private Long downTime;
  private PointF downPoint;

  private String TAG = "BaseLayer";

  public int getState() {
    return state;
  }

  public void onMultiPointDown(float distance) {

    Logger.info(TAG, "OnActionMultiPointDown");
  }

  public void onActionMove(float x, float y, float distance) {
    Logger.info(TAG, "OnActionMove");
  }

  /**
   * State 0 clears this layer and releases the manager's selection only if it points here. State 1
   * first deselects whichever layer is selected, this one included, then selects this one. State 2
   * deselects only a different layer. States 1 and 2 need a manager.
   */
  public void setState(int newState) {
    if (newState == 0) {
      state = newState;
      if (manager != null && manager.getSelectedLayer() != null && manager.getSelectedLayer() == this) {
        manager.setSelectedLayer(null);
      }
    } else if (newState == 1) {
      if (manager.getSelectedLayer() != null) {
        manager.getSelectedLayer().setState(0);
      }
      manager.setSelectedLayer(this);
      state = newState;
    } else if (newState == 2) {
      // 选中状态时点击需要重新设置选中项
      if (manager.getSelectedLayer() != null && manager.getSelectedLayer() != this) {
        manager.getSelectedLayer().setState(0);
      }
      manager.setSelectedLayer(this);
      state = newState;
    }
  }

  public BaseLayer(Context inContext) {
    context = inContext;
    manager = null;
    canvasWidth = 0;
    canvasHeight = 0;
    left = 0;
    top = 0;
    width = 1;
    height = 1;
    enabled = true;
    movable = true;
    // Padding, handle size and stroke width are rescaled once here from their starting values
    // through the density helpers, so they must not be rescaled again.
    padding = DensityUtil.dipToPx(context, padding);
    handleSize = CommonUtility.dp2px(context, (float) handleSize);
    strokeWidth = CommonUtility.dp2px(context, strokeWidth);
  }

  public void setCanvasSize(int width, int height) {
    canvasWidth = width;
    canvasHeight = height;
  }

  public void draw(Canvas canvas) {

  }

  public void setManager(TemplateEditor manager) {
    this.manager = manager;
  }

  public void setSelected(boolean enable) {
    selected = enable;
  }

  /**
   * All four edges are inclusive, so a point exactly at left + width still hits.
   */
  public boolean contains2(float x, float y) {
    return !(x < left || y < top || x > left + width || y > top + height);
  }

  private int colorResId = R.color.X_c1_b4;

  public int getColor2() {
    return context.getResources().getColor(colorResId);
  }

  public void onMultiPointMove(float distance) {
    Logger.info(TAG, "OnActionMultiPointMove");
  }

  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  /**
   * Dashed red frame whose opacity comes from the alpha field, so it is invisible at the default
   * 0; the rectangle ends one pixel short of left + width and top + height so it stays inside the
   * layer.
   */
  protected void drawBorder(Canvas canvas) {
    Paint paint = new Paint();
    paint.setARGB(alpha, 255, 0, 0);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    PathEffect dashPath = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    paint.setPathEffect(dashPath);
    canvas.drawRect(left, top, left + width - 1, top + height - 1, paint);
  }

  public boolean onActionDown(float x, float y) {
    Logger.info(TAG, "OnActionDown(" + x + ", " + y + ")");
    boolean handled = false;
    if (enabled) {
      handled = true;
      downTime = System.currentTimeMillis();
      downPoint = new PointF(x, y);
    }
    return handled;
  }

  public void release() {
    context = null;
    manager = null;
  }

  public int getBottom() {
    return top + height;
  }

  /**
   * Divides handle size and stroke width by the scale and truncates to whole numbers: a handleSize
   * of 50 at scale 2 becomes 25. Each further call divides again.
   */
  public void setScale(float scale) {
    this.scale = scale;
    handleSize /= scale;
    strokeWidth = (int) (strokeWidth / scale);
  }

  public void onActionUp(float x, float y) {
    Logger.info(TAG, "OnActionUp (" + x + ", " + y + ")" + "(" + downPoint.x + ", " + downPoint.y + ")");
    if (enabled) {
      float dx = x - downPoint.x;
      float dy = y - downPoint.y;
      // Movement is scaled before the 5-unit test: at scale 0.5, an 8-unit drag measures 4, so a
      // release within 500 ms still counts as a click.
      boolean isMove = Math.abs(dx) * scale >= 5 || Math.abs(dy) * scale >= 5;
      long time = System.currentTimeMillis() - downTime;
      //时间在500以内为onClick事件
      if (!isMove && (time <= 500)) {
        onClick(x, y);
      }
    }
  }

  public void onMultiPointUp(float downDistance, float upDistance) {
    Logger.info(TAG, "OnActionMultiPointUp");
  }

  public void onLongPress(float pointX, float pointY) {
    Logger.info(TAG, "OnActionLongPressed");
  }

  public void onClick(float pointX, float pointY) {

    Logger.info(TAG, "onClick");
  }
}
