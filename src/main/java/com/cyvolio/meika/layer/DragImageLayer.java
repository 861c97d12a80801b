/*
 * Floating copy of an image that follows the finger while one user image is dragged onto another.
 * Each move shifts its left and top by the finger's change in position. On release, both linked
 * layers are deselected. When the two layers differ, their file paths, their bitmaps with
 * ownership flags, their filter types and their places in the application's item list are
 * exchanged. The manager then drops its cached bitmap and its edit action.
 */
package com.cyvolio.meika.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;

/**
 * 图像拖动/交换图层
 *
 */
public class DragImageLayer extends BaseLayer {
  private Bitmap bitmap = null;
  private PointF lastPoint;
  private String TAG2 = "DragImageLayer";

  private UserImageLayer firstLayer = null;
  private UserImageLayer secondLayer = null;

  public DragImageLayer(Context inContext) {
    super(inContext);
    layerType = 4;
  }

  @Override
  public void onActionMove(float x, float y, float distance) {
    // Relies on the lastPoint recorded by onActionDown; adding a float change to the int left and
    // top truncates, so fractions of a pixel are lost on each move.
    float dx = x - lastPoint.x;
    float dy = y - lastPoint.y;
    left += dx;
    top += dy;
    lastPoint.x = x;
    lastPoint.y = y;
  }

  public void setBitmap(Bitmap aBitmap) {
    bitmap = aBitmap;
  }

  @Override
  public void draw(Canvas canvas) {
    Paint paint = new Paint();
    // The bitmap must be set before drawing; it is drawn unscaled at the layer's top-left corner.
    canvas.drawBitmap(bitmap, left, top, paint);
  }

  public void setFirstLayer(UserImageLayer layer) {
    firstLayer = layer;
  }

  public void setSecondLayer(UserImageLayer layer) {
    secondLayer = layer;
  }

  @Override
  public boolean onActionDown(float x, float y) {
    boolean handled = super.onActionDown(x, y);
    if (handled) {
      lastPoint = new PointF(x, y);
    }
    return handled;
  }

  @Override
  public void release() {
    super.release();
    // The drag bitmap is treated as owned by this layer and is recycled on release.
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
    firstLayer = null;
    secondLayer = null;
  }

  @Override
  public void onActionUp(float x, float y) {
    Logger.info(TAG2, "OnActionUp");
    if (firstLayer != null) {
      firstLayer.setState(0);
    }
    if (secondLayer != null) {
      secondLayer.setState(0);
    }
    // With no second layer, or a drop back onto the first one, both images stay where they are.
    if (secondLayer == null || secondLayer == firstLayer) {
      // No other layer to swap with.
    } else {
      // Each layer's cached copy is recycled before its contents are exchanged.
      firstLayer.recycleCache();
      secondLayer.recycleCache();

      String filePath = firstLayer.getFilePath();
      firstLayer.setFilePath(secondLayer.getFilePath());
      secondLayer.setFilePath(filePath);

      Bitmap tempBitmap = firstLayer.getBitmap();
      boolean tempOwnsBitmap = firstLayer.isBitmapOwner();
      firstLayer.setBitmap(secondLayer.getBitmap(), secondLayer.isBitmapOwner());
      secondLayer.setBitmap(tempBitmap, tempOwnsBitmap);

      int fType = firstLayer.filterType;
      firstLayer.filterType = secondLayer.filterType;
      secondLayer.filterType = fType;

      MeikaApplication.getInstance().swapItems(firstLayer.getIndex(), secondLayer.getIndex());
    }

    manager.recycleCachedBitmap();
    manager.clearEditAction();
  }

}
