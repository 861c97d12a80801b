/*
 * Runs the camera session for CameraActivity. startCamera opens a device through CameraHelper,
 * wraps it in cameraInstance, then sets preview and picture sizes, flash, focus and antibanding,
 * and passes it to activity.gpuImage. Most other methods read Camera.Parameters from
 * cameraInstance.b(), edit them and hand them to cameraInstance.a(...). They do nothing while
 * cameraInstance is null, which is the state after a failed open or closeCamera. Touch focus,
 * focus-move callbacks and a timer report positions to focusListener. Flash changes are stored in
 * SettingsStore and sent to flashListener.
 */
package com.cyvolio.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Opens the camera and configures its preview, picture, focus and flash settings.
 */
class CameraController {
    /**
     * Package-private so TouchFocusCallback and ContinuousFocusMoveCallback can notify it
     * directly; when it is null, focus events are dropped.
     */
    FocusListener focusListener;
    private FlashModeListener flashListener;
    private CameraActivity activity;
    private CameraHelper cameraProvider;

    /**
     * The constructor replaces this with the stored id; switchCamera advances it and stores the
     * new value.
     */
    private int cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Last focus point: raw screen pixels after a touch, or the view center from updateViewCenter;
     * TouchFocusCallback reads it back.
     */
    int focusX;
    int focusY;
    /**
     * Null until startCamera succeeds and again after closeCamera, so every method that touches
     * the camera checks it first.
     */
    public jp.co.cyberagent.android.gpuimage.c cameraInstance;

    /**
     * Set by setPreviewSize; setPictureSize and calculateFocusRect read these, so a preview size
     * must be chosen before either runs.
     */
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    private float lastZoom;
    /**
     * Holds "none" before the first start and whenever getFlashMode finds no usable flash;
     * getFlashState cycles from this value.
     */
    private String flashMode;
    private Timer focusTimer;
    public static String TAG = "CameraLoader";

    /**
     * Constructor of CameraController
     */
    public CameraController(CameraActivity mainActivity) {
        activity = mainActivity;
        cameraProvider = new CameraHelper(activity);

        flashListener = null;
        flashMode = "none";
        cameraIndex = SettingsStore.getCameraId(activity);

    }

    /**
     * Pins value into [min, max]; for example clamp(1100, -1000, 1000) gives 1000.
     */
    private int clamp(int value, int min, int max) {
        if(value < min) {
            value = min;
        }
        if(value > max) {
            value = max;
        }
        return value;
    }

    /**
     * Default view size used to score preview sizes until setViewSize is called.
     */
    int viewWidth = 1920;
    int viewHeight = 1080;

    /**
     * Maps a raw touch point to a square in the camera's -1000..1000 area space. It scales the
     * preview to cover the view, then measures the offset from the view center as a fraction of
     * half the scaled preview. Example: a 1920x1080 preview and a 1080x1920 view give
     * realPreviewWidth 1920 and realPreviewHeight 1080. A touch at (1080, 1920) then gives rawX
     * 1000 and rawY -1000. At scale 1 the result is left 900, right 1000, top -1000, bottom -800.
     */
    private Rect calculateFocusRect(float x, float y, float surfaceScale,
                                    int width, int height) {
        // Side length in area units: 200 at scale 1 for focus, 300 at scale 1.5 for metering.
        int area = Float.valueOf(200 * surfaceScale).intValue();
        int realPreviewWidth;
        int realPreviewHeight;
        // Picks the scale that makes the preview cover the whole view; the larger of the two
        // ratios decides which view side the preview's long side matches, and +0.5 rounds to
        // nearest.
        if (height / (previewWidth * 1.0f) > width / (previewHeight * 1.0f)) {
            realPreviewHeight =
                    (int) (height * (previewHeight / (previewWidth * 1.0f)) + 0.5);
            realPreviewWidth = height;
        } else {
            realPreviewWidth =
                    (int) (width * (previewWidth / (previewHeight * 1.0f)) + 0.5);
            realPreviewHeight = width;
        }
        int centerX = width / 2;
        int centerY = height / 2;
        // the camera area is rotated against the screen: screen y maps to area x, screen x to negative area y
        double expx = (y - centerY) / (realPreviewWidth / 2.0);
        double expy = (x - centerX) / (realPreviewHeight / 2.0);
        int rawX = (int) (expx * 1000);
        int rawY = -(int) (expy * 1000);

        // right and bottom come from the already clamped left and top and are clamped again, so a
        // touch near an edge gives a smaller square that stays in range.
        int left = clamp(rawX - area / 2, -1000, 1000);
        int right = clamp(left + area, -1000, 1000);
        int top = clamp(rawY - area / 2, -1000, 1000);
        int bottom = clamp(top + area, -1000, 1000);
        return new Rect(left, top, right, bottom);
    }

    /**
     * enableShutterSound exists only from API 17, so older devices keep the system default.
     */
    private void setShutterSound(Camera openedCamera) {
        boolean enable = SettingsStore.isCameraVoiceOn();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (enable) {
                openedCamera.enableShutterSound(true);
            } else {
                openedCamera.enableShutterSound(false);
            }
        }
    }

    /**
     * Order matters: setPictureSize scores against the preview size that setPreviewSize has just
     * stored, and the flash and focus steps need cameraInstance set. If the open fails,
     * cameraInstance stays null and none of the later steps run.
     */
    private void startCamera(int cameraId) {
        Camera openedCamera = openCamera(cameraId);
        if (openedCamera == null) {
            Logger.error(TAG, "camera == null");
            cameraInstance = null;
            return;
        }

        cameraInstance = new jp.co.cyberagent.android.gpuimage.c(openedCamera);
        lastZoom = 0;
        IntPair cameraInfo = new IntPair();
        cameraProvider.getCameraInfo(cameraIndex, cameraInfo);
        setPictureFormat(ImageFormat.JPEG);
        setPreviewSize();
        setPictureSize(pictureWidth, pictureHeight);

        // only the back camera restores the saved flash mode
        if (cameraInfo.first == 0) {
            String savedFlashMode = SettingsStore.getFlashMode(activity);
            // An empty or "unKnow" stored value is skipped; save=false keeps the restore from
            // writing the stored value back.
            if (!savedFlashMode.isEmpty() && !savedFlashMode.equals("unKnow")) {
                setFlashModeAndSave(savedFlashMode, false);
            }
        }

        setShutterSound(openedCamera);

        setFocusMode("continuous-picture");
        // AutoFocusMoveCallback needs API 16, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            enableContinuousFocus();
        }

        setAntibanding();

        int orientation = cameraProvider.getDisplayOrientation(activity, cameraIndex);
        cameraProvider.setCameraDisplayOrientation(activity, cameraIndex, cameraInstance.a());
        Logger.info(TAG, "orientation:" + orientation);
        boolean isFrontCamera = cameraInfo.first == Camera.CameraInfo.CAMERA_FACING_FRONT;

        activity.gpuImage.a(cameraInstance, orientation, isFrontCamera, false);

        // Reads the mode back so the field and the listener show what the camera accepted,
        // including "none" when there is no usable flash.
        flashMode = getFlashMode();
        if (flashListener != null) {
            flashListener.onFlashModeChanged(flashMode);
        }
    }


    /**
     * Any exception from the provider becomes a null return, which startCamera treats as a failed
     * open.
     */
    private Camera openCamera(int cameraId) {
        Camera openedCamera = null;
        try {
            openedCamera = cameraProvider.openCamera(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openedCamera;
    }

    /**
     * Uses half of viewHeight as x and half of viewWidth as y, the same swapped center that
     * ContinuousFocusMoveCallback reports.
     */
    private void updateViewCenter() {
        focusX = viewHeight / 2;
        focusY = viewWidth / 2;
    }

    private void logFocusAreas() {
        if (cameraInstance != null) {
            Camera.Parameters mCameraParameters = cameraInstance.b();
            if (mCameraParameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = mCameraParameters.getFocusAreas();
                if (focusAreas != null) {
                    for (int i = 0; i < focusAreas.size(); i++) {
                        Camera.Area curArea = focusAreas.get(i);
                        Logger.info(TAG, curArea.rect.toShortString());
                    }
                } else {
                    Logger.info(TAG, "focusAreas is null");
                }
            }
        }
    }

    /**
     * Prefers 50 Hz antibanding and falls back to 60 Hz; if neither is listed, or the list is
     * null, the parameters stay unchanged.
     */
    private void setAntibanding() {
        if (cameraInstance != null) {
            Camera.Parameters param = cameraInstance.b();
            List<String> antibanding = param.getSupportedAntibanding();
            if (antibanding != null) {
                if (antibanding != null) {
                    for (int i = 0; i < antibanding.size(); i++) {
                        Logger.info(TAG, "支持的抗锯齿模式：" + antibanding.get(i));
                    }
                }

                if (antibanding.contains(Camera.Parameters.ANTIBANDING_50HZ)) {
                    param.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
                    cameraInstance.a(param);
                } else if (antibanding.contains(Camera.Parameters.ANTIBANDING_60HZ)) {
                    param.setAntibanding(Camera.Parameters.ANTIBANDING_60HZ);
                    cameraInstance.a(param);
                }
            }
        }
    }

    /**
     * Reconnect to the current camera.
     */
    public void openCurrentCamera() {
        startCamera(cameraIndex);
    }

    /**
     * Zoom to the specified value and falls within the max zoom.
     */
    public void setZoom(int nZoom) {
        // With maxZoom 30, a request of 45 becomes 30 and -5 becomes 0; getMaxZoom is 0 without a
        // camera or zoom support, so then every value clamps to 0.
        Logger.info(TAG, "nZoom=" + nZoom);
        int maxZoom = getMaxZoom();
        nZoom = nZoom > maxZoom ? maxZoom : nZoom;
        nZoom = nZoom < 0 ? 0 : nZoom;
        if (cameraInstance != null) {
            Camera.Parameters cameraParams = cameraInstance.b();
            if (cameraParams.isZoomSupported()) {
                cameraParams.setZoom(nZoom);
                cameraInstance.a(cameraParams);
            }
        }
    }

    /**
     * Set the view dimensions.
     *
     * @param width  Width of view.
     * @param height Height of view.
     */
    public void setViewSize(int width, int height) {
        // Also recenters focusX and focusY; a camera that is already open keeps its preview size
        // until it is started again.
        viewWidth = width;
        viewHeight = height;
        updateViewCenter();
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        if (cameraInstance != null) {
            cameraInstance.a(callback);
        }
    }

    /**
     * Returns early with no camera or no FOCUS_MODE_AUTO support. It also returns when the device
     * supports neither focus nor metering areas, leaving the focus mode unchanged. Otherwise it
     * sets a 200-unit focus square and a 300-unit metering square at the touch, both weighted
     * 1000. It then switches to auto mode, tells focusListener that focusing started, and passes a
     * TouchFocusCallback to cameraInstance.a.
     */
    public void onTouchFocus(MotionEvent event, int nViewWidth, int nViewHeight) {
        Logger.info(TAG, "onTouchFocus enter");
        if (cameraInstance == null) {
            Logger.info(TAG, "onTouchFocus mCameraInstance == null");
            return;
        }
        IntPair cameraInfo = new IntPair();
        cameraProvider.getCameraInfo(cameraIndex, cameraInfo);
        if (cameraInfo.first == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Logger.info(TAG,
                    "cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT");
        }
        Camera.Parameters cps = cameraInstance.b();
        List<String> mSupportedFocusModes = cps.getSupportedFocusModes();

        if (!mSupportedFocusModes
                .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            Logger.error(TAG,
                    "not support FOCUS_MODE_AUTO and return");
            return;
        }

        Rect focusRect = null, meteringRect = null;
        int maxNumFocusAreas = cps.getMaxNumFocusAreas();
        int maxNumMeteringAreas = cps.getMaxNumMeteringAreas();
        if (maxNumFocusAreas > 0) {
            // getRawX and getRawY are screen coordinates, while the center comes from nViewWidth
            // and nViewHeight, so the mapping assumes the view starts at the screen origin.
            focusRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1.0f,
                    nViewWidth, nViewHeight);
            Logger.info(TAG, "对焦区域：" + focusRect.toString());
            List<Camera.Area> mFocusAreas = new ArrayList<Camera.Area>();
            mFocusAreas.add(new Camera.Area(focusRect, 1000));
            cps.setFocusAreas(mFocusAreas);
        }
        if (maxNumMeteringAreas > 0) {
            meteringRect = calculateFocusRect(event.getRawX(),
                    event.getRawY(),
                    1.5f,
                    nViewWidth,
                    nViewHeight);
            Logger.info(TAG, "测光对焦区域" + meteringRect.toString());
            List<Camera.Area> mMeteringAreas = new ArrayList<Camera.Area>();
            mMeteringAreas.add(new Camera.Area(meteringRect, 1000));
            cps.setMeteringAreas(mMeteringAreas);
        }

        Logger.info(TAG, maxNumFocusAreas + " " + maxNumMeteringAreas);
        if (maxNumFocusAreas <= 0 && maxNumMeteringAreas <= 0) {
            return;
        }

        // Stored so TouchFocusCallback can report the same point when focusing ends.
        focusX = (int) event.getRawX();
        focusY = (int) event.getRawY();
        cps
                .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        cameraInstance.a(cps);
        logFocusAreas();
        if (focusListener != null) {
            focusListener.onFocusChanged(focusX, focusY, true);
        }
        cameraInstance.a(new TouchFocusCallback(this));
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setFlashListener(FlashModeListener flashModeListener) {
        this.flashListener = flashModeListener;
    }

    /**
     * Returns false with no camera; otherwise it returns the result of cameraInstance.a.
     */
    public boolean takePicture(Camera.ShutterCallback shutterCallback,
                               Camera.PictureCallback rawCallback, Camera.PictureCallback jpgCallback) {
        Logger.info(TAG, "takePicture enter");
        if (cameraInstance != null) {
            Logger.info(TAG, "takePicture done");
            return cameraInstance.a(shutterCallback, rawCallback,
                    jpgCallback);
        }
        return false;
    }


    public boolean setFlashMode(String flashMode) {
        // This variant always stores the mode; startCamera uses setFlashModeAndSave directly with
        // save=false when restoring.
        return setFlashModeAndSave(flashMode, true);
    }

    /**
     * Applies the mode only if the device lists it. On success it updates flashMode, stores it if
     * save is true, notifies flashListener and returns true. With no camera, a null list or an
     * unlisted mode it returns false and changes nothing.
     */
    public boolean setFlashModeAndSave(String flashMode, boolean save) {
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            List<String> supported = cps.getSupportedFlashModes();
            if (supported != null && supported.contains(flashMode)) {
                cps.setFlashMode(flashMode);
                cameraInstance.a(cps);
                this.flashMode = flashMode;
                if (save)
                    SettingsStore.setFlashMode(activity, this.flashMode);
                if (flashListener != null) {
                    flashListener.onFlashModeChanged(this.flashMode);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Release the camera.
     */
    public void release() {
        closeCamera();
    }

    public void setPictureFormat(int expectedFormat) {
        if (cameraInstance != null) {
            Camera.Parameters cameraParams = cameraInstance.b();
            cameraParams.setPictureFormat(expectedFormat);
            // JPEG quality is set to 100 whatever format is passed.
            cameraParams.setJpegQuality(100);
            cameraInstance.a(cameraParams);
        }
    }

    /**
     * Scores each supported picture size against previewWidth and previewHeight: offset = (1 -
     * scale) + 1.5 x the ratio difference. The lowest offset wins, and later entries win ties.
     * Since 1 - scale is not made absolute, larger sizes score lower. With a 1920x1080 preview,
     * 4000x2250 scores about -1.08 and 4000x3000 about -0.42, so 4000x2250 is chosen.
     */
    public void setPictureSize(int width, int height) {
        int desiredWidth = 0;
        int desiredHeight = 0;
        int nViewWidth = previewWidth;
        int nViewHeight = previewHeight;
        Logger.info(TAG, "预览对象大小：nViewWidth:" + nViewWidth
                + " nViewHeight:" + nViewHeight);
        float fViewRatio = nViewWidth / (nViewHeight * 1.0f);
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            List<Camera.Size> sizes = cps.getSupportedPictureSizes();

            // 100 is only a start value above any real score; with an empty list the size stays
            // 0x0.
            float minOffset = 100;
            float offset = 100;

            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size curSize = sizes.get(i);
                Logger.info(TAG, "支持的图片尺寸：" + curSize.width + "  "
                        + curSize.height);
                float fRatio = curSize.width / (curSize.height * 1.0f);
                float fScale = Math.min(curSize.width / (nViewWidth * 1.0f),
                        curSize.height / (nViewHeight * 1.0f));
                offset = (1.0f - fScale) + Math.abs(fViewRatio - fRatio) * 1.5f;
                if (offset <= minOffset) {
                    desiredWidth = curSize.width;
                    desiredHeight = curSize.height;
                    minOffset = offset;
                }
            }

            Logger.info(TAG, "找到最合适的图片大小：nDesWidth:" + desiredWidth
                    + " nDesHeight:" + desiredHeight);

            pictureWidth = desiredWidth;
            pictureHeight = desiredHeight;
            cps.setPictureSize(desiredWidth, desiredHeight);
            cameraInstance.a(cps);
        }
    }

    /**
     * Modes the device does not list are ignored. For continuous-picture, focus areas left by a
     * touch focus are cleared and cameraInstance.c() runs before the mode is set.
     */
    public void setFocusMode(String mode) {
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            List<String> mSupportedFocusModes = cps.getSupportedFocusModes();
            if (mSupportedFocusModes.contains(mode)) {
                if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    Logger.info(TAG, "取消自动对焦");
                    cps.setFocusAreas(null);
                    cameraInstance.c();
                }
                cps.setFocusMode(mode);
                cameraInstance.a(cps);
            }
        }
    }


    /**
     * Closes first so only one camera is open, then moves to the next index with wraparound (with
     * 2 cameras: 0, 1, 0), reopens, and stores the new id.
     */
    public void switchCamera() {
        closeCamera();
        cameraIndex = (cameraIndex + 1) % cameraProvider.getNumberOfCameras();
        startCamera(cameraIndex);
        SettingsStore.setCameraId(activity, cameraIndex);
    }

    public void setRotation(int nRotation) {
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            cps.setRotation(nRotation);
            cameraInstance.a(cps);
        }
    }


    /**
     * 0:切换成功 1:没有可切换的闪光模式 -1:不应该出现的 2:未知的闪光模式
     */
    public int getFlashState() {
        int result = 0;
        if (flashMode.equals("none")) {
            Logger.info(TAG, "该路径不应该出现的");
            result = -1;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            if (!setFlashMode(Camera.Parameters.FLASH_MODE_ON)) {
                if (!setFlashMode(Camera.Parameters.FLASH_MODE_AUTO))
                    result = 1;
            }
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            if (!setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)) {
                if (!setFlashMode(Camera.Parameters.FLASH_MODE_OFF))
                    result = 1;
            }
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            if (!setFlashMode(Camera.Parameters.FLASH_MODE_OFF)) {
                if (!setFlashMode(Camera.Parameters.FLASH_MODE_ON))
                    result = 1;
            }
        } else {
            result = 2;
        }
        return result;
    }

    /**
     * Returns "none" with no camera, when the reported mode is null, or when the mode is off but
     * on is not supported, so a flash that can only be off counts as no flash.
     */
    public String getFlashMode() {
        String strFlash = "none";
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            strFlash = cps.getFlashMode();
            if (strFlash == null) {
                strFlash = "none";
            } else {
                if (strFlash.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    List<String> mSupportedFlashModes = cps.getSupportedFlashModes();
                    if (!mSupportedFlashModes
                            .contains(Camera.Parameters.FLASH_MODE_ON)) {
                        strFlash = "none";
                    }
                }
            }
        }
        return strFlash;
    }


    public void cancelAutoFocusTimer() {
        if (focusTimer != null) {
            focusTimer.cancel();
            focusTimer = null;
        }
    }


    /**
     * Cancels any pending timer first so only one is scheduled; AutoFocusTimerTask runs once, 4000
     * ms later, on the Timer's own thread.
     */
    public void startAutoFocusTimer() {
        cancelAutoFocusTimer();
        focusTimer = new Timer();
        focusTimer.schedule(new AutoFocusTimerTask(this), 4000);
    }

    /**
     * Returns an empty string when no camera is open.
     */
    public String getFocusMode2() {
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            return cps.getFocusMode();
        }
        return "";
    }

    /**
     * 获取当前缩放系数
     */
    public int getZoom() {
        // 0 with no camera or no zoom support, the same value as the lowest zoom level.
        int nZoom = 0;
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            if (cps.isZoomSupported()) {
                nZoom = cps.getZoom();
            }
        }
        return nZoom;
    }

    /**
     * 获取最大缩放系数
     */
    public int getMaxZoom() {
        int nZoom = 0;
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            if (cps.isZoomSupported()) {
                nZoom = cps.getMaxZoom();
            }
        }
        return nZoom;
    }


    /**
     * Scores each supported preview size against viewWidth and viewHeight: offset = |ratio
     * difference| + |1 - scale|. The lowest offset wins, and later entries win ties. For a
     * 1920x1080 view, 1920x1080 scores 0, 1280x720 about 0.33 and 1440x1080 about 0.69. The winner
     * is stored for setPictureSize and calculateFocusRect; with an empty list it stays 0x0.
     */
    public void setPreviewSize() {
        int desiredWidth = 0;
        int desiredHeight = 0;
        int nViewWidth = viewWidth;
        int nViewHeight = viewHeight;
        Logger.info(TAG, "预览对象大小：nViewWidth:" + nViewWidth + " nViewHeight:" + nViewHeight);
        float fViewRatio = nViewWidth / (nViewHeight * 1.0f);
        Logger.info(TAG, "视图的宽高比：" + fViewRatio);
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            List<Camera.Size> sizes = cps.getSupportedPreviewSizes();
            float minOffset = 100;
            float offset = 100;

            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size curSize = sizes.get(i);
                Logger.info(TAG, "支持的预览尺寸：" + curSize.width + "  " + curSize.height);
                float fRatio = curSize.width / (curSize.height * 1.0f);
                float fScale = Math.min(curSize.width / (nViewWidth * 1.0f), curSize.height / (nViewHeight * 1.0f));
                offset = Math.abs(fViewRatio - fRatio) + Math.abs(1.0f - fScale);
                Logger.info(TAG, "当前宽高比：" + fRatio + " 当前缩放率：" + fScale + " fMinOffset:" + minOffset + " fOffset:" + offset);
                if (offset <= minOffset) {
                    desiredWidth = curSize.width;
                    desiredHeight = curSize.height;
                    minOffset = offset;
                }
            }
            Logger.info(TAG, "找到最合适预览的大小：nDesWidth:" + desiredWidth + " nDesHeight:" + desiredHeight);

            previewWidth = desiredWidth;
            previewHeight = desiredHeight;
            cps.setPreviewSize(desiredWidth, desiredHeight);
            cameraInstance.a(cps);
        }
    }


    /**
     * Registers ContinuousFocusMoveCallback only when continuous-picture is supported; startCamera
     * checks the API 16 requirement before calling this.
     */
    public void enableContinuousFocus() {
        if (cameraInstance != null) {
            Camera.Parameters cps = cameraInstance.b();
            List<String> mSupportedFocusModes = cps.getSupportedFocusModes();
            if (mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                cameraInstance.a(new ContinuousFocusMoveCallback(this));
            }
        }
    }


    public int getCameraOrientation() {
        return cameraProvider.getDisplayOrientation(activity, cameraIndex);
    }


    /**
     * Releases the current camera instance from our class and from the
     * drawing surface.
     */
    void closeCamera() {
        // The preview callback is cleared before d() and e(); nulling the field turns every
        // guarded method into a no-op until the next start.
        if (cameraInstance != null) {
            cameraInstance.a((Camera.PreviewCallback) null);
            cameraInstance.d();
            cameraInstance.e();
            cameraInstance = null;
        }
    }


    /**
     * Starts the camera preview.
     */
    public void startPreview() {
        if (cameraInstance != null) {
            cameraInstance.g();
        }
    }

    /**
     * Returns false when no camera is open, even if cameraIndex points at a front camera.
     */
    public boolean isFrontCamera() {
        if (cameraInstance != null) {
            IntPair cameraInfo = new IntPair();
            cameraProvider.getCameraInfo(cameraIndex, cameraInfo);
            if (cameraInfo.first == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
