/*
 * Hosts the collage editor: a JigsawView canvas that gets an image from the "path" extra 20 ms
 * after creation, plus a bottom filter bar and a sliding style panel that both share the toolbar
 * container. Mode switches never happen directly; changeMode queues a TabSwitchTask on
 * scrollHelper. Adding a text, sticker or GIF layer sets hasUnsavedChanges, which confirmExit
 * checks when the user leaves. Text layers are edited in one of two separate editor activities,
 * which report back through the shared textEditCallback. Saving renders the canvas into JPEG
 * files, posts the result to uiHandler, and onSaveResult then opens ShareActivity.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawGifLayerView;
import com.cyvolio.jigsaw.JigsawStickerLayerView;
import com.cyvolio.jigsaw.JigsawTextLayerView;
import com.cyvolio.jigsaw.JigsawUserImgLayerView;
import com.cyvolio.jigsaw.JigsawView;
import com.cyvolio.jigsaw.StickerLayerConfig;
import com.cyvolio.jigsaw.TextLayerConfig;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.FilterListInjector;
import com.cyvolio.meika.common.FilterListView;
import com.cyvolio.meika.common.LayoutInjecter;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;

public class EditActivity extends BaseActivity {
	public JigsawView jigsawView;

	JigsawUserImgLayerView userImageLayer;
	/**
	 * Text layer currently open in an editor; openTextEditor stores it so the shared edit callback
	 * can find the layer the text belongs to.
	 */
	JigsawTextLayerView editingTextLayer;

	String className = EditActivity.class.getName();

	/**
	 * Set to true whenever a layer is added and cleared as soon as a save starts, not when the
	 * save succeeds; confirmExit reads it.
	 */
	boolean hasUnsavedChanges = false;
	private LinearLayout toolBarLayout;

	/**
	 * Compared with the requested mode in changeMode; 0 is the mode that opening the online
	 * stickers or adding text returns to, and 1 and 2 are the targets of the two toggles.
	 */
	int currentMode = 0;
	private Handler uiHandler;

	FilterListInjector bottomToolBar;
	LayoutInjecter scrollHelper;
	private TextView addImageButton;
	private TextView addFrameButton;
	TextView addStickerButton;
	TextView addTextButton;

	/**
	 * Back never goes straight to the default handler; it is consumed and routed through
	 * confirmExit so unsaved layers can trigger the discard prompt.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);

		Intent intent = getIntent();

		initTopBar();
		jigsawView = (JigsawView) findViewById(R.id.jigsaw);

		addTextButton = (TextView) findViewById(R.id.add_text);
		addTextButton.setTextColor(getResources().getColorStateList(R.color.color_list));

		addStickerButton = (TextView) findViewById(R.id.add_sticker);
		addStickerButton.setTextColor(getResources().getColorStateList(R.color.color_list));

		addImageButton = (TextView) findViewById(R.id.add_image);
		addImageButton.setTextColor(getResources().getColorStateList(R.color.color_list));

		addFrameButton = (TextView) findViewById(R.id.add_frame);
		addFrameButton.setTextColor(getResources().getColorStateList(R.color.color_list));

		toolBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_container);

		bindClickListeners();

		initBottomToolBar();

		// Created on the main thread here, so messages sent from any thread (as
		// saveBitmapAndNotify does) are delivered on this activity's main looper.
		uiHandler = new ErrorHandler(this);

		// 加载图片
		loadImageDelayed(intent.getStringExtra("path"), 20);

		StickerItemClickListener2 ultraStickerCallback = new StickerItemClickListener2(this);

		// The style panel reports picks through StickerItemClickListener2, and scrollHelper slides
		// it in over toolBarLayout at the ultra_sticker_view_height size.
		StyleListPanel spv = new StyleListPanel(this, ultraStickerCallback);

		int height = getResources().getDimensionPixelSize(R.dimen.ultra_sticker_view_height);

		scrollHelper = new LayoutInjecter(
				this,
				toolBarLayout,
				spv,
				height);
	}

	/**
	 * One callback instance is handed to whichever text editor openTextEditor starts, so both
	 * editors report back the same way.
	 */
	private StyleChangeListener textEditCallback = new EditViewUpdater(this);

	/**
	 * Builds a new timestamped folder under the app's external "Dynamic" files directory, writes
	 * the GIF-less canvas there as background.jpg at quality 90, then stores the jigsaw
	 * configuration in the same folder. Returns the folder path only when both steps succeed.
	 * Otherwise, or when external files are unavailable, it returns null.
	 */
	private String saveBackgroundImage(Bitmap bitmap, JigsawView jigsaw) {
		String strFilePath = null;

		File dynamicDir = getExternalFilesDir("Dynamic");
		if (dynamicDir != null) {
			String strDynamicDir = dynamicDir.toString();

			// The folder name comes from a clock fixed to the GMT+8 zone, whatever the device's
			// zone is.
			Time t = new Time("GMT+8");
			t.setToNow(); // 取得系统时间。
			strDynamicDir += File.separator + t.format2445();
			File fileDynamicDir = new File(strDynamicDir);
			// The mkdirs result is not checked; if the folder is missing, the JPEG write below
			// returns a non-zero code and the method returns null.
			fileDynamicDir.mkdirs();

			String strBackgroundFileName = "background.jpg";

			String strBackgroundFilePath = strDynamicDir + File.separator + strBackgroundFileName;
			Logger.info(
					"aaaa",
					"底图文件路径 strBackgroundFilePath=" + strBackgroundFilePath);

			int nResult = CommonUtility.saveBitmapAsJpeg(
					bitmap,
					strBackgroundFilePath,
					90);
			// A code of 0 means the write succeeded, the same convention onSaveResult uses for
			// nErrorCode.
			if (nResult == 0) {
				if (jigsaw.saveConfig(strDynamicDir)) {
					strFilePath = strDynamicDir;
				}
			}
		}

		return strFilePath;
	}

	/**
	 * Requesting the current mode does nothing. Otherwise the switch is deferred: scrollHelper
	 * runs the TabSwitchTask as its pending action instead of this method switching directly.
	 */
	void changeMode(int targetMode) {
		if (currentMode != targetMode) {
			TabSwitchTask switchTask = new TabSwitchTask(this, targetMode);
			scrollHelper.setPendingAction(switchTask);
		}
	}

	/**
	 * Runs after a save. On success (code 0) it makes the static JPEG visible to the media scanner
	 * and hands both paths to ShareActivity. The dynamic path is null when there was no GIF layer
	 * or its background save failed.
	 */
	void onSaveResult(int nErrorCode, String strStaticImgFilePath, String strDynamicImgFilePath) {
		LoadingDialog.getInstance(this).hide();

		if (nErrorCode == 0) {
			CommonUtility.scanMediaFile(this, strStaticImgFilePath);

			Intent shareIntent = new Intent(this, ShareActivity.class);
			shareIntent.putExtra("referer", "EditActivity");
			shareIntent.putExtra("path", strStaticImgFilePath);
			shareIntent.putExtra("dynamicFilePath", strDynamicImgFilePath);
			startActivity(shareIntent);
		} else {
			showToast("文件保存失败！");
		}
	}

	/**
	 * Uses the view's current selected state: an unselected view asks for mode 1, and a selected
	 * one returns to mode 0.
	 */
	void onSelectToggle(View targetView) {
		if (!targetView.isSelected()) {
			changeMode(1);
		} else {
			changeMode(0);
		}
	}

	/**
	 * GIF stickers come from the online sticker result. The URL extra goes in as the text id and
	 * the numeric id as the base id for playback options.
	 */
	private void addGifLayer(String strGifLocalPath, String strGifTextId, int baseId) {
		JigsawGifLayerInfo info = new JigsawGifLayerInfo(strGifLocalPath, 0, 0);
		info.setAnchored(true);
		info.setPlayOptions(strGifTextId, baseId);

		JigsawGifLayerView layer = (JigsawGifLayerView) jigsawView.addLayer(info);
		// Focusing the new layer makes it the active one right away, as with static stickers.
		layer.requestFocus();

		hasUnsavedChanges = true;
	}

	/**
	 * Same pattern as onSelectToggle, but it toggles between mode 2 and mode 0.
	 */
	void onModeToggle(View targetView) {
		boolean stickerMode = !targetView.isSelected();

		if (stickerMode) {
			changeMode(2);
		} else {
			changeMode(0);
		}
	}

	/**
	 * Renders a white canvas-sized bitmap with every non-GIF layer. When GIF layers exist, that
	 * bitmap is first saved as the dynamic background, then layers of type 5 are drawn onto the
	 * same canvas before the full static JPEG is written at quality 100. The order matters:
	 * drawing first would bake those layers into the background.
	 */
	void saveBitmapAndNotify(String strStaticImgFilePath) {
		Bitmap finalBitmap = Bitmap.createBitmap(jigsawView.canvasWidth, jigsawView.canvasHeight, Bitmap.Config.ARGB_8888);
		int nErrorCode;
		String strDynamicImgPath = null;

		if (finalBitmap != null) {
			finalBitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(finalBitmap);
			jigsawView.drawLayersExceptGif(canvas, false);

			// 这里分成两个部分
			if (jigsawView.hasGifLayer()) {
				// save dynamic file path.

				strDynamicImgPath = saveBackgroundImage(finalBitmap, jigsawView);

				jigsawView.drawLayersOfType(canvas, 5);
				// The static image is written even if the dynamic background failed; in that case
				// strDynamicImgPath stays null.
				nErrorCode = CommonUtility.saveBitmapAsJpeg(finalBitmap, strStaticImgFilePath, 100);
			} else {
				nErrorCode = CommonUtility.saveBitmapAsJpeg(finalBitmap, strStaticImgFilePath, 100);
			}

		} else {
			// 1 is the failure code used when no bitmap could be made.
			nErrorCode = 1;
		}

		// Result message with what = 1, carrying both paths and the error code under the keys the
		// UI side reads back.
		Message msg = new Message();
		msg.what = 1;
		Bundle data = new Bundle();
		data.putString("staticImgFilePath", strStaticImgFilePath);
		data.putString("dynamicImgFilePath", strDynamicImgPath);
		data.putInt("nErrorCode", nErrorCode);

		msg.setData(data);

		uiHandler.sendMessage(msg);

	}

	// loadImage based on specified delay.
	private void loadImageDelayed(String path, int delay) {
		// The Handler binds to the calling thread's looper (the main thread when called from
		// onCreate), so the LoadImageTask runs after the given delay in milliseconds.
		Handler handler = new Handler();
		handler.postDelayed(new LoadImageTask(this, path), delay);
	}

	/**
	 * Closes any open panel first, then waits for a result under request code 4098, which
	 * onActivityResult turns into a sticker or GIF layer.
	 */
	void openOnlineStickers(View v) {
		changeMode(0);

		Intent intent = new Intent(this, OnlineStickerActivity.class);
		startActivityForResult(intent, 4098);
	}

	private void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	final void onAddTextClicked(View ignore) {
		changeMode(0);
		addTextLayer();
	}

	/**
	 * Refuses to save a zero-sized canvas or when no camera directory exists. Otherwise it
	 * prepares the layers before ReloadThread starts, so the background work sees them ready, and
	 * shows the loading dialog that onSaveResult later hides.
	 */
	void onSaveClicked(View v) {
		if (jigsawView.canvasWidth == 0 || jigsawView.canvasHeight == 0) {
			showToast("保存图片失败");
			return;
		}

		String strStaticImgFilePath = buildSaveFilePath();
		if (strStaticImgFilePath == null) {
			showToast("外部存储无效，无法保存效果图");
			return;
		}

		jigsawView.prepareLayers();
		ReloadThread reloadThread = new ReloadThread(this, strStaticImgFilePath);
		reloadThread.start();

		LoadingDialog.getInstance(this).showWithMessage("正在保存中...");

		hasUnsavedChanges = false;
	}

	/**
	 * Each of the four bottom buttons gets its own listener object holding this activity.
	 */
	private void bindClickListeners() {
		addTextButton.setOnClickListener(new FilterClickListener(this));

		addStickerButton.setOnClickListener(new CropClickListener(this));
		addImageButton.setOnClickListener(new RotateClickListener(this));
		addFrameButton.setOnClickListener(new StickerClickListener(this));
	}

	private void initBottomToolBar() {
		ViewFactory factory = new ViewFactory(this);

		FilterListView filterView = new FilterListView(
				this,
				R.layout.filter_item,
				0,
				factory,
				new int[] {
						0,
						11,
						25,
						23,
						22,
						24,
						13,
						15,
						12,
						21,
						20,
						1,
						10,
						17
				});

		int itemSpacing = getResources().getDimensionPixelSize(R.dimen.jigsaw_filter_item_spacing);
		filterView.setItemSpacing(itemSpacing);
		DelayedRunner runner = new DelayedRunner(this);
		int height = getResources().getDimensionPixelSize(R.dimen.jigsaw_edit_bottom_bar_height);

		// The filter bar shares toolBarLayout with the style panel and gets the bottom-bar height
		// plus a DelayedRunner built on this activity.
		bottomToolBar = new FilterListInjector(this, toolBarLayout, filterView, height, runner);
	}

	/**
	 * Top bar: centered title, "back" subtitle and a "save" text view with a 10 dp send icon on
	 * its right. bar.attach() comes last so the added views are in place first.
	 */
	private void initTopBar() {
		TitleBar bar = new TitleBar(this, R.layout.topbar, "编辑", true, null,
				null, null, new ConfirmClickListener(this));
		bar.setAlignment(TitleAlignment.CENTER);
		bar.setSubtitle("返回");
		TextView confirm = bar.createTextView();
		confirm.setText("保存");

		Drawable downdrawable = getResources().getDrawable(R.drawable.send_icon);
		int iconSize = DensityUtil.dip2px(this, 10);
		downdrawable.setBounds(0, 0, iconSize, iconSize);

		confirm.setCompoundDrawablesWithIntrinsicBounds(null, null, downdrawable, null);
		confirm.setCompoundDrawablePadding(CommonUtility.dp2px(getApplicationContext(), 8.0f));
		bar.addViewFromEnd(confirm, 0);

		confirm.setOnClickListener(new ToolClickListener(this));

		bar.attach();
	}

	/**
	 * Builds <camera dir>/<timestamp>.jpg, with the timestamp in GMT+8 format2445 form. Returns
	 * null when CommonUtility finds no camera directory, which onSaveClicked reports as invalid
	 * storage.
	 */
	private String buildSaveFilePath() {
		String strStaticImgFilePath = null;

		String strCameraDir = CommonUtility.getCameraDirectory(this);
		if (strCameraDir != null) {
			File cameraDir = new File(strCameraDir);
			cameraDir.mkdirs();

			Time t = new Time("GMT+8");
			t.setToNow(); // 取得系统时间。

			strStaticImgFilePath = strCameraDir + "/" + t.format2445() + ".jpg";
		}

		return strStaticImgFilePath;
	}

	/**
	 * With unsaved layers, a confirm dialog decides through ExitConfirmListener or
	 * DismissClickListener. Otherwise the activity closes at once with a slide-out animation.
	 */
	final void confirmExit() {
		if (hasUnsavedChanges) {
			AlertDialogBuilder dialog = new AlertDialogBuilder(this);
			dialog.setTitle("是否放弃当前的所有操作？");
			dialog.setPositiveButton("确定", new ExitConfirmListener(this));
			dialog.setNegativeButton("取消", new DismissClickListener(this));

			dialog.create().show();
		} else {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	/**
	 * Picks the simple EditTextLayerActivity when the stored editor mode is -1, the text is empty,
	 * or no keyboard height has been recorded yet (0). Otherwise it opens EditTextLayerExActivity
	 * with the saved keyboard height. For example, addTextLayer passes "", so a new layer always
	 * starts in the simple editor. The callback is set statically before startActivity.
	 */
	public void openTextEditor(String formerText, JigsawTextLayerView jigsawTextLayerView) {
		this.editingTextLayer = jigsawTextLayerView;

		int inputHeight = SettingsStore.getInputMethodHeight(this);

		Intent intent;

		if (SettingsStore.getTextEditorMode(this) == -1
				|| formerText.equals("")
				|| inputHeight == 0) {
			EditTextLayerActivity.setCallback(textEditCallback);

			intent = new Intent(this, EditTextLayerActivity.class);
			intent.putExtra("formerText", formerText);
		} else {
			intent = new Intent(this, EditTextLayerExActivity.class);
			intent.putExtra("SrcEditText", formerText);
			intent.putExtra("bSoftInputShow", false);
			intent.putExtra("EditText", formerText);
			intent.putExtra("InputHeight", inputHeight);
			EditTextLayerExActivity.setEditorCallback(textEditCallback);
		}

		// Both editors receive the layer's current style under the same keys, so an edit starts
		// from the layer's existing look.
		intent.putExtra("fontName", jigsawTextLayerView.fontName);
		intent.putExtra("textSize", jigsawTextLayerView.textSize);
		intent.putExtra("spacingmult", jigsawTextLayerView.lineSpacingMultiplier);
		intent.putExtra("textColor", jigsawTextLayerView.textColor);
		intent.putExtra("textHAlign", jigsawTextLayerView.textAlign);
		intent.putExtra("textVAlign", jigsawTextLayerView.verticalAlign);
		intent.putExtra("textLayoutType", jigsawTextLayerView.layoutMode);

		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The new layer is anchored with 0.3 and 0.3, gets a click listener for later selection, and
	 * opens the editor immediately with empty text.
	 */
	public void addTextLayer() {
		TextLayerConfig layerInfo = new TextLayerConfig();
		layerInfo.setAnchored(true, 0.3f, 0.3f);

		JigsawTextLayerView layer = (JigsawTextLayerView) jigsawView.addLayer(layerInfo);
		layer.setOnLayerClickListener(new TextLayerSelectCallback(this));

		openTextEditor("", layer);
		hasUnsavedChanges = true;
	}

	/**
	 * Handles only request 4098 with RESULT_OK. Type 1 adds a static sticker from the returned
	 * path, and any other type (default 0) becomes a GIF layer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 4098) {
			if (Activity.RESULT_OK == resultCode) {
				int stickerType = data.getIntExtra("type", 0);
				if (stickerType == 1) {
					StickerLayerConfig layerInfo = new StickerLayerConfig();

					layerInfo.setStickerPath(data.getStringExtra("path"));
					layerInfo.setAnchored(true);

					JigsawStickerLayerView layer = (JigsawStickerLayerView) jigsawView
							.addLayer(layerInfo);
					layer.requestFocus();

					hasUnsavedChanges = true;
				} else {
					// 动态表情
					addGifLayer(data.getStringExtra("path"), data.getStringExtra("imageUrl"), data.getIntExtra("id", 0));
				}
			}
		}
	}

}
