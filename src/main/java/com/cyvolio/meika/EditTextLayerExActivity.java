/*
 * Edits one text layer. onCreate reads the starting text and style from Intent extras and shows
 * the text in an EditTextWithDelete. It then sends each edit and style choice to the static
 * editorCallback, so the layer changes while the user works. Three tabs (font list, beautify,
 * style adjust) swap reused fragments in one container, and the chosen tab's code is saved through
 * SettingsStore so onResume can reopen it. A bound download service supplies font download states
 * to the font fragment, and a timer task is scheduled every second from creation. onDestroy
 * unbinds, stops the timer, empties the bitmap cache and sends events for the changes made.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.DownloadBinder;
import com.cyvolio.meika.common.DownloadInfo;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 文字编辑界面的父Activity
 */
public class EditTextLayerExActivity extends BaseActivity implements MakeViewCallback {
	/**
	 * 编辑文字最终结果回调
	 */
	static StyleChangeListener editorCallback = null;

	// Fragement container
	private View fragmentContainer;

	/**
	 * Stores the listener in a static field, so it must be set before the activity starts, and it
	 * stays set for later instances until replaced.
	 */
	static public void setEditorCallback(StyleChangeListener layer) {
		editorCallback = layer;
	}

	EditTextWithDelete editText;
	private Button okButton;
	View clickOverlay;
	LinearLayout toolbarLayout;
	/**
	 * Text from the SrcEditText extra. onDestroy sends the text event only when the final text
	 * differs from this value and is not empty.
	 */
	private String srcText;
	private ImageButton styleToggleButton;
	private Button fontTab, beautifyTab, styleTab;
	private FontListFragment fontFragment = null;
	private TextStyleFragment beautifyFragment = null;
	private TextStyleAdjustFragment styleFragment = null;

	/**
	 * From the bSoftInputShow extra. When it is false, onCreate opens the layer's panel at
	 * inputHeight at once.
	 */
	boolean softInputShow = false;

	InputMethodMonitor keyboardHelper = null;
	boolean isReady = false;

	Handler uiHandler;
	private LruCache<String, Bitmap> bitmapCache;

	/**
	 * fontName keeps the font the edit started with, and currentFontName follows setFontName.
	 * onDestroy compares the two to decide whether the font changed.
	 */
	private String fontName;// 字体样式名称
	private String currentFontName;// 字体样式名称
	private int textSize; // 文字大小
	private float spacingMult; // 行间距
	private int textColor; // 文字颜色值
	private String textHAlign; // 文字水平对齐方式
	private String textVAlign; // 文字垂直对齐方式
	private int textLayoutType; // 文字布局类型

	/**
	 * These flags are set only when a setter really forwarded a change to editorCallback.
	 * onDestroy reads them.
	 */
	private boolean sizeChanged = false;
	private boolean colorChanged = false;
	private boolean alignChanged = false;

	/**
	 * The fragment now shown in the container. showTab hides it before it shows the next one.
	 */
	private Fragment currentFragment = null;

	private void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	private Fragment getCurrentFragment3() {
		return currentFragment;
	}

	private final String logTag = "EditTextLayerExActivity";

	private final int refreshMessage = 1;

	/**
	 * Hands the final text to the layer and collapses the layer panel to height 0. It then closes
	 * with the slide-down exit animation; with no callback it only closes.
	 */
	final void finishWithText(String text) {
		if (editorCallback != null) {
			editorCallback.endEditing(text);
			editorCallback.setVisibleWithHeight(false, 0);
		}
		finish();
		overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}

	/**
	 * Called for the back key, so going back also keeps the edited text instead of dropping it.
	 */
	final void finishOnBackWithText(String text) {
		if (editorCallback != null) {
			editorCallback.endEditing(text);
			editorCallback.setVisibleWithHeight(false, 0);
		}
		finish();
		overridePendingTransition(R.anim.stay, R.anim.push_down_out);
	}

	/**
	 * Toolbar panel height from the InputHeight extra, 827 when the extra is absent. onResume
	 * applies it to toolbarLayout, and it is passed to the layer whenever the panel opens.
	 */
	private int inputHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags and the no-title feature are set before setContentView, because
		// requestWindowFeature throws once content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.edittext_layer_ex);

		// The cache gets one twentieth of the heap limit. For example, a limit of 268435456 gives
		// 13421772.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 20);
		bitmapCache = new BitmapCache(this, cacheSize);

		Intent intent = getIntent();
		inputHeight = intent.getIntExtra("InputHeight", 827);
		String text = intent.getStringExtra("EditText");
		if (text == null) {
			text = "";
		}

		srcText = intent.getStringExtra("SrcEditText");
		if (srcText == null) {
			srcText = "";
		}

		softInputShow = intent.getBooleanExtra("bSoftInputShow", false);

		// Missing extras fall back to these defaults: font systemFont, size 20, spacing 1.0, color
		// 0, left and top alignment, and layout type 0.
		fontName = intent.getStringExtra("fontName") != null ? intent
				.getStringExtra("fontName") : "systemFont";
		textSize = intent.getIntExtra("textSize", 20);
		spacingMult = intent.getFloatExtra("spacingmult", 1.0f);
		textColor = intent.getIntExtra("textColor", 0);
		textHAlign = intent.getStringExtra("textHAlign") != null ? intent.getStringExtra("textHAlign") : "left";
		textVAlign = intent.getStringExtra("textVAlign") != null ? intent.getStringExtra("textVAlign") : "top";
		textLayoutType = intent.getIntExtra("textLayoutType", 0);
		// Starts equal to fontName, so no font change is reported unless setFontName later picks a
		// different name.
		currentFontName = fontName;

		toolbarLayout = (LinearLayout) this.findViewById(R.id.toolbar);
		editText = (EditTextWithDelete) this.findViewById(R.id.edittext_with_delete);
		okButton = (Button) this.findViewById(R.id.btnOK);
		styleToggleButton = (ImageButton) this.findViewById(R.id.img_text_style);
		fontTab = (Button) this.findViewById(R.id.tab_font);
		beautifyTab = (Button) this.findViewById(R.id.tab_beautify);
		styleTab = (Button) this.findViewById(R.id.tab_style);

		// The cursor is moved after setText so the caret sits after the starting text.
		editText.setText(text);
		editText.moveCursorToEnd();

		editText.setTextWatcher(new TextWatcher() {
			boolean timerOn = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// When the watcher is called, it sends the whole text to editorCallback unless the
				// Editable is null or timerOn is set.
				if (s != null && !timerOn) {
					editorCallback.setText(s.toString());
				}
			}
		});

		okButton.setOnClickListener(new ApplyTextClickListener());
		styleToggleButton.setOnClickListener(new KeyboardToggleClickListener());

		fontTab.setOnClickListener(new FontListClickListener());
		beautifyTab.setOnClickListener(new BeautiTextClickListener());
		styleTab.setOnClickListener(new TextStyleClickListener());

		// Tapping this overlay closes the screen without calling endEditing, unlike the OK button
		// and the back key.
		clickOverlay = this.findViewById(R.id.ClickView);
		clickOverlay.setOnClickListener(new SubmitTextClickListener());

		// The service is bound by its action within this package. fontListProvider stays null until
		// onServiceConnected runs, so refreshFontList does nothing before that.
		Intent serviceIntent = new Intent();
		serviceIntent.setAction("com.cyvolio.meika.common.DownloadService");
		serviceIntent.setPackage(this.getPackageName());
		bindService(serviceIntent, downloadServiceConnection,
				Context.BIND_AUTO_CREATE);

		uiHandler = new EditTextLayerHandler(this);
		refreshTimer = new Timer();
		// 每隔1000 毫秒刷新一次UI
		refreshTimer.schedule(new EditTextLayerTimerTask(this), 0, 1000);

		fragmentContainer = this.findViewById(R.id.FragmentLayout);

		// While the soft keyboard is not shown, the layer's panel opens at once at inputHeight.
		if (editorCallback != null && !softInputShow) {
			editorCallback.setVisibleWithHeight(true, inputHeight);
		}

		keyboardHelper = new InputMethodMonitor(this, this);
		
		editText.editText.setOnClickListener(new EditTextLayerVisibilityClickListener(this));
	}

	/**
	 * 显示指定Tab的View fragments， 并隐藏当前View fragments
	 * 
	 * @param type
	 */
	private void showTab(PanelType type) {
		// Fragments are created on first use and then reused. The style fragment gets its starting
		// values only when it is created, so later visits keep whatever it holds. type must be one
		// of the three panel types, or fragment stays null.
		FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();

		Fragment fragment = null;
		if (type == PanelType.FONTLIST) {
			if (fontFragment == null) {
				fontFragment = new FontListFragment();
				fontFragment.setup(this, bitmapCache, fontName);
			}
			fragment = fontFragment;

		} else if (type == PanelType.BEAUTITEXT) {
			if (beautifyFragment == null) {
				beautifyFragment = new TextStyleFragment();
			}
			// The beautify fragment is handed this activity on every visit, not only when it is
			// created.
			beautifyFragment.setEditActivity(this);
			fragment = beautifyFragment;

		} else if (type == PanelType.TEXTSTYLE) {
			if (styleFragment == null) {
				styleFragment = new TextStyleAdjustFragment();
				styleFragment.setEditActivity(this);
				styleFragment.setTextSize(textSize);
				styleFragment.setScale(spacingMult);
				styleFragment.setColor(textColor);
				styleFragment.setHorizontalAlign(textHAlign);
				styleFragment.setVerticalAlign(textVAlign);
				styleFragment.setOrientation(textLayoutType);
			}
			fragment = styleFragment;
		}

		// Hiding keeps the old fragment attached, so its onPause is called by hand to mark the
		// switch.
		if (this.getCurrentFragment3() != null) {
			Logger.info(logTag, "getCurrentFragment() != null");
			this.getCurrentFragment3().onPause();
			transaction.hide(this.getCurrentFragment3());
		}

		// A fragment already added is only shown and resumed. Adding it a second time would make
		// the transaction throw IllegalStateException.
		if (fragment.isAdded()) {
			Logger.info(logTag, "m_MainMenuFragment.isAdded()");
			fragment.onResume();
		} else {
			Logger.info(logTag, "m_MainMenuFragment.isAdded() == false");
			transaction.add(R.id.FragmentContainer, fragment);
		}
		transaction.show(fragment);
		transaction.commit();
		this.setCurrentFragment(fragment);
	}

	/**
	 * 提交编辑的文字并关闭
	 */
	private class ApplyTextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finishWithText(editText.getText().toString());
		}
	}

	/**
	 * 键盘收起时的View fragments show/hide切换
	 * 
	 */
	private class KeyboardToggleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// When the style panel is toggled on, a SHOWKEYBOARD message goes to uiHandler.
			// Otherwise the fragment container and the layer panel are shown at inputHeight.
			if (editorCallback != null && styleToggled) {
				uiHandler.sendEmptyMessage(EditTextLayerHandler.SHOWKEYBOARD);
			} else {
				setToolbarVisible(true);

				if (editorCallback != null) {
					editorCallback.setVisibleWithHeight(true, inputHeight);
				}
			}
		}
	}

	/**
	 * fontList tab 切换菜单
	 * 
	 */
	private class FontListClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			selectTab(PanelType.FONTLIST);
		}
	}

	/**
	 * Beautiful text tab 切换菜单
	 * 
	 */
	private class BeautiTextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			selectTab(PanelType.BEAUTITEXT);
		}
	}

	/**
	 * text style tab 切换菜单
	 * 
	 */
	private class TextStyleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			selectTab(PanelType.TEXTSTYLE);
		}
	}

	/**
	 * Clears all three tab states, then saves type.code so onResume can reopen this tab. It then
	 * shows the matching panel and marks its tab as selected.
	 */
	public void selectTab(PanelType type) {
		beautifyTab.setSelected(false);
		fontTab.setSelected(false);
		styleTab.setSelected(false);

		SettingsStore.setTextEditorMode(this, type.code);

		switch (type) {
		case FONTLIST:
			showTab(PanelType.FONTLIST);
			fontTab.setSelected(true);
			com.umeng.a.f.b(this, "id_enterfontshow");
			break;
		case BEAUTITEXT:
			showTab(PanelType.BEAUTITEXT);
			beautifyTab.setSelected(true);
			com.umeng.a.f.b(this, "id_enterBeautifulText");
			break;
		case TEXTSTYLE:
			showTab(PanelType.TEXTSTYLE);
			styleTab.setSelected(true);
			com.umeng.a.f.b(this, "id_textstyletab");
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏Activity
	 * 
	 */
	private class SubmitTextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Closes without handing any text to editorCallback.
			finish();
			overridePendingTransition(R.anim.stay, R.anim.push_down_out);
		}
	}

	private Timer refreshTimer;

	private ServiceConnection downloadServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		// The binder is cast to DownloadBinder. onServiceDisconnected leaves fontListProvider as
		// it was.
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			fontListProvider = (DownloadBinder) binder;
		}
	};

	DownloadBinder fontListProvider;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is unbound and the timer cancelled here, so no scheduled task outlives the
		// activity.
		unbindService(downloadServiceConnection);
		refreshTimer.cancel();

		bitmapCache.evictAll();
		bitmapCache = null;

		// 动态文字统计上报
		Editable ed = editText.getText();
		// For example, with srcText "Hi", a final "Hi!" is reported and a final "" is not.
		if (ed != null) {
			String str = ed.toString();
			if (str != null && srcText != null && !str.equals(srcText)
					&& !str.isEmpty()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("text", str);
				com.umeng.a.f.a(this, "id_useBeautifulText", map);
				Logger.info(logTag, "统计上报: id_useBeautifulText " + str);
			}

		}
		// 字体切换上报
		if (!currentFontName.equals(fontName)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fontName", currentFontName);
			com.umeng.a.f.a(this, "id_changeFont", map);
		}

		if (sizeChanged) {
			com.umeng.a.f.b(this, "id_textsizeset");
		}
		if (colorChanged) {
			com.umeng.a.f.b(this, "id_textcolorset");
		}
		if (alignChanged) {
			com.umeng.a.f.b(this, "id_textalignset");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		// Back finishes with the current text and returns false. Other keys get the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			finishOnBackWithText(editText.getText().toString());
			break;
		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The toolbar height is reapplied on every resume before the saved tab is reopened.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbarLayout
				.getLayoutParams();
		params.height = inputHeight;
		toolbarLayout.setLayoutParams(params);
		toolbarLayout.setVisibility(View.VISIBLE);

		Logger.info(logTag, "height:" + inputHeight);

		// Saved mode 0 opens fonts, 1 opens beautify, 2 opens style, and any other value opens
		// beautify. callOnClick runs the tab listener, so selectTab saves the mode again.
		switch (SettingsStore.getTextEditorMode(this)) {
		case 0:
			fontTab.callOnClick();
			break;

		case 1:
			beautifyTab.callOnClick();
			break;

		case 2:
			styleTab.callOnClick();
			break;

		default:
			beautifyTab.callOnClick();
			break;
		}
	}

	@Override
	public void setTemplate(CategoryItem category) {
		// A null category is ignored. Otherwise the label goes to the layer and to the edit box,
		// with the caret at the end.
		if (category != null) {
			editorCallback.setText(category.label);
			editText.setText(category.label);
			editText.moveCursorToEnd();
		}
	}

	@Override
	public void setLoading(boolean enable) {
		// The fragment container is hidden while loading and shown again when loading ends.
		setToolbarVisible(!enable);
	}

	public void setFontName(String fontName) {
		this.currentFontName = fontName;
		if (editorCallback != null) {
			editorCallback.setFontName(currentFontName);
		}

	}

	public void setToolbarVisible(boolean visible) {
		fragmentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	boolean styleToggled = false;

	/**
	 * KeyboardToggleClickListener reads this flag to choose between showing the keyboard and
	 * showing the panel. The button image follows the state.
	 */
	public void setStyleToggled(boolean toggled) {
		this.styleToggled = toggled;
		styleToggleButton
				.setImageResource(toggled ? R.drawable.img_text_style_selected
						: R.drawable.img_text_style);
	}

	public void refreshFontList() {
		// Does nothing until the font fragment exists and the service has connected.
		if (fontFragment != null && fontListProvider != null) {
			ArrayList<DownloadInfo> infos = fontListProvider.getDownloadList();
			fontFragment.applyDownloadStates(infos);
		}

	}

	/**
	 * Unlike the other style setters, this one sets no change flag.
	 */
	public void setSpacingMult(float mult) {
		if (editorCallback != null) {
			editorCallback.setLineSpacing(mult);
		}
	}

	/**
	 * sizeChanged is set only when a callback received the new size.
	 */
	public void setTextSize(int size) {
		if (editorCallback != null) {
			editorCallback.setTextSize(size);
			sizeChanged = true;
		}
	}

	public void setTextColor(int color) {
		if (editorCallback != null) {
			editorCallback.setTextColor(color);
			colorChanged = true;
		}
	}

	/**
	 * Horizontal, vertical and layout-type changes all set the same alignChanged flag.
	 */
	public void setTextHAlign(String hAlign) {
		if (editorCallback != null) {
			editorCallback.setHorizontalAlign(hAlign);
			alignChanged = true;
		}
	}

	public void setTextVAlign(String vAlign) {
		if (editorCallback != null) {
			editorCallback.setVerticalAlign(vAlign);
			alignChanged = true;
		}
	}

	public void setTextLayoutType(int layoutType) {
		if (editorCallback != null) {
			editorCallback.setLayoutMode(layoutType);
			alignChanged = true;
		}
	}
}
