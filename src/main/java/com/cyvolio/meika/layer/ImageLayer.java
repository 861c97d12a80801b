/*
 * Image layer placed by its center point, with zoom and rotation. onActionDown chooses a drag mode
 * from where the touch lands: the top-left handle removes, the bottom-right handle zooms and
 * rotates, and anywhere else moves. onActionMove moves the center or updates zoom and rotation.
 * onActionUp removes the layer if the remove handle was used or if the layer lies wholly off the
 * canvas. drawImage writes back left, top, width and height for the hit tests. loadBitmap must run
 * first.
 */
package com.cyvolio.meika.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.CommonUtility;

/**
 * 图片图层
 *
 */
public class ImageLayer extends BaseLayer {
  private PointF lastPoint;
  public String path;
  public Bitmap bitmap;
  private String TAG3 = "ImageLayer";
  public float zoom = 1.0f; //!< Zoom amount
  public float rotation; //!< Rotation angle
  public PointF center; //!< Center point
  // 0: move, 1: remove handle, 2: zoom/rotate handle
  private int dragMode = 0;
  private float lastDistance = 0.0f;
  public float lastAngle = 0.0f;
  private Bitmap bottomRightHandle;
  private Bitmap topLeftHandle;
  private Paint paint;
  /**
   * Copy of the bitmap already resized to the current zoom, reused by drawImage until recycleCache
   * drops it.
   */
  private Bitmap scaledBitmap = null;
  public int savedLeft = 0;
  public int savedTop = 0;

  public ImageLayer(Context inContext) {
    super(inContext);
    layerType = 2;
    path = null;
    bitmap = null;
    zoom = 1.0f;
    rotation = 0.0f;
    center = new PointF();
    bottomRightHandle = null;
    topLeftHandle = null;
    paint = new Paint();
    paint.setAntiAlias(true);
  }

  /**
   * Angle in degrees from the normalized dot product and acos, always from 0 to 180 with no sign:
   * (100, 0) against (0, 50) gives 90.
   */
  private float angleBetween(float ax, float ay, float bx, float by) {
    float dot = ax * bx + ay * by;
    float cosTheta = (float) (dot / Math.sqrt((ax * ax + ay * ay) * (bx * bx + by * by)));
    return (float)((float) Math.acos(cosTheta) * 180 / Math.PI);
  }

  private void updateDragMode(float x, float y) {
    // Each handle's hit area is a square of side 2 × dragRad centered on its corner.
    int dragRad = handleSize / 2; // Drag radius 半径拾取范围
    if (Math.abs(rotation - 0.0f) < 0.00000001) { // Not rotated
      if (x >= left - dragRad && x <= left + dragRad && y >= top - dragRad && y <= top + dragRad) {
        dragMode = 1;
      } else if (x >= left + width - dragRad && x <= left + width + dragRad
              && y >= top + height - dragRad && y <= top + height + dragRad) {
        dragMode = 2;
      } else {
        dragMode = 0; // Default mode
      }
    } else { // Normalize mouse point
      // Moves the touch into the layer's own frame: the origin goes to the center with y flipped
      // upward, the point is rotated back by the layer's rotation, then y is flipped down again,
      // so the corners sit at plus or minus half the width and height.
      float nx = x - center.x;
      float ny = center.y - y;
      double angle = -rotation * Math.PI / 180;
      float ex = (float)(nx * Math.cos(angle) + ny * Math.sin(angle));
      float ey = -(float)(ny * Math.cos(angle) - nx * Math.sin(angle));
      float rleft = -width / 2.0f;
      float rtop = -height / 2.0f;
      if (ex >= rleft - dragRad && ex <= rleft + dragRad && ey >= rtop - dragRad && ey <= rtop + dragRad) {
        dragMode = 1;
      } else if (ex >= rleft + width - dragRad && ex <= rleft + width + dragRad
              && ey >= rtop + height - dragRad && ey <= rtop + height + dragRad) {
        dragMode = 2;
      } else {
        dragMode = 0; // Default mode
      }
    }
  }

  @Override
  public void onActionMove(float x, float y, float distance) {
    if (dragMode == 0) {
      if (movable) {
        float dx = x - lastPoint.x;
        float dy = y - lastPoint.y;
        // The center carries the position; savedLeft and savedTop are derived from the unscaled
        // bitmap size, not the zoomed size.
        center.x += dx;
        center.y += dy;
        savedLeft = (int)(center.x - bitmap.getWidth() / 2f);
        savedTop = (int)(center.y - bitmap.getHeight() / 2f);
        lastPoint.x = x;
        lastPoint.y = y;
      }
    } else if (dragMode == 2) {
      float dx = x - center.x;
      float dy = center.y - y;
      float distanceNow = (float)Math.sqrt(dx * dx + dy * dy);
      float aDistance = distanceNow - lastDistance;
      // This works out to zoom × distanceNow / lastDistance: at zoom 1, moving from 100 to 150
      // units from the center gives zoom 1.5.
      zoom += aDistance * zoom / lastDistance;
      lastDistance = distanceNow;
      float nowAngle = angleBetween(100, 0, dx, dy);

      // Here dy is positive above the center, so the angle is mirrored to run clockwise on screen
      // (right 0, below 90, left 180, above 270), which matches canvas.rotate.
      if (dy > 0) {
        nowAngle = 360 - nowAngle;
      }
      // Crossing the rightward axis makes the step jump: going from 359 to 1 gives -358, which
      // turns the layer the same as +2.
      float aAngle = nowAngle - lastAngle;
      lastAngle = nowAngle;
      rotation += aAngle;
      // Only values above 360 are wrapped; canvas.rotate accepts negative degrees as they are.
      if (rotation > 360.0f) {
        rotation -= 360.0f;
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
      drawImage(canvas, true);
  }

  public void drawImage(Canvas canvas, boolean isSelected) {
    if (bitmap != null) {
      float rleft, rtop, rwidth, rheight;
      rwidth = bitmap.getWidth();
      rheight = bitmap.getHeight();
      // When zoomed, the drawn size is truncated but kept at least 1 pixel, and it is written into
      // left, top, width and height. At zoom 1, only left and top change, and the size stays as
      // set by loadBitmap.
      if (zoom != 1.0) {
        rwidth = Math.max((int)(zoom * rwidth), 1.0f);
        rheight = Math.max((int)(zoom * rheight), 1.0f);
        rleft = -rwidth / 2f;
        rtop = -rheight / 2f;
        left = (int)(center.x - rwidth / 2f);
        top = (int)(center.y - rheight / 2f);
        width = (int) rwidth;
        height = (int) rheight;
        // Cache the scaled bitmap unless the user is still zooming
        if (scaledBitmap == null && dragMode != 2) {
          scaledBitmap = CurveMapper.scaleBitmap(bitmap, (int) rwidth, (int) rheight);
        }
      } else {
        rleft = -bitmap.getWidth() / 2f;
        rtop = -bitmap.getHeight() / 2f;
        left = (int)(center.x - bitmap.getWidth() / 2f);
        top = (int)(center.y - bitmap.getHeight() / 2f);
      }
      // Drawing happens in a frame centered on the layer and rotated with it, so rleft and rtop
      // are offsets from the center; restore undoes both changes.
      canvas.save();
      canvas.translate(center.x, center.y); // Go to center
      canvas.rotate(rotation); // Ratate
      if (scaledBitmap != null) {
        canvas.drawBitmap(scaledBitmap, rleft, rtop, paint);
      } else {
        canvas.drawBitmap(bitmap, null, new RectF(rleft, rtop, rleft + rwidth, rtop + rheight), paint);
      }
      // The frame and handles appear only when asked for and when the layer is in state 1; the
      // handle bitmaps are decoded and sized on first use, then reused.
      if (isSelected && getState() == 1) {
        Paint mPaint = new Paint();
        mPaint.setColor(getColor2());
        mPaint.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        PathEffect path = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        mPaint.setPathEffect(path);
        canvas.drawRect(new RectF(rleft, rtop, rleft + rwidth, rtop + rheight), mPaint);

        if (topLeftHandle == null) {
          topLeftHandle = BitmapFactory.decodeResource(context.getResources(), R.drawable.zoom_out_button);
          topLeftHandle = CurveMapper.scaleBitmap(topLeftHandle, handleSize, handleSize);
        }
        if (bottomRightHandle == null) {
          bottomRightHandle = BitmapFactory.decodeResource(context.getResources(), R.drawable.zoom_button);
          bottomRightHandle = CurveMapper.scaleBitmap(bottomRightHandle, handleSize, handleSize);
        }
        canvas.drawBitmap(topLeftHandle, (int)(rleft - handleSize / 2.0), (int)(rtop - handleSize / 2.0), paint);
        canvas.drawBitmap(bottomRightHandle, (int)(rleft + rwidth - handleSize / 2.0), (int)(rtop + rheight - handleSize / 2.0), paint);
      }
      canvas.restore();
    }
  }

  @Override
  public boolean contains2(float x, float y) {
    // A disabled layer never reports a hit. The box is widened by half a handle on every side so
    // the corner handles, which stick out past the image, can be touched.
    boolean contains = false;
    if (enabled) {
      if (Math.abs(rotation - 0.0f) < 0.00000001) {// Not rotated
        int half = handleSize / 2;
        if (x < left - half || y < top - half || x > left + width + half || y > top + height + half) {
          contains = false;
        } else {
          contains = true;
        }
      } else { // Normalize mouse point
        float nx = x - center.x;
        float ny = center.y - y;
        double angle = -rotation * Math.PI / 180;
        float ex = (float)(nx * Math.cos(angle) + ny * Math.sin(angle));
        float ey = -(float)(ny * Math.cos(angle) - nx * Math.sin(angle));

        float rleft, rtop;
        rleft = -width / 2.0f;
        rtop = -height / 2.0f;

        if (ex < rleft - handleSize / 2 || ey < rtop - handleSize / 2
            || ex > rleft + width + handleSize / 2 || ey > rtop + height + handleSize / 2) {
          contains = false;
        } else {
          contains = true;
        }
      }
    }
    return contains;
  }

  @Override
  public boolean onActionDown(float x, float y) {
    boolean handled = super.onActionDown(x, y);
    if (handled) {
      // Only a layer that is already selected or focused gets a handle mode, so the first touch on
      // an unselected layer always moves it.
      if (getState() != 0) {
        updateDragMode(x, y);
      } else {
        dragMode = 0;
      }

      // Zoom and rotate need the starting distance and angle from the center for their relative
      // updates; the scaled cache is dropped because its size is about to change.
      if (dragMode == 2) {
        float dx = x - center.x;
        float dy = center.y - y;
        lastDistance = (float) Math.sqrt(dx * dx + dy * dy);
        lastAngle = angleBetween(100, 0, dx, dy);
        if (dy > 0) {
          lastAngle = 360 - lastAngle;
        }
        recycleCache();
      } else {
        lastPoint = new PointF(x, y);
      }
      setState(1);
    }
    return handled;
  }

  @Override
  public void release() {
    super.release();
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
    if (bottomRightHandle != null) {
      bottomRightHandle.recycle();
      bottomRightHandle = null;
    }
    if (topLeftHandle != null) {
      topLeftHandle.recycle();
      topLeftHandle = null;
    }
    recycleCache();
  }

  @Override
  public void onActionUp(float x, float y) {
    // Resetting dragMode afterwards lets the next draw rebuild the scaled cache. For the
    // off-canvas test with canvasWidth 1080, a layer whose left is 1100 is wholly outside and gets
    // removed. The base click detection is not run here.
    if (dragMode == 1) {
      manager.removeImageLayer(this);
    } else if (!(left >= canvasWidth || top >= canvasHeight || left + width <= 0 || top + height <= 0)) {
    } else {
      manager.removeImageLayer(this);
    }
    dragMode = 0;
  }

  public void drawWithoutHandles(Canvas canvas) {
    drawImage(canvas, false);
  }

  public void recycleCache() {
    if (scaledBitmap != null) {
      scaledBitmap.recycle();
      scaledBitmap = null;
    }
  }

  public void loadBitmap() {
    // A path starting with '/' is read from the file system through the capped loader, and any
    // other path as an asset; the path must be non-empty. Left and top must already be set, since
    // they become savedLeft and savedTop and, together with the bitmap size, give the center. A
    // null bitmap leaves the size and center unchanged.
    if (path.charAt(0) == '/') {
      bitmap = CommonUtility.loadBitmapCapped(context, path);
    } else {
      bitmap = CommonUtility.decodeAssetBitmap(context, path);
    }
    savedLeft = left;
    savedTop = top;

    if (bitmap != null) {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
      center.x = left + width / 2f;
      center.y = top + height / 2f;
    }
  }
}
