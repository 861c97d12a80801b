/*
 * Holds a layered template composition and renders it into bitmaps for an editing view.
 * loadTemplate first resets everything, then has TemplateParser read the file into this editor. It
 * then loads the background and each layer's images, takes user photos from the view's cached
 * items, and makes sure two width×height render buffers exist. renderWithOptions and renderFinal
 * swap those buffers and draw into canvasBitmap in this order: background, user images, any
 * overlay background, image layers, then text layers. handleTouch sends gestures to the layer that
 * is already active, or on a down event hit-tests text, image, then user image layers from the
 * top. Every call back to the view casts it to GLTemplateEffectView, so the view must be of that
 * type.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.MaterialItem;
import com.cyvolio.meika.common.MeikaImage;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.BaseLayer;
import com.cyvolio.meika.layer.DragImageLayer;
import com.cyvolio.meika.layer.ImageLayer;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.layer.UserImageLayer;

import java.util.ArrayList;

public class TemplateEditor {
	/**
	 * backBitmap and canvasBitmap are swapped before each render, so the bitmap returned last time
	 * is not the one drawn into next. When cachedBitmap is non-null, renderWithOptions copies it
	 * in place of drawing the background and user images.
	 */
	protected Bitmap backBitmap, cachedBitmap, canvasBitmap;
	/**
	 * Set true only at the end of a successful loadTemplate; addNewTextLayer returns null while it
	 * is false.
	 */
	protected boolean loaded;
	/**
	 * activeLayer is the layer receiving the current touch gesture and is cleared on ACTION_UP.
	 * selectedLayer is tracked separately and is only changed through setSelectedLayer and
	 * clearSelection.
	 */
	public BaseLayer activeLayer;
	protected BaseLayer selectedLayer;
	public String logTag="Template";

	public String templateFolderName, templatePath, backgroundPath;
	public String createTime;
	/**
	 * backgroundType picks the base: 1 is a solid colour from red/green/blue/alpha, 2 is a bitmap
	 * drawn under the user images, 3 is a bitmap drawn over them, and any other value is opaque
	 * white.
	 */
	public int width, height, templateType, templateIndex, backgroundType, bufferIndex;
	/**
	 * zoom is pushed to every existing layer by setZoom and applied to layers created later by
	 * addImageLayerFromPath and addNewTextLayer.
	 */
	public float lastTouchX, lastTouchY, zoom;
	public ArrayList<UserImageLayer> userImageLayers;
	public ArrayList<TextLayer> textLayers;
	public ArrayList<ImageLayer> imageLayers;
	public ArrayList<JigsawGifLayerInfo> jigsawItems;
	public DragImageLayer editAction;
	public Bitmap backgroundBitmap;
	public Context context;
	/**
	 * Components of the solid background used when backgroundType is 1; they default to opaque
	 * white and are set by setBackgroundColor.
	 */
	public int red=255, green=255, blue=255, alpha=255;
	public View view;

	public TemplateEditor(Context context, View view) {
		this.context = context;
		this.view = view;
		// The creation timestamp is taken in the GMT+8 zone and stored in Time's compact
		// format2445 text form.
		Time now = new Time("GMT+8");
		now.setToNow();
		createTime = now.format2445();
		templateFolderName = "";
		backgroundType = 1;
		bufferIndex = 1;
		backgroundBitmap = null;
		loaded = false;
		selectedLayer = null;
		activeLayer = null;
		lastTouchX = 0;
		lastTouchY = 0;
		userImageLayers = new ArrayList<UserImageLayer>();
		textLayers = new ArrayList<TextLayer>();
		imageLayers = new ArrayList<ImageLayer>();
		jigsawItems = new ArrayList<JigsawGifLayerInfo>();
		editAction = null;
		cachedBitmap = null;
		canvasBitmap = null;
		backBitmap = null;
	}

	/**
	 * Returns the parser's code if it is non-zero, -1 if the background bitmap fails to load, -2
	 * if a cached user image has no display bitmap, and otherwise the parser's 0. It is
	 * synchronized with the render methods so they never draw a half-loaded template.
	 */
	public synchronized int loadTemplate(int nType, int nIndex, String strTmpFilePath, String strTmpFileFodlerName) {
		Logger.info(this.logTag, "LoadTemplateFileImpl nType=" + nType + " nIndex=" + nIndex+" strTmpFilePath:"+strTmpFilePath+" strTmpFileFodlerName:"+strTmpFileFodlerName);
		// Reset runs first so parsing starts from empty layer lists and a default backgroundType
		// of 1.
		reset();
		templatePath=strTmpFilePath;
		this.templateIndex=nIndex;
		this.templateType = nType;
		int nResult = new TemplateParser(this).parseFile(strTmpFilePath);
		// The folder name only replaces the empty value set by reset when one is given, and it is
		// applied even if parsing failed.
		if(strTmpFileFodlerName!=null && !strTmpFileFodlerName.isEmpty()){
			this.templateFolderName = strTmpFileFodlerName;
		}
		if (nResult != 0) {
			Logger.info(logTag, "LoadTemplateFileImpl 退出");
			return nResult;
		}

		Logger.info(logTag, "m_nBackgroundType:"+backgroundType);
		// 以 '/' 开头时按本地文件路径加载
		if (backgroundType != 1) {
			// backgroundPath must be non-empty here, because charAt(0) is read without a length
			// check.
			if (backgroundPath.charAt(0) == '/') {
				backgroundBitmap = CommonUtility.loadBitmapCapped(context, backgroundPath);
			} else {
				// Paths that do not start with '/' are decoded as app asset names.
				backgroundBitmap = CommonUtility.decodeAssetBitmap(context, backgroundPath);
			}
			// A failed background load returns -1 before any buffer is allocated, so loaded stays
			// false.
			if (backgroundBitmap == null) {
				loaded = false;
				return -1;
			}
		}

		for (int i = 0; i < imageLayers.size(); i++) {
			imageLayers.get(i).loadBitmap();
		}
		Logger.info(logTag, "LoadTemplateFileImpl 初始化水印层完成");

		for (int i = 0; i < textLayers.size(); i++) {
			textLayers.get(i).initPaint();
			textLayers.get(i).loadImage(context);
		}
		Logger.info(logTag, "LoadTemplateFileImpl 初始化文字层完成");

		for (int i = 0; i < userImageLayers.size(); i++) {
			// Cached item i of the view supplies user image layer i, so the order of
			// userImageLayers must match the order of the view's cache.
			MeikaImage item = ((GLTemplateEffectView) view).getCachedItem(i);
			Bitmap bitmap = item.getDisplayBitmap();
			if (bitmap != null) {
				userImageLayers.get(i).setBitmap(bitmap, false);
				userImageLayers.get(i).setFilePath(item.getImagePath());
				userImageLayers.get(i).setFilterType(item.getFilterIndex());
			} else {
				// The background is recycled on this failure; user layers already given bitmaps
				// keep them until the next reset.
				loaded = false;
				if (backgroundBitmap != null) {
					backgroundBitmap.recycle();
					backgroundBitmap = null;
				}
				return -2;
			}
		}

		if (canvasBitmap != null) {
			// Each render buffer is reused when it already matches the template size and
			// reallocated otherwise. For example, 1080×1920 buffers are kept for another 1080×1920
			// template.
			if (canvasBitmap.getWidth() != width || canvasBitmap.getHeight() != height) {
				canvasBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			}
		} else {
			canvasBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		}

		if (backBitmap != null) {
			if (backBitmap.getWidth() != width || backBitmap.getHeight() != height) {
				backBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			}
		} else {
			backBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		}

		// Subclass hook; it runs before loaded becomes true, so the template is not yet marked
		// loaded when it is called.
		onLoaded();
		loaded = true;
		Logger.info(logTag, "LoadTemplateFileImpl 退出");
		return nResult;
	}

	/**
	 * Returns 1 for a null or empty path and 0 otherwise. The layer lands up to 100 px up and left
	 * of the centre at random. For width 1080, left falls between 441 and 540.
	 */
	public int addImageLayerFromPath(String path) {
		if (path != null && !path.isEmpty()) {
			ImageLayer layer = new ImageLayer(context);
			layer.left = (int) (width / 2 - Math.random() * 100);
			layer.top = (int) (height / 2 - Math.random() * 100);
			layer.path = path;
			layer.loadBitmap();
			layer.setScale(zoom);
			addImageLayer(layer);
			layer.setState(1);
			return 0;
		} else {
			return 1;
		}
	}

	public Bitmap render(boolean editMode){
		// Draws with text layers unselected and a text position of 0.
		return renderWithOptions(editMode, false, 0);
	}
	
	/**
	 * textStatus and nImageLayerPosY are applied only to text layers that are both movable and
	 * enabled.
	 */
	public synchronized Bitmap renderWithOptions(boolean editMode, boolean textStatus, int nImageLayerPosY) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		if (!editMode) {
			// Outside edit mode the cached base is dropped, so the background and user images are
			// redrawn from scratch.
			recycleCachedBitmap();
		}
		Canvas canvas;
		// After the swap, drawing goes into the buffer that was not returned last time. If
		// backBitmap was null, for example after release, canvasBitmap becomes null and is
		// allocated below.
		swapBitmaps();
		if (cachedBitmap == null) {
			if (canvasBitmap == null) {
				canvasBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			}

			canvas = new Canvas(canvasBitmap);
			if (backgroundType == 1) {
				canvas.drawColor(Color.argb(alpha, red, green, blue));
			} else if (backgroundType == 2) {
				canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, width, height), paint);
			} else {
				canvas.drawColor(Color.argb(255, 255, 255, 255));
			}
			for (int i = 0; i < userImageLayers.size(); i++) {
				userImageLayers.get(i).draw(canvas, editMode);
			}
			// A type 3 background is painted after the user images so it covers them, and touch
			// handling reads its alpha to let taps through its transparent areas.
			if (backgroundType == 3) {
				canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, width, height), paint);
			}
		} else {
			// The cached base is drawn over the buffer. If there is no buffer, a mutable copy of
			// the cache becomes the buffer.
			if (canvasBitmap != null) {
				canvas = new Canvas(canvasBitmap);
				canvas.drawBitmap(cachedBitmap, 0, 0, paint);
			} else {
				canvasBitmap = cachedBitmap.copy(Config.ARGB_8888, true);
				canvas = new Canvas(canvasBitmap);
			}
		}

		// Decorations are layered from bottom to top: image layers, text layers, user image
		// borders, then any drag preview.
		for (int i = 0; i < imageLayers.size(); i++) {
			imageLayers.get(i).draw(canvas);
		}
		for (int i = 0; i < textLayers.size(); i++) {
			// Layers that are not both movable and enabled are forced unselected, whatever
			// textStatus says.
			if (textLayers.get(i).movable && textLayers.get(i).enabled) {
				textLayers.get(i).setSelected(textStatus);
				textLayers.get(i).setPosY(nImageLayerPosY);
			} else {
				textLayers.get(i).setSelected(false);
			}
			textLayers.get(i).draw(canvas);
		}
		for (int i = 0; i < userImageLayers.size(); i++) {
			userImageLayers.get(i).drawBorder2(canvas);
		}
		if (editAction != null) {
			editAction.draw(canvas);
		}
		
		return canvasBitmap;
	}

	/**
	 * Returns the editor to its unloaded state by releasing each layer and the background bitmap.
	 * The render buffers are kept so the next loadTemplate can reuse them if the size matches.
	 */
	public void reset() {
		Logger.info(logTag, "Reset");
		loaded = false;
		templateFolderName = "";
		backgroundType = 1;
		bufferIndex = 1;
		selectedLayer = null;
		activeLayer = null;
		lastTouchX = 0;
		lastTouchY = 0;

		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (userImageLayers != null) {
			for (int i = 0; i < userImageLayers.size(); i++) {
				userImageLayers.get(i).release();
			}
			userImageLayers.clear();
		}
		if (textLayers != null) {
			for (int i = 0; i < textLayers.size(); i++) {
				textLayers.get(i).release();
			}
			textLayers.clear();
		}
		if (imageLayers != null) {
			for (int i = 0; i < imageLayers.size(); i++) {
				imageLayers.get(i).release();
			}
			imageLayers.clear();
		}
		if (jigsawItems != null) {
			jigsawItems.clear();
		}
		recycleCachedBitmap();
	}

	/**
	 * Does the same teardown as reset and also recycles both render buffers. It leaves
	 * backgroundType and the touch fields as they were.
	 */
	public synchronized void release() {
		Logger.info(logTag, "onDestroy");
		loaded = false;
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if (userImageLayers != null) {
			for (int i = 0; i < userImageLayers.size(); i++) {
				userImageLayers.get(i).release();
			}
			userImageLayers.clear();
		}
		if (textLayers != null) {
			for (int i = 0; i < textLayers.size(); i++) {
				textLayers.get(i).release();
			}
			textLayers.clear();
		}
		if (imageLayers != null) {
			for (int i = 0; i < imageLayers.size(); i++) {
				imageLayers.get(i).release();
			}
			imageLayers.clear();
		}
		if (jigsawItems != null) {
			jigsawItems.clear();
		}
		recycleCachedBitmap();

		if (canvasBitmap != null) {
			canvasBitmap.recycle();
			canvasBitmap = null;
		}

		if (backBitmap != null) {
			backBitmap.recycle();
			backBitmap = null;
		}
	}

	public synchronized boolean isLoaded() {
		return loaded;
	}

	public void setZoom(float zoom) {
		// The value is stored as well as pushed to the layers, so layers created later start at
		// the same zoom.
		this.zoom = zoom;
		if (userImageLayers != null) {
			for (int i = 0; i < userImageLayers.size(); i++) {
				userImageLayers.get(i).setScale(zoom);
			}
		}
		if (textLayers != null) {
			for (int i = 0; i < textLayers.size(); i++) {
				textLayers.get(i).setScale(zoom);
			}
		}
		if (imageLayers != null) {
			for (int i = 0; i < imageLayers.size(); i++) {
				imageLayers.get(i).setScale(zoom);
			}
		}
	}

	public void setBackgroundColor(int background) {
		// The packed ARGB int is split into its parts; for example, 0x80FF0000 gives alpha 128,
		// red 255, green 0 and blue 0. The cache is then dropped so the next render repaints the
		// background.
		alpha = Color.alpha(background);
		red = Color.red(background);
		green = Color.green(background);
		blue = Color.blue(background);
		recycleCachedBitmap();
	}

	public void addJigsawItem(JigsawGifLayerInfo item) {
		jigsawItems.add(item);
	}

	public void setSelectedLayer(BaseLayer layer) {
		selectedLayer = layer;
	}

	public BaseLayer getSelectedLayer() {
		return selectedLayer;
	}

	/**
	 * The layer takes the current width and height, so this only gives correct bounds after a
	 * template has set them.
	 */
	public void addImageLayer(ImageLayer layer) {
		layer.setManager(this);
		layer.setCanvasSize(width, height);
		imageLayers.add(layer);
	}

	public void removeImageLayer(ImageLayer layer) {
		Logger.info(logTag, "RemoveImageLayer");
		// The state is reset even if the layer is not in the list; removal is by identity and
		// stops at the first match.
		layer.setState(0);
		for (int i = 0; i < imageLayers.size(); i++) {
			if (imageLayers.get(i) == layer) {
				imageLayers.remove(i);
				break;
			}
		}
	}

	public void addTextLayer(TextLayer layer) {
		layer.setManager(this);
		layer.setCanvasSize(width, height);
		textLayers.add(layer);
	}

	public void updateTextLayer(TextLayer textLayer, String text) {
		((GLTemplateEffectView) view).onLayerChanged(textLayer, text);
	}

	public void removeTextLayer(TextLayer layer) {
		Logger.info(logTag, "RemoveTextLayer");
		layer.setState(0);
		for (int i = 0; i < textLayers.size(); i++) {
			if (textLayers.get(i) == layer) {
				textLayers.remove(i);
				break;
			}
		}
	}

	public void addUserImageLayer(UserImageLayer layer) {
		layer.setManager(this);
		layer.setCanvasSize(width, height);
		// Each user image layer's index is its position at the time it is added, and it matches
		// the cached-item index used in loadTemplate.
		layer.setIndex(userImageLayers.size());
		userImageLayers.add(layer);
	}

	public int getUserImageLayerCount() {
		return userImageLayers.size();
	}

	public void onUserImageLayerClick(UserImageLayer layer) {
		Logger.info(logTag, "onClickUserImageLayer");
		((GLTemplateEffectView) view).onUserImageLayerClick(layer);
	}

	protected void onLoaded() {
		return;
	}

	public void saveTemplate(MaterialItem item, TemplateCallback callback) {
		// Saving is handed to BackgroundLoadTask, which receives this editor, the item and the
		// callback.
		new BackgroundLoadTask(this, item, callback).execute("");
	}

	public void setEditMode(boolean editMode) {
		((GLTemplateEffectView) view).redrawImage(editMode);
	}

	public void replaceText(String strOrgVal, String strNewVal) {
		((GLTemplateEffectView) view).notifyPathChanged(strOrgVal, strNewVal);
	}

	public void clearJigsawItems() {
		if (jigsawItems != null) {
			jigsawItems.clear();
		}
	}

	public TextLayer addNewTextLayer() {
		// Returns null until a template has loaded.
		if (!loaded) {
			return null;
		}

		TextLayer textLayer = new TextLayer(context);
		addTextLayer(textLayer);
		textLayer.setText("请输入文字");
		textLayer.left = (int) (width / 2 - Math.random() * 100);
		textLayer.top = (int) (height / 2 - Math.random() * 100);

		// The new layer is already in the list, so index size-2 is the previous text layer. The
		// new layer copies that layer's colour, and its font as well if that font is loaded.
		if (textLayers.size() > 1) {
			TextLayer lastTextLayer = textLayers.get(textLayers.size() - 2);
			textLayer.textColor = lastTextLayer.textColor;
			if (lastTextLayer.isFontLoaded()) {
				textLayer.fontFamily = lastTextLayer.fontFamily;
			}
			// On a canvas with a 1920 side, the default text size is raised 1.5×, unless the
			// previous layer's size is larger still. With a default of 40, a previous size of 70
			// is kept, while a previous size of 50 gives 60.
			if (height == 1920 || width == 1920) {
				if (lastTextLayer.textSize > textLayer.textSize * 1.5) {
					textLayer.textSize = lastTextLayer.textSize;
				} else {
					textLayer.textSize = (int) (textLayer.textSize * 1.5);
				}
			} else {
				if (lastTextLayer.textSize > textLayer.textSize) {
					textLayer.textSize = lastTextLayer.textSize;
				}
			}
		} else {
			textLayer.textColor = Color.rgb(98, 98, 98);
			textLayer.fontFamily = "xdxwz";
			if (height == 1920 || width == 1920) {
				textLayer.textSize = (int) (textLayer.textSize * 1.5);
			}
		}

		textLayer.initPaint();
		textLayer.setScale(zoom);
		// Any selected layer is deselected, so the new text layer is the only fresh one on screen.
		if (getSelectedLayer() != null) {
			getSelectedLayer().setState(0);
			setSelectedLayer(null);
		}
		return textLayer;
	}

	/**
	 * Returns true when the event is consumed. While a layer is active it gets every event;
	 * otherwise only ACTION_DOWN is handled, by hit-testing.
	 */
	public boolean handleTouch(float x, float y, int action) {
		if (activeLayer != null){
			if (action == MotionEvent.ACTION_DOWN){
				activeLayer.onActionDown(x, y);
			}else if (action != MotionEvent.ACTION_MOVE){
				GLTemplateEffectView templateView = (GLTemplateEffectView)view;
				if (action == MotionEvent.ACTION_UP){
					activeLayer.onActionUp(x, y);
					activeLayer = null;									
					templateView.redrawImage(true);
					return true;
				}else if (action == MotionEvent.ACTION_POINTER_DOWN){
					// For a second pointer, a y below 1 starts the multi-point gesture and any
					// other value continues it; both calls take only x.
					if (y < 1){
						activeLayer.onMultiPointDown(x);
					}else{
						activeLayer.onMultiPointMove(x);
						if (activeLayer.layerType == 1)
							setEditMode(false);
						else setEditMode(true);
					}
					return true;
				} else if (action == MotionEvent.ACTION_POINTER_UP) {
					Logger.info(logTag, "pointer up");					
					activeLayer.onMultiPointUp(x, y);					
					// A negative x on pointer up also ends the gesture by dropping the active
					// layer.
					if (x < 0){
						activeLayer = null;
					}
					return true;
				} else return true;
			} else {
				// The layer receives every move, but a redraw happens only after a change of at
				// least 1 px on either axis. Smaller steps do not update lastTouch, so they add
				// up: from (100,100), a move to (100.5,100.4) does nothing, and a later move to
				// (101,100) redraws.
				activeLayer.onActionMove(x, y, ((GLTemplateEffectView)view).getViewScale());
				
				if (Math.abs(lastTouchX - x) >= 1 || Math.abs(lastTouchY - y) >= 1){
					// A layerType 1 layer redraws with edit mode off; every other type redraws
					// with it on.
					if (activeLayer.layerType == 1)
						setEditMode(false);
					else if (activeLayer.layerType == 4){
						// 类型 4 为拖拽图片层，记录其下方的用户图片层
						int target = -1;
						// The search runs from the last user image layer down, so the topmost one
						// under the finger becomes the drop target; it is marked with state 2.
						for (int i = userImageLayers.size() - 1; i >= 0; i--){
							if (userImageLayers.get(i).contains2(x, y)){
								target = i;
								break;
							}
						}
						if (target != -1){
							userImageLayers.get(target).setState(2);
							((DragImageLayer)activeLayer).setSecondLayer(userImageLayers.get(target));
						}
						setEditMode(true);
					}
					else 
						setEditMode(true);
					lastTouchX = x;
					lastTouchY = y;
				}
				return true;
			}
		}
		
		if (action == MotionEvent.ACTION_DOWN){
			lastTouchX = x;
			lastTouchY = y;
			int selected = -1;
			// Groups are tried in the order text, image, then user images, each from its last
			// element. A hit layer must also accept onActionDown, or the search moves on to the
			// next group.
			for (int i = textLayers.size() - 1; i >= 0; i--){				
				if (textLayers.get(i).contains2(x, y)){
					selected = i;
					break;
				}
			}		
			if (selected != -1 && textLayers.get(selected).onActionDown(x, y)){				
				activeLayer = textLayers.get(selected);
				setEditMode(true);
				return true;
			}

			selected = -1;
			for (int i = imageLayers.size() - 1; i >= 0; i--){				
				if (imageLayers.get(i).contains2(x, y)){
					selected = i;
					break;
				}
			}				
			if (selected != -1 && imageLayers.get(selected).onActionDown(x, y)){
				activeLayer = imageLayers.get(selected);	
				setEditMode(true);
				return true;
			}
			
			selected = -1;
			// With a type 3 overlay, user images are reachable only where the overlay's alpha is
			// below 250. Short-circuiting means the overlay bitmap is only sampled when the type
			// is 3.
			if (backgroundType != 3 || overlayAlphaAt(x, y) < 250){
				for (int i = userImageLayers.size() - 1; i >= 0; i--){				
					if (userImageLayers.get(i).contains2(x, y)){
						selected = i;
						break;
					}
				}				
				if (selected != -1 && userImageLayers.get(selected).onActionDown(x, y)){
					activeLayer = userImageLayers.get(selected);
					return true;
				}
			}
			// A down event that hits nothing clears any selection.
			clearSelection();			
		}
		return false;
	}

	// Maps a canvas point to the background bitmap, which is drawn scaled to the canvas size.
	private int overlayAlphaAt(float x, float y) {
		// Canvas coordinates are scaled to bitmap pixels. For example, on a 1080-wide canvas with
		// a 540-wide bitmap, x=1079 maps to 539.
		int bx = (int) (x * backgroundBitmap.getWidth() / width);
		int by = (int) (y * backgroundBitmap.getHeight() / height);
		// The clamp keeps edge touches inside the bitmap; for example, x=1080 would map to 540 and
		// is clamped to 539.
		bx = Math.max(0, Math.min(bx, backgroundBitmap.getWidth() - 1));
		by = Math.max(0, Math.min(by, backgroundBitmap.getHeight() - 1));
		return Color.alpha(backgroundBitmap.getPixel(bx, by));
	}

	public void clearSelection() {
		// A redraw is requested only when something was actually selected.
		if (getSelectedLayer() != null) {
			getSelectedLayer().setState(0);
			setSelectedLayer(null);
			setEditMode(true);
		}
	}

	/**
	 * Passes the last down position to the selected layer unless its layerType is 1. It always
	 * returns false.
	 */
	public boolean onLongClick(View v) {
		Logger.info(logTag, "onLongClick");
		if (getSelectedLayer() != null) {	
			Logger.info(logTag, "onLongClick.............GetSelectedObj() != null "+getSelectedLayer().layerType);
			if (getSelectedLayer().layerType != 1) {
				getSelectedLayer().onLongPress(lastTouchX, lastTouchY);
				((GLTemplateEffectView) view).redrawImage(true);
			}
		} else {		
			Logger.info(logTag, "onLongClick GetSelectedObj() == null");
		}
		return false;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void swapBitmaps() {
		// A plain reference swap; either buffer may be null here, and the render methods allocate
		// canvasBitmap when it is.
		Bitmap tmp = this.backBitmap;
		this.backBitmap = this.canvasBitmap;
		this.canvasBitmap = tmp;
	}

	public void recycleCachedBitmap() {
		if (this.cachedBitmap != null) {
			this.cachedBitmap.recycle();
			this.cachedBitmap = null;
		}
	}

	/**
	 * Drops the editor's cached base and each user layer's own cache before a full redraw.
	 */
	public void releaseUserImages() {
		recycleCachedBitmap();
		for (int i = 0; i < userImageLayers.size(); i++) {
			userImageLayers.get(i).recycleCache();
		}
	}

	public synchronized Bitmap renderFinal() {
		// Caches are freed and a garbage collection is requested before the full-size final
		// redraw.
		releaseUserImages();
		System.gc();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		swapBitmaps();
		if (canvasBitmap == null) {
			canvasBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		}

		// The final output leaves out borders, handles and drag previews, and forces every text
		// layer unselected.
		Canvas canvas = new Canvas(canvasBitmap);
		if (backgroundType == 1) {
			canvas.drawColor(Color.argb(alpha, red, green, blue));
		}
		if (backgroundType == 2) {
			canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, width, height), paint);
		}
		for (int i = 0; i < userImageLayers.size(); i++) {
			// User images are drawn through reload rather than draw, because their caches were
			// just released.
			userImageLayers.get(i).reload(canvas);
		}
		if (backgroundType == 3) {
			canvas.drawBitmap(backgroundBitmap, null, new RectF(0, 0, width, height), paint);
		}
		for (int i = 0; i < imageLayers.size(); i++) {
			imageLayers.get(i).drawWithoutHandles(canvas);
		}

		for (int i = 0; i < textLayers.size(); i++) {
			textLayers.get(i).setSelected(false);
			textLayers.get(i).drawContent(canvas);
		}

		return canvasBitmap;
	}

	/**
	 * Releases the drag preview layer so render stops drawing it.
	 */
	public void clearEditAction() {
		if (editAction != null) {
			editAction.release();
			editAction = null;			
		}		
	}
}
