/*
 * A GL surface that displays a TemplateEditor through GPUImage and turns touches into template
 * edits. Touch points are moved into template coordinates by subtracting validViewRect's top-left
 * and dividing by viewScale. They go to template.handleTouch with action codes 0 for down, 1 for
 * up, 2 for move, 5 for pinch distance and 6 for a finger lift. Export runs on a JigsawSaveThread,
 * which sets the exporting flag that stops redraws. exportImages then posts the saved paths and an
 * error code to resultHandler. The listener setters route layer clicks, layer changes and path
 * changes out to the caller.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawView;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.MaterialItem;
import com.cyvolio.meika.common.MeikaImage;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.LayerRegistry;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.layer.UserImageLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.b;

/**
 * maintains a TemplateEditor
 */
public class GLTemplateEffectView extends GLSurfaceView implements View.OnLongClickListener {

    Context context;
    TemplateEditor template;
    private GPUImage gpuImage;
    Timer animationTimer;
    /**
     * The region of the view where the template is drawn. init never assigns it, so touch and
     * coordinate methods need it set first.
     */
    RectF validViewRect;
    /**
     * View pixels per template pixel. With a scale of 0.5 and a left edge of 40, a touch at x 140
     * maps to (140-40)/0.5 = 200.
     */
    float viewScale;

    private Runnable longPressRunnable;
    private float touchDownX, touchDownY;
    /**
     * Set once a move strays more than 10 template units from the down point. It cancels the
     * pending long-press runnable once per gesture.
     */
    private boolean moved = false;
    int frameIndex = 0, alpha = 255;
    private String logTag = "GLTemplateEffectView";
    private OnResultListener layerListener = null;
    private OnKeyValueListener imageListener = null;
    OnEffectResultListener renderListener = null;
    private OnEffectSelectListener userImageLayerListener = null;
    Handler resultHandler;
    /**
     * Set by exportWithListener. While it is true, refreshImage does nothing.
     */
    boolean exporting = false;
    public FillMode fillMode = FillMode.NONE;

    public GLTemplateEffectView(Context context) {
        super(context);
        init(context);
    }

    public GLTemplateEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates a time-stamped folder under the app's external "Dynamic" files directory. It saves
     * the bitmap there as background.jpg at quality 90, then saves the jigsaw configuration. It
     * returns the folder, or null when the external directory is unavailable or either save fails.
     */
    private String saveBackgroundToDir(Bitmap bitmap, JigsawView jigsawView) {

        String strDynamicDir = null;

        File pictureDir = this.context.getExternalFilesDir("Dynamic");
        if (pictureDir != null) {
            strDynamicDir = pictureDir.toString();

            // format2445 gives a compact date-time string with second resolution, so two exports
            // in the same second share one folder.
            Time now = new Time("GMT+8");
            now.setToNow();

            // 背景文件夹路径
            strDynamicDir = strDynamicDir + File.separator + now.format2445();
            Logger.info("aaaa", "目录路径 strDir=" + strDynamicDir);
            File dirFile = new File(strDynamicDir);
            dirFile.mkdirs();

            String strBackgroundFilePath = strDynamicDir + File.separator + "background.jpg";
            Logger.info("aaaa", "底图文件路径 strBackgroundFilePath=" + strBackgroundFilePath);
            // A nonzero result from saveBitmapAsJpeg is treated as failure.
            if (CommonUtility.saveBitmapAsJpeg(bitmap, strBackgroundFilePath, 90) != 0) {
                // 保存背景图片失败
                strDynamicDir = null;
            } else {
                if (!jigsawView.saveConfig(strDynamicDir)) {
                    // 保存配置文件失败
                    strDynamicDir = null;
                }
            }

        }

        return strDynamicDir;
    }

    private void init(Context context) {
        this.context = context;
        // Publishes this view in the static LayerRegistry.view, so the most recently built view is
        // the one registered.
        template = new TemplateEditor(this.context, this);
        LayerRegistry.view = this;

        viewScale = 1f;
        gpuImage = new GPUImage(getContext());

        // GPUImage is bound to this surface with a dark grey background.
        gpuImage.setBackgroundColor(0.2f, 0.2f, 0.2f);
        gpuImage.setGLSurfaceView(this);
        gpuImage.setScaleType(b.CENTER_INSIDE);

        setOnLongClickListener(this);
        longPressRunnable = new LongClickRunnable(this);
        resultHandler = new EffectHandler(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * The error code is -1 when no template is loaded and -2 when rendering returns null.
     * Otherwise it is the JPEG save result. A failed background save only leaves the dynamic path
     * null and does not change the code.
     */
    void exportImages(JigsawView jigsawView, String strStaticImgFilePath) {
        Bitmap bitmap = null;
        String strDynamicDir = null;
        int ret = 0;
        if (!template.isLoaded()) {
            ret = -1;
        } else {
            bitmap = template.renderFinal();
            if (bitmap == null) {
                ret = -2;
            }
            // 判断是否存在动态图块
            else if (jigsawView != null && jigsawView.getChildCount() > 0) {
                // 存在保存下底图
                strDynamicDir = saveBackgroundToDir(bitmap, jigsawView);

                // The background is saved before the jigsaw layers are drawn onto the same bitmap.
                // The static JPEG at quality 100 then includes the layers while background.jpg
                // does not.
                Canvas canvas = new Canvas(bitmap);
                jigsawView.drawLayers(canvas);
                ret = CommonUtility.saveBitmapAsJpeg(bitmap, strStaticImgFilePath, 100);

            } else {

                ret = CommonUtility.saveBitmapAsJpeg(bitmap, strStaticImgFilePath, 100);
            }
        }

        if (strDynamicDir != null) {
            Logger.info("aaaa", "DynamicFilePath=" + strDynamicDir);
        } else {
            Logger.info("aaaa", "DynamicFilePath is null");
        }

        // The result handler receives what 2, the error code in arg1, and both paths plus the code
        // in the bundle.
        Message message = new Message();
        message.what = 2;

        Bundle bundle = new Bundle();
        bundle.putString("staticImgFilePath", strStaticImgFilePath);
        bundle.putString("dynamicImgFilePath", strDynamicDir);
        bundle.putInt("nErrorCode", ret);

        message.arg1 = ret;
        message.setData(bundle);

        resultHandler.sendMessage(message);
    }

    final void cancelAnimation() {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
    }

    float getPinchDistance(MotionEvent e) {
        // Euclidean distance between pointers 0 and 1, so at least two pointers are needed. For
        // points (0,0) and (30,40) it returns 50.
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    public int loadTemplate(MaterialItem template, OnTemplateLoadListener listener) {
        // Reloads only when the group or index differs from the current template. It stops the
        // animation, resets the frame counters and then passes the item to saveTemplate with a
        // load handler. It always returns 0.
        if (this.template.templateType != template.group || this.template.templateIndex != template.index) {
            cancelAnimation();
            frameIndex = 0;
            alpha = -255;
            System.gc();
            this.template.saveTemplate(template, new TemplateLoadHandler(this, listener));
        }
        return 0;
    }

    public int setTemplatePath(String templatePath) {
        return template.addImageLayerFromPath(templatePath);
    }

    public MeikaImage getCachedItem(int groupId) {
        return MeikaApplication.getInstance().getItem(groupId);
    }

    public void release() {
        Logger.info(logTag, "onDestroy");
        gpuImage.b();
        template.release();
    }

    public void setOffset(float xOffset, float yOffset) {
        gpuImage.a(xOffset, yOffset);
    }

    public void switchTemplate(int index, boolean clearImage) {
        this.template.setBackgroundColor(index);
        this.redrawImage(clearImage);
    }

    public void exportWithListener(JigsawView jigsawView, String strStaticImgFilePath, OnEffectResultListener listener) {
        // When an animation was running, one final clear, non-preview frame is rendered first.
        // That happens before exporting is set, because setting it blocks refreshImage.
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
            refreshImage(true, false, 0);
        }
        exporting = true;
        renderListener = listener;
        new JigsawSaveThread(this, jigsawView, strStaticImgFilePath).start();
    }

    public void setUserLayer(TextLayer layer) {
        template.removeTextLayer(layer);
    }

    public void onLayerChanged(TextLayer layer, String id) {
        if (layerListener != null) {
            layerListener.onResult(layer, id);
        }
    }

    public void onUserImageLayerClick(UserImageLayer layer) {
        Logger.info(logTag, "onClickUserImageLayer");
        if (userImageLayerListener != null) {
            userImageLayerListener.onEffectSelect(layer);
        }
    }

    public void setLayerListener(OnResultListener layerListener) {
        this.layerListener = layerListener;
    }

    public void setImageListener(OnKeyValueListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setTemplate(TemplateEditor template) {
        // The old editor is reset before it is replaced.
        this.template.reset();
        this.template = template;
    }

    public void notifyPathChanged(String path, String imageId) {
        if (imageListener != null) {
            imageListener.onKeyValue(path, imageId);
        }
    }

    public void redrawImage(boolean clear) {
        refreshImage(clear, false, 0);
    }

    public void refreshImage(boolean clear, boolean isPreview, int previewPos) {
        // Nothing is drawn until a template is loaded, nor during an export.
        if (template.isLoaded() && !exporting) {
            setImage(template.renderWithOptions(clear, isPreview, previewPos));
        }
    }

    public float getViewScale() {
        return viewScale;
    }

    public int toViewY(int y) {
        // Maps a template y to a view y, the reverse of the mapping used for touches.
        return (int) (y * viewScale + validViewRect.top);
    }

    public boolean isPointInValidRect(float x, float y) {
        // The bounds are inclusive, so a point on an edge counts as inside.
        return !(x < validViewRect.left || x > validViewRect.right) && !(y < validViewRect.top || y > validViewRect.bottom);
    }

    public TextLayer getCurrentElement() {
        TextLayer layer = null;
        // Adds a new text layer on every call and returns it.
        layer = template.addNewTextLayer();
        return layer;
    }

    public int getTemplateWidth() {
        return template.templateType;
    }

    public int getTemplateHeight() {
        return template.templateIndex;
    }

    public String getTemplatePath() {
        return template.templateFolderName;
    }

    public void reloadTemplate() {
        template.releaseUserImages();
    }

    public TemplateEditor getTemplate() {
        return template;
    }

    public RectF getValidViewRect() {
        return this.validViewRect;
    }

    public int getCanvasWidth() {
        // Returns -1 while no template is loaded. getCanvasHeight does the same.
        return template.isLoaded() ? template.width : -1;
    }

    public int getCanvasHeight() {
        return template.isLoaded() ? template.height : -1;
    }

    public ArrayList<JigsawGifLayerInfo> getLayers() {
        return template.isLoaded() ? template.jigsawItems : null;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Logger.info("aaaaa", "gainFocus=" + gainFocus);
        // ACTION_DOWN requests focus, so tapping another focusable view clears the template's
        // selection through this method.
        if (!gainFocus && this.template.isLoaded()) {
            this.template.clearSelection();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Logger.info(logTag, "long pressed");
        template.onLongClick(v);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        Logger.info(logTag, "onTouchEvent " + event.toString());
        float x = event.getX(), y = event.getY();
        // Every exception from handling is caught and printed, and the method always returns true
        // so the view keeps receiving the rest of the gesture.
        try {
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN: {
                    this.requestFocus();
                    Logger.info("onTouchEvent", "MotionEvent.ACTION_DOWN");
                    // A down outside the template area is ignored completely, and no long press is
                    // scheduled.
                    if (!isPointInValidRect(x, y)) {
                        break;
                    }

                    x = (x - validViewRect.left) / viewScale;
                    y = (y - validViewRect.top) / viewScale;
                    touchDownX = x;
                    touchDownY = y;
                    moved = false;
                    template.handleTouch(x, y, 0);
                    // The long-press runnable is posted after the platform's long-press timeout.
                    // An up or a large enough move removes it.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    break;
                }
                // layer zoom flip
                case MotionEvent.ACTION_POINTER_1_DOWN: {

                    // A second finger sends the starting pinch distance with code 5 and a second
                    // argument of 0. Moves then send code 5 with 1.
                    if (event.getPointerCount() == 2) {
                        template.handleTouch(getPinchDistance(event) / viewScale, 0, 5);
                    }

                    break;
                }
                // layer zoom flip
                case MotionEvent.ACTION_POINTER_1_UP: {

                    if (event.getPointerCount() == 2) {
                        // When one of two fingers lifts, the remaining finger's point is sent with
                        // code 6. It is pointer 1 if pointer 0 lifted and pointer 0 otherwise, or
                        // (-1, -1) when it lies outside the template area.
                        if (event.getActionIndex() == 0) {
                            if (isPointInValidRect(event.getX(1), event.getY(1))) {
                                template.handleTouch((event.getX(1) - validViewRect.left) / viewScale, (event.getY(1) - validViewRect.top) / viewScale,
                                        6);
                            } else {
                                template.handleTouch(-1, -1, 6);
                            }
                        } else {
                            if (isPointInValidRect(event.getX(0), event.getY(0))) {
                                template.handleTouch((event.getX(0) - validViewRect.left) / viewScale, (event.getY(0) - validViewRect.top) / viewScale,
                                        6);
                            } else {
                                template.handleTouch(-1, -1, 6);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Up positions are mapped without the bounds check that down uses.
                    x = (x - validViewRect.left) / viewScale;
                    y = (y - validViewRect.top) / viewScale;
                    template.handleTouch(x, y, 1);
                    removeCallbacks(longPressRunnable);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Any move stops the animation timer.
                    cancelAnimation();
                    if (event.getPointerCount() == 1) {
                        x = (x - validViewRect.left) / viewScale;
                        y = (y - validViewRect.top) / viewScale;
                        template.handleTouch(x, y, 2);
                    } else if (event.getPointerCount() >= 2) {
                        // pinch zoom of the selected layer
                        template.handleTouch(getPinchDistance(event) / viewScale, 1, 5);
                    }
                    // The threshold is 10 in template units. A down at (100,100) followed by a
                    // move to (111,100) marks the gesture as moved.
                    if (!moved && (Math.abs(touchDownX - x) > 10 || Math.abs(touchDownY - y) > 10)) {
                        moved = true;
                        removeCallbacks(longPressRunnable);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
    }

    public void setOnUserImageLayerListener(OnEffectSelectListener effectListener) {
        this.userImageLayerListener = effectListener;
    }
}
