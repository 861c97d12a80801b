/*
 * Runs the filtered camera screen. A GPUImage-backed GLSurfaceView shows the preview through the
 * chosen filter, CameraController drives the hardware, and touches on the view become pinch zoom
 * or tap focus. Pressing the capture ring does one of three things: it shoots at once, waits for a
 * running focus through pendingCapture, or starts an auto focus whose end comes back through
 * showFocusAt and fires the deferred capture. takePicture sets the JPEG rotation before calling
 * the controller, and savePhoto writes a filtered Meika_ copy of a captured file. previewEnabled
 * blocks the buttons while a shot is in progress.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvolio.curve.FilterFactory;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.FilterListAdapter;
import com.cyvolio.meika.common.FilterListInjector;
import com.cyvolio.meika.common.FilterListView;
import com.cyvolio.meika.common.RoundImageView;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class CameraActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks, View.OnClickListener, View.OnTouchListener {
	public static String TAG = CameraActivity.class.getName();

	/**
	 * Device orientation in degrees, used by takePicture to compute the JPEG rotation; for the
	 * front camera takePicture swaps 90 and 270 in this field itself.
	 */
	int orientation = 0;

	/**
	 * Gates the capture, camera switch and flash buttons; cleared when a shot starts and set again
	 * by resetCaptureState, toggleFlash or a refused takePicture.
	 */
	private boolean previewEnabled = true;

	Handler handler3 = new Handler();
	private int screenWidth;
	private int screenHeight;
	boolean isFocusing = false;

	private OrientationEventListener orientationListener;
	/**
	 * Set when the capture ring is pressed while isFocusing; the next showFocusAt call with a
	 * false flag clears it and takes the picture.
	 */
	private boolean pendingCapture = false;// 拍照等待
	private int cameraId;

	// 手机上一张图片的路径
	String lastPhotoPath;
	ImageView focusRing;
	ImageView flashOverlay;
	private Button captureButton;
	private Button filterButton;
	private Button focusButton;
	private GLSurfaceView cameraView;
	private RoundImageView thumbnailView;
	private CameraController cameraManager;// 相机管理器

	/**
	 * uptimeMillis of the last camera switch, used to ignore switch presses less than 2000 ms
	 * apart.
	 */
	private long lastCaptureTime;
	private LinearLayout filterLayout;
	public GPUImage gpuImage;
	private FilterListInjector filterPanel;

	/**
	 * Fades the overlay from 0.8 to 0 alpha over 100 ms; FlashAnimationListener receives the
	 * animation callbacks.
	 */
	final void playFlashAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.8f, 0.0f);
		animation.setDuration(100);
		animation.setAnimationListener(new FlashAnimationListener(this));
		flashOverlay.startAnimation(animation);
	}

	// 聚焦动画
	private ObjectAnimator focusAnimator;

	/**
	 * Finger spacing and zoom level are captured when the second finger lands; each move is
	 * measured against these, not against the previous move.
	 */
	private float lastPinchDistance; // 上一次的手势距离
	/**
	 * True from the first finger down until a second finger lands, so ACTION_UP triggers touch
	 * focus only for a single-finger tap.
	 */
	private boolean isZooming;
	private int baseZoom = 0;

	// 内容缩放处理
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Masking drops the pointer index bits so ACTION_POINTER_DOWN matches for any extra
		// finger.
		action = action & MotionEvent.ACTION_MASK;
		Logger.info(TAG, "action=" + action);
		int uX = (int) event.getX();
		int uY = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isZooming = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				lastPinchDistance = getFingerSpacing(event);
				baseZoom = cameraManager.getZoom();
			}
			isZooming = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				// 滑动情况处理
				float pinchDistance = getFingerSpacing(event);
				// Zoom change is the spacing change as a fraction of screen width times max zoom:
				// on a 1080 px wide screen with max zoom 60, spreading the fingers 540 px further
				// apart gives 540/1080*60 = 30 steps above baseZoom, and pinching in gives a
				// negative step.
				int absolute = (int) (pinchDistance - lastPinchDistance);
				int progress = (int) ((float) absolute / screenWidth * cameraManager
						.getMaxZoom());
				cameraManager.setZoom(progress + baseZoom);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isZooming) {
				cameraManager.onTouchFocus(event, cameraView.getWidth(),
						cameraView.getHeight());
			}
			break;
		default:
			break;
		}

		// Always consumes the event so later moves and the final up keep arriving.
		return true;
	}

	// 获取手指的距离
	float getFingerSpacing(MotionEvent event) {
		// Straight-line distance between pointers 0 and 1; callers check getPointerCount() >= 2
		// first.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 显示摄像机聚焦圆圈范围
	void showFocusAt(final int x, final int y, boolean autoFocusSuccess) {
		// Ends any running ring animation before the ring is reset or its image swapped.
		if (focusAnimator != null) {
			focusAnimator.end();
		}
		if (autoFocusSuccess) {
			// The ring is laid out as a 120 dp square centred on (x, y); at density 3 that is 180
			// px on each side of the point.
			int halfDiameter = CommonUtility.dp2px(
					getApplicationContext(), 60);
			focusRing.layout(x - halfDiameter, y - halfDiameter, x
					+ halfDiameter, y + halfDiameter);
			isFocusing = true;

			focusRing.setScaleX(1.0f);
			focusRing.setScaleY(1.0f);
			focusRing.setImageDrawable(getResources().getDrawable(
					R.drawable.focus_ring_focused));
			focusRing.setVisibility(View.VISIBLE);
			// The animator is built once and reused: it shrinks the ring to 0.65 scale over 500 ms
			// after a 250 ms delay, and the scale is reset to 1.0 above before each start.
			if (focusAnimator == null) {
				PropertyValuesHolder scaleX = PropertyValuesHolder
						.ofFloat(View.SCALE_X, 0.65f);
				PropertyValuesHolder scaleY = PropertyValuesHolder
						.ofFloat(View.SCALE_Y, 0.65f);
				focusAnimator = ObjectAnimator.ofPropertyValuesHolder(
						focusRing, scaleX, scaleY);
				focusAnimator.setInterpolator(new AccelerateInterpolator());
				focusAnimator.setDuration(500);
				focusAnimator.setStartDelay(250);
			}
			focusAnimator.start();
		} else {
			// The false branch ends focusing: it shows the failed ring, hides it after 300 ms via
			// HidePreviewRunnable, and fires any capture deferred while focus was running.
			isFocusing = false;
			focusRing.setImageDrawable(getResources().getDrawable(
					R.drawable.focus_ring_failed));
			focusRing
					.postDelayed(new HidePreviewRunnable(this), 300);
			if (pendingCapture) {
				pendingCapture = false;
				takePicture();
			}
		}

	}

	private void initCameraControls() {
		cameraManager = new CameraController(this);
		cameraManager.setFlashListener(new FlashModeListener2(this));// 设置闪光灯状态监听
		cameraManager.setFocusListener(new FocusAreaListener(this));// 设置对焦

		int width = screenWidth;
		// Preview height excludes 70 dp from the screen height, e.g. 1920 - 210 = 1710 px at
		// density 3; note height is passed before width.
		int height = screenHeight - DensityUtil.dp2px(this, 70);

		cameraManager.setViewSize(height, width);
		ProgressDialogFactory viewListener = new ProgressDialogFactory(this);

		// 滤镜列表中显示的滤镜编号
		int[] filters = { 0, 11, 25, 23, 22, 24, 13, 15, 12, 21, 20, 1, 10, 17 };
		FilterListView filterListView = new FilterListView(this, R.layout.filter_item,
				0, viewListener, filters);
		filterListView.setItemSize(getResources().getDimensionPixelSize(R.dimen.camera_filter_item_size));

		// filterPanel must exist before onCreate calls animateVisibility on it, so onCreate runs
		// this before restoring the panel state.
		filterPanel = new FilterListInjector(this, filterLayout,
				filterListView,
				getResources().getDimensionPixelSize(R.dimen.padding_middle),
				new DelayedPostCallback(this));
	}

	void updateFlashButton(String flashModeFocusString) {
		Button flashButton = (Button) findViewById(R.id.cameraFlash);
		// "none" hides the button; off, on and auto each pick their icon, and any other mode
		// leaves the button visible with its current background.
		if (flashModeFocusString.equals("none")) {
			// 隐藏闪光灯按钮
			flashButton.setVisibility(View.INVISIBLE);

		} else {
			flashButton.setVisibility(View.VISIBLE);
			if (flashModeFocusString.equals(Parameters.FLASH_MODE_OFF))
				flashButton.setBackgroundResource(R.drawable.camera_flash_off);
			else if (flashModeFocusString.equals(Parameters.FLASH_MODE_ON))
				flashButton.setBackgroundResource(R.drawable.camera_flash_on);
			else if (flashModeFocusString.equals(Parameters.FLASH_MODE_AUTO))
				flashButton.setBackgroundResource(R.drawable.camera_flash_auto);
		}
	}

	// 图片保存处理
	final void savePhoto(final String path) {
		File oldFile = new File(path);
		// 外部拍照使用的File
		String destDir = CommonUtility.getCameraDirectoryFallback(this);
		if (destDir != null) {
			// The name has one-second resolution, so two saves in the same second get the same
			// name.
			String strSavePath = destDir + File.separator + createFileName();
			Logger.info(TAG, "strSavePath:" + strSavePath);

			// Front-camera output is flagged as mirrored and the view's width/height ratio is
			// passed along; cameraId here holds the selected filter number set by selectFilter.
			boolean isPreviewMirrored = cameraManager
					.isFrontCamera();
			// 获取预览界面的宽和高比
			final float ratio = (float) cameraView.getWidth()
					/ cameraView.getHeight();// 宽高比

			FilterFactory.applyFilterAsync(CameraActivity.this, cameraId,
					isPreviewMirrored, ratio, path, strSavePath,
					new PictureSavedCallback(this, oldFile));

		} else {
			Logger.info(TAG, "外部存储无效，无法保存照片");
			Toast.makeText(this, "外部存储无效，无法保存照片", Toast.LENGTH_SHORT).show();
			// With no usable directory the temporary capture is deleted.
			if (oldFile != null) {
				oldFile.delete();
			}
		}
	}

	private void resetCaptureState() {
		// pendingCapture must be cleared before showFocusAt(..., false), since that call would
		// otherwise take a picture.
		pendingCapture = false;
		isFocusing = false;
		previewEnabled = true;
		this.showFocusAt(0, 0, false);
		cameraManager.cancelAutoFocusTimer();
	}

	/**
	 * 每一个按钮的点击事件处理触发
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
		case R.id.cancelCamera:
			finish();
			break;
		case R.id.photoViewThumbnail:
			Intent intent= new Intent(getApplicationContext(), PhotoBrowseActivity.class);
			intent.putExtra("filePath", lastPhotoPath);
			this.startActivity(intent); 
			com.umeng.a.f.b(this, "id_click_camera_thumbnail");
			
			break;
		case R.id.capture_ring:
			if (previewEnabled) {
				cameraManager.cancelAutoFocusTimer();// 关闭定时器
				// While focus is running the press is only remembered; showFocusAt fires the
				// capture when focusing ends.
				if (isFocusing) {
					pendingCapture = true;
				} else {

					// Continuous-picture focus needs no separate focus pass, so the shot is taken
					// at once; otherwise auto focus starts at the preview centre, with x from the
					// preview height and y from the screen width, the same order as setViewSize.
					if (cameraManager.getFocusMode2().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						takePicture();// 拍照
					} else {
						cameraManager.setFocusMode(Parameters.FOCUS_MODE_AUTO);
						int x = (this.screenHeight - DensityUtil.dp2px(this, 70))/2;
						int y =  screenWidth/2;

						this.showFocusAt(x, y, false);

						cameraManager
								.setAutoFocusCallback(new CameraAutoFocusListener(this));
					}

				}
			}
			break;
		case R.id.capture:
		case R.id.recaptureImage:
			if (previewEnabled) {
				// Switch presses less than 2000 ms apart are ignored; capture state is reset
				// before switching so no deferred shot fires on the new camera.
				if (SystemClock.uptimeMillis() - lastCaptureTime > 2000) {
					lastCaptureTime = SystemClock.uptimeMillis();
					resetCaptureState();
					cameraManager.switchCamera();
				}
			}
			break;
		case R.id.cameraFlash:
		case R.id.cameraFlash_ring:// 执行切换闪光灯
			if (previewEnabled) {
				cameraManager.getFlashState();
			}
			break;

		case R.id.category:
			// The filter button's selected state drives the panel animation and is persisted so
			// onCreate can restore it.
			filterButton.setSelected(!filterButton.isSelected());
			filterPanel.animateVisibility(cameraId, filterButton.isSelected());
			SettingsStore.setFilterLayoutShowable(this,
					filterButton.isSelected());
			break;
		default:
			break;
		}
	}

	/**
	 * Returns a new file in the application album directory. This call will
	 * generate a temporary filename based on the current time.
	 */
	static File createOutputFile() {
		// Look for the album directory and create it if necessary
		File directory = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Meika");
		// Returns null when Pictures/Meika is missing and cannot be created, so callers must
		// handle null.
		if (!directory.exists() && !directory.mkdirs()) {
			Logger.debug(TAG, "failed to create directory");
			return null;
		}

		return new File(directory.getPath() + File.separator
				+ createTmpFileName());
	}

	private static String createTmpFileName() {
		// The Tmp_ prefix keeps temporary files out of the Meika% match used by the thumbnail and
		// browse queries.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timestamp = dateFormat.format(new Date());
		String filename = "Tmp_" + timestamp + ".jpg";
		return filename;
	}

	public void updateThumbnail(Loader<Cursor> loader, Cursor cursor) {
		// Column 1 is DATA, the file path, per the projection in onCreateLoader; the query yields
		// at most the newest matching row.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String thumbnailPath = cursor.getString(1);
			this.setThumbnail(thumbnailPath);
		} else {
			this.setThumbnail(null);
		}

		Logger.debug(TAG, "loadfinished");
		// Destroying the loader makes the initLoader in onResume run a fresh query instead of
		// reusing this result.
		getLoaderManager().destroyLoader(loader.getId());
	}

	final void takePicture() {
		Logger.info(TAG, "takePicture enter");
		// previewEnabled stays false until the shot completes; if the controller refuses the shot
		// it is restored at once.
		previewEnabled = false;
		pendingCapture = false;

		if (cameraManager.isFrontCamera()) {
			// The front camera swaps 90 and 270 to account for mirroring. For example, sensor 270
			// with orientation 90 makes orientation 270 and rotation (270 + 270) % 360 = 180,
			// while a back sensor of 90 with orientation 90 gives 180.
			if (orientation == 90)
				orientation = 270;
			else if (orientation == 270)
				orientation = 90;

			cameraManager.setRotation((cameraManager.getCameraOrientation() + orientation) % 360);
		} else {
			cameraManager.setRotation((cameraManager.getCameraOrientation() + orientation) % 360);
		}
		Logger.info(TAG, "takePicture after setRotation");
		if (!cameraManager.takePicture(new ShutterCallbackListener(this), null,
				new PictureTakenCallback(this))) {
			previewEnabled = true;
		}
	}

	private static String createFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timestamp = dateFormat.format(new Date());
		String filename = "Meika_" + timestamp + ".jpg";
		return filename;
	}

	final void setThumbnail(final String path) {
		// Null clears and hides the thumbnail; a path whose decode at about 100x100 fails leaves
		// the previous thumbnail in place.
		if (path == null) {
			thumbnailView.setImageBitmap(null);
			thumbnailView.setVisibility(View.INVISIBLE);
		} else {
			Bitmap thumbnail = CommonUtility.decodeScaledBitmap(path, 100,
					100, true);
			if (thumbnail != null) {
				thumbnailView.setImageBitmap(thumbnail);
				thumbnailView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void toggleFlash() {
		String strFlashMode = cameraManager.getFlashMode();

		Logger.info(TAG, "strFlashMode=" + strFlashMode);
		// With flash off or absent the preview is simply restarted; otherwise the camera is closed
		// and reopened. Either way the auto-focus timer restarts and the buttons are re-enabled.
		if (strFlashMode.equals(Camera.Parameters.FLASH_MODE_OFF)
				|| strFlashMode.equals("none")) {
			cameraManager.startPreview();
		} else {
			cameraManager.closeCamera();
			cameraManager.openCurrentCamera();
		}
		cameraManager.startAutoFocusTimer();
		previewEnabled = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_layout);
		captureButton = (Button) findViewById(R.id.capture_ring);
		filterButton = (Button) findViewById(R.id.category);
		focusButton = (Button) findViewById(R.id.recaptureImage);

		cameraView = (GLSurfaceView) findViewById(R.id.cameraView);
		thumbnailView = (RoundImageView) findViewById(R.id.photoViewThumbnail);
		flashOverlay = (ImageView) findViewById(R.id.flashPreview);
		focusRing = (ImageView) findViewById(R.id.focusRing);
		filterLayout = (LinearLayout) findViewById(R.id.filterBody);

		gpuImage = new GPUImage(this);
		gpuImage.setBackgroundColor(0.2f, 0.2f, 0.2f);
		gpuImage.setGLSurfaceView(cameraView);

		// 获得屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		// Screen size must be read before initCameraControls, which derives the preview size from
		// it.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		initCameraControls();

		findViewById(R.id.cancelCamera).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		focusButton.setOnClickListener(this);
		findViewById(R.id.capture).setOnClickListener(this);
		cameraView.setOnTouchListener(this);

		captureButton.setOnClickListener(this);

		thumbnailView.setOnClickListener(this);
		thumbnailView.setVisibility(View.INVISIBLE);

		findViewById(R.id.cameraFlash).setOnClickListener(this);
		findViewById(R.id.cameraFlash_ring).setOnClickListener(this);

		filterButton.setOnClickListener(this);

		// cameraId is loaded from the stored filter type and applied by selectFilter at the end of
		// onCreate.
		cameraId = SettingsStore.getFilterType(this);

		if (SettingsStore.isFilterLayoutShowable(this)) {
			filterButton.setSelected(!filterButton.isSelected());
			filterPanel.animateVisibility(cameraId, filterButton.isSelected());
		}

		initOrientationListener();

		selectFilter(cameraId);
	}

	private final void initOrientationListener() {
		orientationListener = new CameraOrientationListener(this, this);
	}

	/**
	 * A filter number for which the factory returns null leaves the current filter, cameraId and
	 * the stored setting unchanged.
	 */
	public void selectFilter(int filter) {
		GPUImageFilter filterObj = FilterFactory
				.createFilter(this, filter);

		if (filterObj != null) {
			cameraId = filter;

			gpuImage.setFilter(filterObj);
			SettingsStore.setFilterType(this, cameraId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera and the orientation listener are taken here and released in onPause; the
		// loader refreshes the thumbnail on every return to the screen.
		cameraManager.openCurrentCamera();
		orientationListener.enable();
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// State is reset before release so no deferred capture runs against a released camera.
		resetCaptureState();
		cameraManager.release();
		orientationListener.disable();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		// Column order matters: updateThumbnail reads the path from index 1.
		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME };
		// 根据查询字段进行图片的排序因为只显示应用内的图片，以displayname查找显示Meika%的图片,因为默认根据id升序排列的时候，最新拍照的图片显示在后面，所以需要根据date_modified降序排列
		String where = MediaStore.Images.Media.DISPLAY_NAME
				+ " LIKE 'Meika%' AND mime_type='image/jpeg'";
		// LIMIT rides on the sort order argument, so only the newest Meika% JPEG comes back.
		String limits = MediaStore.Images.Media.DATE_MODIFIED + " DESC LIMIT 1";
		return new CursorLoader(this,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, where,
				null, limits);
	}

	@Override
	public void onLoadFinished(Loader arg0, Object arg1) {
		updateThumbnail((Loader<Cursor>) arg0, (Cursor) arg1);
	}

	@Override
	public void onLoaderReset(Loader arg0) {
	}

	/**
	 * Sends the capture event id, then one map recording the filter panel state from the filter
	 * button and one naming the filter in cameraId.
	 */
	final void trackCaptureEvent() {
		com.umeng.a.f.b(CameraActivity.this, "id_click_camera_capture");

		// Filter Click View Track,统计滤镜开合状态
		HashMap<String, String> map = new HashMap<String, String>();
		if (filterButton.isSelected()) {
			map.put("filterLayoutStatus", "展开");
		} else {
			map.put("filterLayoutStatus", "隐藏");
		}
		com.umeng.a.f.a(CameraActivity.this,
				"id_status_camera_filter", map);
		
		HashMap<String, String> hashMap2 = new HashMap<String, String>();
		hashMap2.put("FilterType", FilterListAdapter.getFilter(cameraId).name);
		com.umeng.a.f.a(this, "id_camera_filter", hashMap2);
	

	}
}
