/*
 * Result screen shown after an image is made, setting up save and share controls from the intent
 * extras "path", "dynamicFilePath" and "referer". The referer is compared with the simple class
 * names of DiyActivity and EditActivity to decide which controls appear. Coming from DiyActivity,
 * the template is saved at once when auto-save is on and a message names its orientation;
 * otherwise a send button appears and the share button turns gray. Coming from EditActivity, the
 * share button gets new text. A link to view the animated image appears only when a dynamic path
 * is given.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.a.f;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.SessionManager;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.common.ToastManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class ShareActivity extends BaseActivity {
	private String tag = "ShareActivity";
	String imagePath = "";
	String dynamicFilePath = null; // 动图路径
	private String referer;
	private Button shareButton;
	/**
	 * Set true only after a successful automatic save in onCreate.
	 */
	Boolean saved = false;
	

	/**
	 * Only the background changes; the click listener stays attached either way.
	 */
	private void setShareButtonBackground(boolean good) {

		if (good) {
			shareButton.setBackgroundResource(R.drawable.bt_blue);
		} else {
			shareButton.setBackgroundResource(R.drawable.bt_gray);
		}
	}

	

	/**
	 * Matches the referer against the simple class name; a null or different referer gives false.
	 */
	private Boolean isFromDiy() {
		Boolean isFromDiy = false;

		if (this.referer != null
				&& this.referer.equals(DiyActivity.class.getSimpleName())) {
			isFromDiy = true;
		}

		return isFromDiy;
	}

	final Boolean isFromEdit() {
		Boolean isFromEdit = false;
		if (this.referer != null
				&& this.referer.equals(EditActivity.class.getSimpleName())) {
			isFromEdit = true;
		}

		return isFromEdit;
	}

	/**
	 * Builds a TemplateExporter from the current session and imagePath and returns its result.
	 * Each listed exception is printed and passed to f.a along with a message naming its type,
	 * after which false is returned. Exceptions not listed here propagate to the caller.
	 */
	final Boolean saveTemplate() {
		try {
			f.b(this, "id_diyTplSave");
			TemplateExporter exporter = new TemplateExporter(this,
					SessionManager.getInstance().getSession(), this.imagePath);
			return exporter.saveTemplate();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// The XML parser case passes getDetail where the other cases pass getCause.
			f.a(this, e.getDetail());
			String errMessage = "xml parser failed:" + e.getLocalizedMessage()
					+ e.getMessage();
			f.a(this, errMessage);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "IllegalArgumentException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "IllegalStateException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (IOException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "IOException failed:" + e.getLocalizedMessage()
					+ e.getMessage();
			f.a(this, errMessage);
		} catch (JSONException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "JSONException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "NoSuchMethodException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "IllegalAccessException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "InvocationTargetException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			f.a(this, e.getCause());
			String errMessage = "NoSuchFieldException failed:"
					+ e.getLocalizedMessage() + e.getMessage();
			f.a(this, errMessage);
		}

		return false;
	}

	/**
	 * A templateType of 2 selects the first type name and any other value the second, e.g. 1 falls
	 * to the default branch.
	 */
	final String buildSavedMessage() {
		int templateType = SessionManager.getInstance().getSession().templateType;
		String typeNames[] = { "横版", "竖版" };
		String orientation = null;
		switch (templateType) {
		case 2:
			orientation = String.format("已保存本次定制至%s模板中", typeNames[0]);
			break;
		default:
			orientation = String.format("已保存本次定制至%s模板中", typeNames[1]);
			break;
		}

		return orientation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		TitleBar titleBar = new TitleBar(this, R.layout.layout_back_spinner,
				"保存/分享", true, null, null, null, null);
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("返回");
		titleBar.attach();

		Intent i = this.getIntent();
		this.imagePath = i.getStringExtra("path");
		this.dynamicFilePath = i.getStringExtra("dynamicFilePath");
		this.referer = i.getStringExtra("referer");

		TextView viewImageText = (TextView) this.findViewById(R.id.ViewImage);
		viewImageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		viewImageText.setOnClickListener(new ViewImageClickListener(this));

		this.shareButton = (Button) this.findViewById(R.id.share_camera);
		this.shareButton.setOnClickListener(new ShareCameraClickListener(this));

		com.umeng.message.i.a(this).h();

		// 默认可以分享
		setShareButtonBackground(true);
		// 首先保存一份
		if (this.isFromDiy()) {
			// Looked up only for the DiyActivity path; its listener is attached in every case
			// there, but it is made visible only when auto-save is off or the save failed.
			final Button sendButton = (Button) this.findViewById(R.id.sendCamera);
			// 检查是否自动保存
			if (SettingsStore.isAutoSaveTemplate(this)) {
				// A false result leaves saved false, shows an error toast and offers the send
				// button instead of the message.
				Boolean saveResult = this.saveTemplate();
				if (saveResult) {
					TextView msg = (TextView) this.findViewById(R.id.save_msg);
					msg.setVisibility(View.VISIBLE);
					msg.setText(this.buildSavedMessage());
					this.saved = true;
				} else {
					ToastManager.makeToast(this,
							this.getString(R.string.message_save_error),
							Toast.LENGTH_SHORT).show();
					sendButton.setVisibility(View.VISIBLE);
				}

			} else {
				sendButton.setVisibility(View.VISIBLE);
				// 没有保存,分享按钮显示为灰色
				setShareButtonBackground(false);
			}
			sendButton.setOnClickListener(new ShareSendClickListener(this));
		}

		// 从编辑页进入
		if (this.isFromEdit()) {
			// Only the label changes; the click listener set above is unchanged.
			this.shareButton.setText("再拍一张");
		}

		// 有动图时显示查看动图入口
		if (dynamicFilePath != null && !dynamicFilePath.isEmpty()) {
			TextView viewDynamicImageText = (TextView) this
					.findViewById(R.id.ViewDynamicImage);
			findViewById(R.id.LinearLayout_DynamicImage)
					.setVisibility(View.VISIBLE);
			viewDynamicImageText.setVisibility(View.VISIBLE);
			viewDynamicImageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
			viewDynamicImageText
					.setOnClickListener(new ViewDynamicImageClickListener(this));

		}

	}

}
