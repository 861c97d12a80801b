/*
 * Runs the editing screen: the chosen photos are decoded and fitted into a template drawn by
 * GLTemplateEffectView, and sticker layers sit in a JigsawView sized to that template's canvas.
 * onCreate takes the photo paths from saved state or the launching intent, builds the title bar,
 * tabs, views and two template lists, then clearItemsAndReload posts a loader. Listener and
 * callback objects built with this activity call back into its package-visible fields and methods.
 * checkLoadComplete loads a default template only once loadedImageCount matches the photo count
 * and imagesLoaded is set. onResume skips its first call, then rebuilds the local template lists
 * and either applies a material handed over by onNewIntent or replaces a template whose file has
 * vanished. onActivityResult handles request codes 1001 and 4098, which change the text font,
 * change the template path or add a sticker.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.a.f;
import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawGifLayerView;
import com.cyvolio.jigsaw.JigsawView;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.FilterListDisplayer;
import com.cyvolio.meika.common.FilterListView;
import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.ItemLoadTask;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.common.MaterialItem;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.common.HList.HListView;
import com.cyvolio.meika.core.share.TemplateStatReporter;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.crash.report.CrashHandler;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Many members have package access, so the listener and callback classes in this package that
 * receive this activity can read and change them.
 */
public class MakeActivity extends TabActivity {
	private TitleBar titleBar;
	private TabHost tabHost;
	com.cyvolio.meika.common.DialogHelper dialogHelper;
	/**
	 * When this popup is showing, the back key dismisses it and leaves the screen open.
	 */
	private PopupWindow popupWindow;

	/**
	 * Its size sets the decode target size, decides whether the tip is shown, filters local
	 * templates and ends the wait in checkLoadComplete; onNewIntent replaces the whole list.
	 */
	ArrayList<String> imagePaths;

	/**
	 * refreshLists keeps entries 0 through horizontalCount fixed, and rebuilds everything after
	 * horizontalCount from local templates, downloaded ones first and custom ones after.
	 */
	ArrayList<MaterialItem> horizontalItems = new ArrayList<MaterialItem>();
	int horizontalCount = 0;
	/**
	 * The vertical list follows the same split around verticalCount as the horizontal one.
	 */
	ArrayList<MaterialItem> verticalItems = new ArrayList<MaterialItem>();
	int verticalCount = 0;
	HListView leftListView;
	HListView rightListView;
	
	GLTemplateEffectView templateView;
	JigsawView jigsawView;
	
	/**
	 * checkLoadComplete compares this count with imagePaths.size(); onNewIntent resets it to 0
	 * when new photos arrive.
	 */
	int loadedImageCount = 0;
	boolean imagesLoaded = false;

	/**
	 * While this is 0, onResume only increments it, so the first resume after creation or after
	 * new photos skips the list refresh.
	 */
	private int m_nResumeCount = 0;
	/**
	 * The path and format are set by onNewIntent and used once by the next counted onResume, which
	 * then clears them; format 0 selects the horizontal list and any other value except -1 selects
	 * the vertical list.
	 */
	private String m_ExternalPath;
	private int m_ExternalFormat;

	FilterListDisplayer filterListDisplayer = null;
	TextLayer textLayer = null;
	/**
	 * When request 1001 comes back without RESULT_OK, this original text is passed to
	 * styleChangeListener.setFontName.
	 */
	private String currentText = "";

	/**
	 * Set as a static callback on whichever text editor openTextEditor starts, and also called
	 * directly from onActivityResult.
	 */
	private StyleChangeListener styleChangeListener = new MakeEditorCallback(
			this);

	private void initTopBar() {
		titleBar = new TitleBar(this, R.layout.title_bar_make, "", true,
				null, null, null, null);
		// 设置文字的对齐方式
		titleBar.setAlignment(TitleAlignment.CENTER);
		
		titleBar.setSubtitle("返回");
		titleBar.attach();

		// Values in pixels: the save text gets a 45dp width, each icon is a 35dp square, vertical
		// padding is 11dp and side padding and margin are 7dp.
		int width = DensityUtil.dpToPx(this, 45);
		int padding = DensityUtil.dpToPx(this, 11);
		int margin1 = DensityUtil.dpToPx(this, 7);
		int length = DensityUtil.dpToPx(this, 35);
		// Both icons go into addRightView at index 0, so swapping these two calls changes how the
		// icons are arranged.
		addBackIcon(length, padding, margin1);
		addStickerIcon(length, padding, margin1);
		addSaveText(width, padding, margin1);
	}

	private void addBackIcon(int len, int padding, int margin) {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.title_back);
		image.setScaleType(ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams imgLayout = titleBar.createLayoutParams();
		imgLayout.width = len;
		imgLayout.height = len;
		image.setLayoutParams(imgLayout);
		image.setPadding(margin, padding, margin, padding);
		titleBar.addRightView(image, 0);
		image.setOnClickListener(new MakeFirstActionClickListener(
				this));
	}

	private void addStickerIcon(int len, int padding, int margin) {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.title_sticker);
		image.setScaleType(ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams imgLayout = titleBar.createLayoutParams();
		imgLayout.width = len;
		imgLayout.height = len;
		// Only the sticker icon gets a right margin, which puts a gap between it and the next
		// view.
		imgLayout.rightMargin = margin;
		image.setLayoutParams(imgLayout);
		image.setPadding(margin, padding, margin, padding);
		titleBar.addRightView(image, 0);
		image.setOnClickListener(new OnlineStickerClickListener(this));
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void addSaveText(int width, int padding, int margin) {
		TextView tv = titleBar.createTextView();
		tv.setText("保存");
		Drawable right = getResources()
				.getDrawable(R.drawable.title_bar_spinner);
		int size = DensityUtil.dpToPx(this, 10);
		right.setBounds(0, 0, size, size);
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
		tv.setCompoundDrawablePadding(CommonUtility.dp2px(
				getApplicationContext(), 8.0f));
		titleBar.addViewFromEnd(tv, 0);
		tv.setOnClickListener(new MakeSecondActionClickListener(this));
	}

	// 有多张图片时显示提示弹窗
	final void showTipIfNeeded() {
		// The tip needs both the stored setting and more than one photo: two photos show it, a
		// single photo does not.
		if (SettingsStore.isSwitchLayerTipEnabled(this) && imagePaths.size() > 1) {
			showTip();
		}
	}

	private void showTip() {
		CommonUtility.showPopupWindow(this, R.layout.make_tip, templateView,
				R.id.make_tip_view, new MakeTipListener(this));
	}

	/**
	 * The vertical tab is added first, so it is the first tab. onResume finds the tabs by the tags
	 * "tabVertical" and "tabHorizontal", so renaming a tag breaks setCurrentTabByTag and
	 * getCurrentTabTag there.
	 */
	private void initTabs() {
		tabHost = getTabHost();

		Button styleTab = new Button(this);
		styleTab.setBackgroundResource(R.drawable.main_tab_selector);
		styleTab.setTextColor(getResources().getColorStateList(
				R.drawable.tan_label_text_color_selector));
		styleTab.setText("竖版");
		styleTab.setHeight(DensityUtil.dpToPx(this, 30));
		TabSpec vSpec = tabHost.newTabSpec("tabVertical")
				.setIndicator(styleTab).setContent(R.id.tabSecond);
		tabHost.addTab(vSpec);

		Button sec = new Button(this);
		sec.setBackgroundResource(R.drawable.main_tab_selector);
		sec.setTextColor(getResources().getColorStateList(
				R.drawable.tan_label_text_color_selector));
		sec.setText("横版");
		sec.setHeight(DensityUtil.dpToPx(this, 30));
		TabSpec hSpec = tabHost.newTabSpec("tabHorizontal")
				.setIndicator(sec).setContent(R.id.tabFirst);
		tabHost.addTab(hSpec);

		// The custom button is not a tab. It comes from the layout, and its clicks go to
		// MakeBottomClickListener.
		Button diyButton = (Button) this.findViewById(R.id.tab_diy);
		diyButton.setBackgroundResource(R.drawable.main_tab_selector);
		diyButton.setTextColor(getResources().getColorStateList(
				R.drawable.tan_label_text_color_selector));
		diyButton.setText("定制");
		diyButton.setOnClickListener(new MakeBottomClickListener(this));

	}

	private void initViews() {
		templateView = (GLTemplateEffectView) findViewById(R.id.glTemplateView);
		jigsawView = (JigsawView) findViewById(R.id.idLayerView);
		jigsawView.setTouchRequestFocus(false);
		
		templateView.setLayerListener(new MakeItemSelectListener(this));
		templateView.setImageListener(new MakeStringPairListener(this));
		templateView.setOnUserImageLayerListener(new MakeElementSelectedListener(
				this));
		
	}

	private void initLists() {
		leftListView = (HListView) this.findViewById(R.id.horizontalListView1);
		rightListView = (HListView) this
				.findViewById(R.id.horizontalListView2);
		leftListView.setOnItemClickListener(new MakeFirstGridItemClickListener(
				this));

		rightListView
				.setOnItemClickListener(new MakeSecondGridItemClickListener(
						this));

	}

	// 按父容器大小等比缩放贴纸层，使其与模版画布对齐
	final void adjustJigsawSize() {
		// A width or height of -1 means the canvas is not known yet. The method then returns and
		// leaves the sticker layer untouched.
		int nTmpWidth = templateView.getCanvasWidth();
		int nTmpHeight = templateView.getCanvasHeight();

		Logger.info("MakeActivity", "nTmpWidth=" + nTmpWidth + " nTmpHeight="
				+ nTmpHeight);

		if (nTmpWidth == -1 || nTmpHeight == -1) {
			return;
		}
		jigsawView.canvasWidth = nTmpWidth;
		jigsawView.canvasHeight = nTmpHeight;

		View parent = (View) jigsawView.getParent();
		int width = parent.getWidth();
		int height = parent.getHeight();

		// This is a fit-inside scale that keeps the aspect ratio. Example: with a 1080x1500 parent
		// and a 720x1280 canvas, scale = min(1.5, 1.171875) = 1.171875, which gives an 843x1500
		// layer.
		float scale = Math.min((float) width / jigsawView.canvasWidth,
				(float) height / jigsawView.canvasHeight);
		jigsawView.scale = scale;

		int nParentWidth = (int) (jigsawView.canvasWidth * scale);
		int nParentHeight = (int) (jigsawView.canvasHeight * scale);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jigsawView
				.getLayoutParams();
		int left = (width - nParentWidth) / 2;
		int top = (height - nParentHeight) / 2;
		// Only the right margin is rounded up. In the example, 237 spare pixels give a left margin
		// of 118 and a right margin of 119, so the margins plus the layer add up to 1080.
		int right = (int) ((width - nParentWidth) / 2.0 + 0.5);
		int bottom = (height - nParentHeight) / 2;
		lp.setMargins(left, top, right, bottom);

		jigsawView.setLayoutParams(lp);

		Logger.info("MakeActivity", "nParentWidth=" + width
				+ " nParentHeight=" + height + " fscale=" + scale);

	}

	/**
	 * Copies the template's animated layers into the sticker view. A null list adds nothing.
	 */
	final void addDynamicLayers() {
		Logger.info("aaaa", "AddDynamicLayers2View enter");

		ArrayList<JigsawGifLayerInfo> GifLayerLists = templateView
				.getLayers();
		if (GifLayerLists == null) {
			return;
		}

		Logger.info("aaaa", "AddDynamicLayers2View GifLayerLists.size()="
				+ GifLayerLists.size());
		for (int i = 0; i < GifLayerLists.size(); ++i) {
			JigsawGifLayerInfo curInfo = GifLayerLists.get(i);
			JigsawGifLayerView v;
			v = (JigsawGifLayerView) jigsawView.addLayer(curInfo);

			// Rotation is applied only when it is nonzero.
			if (curInfo.rotation != 0f) {
				v.setRotateAngle(curInfo.rotation);
			}

			// The template scale is multiplied onto the view's own starting rate: info scale 0.5
			// with a view rate of 2.0 gives 1.0.
			v.setScaleRate(curInfo.scale * v.getScaleRate());
		}

	}

	

	/**
	 * Sends a "type-index" value to both f.a and TemplateStatReporter. The log line labels the
	 * template width as nType and the height as nIndex.
	 */
	final void reportSaveCard() {
		Logger.info(
				"MakeActivity",
				"nType:"
						+ Integer.toString(templateView.getTemplateWidth())
						+ " nIndex:"
						+ Integer.toString(templateView.getTemplateHeight()));

		Map<String, String> reportMap = new HashMap<String, String>();
		String reportString = "";
		// An empty template path selects a label instead of the path. The prefix depends on
		// whether getTemplateWidth() is 0, and getTemplateHeight() follows the dash; for example,
		// width 0 and height 3 give "横版-3".
		if (templateView.getTemplatePath().isEmpty()) {
			if (templateView.getTemplateWidth() == 0) {
				reportString = "横版-"
						+ Integer.toString(templateView.getTemplateHeight());
			} else {
				reportString = "竖版-"
						+ Integer.toString(templateView.getTemplateHeight());
			}
		} else {
			reportString = templateView.getTemplatePath();
		}

		reportMap.put("type-index", reportString);
		Logger.info("MakeActivity", "type-index:" + reportMap.get("type-index"));
		f.a(this, "id_savecard", reportMap);
		TemplateStatReporter.getInstance().reportTemplate(
				reportMap.get("type-index"));
	}

	/**
	 * User image layer i takes the display bitmap of application item i, so the application must
	 * hold at least as many items as the template has user image layers. The view is then redrawn
	 * without tips.
	 */
	private void refreshLayers() {
		TemplateEditor currentEffect = templateView.getTemplate();
		for (int i = 0; i < currentEffect.userImageLayers.size(); ++i) {
			currentEffect.userImageLayers.get(i).setBitmap(
					MeikaApplication.getInstance().getItem(i).getDisplayBitmap(), false);
		}
		redrawImage(false);
	}

	/**
	 * Clears the application's items and posts MakeLoadRunnable on this thread's looper 50 ms
	 * later, so the reload runs after the current callback returns.
	 */
	public void clearItemsAndReload() {
		MeikaApplication.getInstance().clearItems();

		new Handler()
				.postDelayed(new MakeLoadRunnable(this), 50);
	}

	public void loadCategory(int nFileType) {
		// Template items of the given file type load asynchronously and are delivered to
		// MakeTemplateListCallback.
		ItemLoadTask itemLoadTask = new ItemLoadTask(this, 0, nFileType,
				new MakeTemplateListCallback(this));
		itemLoadTask.execute("");
	}

	/**
	 * Text and layer are stored first so that onActivityResult can use them when the editor
	 * returns.
	 */
	public void openTextEditor(String text, TextLayer textLayer) {
		currentText = text;
		this.textLayer = textLayer;

		boolean openExTextEditor = true;
		Intent intent;
		int inputMethodHeight = SettingsStore
				.getInputMethodHeight(MakeActivity.this);
		int nTextRollCheckMode = SettingsStore
				.getTextEditorMode(MakeActivity.this);

		// The extended editor is used only when the editor mode is not -1, the text is not empty
		// and an input method height has been recorded. addTextLayer passes "", so a new text
		// layer always opens the basic editor.
		if (nTextRollCheckMode == -1 || text.equals("")
				|| inputMethodHeight == 0) {
			openExTextEditor = false;
		}

		if (openExTextEditor) {
			intent = new Intent(this, EditTextLayerExActivity.class);
			intent.putExtra("SrcEditText", text);
			intent.putExtra("bSoftInputShow", false);
			intent.putExtra("EditText", text);
			intent.putExtra("InputHeight", inputMethodHeight);
			EditTextLayerExActivity.setEditorCallback(styleChangeListener);
		} else {
			EditTextLayerActivity.setCallback(styleChangeListener);
			intent = new Intent(this, EditTextLayerActivity.class);
			intent.putExtra("formerText", text);
		}
		// Both editors receive the same style extras read from the layer.
		intent.putExtra("fontName", textLayer.fontFamily);
		intent.putExtra("textSize", textLayer.textSize);
		intent.putExtra("spacingmult", textLayer.lineSpacingMultiplier);
		intent.putExtra("textColor", textLayer.textColor);
		intent.putExtra("textHAlign", textLayer.horizontalAlign);
		intent.putExtra("textVAlign", textLayer.verticalAlign);
		intent.putExtra("textLayoutType", textLayer.layoutMode);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_top);
	}

	public void promptFontDownload(String fontPath, String displayedSize) {
		AlertDialogBuilder localBuilder = new AlertDialogBuilder(this);

		// With neither Wi-Fi nor a network connection, only the title is set and no download
		// button is added. Wi-Fi gets a plain prompt. Any other connection gets a title that
		// includes displayedSize.
		if (!NetworkUtil.isWifi(MakeActivity.this)
				&& !NetworkUtil.isNetworkConnected(MakeActivity.this))
			localBuilder.setTitle("您当前未连接网络，无法下载字体进行编辑");
		else {
			if (NetworkUtil.isWifi(MakeActivity.this))
				localBuilder.setTitle("请下载字体后，再编辑内容!");
			else {
				localBuilder.setTitle("您处于2G/3G 环境，下载字体需消耗"
						+ displayedSize + "流量，是否继续？");
			}

			localBuilder.setPositiveButton("下载",
					new FontDialogClickListener(MakeActivity.this, fontPath));

		}
		// Cancel is added in every case, so the dialog can always be closed.
		localBuilder.setNegativeButton("取消", new DialogDismissListener(
				MakeActivity.this));
		localBuilder.setIcon(0);
		localBuilder.create().show();
	}

	public void decodeImages(ArrayList<String> imagePaths) {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width;
		int height;
		// The target size is the screen divided by the photo count, with the count capped at 3. On
		// a 1080x1920 screen, two photos give 540x960 and five photos give 360x640. Each decode
		// runs through runBitmapTask, and its result goes to its own MakeImageResultCallback.
		if (imagePaths.size() >= 3) {
			width = dm.widthPixels / 3;
			height = dm.heightPixels / 3;
		} else {
			width = dm.widthPixels / imagePaths.size();
			height = dm.heightPixels / imagePaths.size();
		}

		for (int i = 0; i < imagePaths.size(); i++) {
			CommonUtility.runBitmapTask(this, imagePaths.get(i), width,
					height, new MakeImageResultCallback(
							this));
		}
	}

	public void redrawImage(boolean showTips) {
		templateView.redrawImage(showTips);
	}

	public void checkLoadComplete() {
		// Both conditions must hold. Entry 1 of the vertical list is the default template, so the
		// list needs at least two entries and at least one item must have loaded. Otherwise the
		// method only hides the loading dialog.
		if (loadedImageCount == imagePaths.size() && imagesLoaded) {
			Logger.info(
					"MakeActivity",
					"图片和模版列表都加载完成，但是不确定图片都加载成功了以及模版列表中肯定有模版");
			if (verticalItems.size() > 1
					&& MeikaApplication.getInstance().getItemCount() > 0) {
				Logger.info("MakeActivity", "模版列表不为空，且图片都加载成功");
				templateView.loadTemplate(verticalItems.get(1),
						new MakeTemplateLoadCallback(this));
			} else {
				Logger.info("MakeActivity", "模版列表为空或图片有加载不成功的情况");
				LoadingDialog.getInstance(MakeActivity.this)
						.hide();
			}
		}
	}

	public void openMoreFodder(int nItemType) {

		// 统计更多按钮点击事件
		f.b(MakeActivity.this,
				"id_moreMaterialClick");

		// A flag is stored in settings before MoreFodderActivity starts, and the photo count and
		// item type go with the intent.
		SettingsStore.setMoreFodderPressed(MakeActivity.this, true);

		Intent intent = new Intent(this, MoreFodderActivity.class);
		intent.putExtra("ImageCount", imagePaths.size());
		intent.putExtra("Type", nItemType);
		startActivity(intent);

	}

	public void reloadTemplate(boolean bRedrawImage) {
		templateView.reloadTemplate();
		// The flag only asks for garbage collection after the reload.
		if (bRedrawImage) {
			System.gc();
		}
	}

	public void addTextLayer() {
		// When there is no current element, nothing happens. Otherwise the layer gets layout mode
		// 1, is redrawn with tips, and opens in the editor with empty text.
		TextLayer textLayer = templateView.getCurrentElement();
		if (textLayer != null) {
			textLayer.setLayoutMode(1);
			templateView.redrawImage(true);
			openTextEditor("", textLayer);
			f.b(
					MakeActivity.this,
					"id_addTextLayer");
		}
	}

	/** The picker's confirm brings the new photos back through onNewIntent. */
	public void pickPhoto() {
		startActivity(new Intent(this, SelectPhotoDirActivity.class));
	}

	public void saveImage() {
		String strSavePicPath = null;
		// A null camera directory only shows a toast, and nothing is exported.
		String strExternalPath = CommonUtility
				.getCameraDirectory(MakeActivity.this);
		if (strExternalPath == null) {
			Logger.info("meika", "外部存储无效，无法保存效果图");
			Toast.makeText(MakeActivity.this, "外部存储无效，无法保存效果图", Toast.LENGTH_SHORT)
					.show();
		} else {
			File destTempFilePath = new File(strExternalPath);
			destTempFilePath.mkdirs();
			// The file name is the current time in "GMT+8", formatted as an RFC 2445 basic
			// date-time. Two saves within the same second therefore use the same path.
			Time curTime = new Time("GMT+8");
			curTime.setToNow();
			strSavePicPath = strExternalPath + "/" + curTime.format2445() + ".jpg";

			Logger.info("SaveImageForShare", "strSavePath:" + strSavePicPath);

			// The export gets the sticker view and the target path, and MakeSaveResultListener
			// receives the same path. The saving dialog is shown after the export call has been
			// made.
			templateView.exportWithListener(
					jigsawView, strSavePicPath,
					new MakeSaveResultListener(this,
							strSavePicPath));
			LoadingDialog.getInstance(MakeActivity.this).showWithMessage(
					"正在保存中...");
			
		}
	}

	public void openDiyActivity() {
		// The template is reloaded with garbage collection first. DiyActivity starts only when the
		// application holds at least one item.
		reloadTemplate(true);

		Intent intent = new Intent(this, DiyActivity.class);

		if (MeikaApplication.getInstance().getItemCount() != 0)
		{
			startActivity(intent);
		}
	}

	// 更新左右两列模版List至合适的位置
	public void refreshLists() {
		// The adapters' selected positions are read before any entries are removed, so the
		// selected title can be found again after the rebuild.
		ImageListAdapter proxy = (ImageListAdapter) leftListView.getAdapter();
		int nLeftIndex = proxy.getSelectedPosition();
		String strLeftOldSelectedFolderName = "";

		ImageListAdapter proxy1 = (ImageListAdapter) rightListView.getAdapter();
		int nRightIndex = proxy1.getSelectedPosition();
		String strRightOldSelectedFolderName = "";

		// 先删除已有的本地模版,并记录当前选中的模版的名字
		// ============ 删除已有模版 ============
		for (int i = horizontalItems.size() - 1; i > horizontalCount; i--) {
			if (nLeftIndex == i)
				strLeftOldSelectedFolderName = horizontalItems.get(i).title;
			horizontalItems.remove(i);
		}

		for (int i = verticalItems.size() - 1; i > verticalCount; i--) {
			if (nRightIndex == i)
				strRightOldSelectedFolderName = verticalItems.get(i).title;
			verticalItems.remove(i);
		}
		// ============ 删除已有模版 ============

		// 再向模版列表中添加下载的和定制的本地模版
		// ============ 下载的模版 ============
		int isFound = -1;
		int nSize = horizontalCount;
		ArrayList<MaterialItem> localHorizontals = MaterialFileUtil
				.loadLocalTemplates(MakeActivity.this, 0,
						imagePaths.size());
		Logger.info("MakeActivity", "重新加载的下载的横版张数：" + localHorizontals.size());
		for (int i = 0; i < localHorizontals.size(); i++) { // index接在已有模版之后
			// Downloaded templates (type 0) have their index offset by horizontalCount. Custom
			// templates (type 2) below are offset by the list size after the downloaded ones were
			// added. With count 5 and two downloads, a downloaded index 0 becomes 5 and a custom
			// index 0 becomes 6 + 2 = 8.
			localHorizontals.get(i).index += nSize;

			horizontalItems.add(localHorizontals.get(i));
		}
		// ============ 完成下载的模版 ============

		// ============ 定制的模版 ============
		nSize = horizontalItems.size();
		ArrayList<MaterialItem> customHorizontals = MaterialFileUtil
				.loadLocalTemplates(MakeActivity.this, 2,
						imagePaths.size());
		Logger.info("MakeActivity", "重新加载的定制的横版张数：" + customHorizontals.size());
		for (int i = 0; i < customHorizontals.size(); i++) { // index接在已有模版之后
			customHorizontals.get(i).index += nSize;

			horizontalItems.add(customHorizontals.get(i));
		}
		// ============ 完成定制的模版 ============

		if (!strLeftOldSelectedFolderName.isEmpty()) {
			for (int i = 0; i < horizontalItems.size(); i++) {
				if (horizontalItems.get(i).title
						.equals(strLeftOldSelectedFolderName)) {
					nLeftIndex = i;
					isFound = i;
					break;
				}
			}
		}
		if (isFound == -1) {
			nLeftIndex = -1;
		}

		// isFound is reset here because it is reused for the vertical list, which takes downloaded
		// templates from type 1 and custom ones from type 3.
		isFound = -1;
		nSize = verticalCount;
		ArrayList<MaterialItem> localVerticals = MaterialFileUtil
				.loadLocalTemplates(MakeActivity.this, 1,
						imagePaths.size());
		Logger.info("MakeActivity", "重新加载的下载的竖版张数：" + localVerticals.size());
		for (int i = 0; i < localVerticals.size(); i++) { // index接在已有模版之后
			localVerticals.get(i).index += nSize;

			verticalItems.add(localVerticals.get(i));
		}

		// ============ 完成下载的模版 ============

		// ============ 定制的模版 ============
		nSize = verticalItems.size();
		ArrayList<MaterialItem> customVerticals = MaterialFileUtil
				.loadLocalTemplates(MakeActivity.this, 3,
						imagePaths.size());
		Logger.info("MakeActivity", "重新加载的定制的竖版张数：" + customVerticals.size());
		for (int i = 0; i < customVerticals.size(); i++) { // index接在已有模版之后
			customVerticals.get(i).index += nSize;

			verticalItems.add(customVerticals.get(i));
		}
		// ============ 完成定制的模版 ============
		if (!strRightOldSelectedFolderName.isEmpty()) {
			for (int i = 0; i < verticalItems.size(); i++) {
				if (verticalItems.get(i).title
						.equals(strRightOldSelectedFolderName)) {
					nRightIndex = i;
					isFound = i;
					break;
				}
			}
		}
		if (isFound == -1) {
			nRightIndex = -1;
		}

		// Positions are set only when a title was found again, and notifyDataSetChanged then
		// redraws both lists with the rebuilt data.
		if (nLeftIndex != -1) {
			proxy.setSelectedPosition(nLeftIndex);
		}
		if (nRightIndex != -1) {
			proxy1.setSelectedPosition(nRightIndex);
		}

		// 刷新列表使重新加载的本地模版显示到listview中
		proxy.notifyDataSetChanged();
		proxy1.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.info("Meika", "onActivityResult reqcode=" + requestCode
				+ " resultCode=" + resultCode);

		// Request 1001: with RESULT_OK and a text layer, the returned "retText" goes to
		// setFontName. Any other result restores currentText. With RESULT_OK, data must not be
		// null.
		if (requestCode == 1001) {
			if (Activity.RESULT_OK == resultCode) {
				if (textLayer != null) {
					String strText = data.getStringExtra("retText");
					styleChangeListener.setFontName(strText);
				}
			} else {
				styleChangeListener.setFontName(currentText);
			}
		} else if (requestCode == 4098) {
			// Request 4098 with type 1 replaces the template path and redraws with tips. Any other
			// type adds a sticker from "path", "imageUrl" and "id", where the id defaults to 0.
			if (Activity.RESULT_OK == resultCode) {
				if (data.getIntExtra("type", 0) == 1) {
					templateView.setTemplatePath(data.getStringExtra("path"));
					templateView.redrawImage(true);
					templateView.requestFocus();
				}
				else{	
					Logger.debug("MakeActivity", "p:" + data.getStringExtra("path"));
					addStickerLayer(data.getStringExtra("path"),
							data.getStringExtra("imageUrl"),
							data.getIntExtra("id", 0));
				}
			}
		}
	}

	private void addStickerLayer(String path, String url, int id) {
		// The sticker is placed at 0,0, anchored, given play options from the URL and id, and then
		// takes focus.
		JigsawGifLayerInfo info = new JigsawGifLayerInfo(path, 0, 0);
		info.setAnchored(true);
		info.setPlayOptions(url, id);
		JigsawGifLayerView gifView = (JigsawGifLayerView) jigsawView
				.addLayer(info);
		gifView.requestFocus();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The crash handler is installed before super.onCreate so that it also covers the rest of
		// creation.
		CrashHandler.install(MeikaApplication.getInstance()).onActivityCrash(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make);

		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = manager.getMemoryClass();
		Logger.info("MakeActivity", "可用内存" + memoryClass);

		// Saved state takes precedence over the intent. When there is no saved state, the intent
		// must carry a non-null "paths" list, which is copied into a new list.
		if (savedInstanceState != null) {
			imagePaths = savedInstanceState.getStringArrayList("paths");
		} else {
			imagePaths = new ArrayList<String>();

			Intent intent = getIntent();
			ArrayList<String> tmpPaths = intent.getStringArrayListExtra("paths");
			for (int i = 0; i < tmpPaths.size(); i++) {
				imagePaths.add(tmpPaths.get(i));
			}
		}

		// The title bar and tabs are built before initViews and initLists, which take their views
		// from the layout set above.
		initTopBar();
		initTabs();
		dialogHelper = new com.cyvolio.meika.common.DialogHelper(this,
				1 << 4 | 1 << 3 | 1);

		initViews();
		initLists();

		// The template view starts hidden while photos and templates load.
		templateView.setVisibility(View.INVISIBLE);

		com.umeng.message.i.a(MakeActivity.this).h();

		// Loading starts here. Setting m_nResumeCount to 0 then makes the resume that follows only
		// count.
		clearItemsAndReload();

		m_nResumeCount = 0;

		// The filter list is created once per instance. It takes a dimension provider and the
		// template view as the target for the listed filters.
		if (filterListDisplayer == null) {
			MakeActivityViewFactory factory = new MakeActivityViewFactory(this);
			FilterListView filterListView = new FilterListView(this,
					R.layout.filter_list, 0, factory, new int[] { 0, 11, 25,
							23, 22, 24, 13, 15, 12, 21, 20, 1, 10, 17 });

			int itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin);
			filterListView.setItemSpacing(itemMargin);
			filterListDisplayer = new FilterListDisplayer(this, templateView,
					filterListView);
			MakeDimensionProvider dimensionProvider = new MakeDimensionProvider(
					this);

			filterListDisplayer.setSizeProvider(dimensionProvider);
		}

		f.b(this, "id_makecard");
	}

	@Override
	public void onDestroy() {
		Logger.info("MakeActivity", "onDestroy");

		super.onDestroy();

		// MakeRefreshRunnable is posted 50 ms after destruction and runs on this thread's looper.
		new Handler().postDelayed(
				new MakeRefreshRunnable(this), 50);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.info("MakeActivity", "keyCode == KeyEvent.KEYCODE_BACK");
			// A back press with the popup showing is consumed here. Otherwise the default back
			// handling runs.
			if (popupWindow != null && popupWindow.isShowing()) {
				Logger.info("MakeActivity", "keyCode == KeyEvent.KEYCODE_BACK");
				popupWindow.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("MakeActivity", "onNewIntent");
		String external = intent.getStringExtra("Material");

		if (external != null)
			Logger.info("MakeActivity", "strMeterFIlePath:" + external);

		int nExternalFormat = intent.getIntExtra("Format", -1);

		// Both values are overwritten on every new intent, so an intent without "Material" also
		// clears a pending one. The next counted onResume uses them.
		m_ExternalPath = external;
		m_ExternalFormat = nExternalFormat;

		ArrayList<String> paths = intent.getStringArrayListExtra("paths");
		// New photos load as at creation: the next resume only counts, and the template, whatever
		// its group and index, loads again once they are in.
		if (paths != null) {
			imagePaths = paths;
			loadedImageCount = 0;
			imagesLoaded = false;
			m_nResumeCount = 0;
			// getTemplate() must not return null here.
			templateView.getTemplate().templateIndex = -1;
			clearItemsAndReload();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		f.a(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		ArrayList<String> tmpList = new ArrayList<String>();

		// The paths are saved under the key that onCreate reads when it is recreated.
		outState.putStringArrayList("paths", imagePaths);
	}

	@Override
	public void onResume() {
		super.onResume();
		CrashHandler.install(MeikaApplication.getInstance()).onActivityCrash(this);
		
		Logger.info("MakeActivity", "onResume m_nResumeCount:" + m_nResumeCount);
		// After the first skipped resume, a list without an adapter returns early, which also
		// skips refreshLayers.
		if (m_nResumeCount > 0) {
			if (leftListView.getAdapter() == null) {
				return;
			}
			if (rightListView.getAdapter() == null) {
				return;
			}
			refreshLists();

			// A material is applied only with a non-empty path and a format other than -1. The tab
			// is switched first, then both lists drop their selection: each list's tag holds the
			// previously selected item view, which is deselected and cleared.
			if (m_ExternalPath != null && !m_ExternalPath.isEmpty() && m_ExternalFormat != -1) {

				if (m_ExternalFormat == 0) {
					tabHost.setCurrentTabByTag("tabHorizontal");
				} else {
					tabHost.setCurrentTabByTag("tabVertical");
				}

				if (leftListView.getTag() != null) {
					((View) leftListView.getTag()).setSelected(false);
					((ImageListAdapter) leftListView.getAdapter())
							.setSelectedPosition(-1);
					leftListView.setTag(null);
				}
				if (rightListView.getTag() != null) {
					((View) rightListView.getTag()).setSelected(false);
					((ImageListAdapter) rightListView.getAdapter())
							.setSelectedPosition(-1);
					rightListView.setTag(null);
				}

				if (m_ExternalFormat == 0) {
					// Only local templates after the fixed entries are searched. The first title
					// that matches the path is loaded, and the search stops.
					for (int i = horizontalCount + 1; i < horizontalItems.size(); i++) {
						if (horizontalItems.get(i).title
								.equals(m_ExternalPath)) {
							MaterialItem material = horizontalItems.get(i);
							templateView.loadTemplate(material,
									new MakeFirstGridAddItemCallback(
											this, material));
							break;

						}
					}
				} else {
					for (int i = verticalCount + 1; i < verticalItems.size(); i++) {
						Logger.info("MakeActivity", "i=" + i + "filtersV.size()="
								+ verticalItems.size() + " m_strTmpFolderName:"
								+ verticalItems.get(i).title);

						if (verticalItems.get(i).title
								.equals(m_ExternalPath)) {
							MaterialItem material = verticalItems.get(i);
							templateView.loadTemplate(material,
									new MakeSecondGridAddItemCallback(
											this, material));
							break;
						}
					}
				}

				// The material is cleared so that later resumes do not apply it again.
				m_ExternalPath = null;
				m_ExternalFormat = -1;

			} else {
				TemplateEditor templateEffect = templateView.getTemplate();
				if (templateEffect != null && templateEffect.isLoaded()) {
					// Only absolute template paths are checked. If the file no longer exists,
					// entry 1 of the list on the current tab is loaded in its place.
					if (templateEffect.templatePath.charAt(0) == '/') {
						if (!CommonUtility.fileExists(templateEffect.templatePath)) {
							String tag = tabHost.getCurrentTabTag();
							if (tag.equals("tabHorizontal")) {
								templateView.loadTemplate(horizontalItems
										.get(1), new MakeFirstGridResetCallback(
										this));
							} else {
								templateView.loadTemplate(verticalItems
										.get(1),
										new MakeSecondGridResetCallback(
												this));
							}
						}
					}	
				}
				
			}

			// Runs after every counted resume and puts the current item bitmaps back into the user
			// image layers.
			refreshLayers();
		} else {
			m_nResumeCount++;
		}
	}
}
