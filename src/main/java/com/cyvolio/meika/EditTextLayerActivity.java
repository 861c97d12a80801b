/*
 * Short-form text editor for one text layer: it takes the text and style from intent extras and
 * reports back through a static StyleChangeListener, which the caller must set before starting it.
 * A global layout listener on the root view measures the soft keyboard by comparing the visible
 * frame height with the root view height. The measured height is saved in SettingsStore and sent
 * to the callback. Confirm and back both send the current text to the callback and close. The
 * expanded editor can take over, receiving the current text, keyboard state and style.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.crash.report.Logger;

import java.util.HashMap;

public class EditTextLayerActivity extends BaseActivity {
	EditTextWithDelete editText;
	private ImageView imageView = null;
	private Button confirmButton;
	private View contentView;
	private ImageButton closeButton;
	private String formerText;
	/**
	 * Holds the last measured visible frame height, not a keyboard height. It starts at the screen
	 * height so the first measured change is noticed.
	 */
	private int lastKeyboardHeight = 0;
	/**
	 * Updated only when the keyboard is shown, so after it hides, the last known height is still
	 * passed to the expanded editor.
	 */
	private int inputHeight = 0;
	private boolean softInputShow = false;
	boolean featureEnabled = true;
	private String fontName;
	private int textSize;
	private float spacingMult;
	private int textColor;
	private String textHAlign;
	private String textVAlign;
	private int textLayoutType;

	/**
	 * Static so the caller can set it before the activity exists; it is shared across instances
	 * and stays set after finish.
	 */
	static StyleChangeListener callback = null;

	public static void setCallback(StyleChangeListener changeListener) {
		callback = changeListener;
	}

	/**
	 * This skips the callback notification when no callback has been set.
	 */
	private void notifySoftInput(boolean bSoftInputShow, int nInputHeight) {
		// The stored flag is what openExpandedEditor forwards as bSoftInputShow.
		softInputShow = bSoftInputShow;
		if (softInputShow) {
			inputHeight = nInputHeight;
			if (callback != null) {
				callback.setVisibleWithHeight(true, inputHeight);
			}
		} else if (callback != null) {
			callback.setVisibleWithHeight(false, 0);
		}
	}

	/**
	 * Sends the final text to the callback, hides its keyboard-height display, logs usage, then
	 * closes with a fade.
	 */
	final void confirmAndClose(String edittext) {
		if (callback != null) {
			callback.endEditing(edittext);
			callback.setVisibleWithHeight(false, 0);
		}

		reportBeautifulTextUsage();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	final void backAndClose(String edittext) {
		if (callback != null) {
			callback.endEditing(edittext);
			callback.setVisibleWithHeight(false, 0);
		}
		reportBeautifulTextUsage();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Forwards the untouched original text as SrcEditText and the current edit as EditText. The
	 * callback is handed over after startActivity, which is still before the new activity's
	 * onCreate runs on the main thread.
	 */
	final void openExpandedEditor() {
		Intent intent = new Intent(EditTextLayerActivity.this,
				EditTextLayerExActivity.class);
		intent.putExtra("InputHeight", inputHeight);
		intent.putExtra("SrcEditText", formerText);
		intent.putExtra("fontName", fontName);
		intent.putExtra("bSoftInputShow", softInputShow);
		intent.putExtra("EditText", editText.getText().toString());
		intent.putExtra("textSize", textSize);
		intent.putExtra("spacingmult", spacingMult);
		intent.putExtra("textColor", textColor);
		intent.putExtra("textHAlign", textHAlign);
		intent.putExtra("textVAlign", textVAlign);
		intent.putExtra("textLayoutType", textLayoutType);

		finish();
		startActivity(intent);
		overridePendingTransition(0, 0);
		EditTextLayerExActivity.setEditorCallback(callback);
	}

	/**
	 * Acts only when the visible height changed. Keyboard height = root height - visible height,
	 * and it counts as shown when that is above a quarter of the root. Example: root 1920, visible
	 * 1200 gives 720 > 480, so shown and stored; visible 1850 gives 70, so hidden.
	 */
	final void checkKeyboardHeight() {
		int currentKeyboardHeight = getVisibleHeight();

		if (currentKeyboardHeight != lastKeyboardHeight) {
			int rootDisplayHeight = contentView.getRootView().getHeight();

			int currentInputHeight = rootDisplayHeight - currentKeyboardHeight;
			if (currentInputHeight > rootDisplayHeight / 4) {
				SettingsStore.setInputMethodHeight(this, currentInputHeight);

				notifySoftInput(true, currentInputHeight);
			} else {
				// 隐藏了！

				notifySoftInput(false, 0);
			}

			contentView.requestLayout();
			lastKeyboardHeight = currentKeyboardHeight;
		}
	}

	private int getVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	/**
	 * Logs the id_useBeautifulText analytics event only when the text is non-empty and differs
	 * from the text the editor opened with.
	 */
	private void reportBeautifulTextUsage() {
		HashMap<String, String> map;
		map = new HashMap<String, String>();
		String text = editText.getText().toString();

		if (text != null && !text.isEmpty() && !text.equals(formerText)) {
			map.put("text", text);
			com.umeng.a.f.a(this, "id_useBeautifulText", map);
			Logger.info("EditTextLayerActivity", "统计上报: id_useBeautifulText :"
					+ text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.edittext_less);
		editText = (EditTextWithDelete) findViewById(R.id.shortEditText);

		Intent startIntent = getIntent();
		formerText = startIntent.getStringExtra("formerText");
		fontName = startIntent.getStringExtra("fontName");
		// Defaults when extras are absent: size 20, spacing 1.0, color 0, layout type 0.
		textSize = startIntent.getIntExtra("textSize", 20);
		spacingMult = startIntent.getFloatExtra("spacingmult", 1.0f);
		textColor = startIntent.getIntExtra("textColor", 0);

		textHAlign = startIntent.getStringExtra("textHAlign");
		textVAlign = startIntent.getStringExtra("textVAlign");
		textLayoutType = startIntent.getIntExtra("textLayoutType", 0);

		editText.setText(formerText);
		editText.moveCursorToEnd();
		editText.setTextWatcher(new TextWatcherImpl(this));

		confirmButton = (Button) findViewById(R.id.edittext_confirm);
		confirmButton.setOnClickListener(new TextSubmitClickListener(this));

		closeButton = (ImageButton) findViewById(R.id.edittext_close_btn);
		closeButton.setOnClickListener(new TextDoneClickListener(this));

		contentView = findViewById(R.id.layout_edittext_root);
		contentView.setOnClickListener(new TextApplyClickListener(this));

		lastKeyboardHeight = CommonUtility.getScreenHeight(this);

		// Listens to every layout pass of the root view, which is how keyboard show and hide
		// changes are noticed.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutChangeListener(this));

		// The beautiful-text tip button is wired only when the setting allows it; otherwise its
		// whole container is removed from the layout.
		if (SettingsStore.isBeautifulTextTipEnabled(this)) {
			findViewById(R.id.edittext_confirm_btn).setOnClickListener(new ConfirmClickListener2(this));

			featureEnabled = true;
		} else {
			// 隐藏 漂亮字的提示
			featureEnabled = false;

			findViewById(R.id.edittext_confirm_extra_container).setVisibility(
					View.GONE);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back commits the current text just as confirm does, instead of discarding it.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backAndClose(editText.getText().toString());
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
