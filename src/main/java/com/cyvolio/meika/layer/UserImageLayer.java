/*
 * Collage layer that shows part of a user photo inside its left/top/width/height box. scale2
 * scales the photo and centerX/centerY pan it; updateRect turns them into srcRect (bitmap pixels)
 * and dstRect (canvas pixels), so it must follow any change to either. Touch callbacks pan,
 * pinch-zoom, or hand the drag to a DragImageLayer when the finger leaves the box. Drawing clips
 * to the chosen shape; export draws a cropped, resized, optionally filtered copy, cached until a
 * touch, replacement, reload or release drops it.
 */
package com.cyvolio.meika.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.umeng.a.f;
import com.cyvolio.image.filter.CurveMapper;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class UserImageLayer extends BaseLayer {

	/**
	 * Minimum visible extent, in scaled pixels, that setCenter keeps on each axis.
	 */
	private static final int DIMENSION_LIMIT = 50;
	private Bitmap sourceBitmap;
	/**
	 * When true, this layer recycles sourceBitmap on release or replacement. When false, that duty
	 * stays with the caller.
	 */
	private boolean ownsBitmap;

	private String filePath;
	public int filterType = 0;
	/**
	 * Clip shape: 1 draws unclipped, 2 a rounded rectangle, 3 a circle, 5 a polygon through
	 * polygonPoints.
	 */
	public int shape = 1;
	public int borderWidth = 5;

	// 显示区域
	private Rect dstRect = null;
	private Rect srcRect;
	// 缓存Bitmap区域
	private Rect cachedSrcRect;

	private float minScale = 0.1f;
	private float scale2 = 1.f;
	/**
	 * Point of the scaled photo, as fractions of its width and height, that sits under the box
	 * centre. (0.5, 0.5) centres the photo.
	 */
	private float centerX = 0.5f;
	private float centerY = 0.5f;
	private PointF startPoint;
	private PointF downPoint2;
	/**
	 * Finger distance at the last pinch event. onMultiPointDown must set it before
	 * onMultiPointMove divides by it.
	 */
	private float lastZoom = 0;

	/**
	 * Export rendering, already cropped, resized and filtered. While non-null it is drawn as is.
	 */
	private Bitmap cachedBitmap = null;

	private String logTag = "UserImageLayer";

	// 绘制相关性
	private Path clipPath = null;
	private Paint paint = null;

	private boolean showBorder = false;
	private boolean reportFilter = false;

	public ArrayList<Point> polygonPoints;
	/**
	 * Stays -1 until setIndex is called, and getIndex throws while it is negative.
	 */
	private int index = -1;

	public UserImageLayer(Context context) {
		super(context);
		this.layerType = 1;
		this.filterType = 0;
		this.shape = 1;
		this.borderWidth = 5;
		this.width = 1;
		this.height = 1;
		ownsBitmap = true;
		polygonPoints = new ArrayList<Point>();
		this.paint = new Paint();
	}

	/**
	 * Example: a 400x300 photo at scale2 0.5 is 200x150 scaled. A 100x100 box at (0,0) centred at
	 * (0.5, 0.5) gives ox 50 and oy 25, so srcRect is (100,50,300,250) in bitmap pixels and
	 * dstRect is (0,0,100,100).
	 */
	private int updateRect() {

		if (dstRect == null) {
			dstRect = new Rect();
			dstRect.left = left;
			dstRect.top = top;
			dstRect.right = left + width;
			dstRect.bottom = top + height;
		}

		float scaledWidth = (float) sourceBitmap.getWidth() * scale2;
		float scaledHeight = (float) sourceBitmap.getHeight() * scale2;

		final float ox = centerX * scaledWidth - width * 0.5f;
		final float oy = centerY * scaledHeight - height * 0.5f;

		float right = ox + width;
		float bottom = oy + height;

		float dstLeft, dstRight;
		float dstTop, dstBottom;
		float srcLeft, srcRight;
		float srcTop, srcBottom;

		// When the box starts left of the photo, sampling starts at 0 and the destination moves
		// right by the gap. For example, scaled width 200, box width 100 and centerX 0.1 give ox
		// -30, so dstLeft is left+30.
		if (ox < 0) {
			srcLeft = 0;
			dstLeft = left - ox;
		} else {
			srcLeft = ox;
			dstLeft = left;
		}

		if (right > scaledWidth) {
			srcRight = scaledWidth;
			dstRight = left + width - (right - scaledWidth);
		} else {
			srcRight = right;
			dstRight = left + width;
		}

		if (oy < 0) {
			srcTop = 0;
			dstTop = top - oy;
		} else {
			srcTop = oy;
			dstTop = top;
		}

		if (bottom > scaledHeight) {
			srcBottom = scaledHeight;
			dstBottom = top + height - (bottom - scaledHeight);
		} else {
			srcBottom = bottom;
			dstBottom = top + height;
		}

		dstRect.left = (int) dstLeft;
		dstRect.right = (int) dstRight;
		dstRect.top = (int) dstTop;
		dstRect.bottom = (int) dstBottom;

		srcRect = new Rect();
		// Divides by scale2 to return to bitmap pixels, rounding to the nearest pixel.
		srcRect.left = (int) (srcLeft / scale2 + 0.5);
		srcRect.top = (int) (srcTop / scale2 + 0.5);
		srcRect.right = (int) (srcRight / scale2 + 0.5);
		srcRect.bottom = (int) (srcBottom / scale2 + 0.5);

		// 矫正间距,保证缓存区宽为偶数个
		int countX = srcRect.right - srcRect.left;

		// An odd source width loses one column, taken from the left unless the region already
		// starts at 0.
		if (countX % 2 != 0) {
			if (srcRect.left > 0)
				srcRect.left += 1;
			else
				srcRect.right -= 1;
		}

		// Always returns 0, and none of the callers shown read the value.
		return 0;
	}

	/**
	 * When reportFilter is set, calls f.a with the event id and a map whose "filterType" entry
	 * holds the current filter as a string.
	 */
	private void reportFilterUse() {
		if (reportFilter) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("filterType", filterType + "");
			f.a(this.context, "id_filter_use", map);
		}
	}

	@Override
	public void onMultiPointDown(float dist) {
		lastZoom = dist;
	}

	@Override
	public void onActionMove(float x2, float y2, float collageMovementY) {
		Rect r = new Rect(left, top, left + width, top + height);
		// Pans while the finger stays inside the box, or whenever this is the only user image
		// layer.
		if (r.contains((int) x2, (int) y2) || manager.getUserImageLayerCount() == 1) {
			// The delta is old minus new, and dividing by the scaled size turns pixels into centre
			// fractions, so the photo follows the finger. For example, a 20 px move right with
			// scaled width 400 lowers centerX by 0.05.
			float cox = downPoint2.x - x2;
			float coy = downPoint2.y - y2;
			float lastCenterX = getCenter().x;
			float lastCenterY = getCenter().y;
			PointF pf = getCenter();
			pf.x = lastCenterX + cox / (sourceBitmap.getWidth() * scale2);
			pf.y = lastCenterY + coy / (sourceBitmap.getHeight() * scale2);
			setCenter(pf);
			// Resetting the reference point makes each move incremental.
			downPoint2 = new PointF(x2, y2);
		} else if (manager.getUserImageLayerCount() > 1) {
			// Dragging out of the box with several layers hands the gesture to a DragImageLayer
			// that shows a snapshot of this photo. It keeps the grab offset from startPoint so the
			// snapshot stays under the finger. This layer goes to state 2, which makes drawBorder2
			// outline it.
			DragImageLayer di = new DragImageLayer(context);
			float x1 = startPoint.x - left;
			float y1 = startPoint.y - top;
			di.left = (int) (x2 - x1);
			di.top = (int) (y2 - y1);
			di.width = width;
			di.height = height;
			di.setBitmap(this.createCacheBitmap());
			di.setManager(manager);
			di.setCanvasSize(manager.width, manager.height);
			di.setScale(manager.zoom);
			manager.activeLayer = di;
			manager.editAction = di;
			di.setFirstLayer(this);

			this.setState(2);
			di.onActionDown(x2, y2);
			manager.setEditMode(true);
		}
	}

	/**
	 * Recentres the photo and picks the scale that makes it cover the box by matching the
	 * relatively shorter side. For example, a 400x300 photo in a 100x100 box has imageRatio 1.33 ≥
	 * 1, so it becomes 133x100 and scale2 ≈ 0.33. The box size must be set first.
	 */
	public void setBitmap(Bitmap bitmap, boolean ownsBitmap) {
		this.sourceBitmap = bitmap;
		this.ownsBitmap = ownsBitmap;
		centerX = 0.5f;
		centerY = 0.5f;

		// 重新计算缩放比例
		int imageWidth = sourceBitmap.getWidth();
		int imageHeight = sourceBitmap.getHeight();

		int bitmapWidth, bitmapHeight;
		float imageRatio = (float) imageWidth / imageHeight;
		float bitmapRatio = (float) width / height;

		if (imageRatio >= bitmapRatio) {
			bitmapHeight = height;
			bitmapWidth = (int) ((float) (height * imageWidth) / imageHeight);
		} else {
			bitmapWidth = width;
			bitmapHeight = (int) ((float) (imageHeight * width) / imageWidth);
		}

		scale2 = (float) bitmapWidth / imageWidth;
		updateRect();

		cachedSrcRect = new Rect(srcRect);
	}

	public void draw(Canvas canvas, boolean isExport) {
		drawWithClip(canvas, isExport, false);
	}

	public void drawWithClip(Canvas canvas, boolean isExport, boolean reload) {
		if (shape != 1) {
			// The path is built once, at the first draw, from the box and the points at that
			// moment, so later box moves or added points do not reshape it.
			if (clipPath == null) {
				clipPath = new Path();

				if (shape == 2) {
					RectF rf = new RectF(left, top, left + width, top + height);
					clipPath.addRoundRect(rf, 50f, 50f, Direction.CW);
				}

				else if (shape == 3) {
					clipPath.addCircle(left + width / 2, top + height / 2,
							width / 2, Direction.CW);
				}

				else if (shape == 5) {
					for (int i = 0; i < polygonPoints.size(); i++) {
						if (i == 0)
							clipPath.moveTo(polygonPoints.get(i).x,
									polygonPoints.get(i).y);
						else
							clipPath.lineTo(polygonPoints.get(i).x,
									polygonPoints.get(i).y);
					}
					// Closes the polygon. At least one point is needed, since get(0) on an empty
					// list throws.
					clipPath.lineTo(polygonPoints.get(0).x,
							polygonPoints.get(0).y);
				}
			}

			canvas.save();
			canvas.clipPath(clipPath);
		}

		// 绘制截图
		if (cachedBitmap != null) {
			canvas.drawBitmap(cachedBitmap, null, this.dstRect, paint);
		}

		else if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			// Export: crops srcRect, resizes it to dstRect and applies the filter only when reload
			// is true. If filtering returns nothing usable, the unfiltered resize is kept.
			if (isExport) {
				// 缩放赋值显示区
				Bitmap thumbnail = null;
				Bitmap bitmap2 = null;
				Bitmap bitmap3 = null;

				// 截取指定区
				thumbnail = CurveMapper.crop(sourceBitmap, srcRect);

				// 调整大小
				bitmap2 = CurveMapper.resize(thumbnail,
						(int) dstRect.width(), (int) dstRect.height());

				if (reload && bitmap2 != null && !bitmap2.isRecycled()) {
					bitmap3 = CurveMapper.applyFilter(bitmap2, filterType);
					if (bitmap3 != null && !bitmap3.isRecycled()) {
						bitmap2.recycle();
					} else {
						bitmap3 = bitmap2;
					}
				} else {
					bitmap3 = bitmap2;
				}

				canvas.drawBitmap(bitmap3, null, this.dstRect, paint);

				thumbnail.recycle();

				// Caching the result lets the next draw skip cropping and filtering.
				cachedBitmap = bitmap3;
			}

			else {
				// Live path: draws straight from sourceBitmap with no filter.
				canvas.drawBitmap(sourceBitmap, srcRect, this.dstRect, paint);
			}
		}

		if (shape != 1) {
			canvas.restore();
		}
	}

	public void addPoint(Point point) {
		polygonPoints.add(point);
	}

	public PointF getCenter() {
		return new PointF(centerX, centerY);
	}

	/**
	 * Uses the same geometry as updateRect but as a guard: an axis takes the new centre only if at
	 * least DIMENSION_LIMIT scaled pixels stay visible. With scaled width 200 and box 100, x 1.0
	 * leaves 150..200 (50) and is accepted, while 1.05 leaves 160..200 (40) and is rejected.
	 */
	public void setCenter(PointF center) {

		// 缩放后的
		float scaledWidth = (float) sourceBitmap.getWidth() * scale2;
		float scaledHeight = (float) sourceBitmap.getHeight() * scale2;

		final float ox = center.x * scaledWidth - width * 0.5f;
		final float oy = center.y * scaledHeight - height * 0.5f;

		float right = ox + width;
		float bottom = oy + height;

		// 显示区
		float srcLeft, srcRight;
		float srcTop, srcBottom;

		// 左侧越界
		if (ox < 0) {
			srcLeft = 0;
		} else {
			srcLeft = ox;
		}

		// 右侧越界
		if (right > scaledWidth) {
			srcRight = scaledWidth;
		} else {
			srcRight = right;
		}

		// 顶部越界
		if (oy < 0) {

			srcTop = 0;
		} else {
			srcTop = oy;
		}

		// 底部越界
		if (bottom > scaledHeight) {
			srcBottom = scaledHeight;
		} else {
			srcBottom = bottom;
		}

		if (srcRight - srcLeft >= DIMENSION_LIMIT) {
			centerX = center.x;
		}
		if (srcBottom - srcTop >= DIMENSION_LIMIT) {
			centerY = center.y;
		}
		// Runs even when both axes rejected the new centre.
		updateRect();
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public boolean contains2(float x, float y) {
		// Edges count as inside.
		return (!(x < left || y < top || x > left + width || y > top + height));
	}

	@Override
	public void onMultiPointMove(float dist) {
		// Both branches scale by dist/lastZoom: going from 200 to 150 gives ×0.75, and from 200 to
		// 260 gives ×1.3. setScale2 then applies the minScale floor.
		float lastScale = this.getScale();
		float dx = dist - lastZoom;
		if (dx < 0) {
			float ratio = Math.abs(dx) / lastZoom;
			setScale2(lastScale * (1f - ratio));
		} else {
			float ratio = dx / lastZoom;
			setScale2(lastScale * (ratio + 1f));
		}
		lastZoom = dist;
	}

	public Bitmap getBitmap() {
		return this.sourceBitmap;
	}

	/**
	 * Centre, scale and rects are left unchanged.
	 */
	public void replaceBitmap(Bitmap bitmap, boolean ownsBitmap) {
		if (this.sourceBitmap != null && this.ownsBitmap)
			this.sourceBitmap.recycle();
		this.recycleCache();
		this.sourceBitmap = bitmap;
		this.ownsBitmap = ownsBitmap;
	}

	public boolean isBitmapOwner() {
		return this.ownsBitmap;
	}

	public float getScale() {
		return scale2;
	}

	public void setShowBorder(boolean show) {
		this.showBorder = show;
	}

	@Override
	public boolean onActionDown(float x2, float y2) {
		boolean result = super.onActionDown(x2, y2);
		// Only when the base class accepts the down: resets the pan references, enters state 1 and
		// drops the cache so editing draws the live photo.
		if (result) {
			downPoint2 = new PointF(x2, y2);
			startPoint = new PointF(x2, y2);
			this.setState(1);
			recycleCache();
		}
		return result;
	}

	@Override
	public void release() {
		super.release();
		if (sourceBitmap != null && this.ownsBitmap) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		polygonPoints.clear();
		recycleCache();
	}

	@Override
	public void onActionUp(float x2, float y2) {
		super.onActionUp(x2, y2);
		this.setState(0);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		if (index < 0)
			throw new IllegalStateException("plz initialize index first!");
		return index;
	}

	public String getFilePath() {
		return this.filePath;
	}

	/**
	 * Decodes the file with limit 1024*1024*16 and swaps it in at a scale that keeps the on-screen
	 * size: an 800 px photo at 0.25 shows 200 px, so a 1600 px decode gets rs 0.125. It draws
	 * filtered, then restores the old bitmap, scale and rects.
	 */
	public void reload(Canvas canvas) {

		Bitmap bmp_25 = null;
		bmp_25 = CommonUtility.decodeFileWithLimit(context, this.filePath,
				1024 * 1024 * 16);
		if (bmp_25 != null) {

			float tempRatio = this.scale2;
			Bitmap tempBmp = this.sourceBitmap;
			// The cache must be empty for drawWithClip to take the export path.
			this.recycleCache();

			float rs = this.sourceBitmap.getWidth() * this.scale2
					/ bmp_25.getWidth();

			this.sourceBitmap = bmp_25;
			this.scale2 = rs;
			this.updateRect();

			this.drawWithClip(canvas, true, true);

			this.sourceBitmap = tempBmp;
			this.scale2 = tempRatio;

			this.updateRect();

			bmp_25.recycle();
		} else {
			// 没有解析到新图就继续使用老图
			this.draw(canvas, true);
		}

		reportFilterUse();

		// Requests garbage collection after the large decode.
		System.gc();
	}

	public void setReportFilter(boolean value) {
		this.reportFilter = value;
	}

	/**
	 * 根据缩放比例设定图片显示大小
	 * 
	 * @param scale
	 */
	public void setScale2(float scale) {
		// Floors the scale at minScale (0.1), with no upper bound.
		if (scale < minScale)
			scale2 = minScale;
		else
			scale2 = scale;
		updateRect();
	}

	@Override
	public void onMultiPointUp(float x2, float y2) {
		super.onMultiPointUp(x2, y2);
		downPoint2 = new PointF(x2, y2);
		setState(1);
	}

	public void setFilterType(int filterType2) {
		this.filterType = filterType2;
	}

	public void drawBorder2(Canvas canvas) {
		Logger.info(logTag, "DrawBorder " + this.state);

		// Draws an outline while dragging (state 2) or when showBorder is set. The line is inset
		// by strokeWidth with twice that width, so its outer edge reaches the box edge.
		if (state == 2 || showBorder) {
			Paint p = new Paint();
			p.setColor(Color.RED);
			p.setStyle(Style.STROKE);
			p.setStrokeWidth(strokeWidth * 2f);
			canvas.drawRect(new RectF(left + strokeWidth, top + strokeWidth,
					left + width - strokeWidth, top + height - strokeWidth), p);
		}
	}

	public void recycleCache() {
		if (this.cachedBitmap != null) {
			this.cachedBitmap.recycle();
			this.cachedBitmap = null;
		}

	}

	@Override
	public void onClick(float x2, float y2) {
		super.onClick(x2, y2);
		Logger.info(logTag, "onClick " + x2 + " / " + y2);
		// Lets the manager react to a tap on this layer.
		manager.onUserImageLayerClick(this);
	}

	/**
	 * Drag snapshot at box size, drawn from cachedSrcRect at alpha 150 of 255.
	 */
	public Bitmap createCacheBitmap() {
		Paint p2 = new Paint();
		p2.setColor(Color.RED);
		p2.setStyle(Style.STROKE);
		p2.setStrokeWidth(strokeWidth * 4f);

		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);

		Paint p = new Paint();
		p.setAlpha(150);

		canvas.drawBitmap(this.getBitmap(), cachedSrcRect, new Rect(0, 0,
				width, height), p);

		return newBitmap;
	}
}
