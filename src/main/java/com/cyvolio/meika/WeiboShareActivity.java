/*
 * Screen for posting an image with editable text through the Sina Weibo share controller. onCreate
 * builds a title bar with a share button and fills the text box with saved or default text. It
 * also shows a preview within 300 pixels and a length counter, and registers the activity as the
 * controller's listener, which onDestroy removes. Controller callbacks then dismiss progress and
 * close the screen, or replace the title with a returned string.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.AnalyticsManager;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.core.share.SinaWeiboShareController;

public class WeiboShareActivity extends BaseActivity implements
		IShareCallBackListener {

	String imagePath;
	private View contentView;
	private TitleBar titleBar;
	EditText contentEdit;
	private TextView counterText;
	private ImageView previewImage;

	/**
	 * Nickname from the UserName extra, shown as the title until a callback replaces it.
	 */
	private String userName;

	private void setTitleText(String userName) {
		titleBar.setTitle(userName);
	}

	private void setupTitleBar() {
		// The close listener goes in the last slot of the title bar constructor.
		titleBar = new TitleBar(this, "标题还不知道是啥", true, null, null, null, new WeiboShareCloseListener(
				this));
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("返回");
		titleBar.attach();

		// Sizes are given in dp and turned into pixels for this screen's density.
		int titleHeight = DensityUtil.dip2px(this, 45);
		int buttonPadding = DensityUtil.dip2px(this, 11);
		int buttonRightPadding = DensityUtil.dip2px(this, 7);
		Button shareButton = new Button(this);
		shareButton.setText("分享");

		XmlResourceParser colors = getResources().getXml(
				R.drawable.textcolor_menu_button);
		// Text colors come from the state list XML; if parsing throws, the button falls back to
		// white.
		try {
			ColorStateList textColors = ColorStateList.createFromXml(
					getResources(), colors);
			shareButton.setTextColor(textColors);
		} catch (Exception e) {
			e.printStackTrace();
			shareButton.setTextColor(Color.rgb(255, 255, 255));
		}

		// Fully transparent background, so only the text shows on the title bar.
		shareButton.setBackgroundColor(Color.argb(0, 0, 0, 0));

		LinearLayout.LayoutParams buttonLayoutParams = titleBar
				.createLayoutParams();
		buttonLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		buttonLayoutParams.height = titleHeight;
		shareButton.setLayoutParams(buttonLayoutParams);
		// Left padding is 7 dp and the other three sides 11 dp.
		shareButton.setPadding(buttonRightPadding, buttonPadding,
				buttonPadding, buttonPadding);

		shareButton.setOnClickListener(new WeiboShareClickListener(this));

		titleBar.addViewFromEnd(shareButton, 0); // 增加到尾部
		SinaWeiboShareController.getInstance().registerSsoHandler(this);
	}

	// 加载缩略图
	private void loadPreview() {
		// Decodes within a 300 by 300 bound; a null or recycled result leaves the preview empty.
		Bitmap preview = CommonUtility.decodeScaledBitmap(imagePath, 300, 300,
				false);
		if (preview != null && !preview.isRecycled()) {
			previewImage.setImageBitmap(preview);
		}
	}

	final void updateWordCount() {
		int contentLen = contentEdit.getText().length();
		// Counts characters against 140, e.g. the default text #美卡# gives 4/140.
		String count = contentLen + "/140";
		counterText.setText(count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sinaweibo_act);

		setupTitleBar();

		contentView = findViewById(R.id.contentLayer2);

		contentEdit = (EditText) findViewById(R.id.sinaWeiboEdit);

		// Text saved under sinaweibo_act_state takes precedence over the default topic text.
		String defaultContent = AnalyticsManager.getInstance().getValue(
				"sinaweibo_act_state");

		if (!TextUtils.isEmpty(defaultContent)) {
			contentEdit.setText(defaultContent);
		} else {
			contentEdit.setText("#美卡#"); // 美卡话题
		}

		// The watcher is added after the initial text is set, and counterText is found below
		// before the count is first shown.
		contentEdit.addTextChangedListener(new WeiboTextWatcher(this));
		counterText = (TextView) findViewById(R.id.words_count);
		previewImage = (ImageView) findViewById(R.id.imagePreview);

		Intent intent = this.getIntent();
		this.imagePath = intent.getStringExtra("ImagePath");
		this.userName = intent.getStringExtra("UserName");

		// Extras are read only after the title bar exists, so the title is set here, not in the
		// constructor.
		titleBar.setTitle(this.userName);// 标题预置新浪用户昵称

		this.loadPreview();
		this.updateWordCount();
		// Paired with removeListener in onDestroy, so the controller stops calling this activity
		// once it is destroyed.
		SinaWeiboShareController.getInstance().addListener(this);
	}

	@Override
	protected void onDestroy() {
		SinaWeiboShareController.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onIShareCallBackListener(int type, Object obj, String error) {
		// Type 6 always dismisses the progress indicator, but closes the screen only when the
		// error is empty.
		if (type == 6) {
			dismissProgress();
			if (TextUtils.isEmpty(error)) {
				this.finish();
			}
		} else if (type == 5) {
			// Type 5 with no error treats obj as a String and shows it as the title.
			if (TextUtils.isEmpty(error)) {
				this.setTitleText((String) obj);
			}
		}
	}
}
