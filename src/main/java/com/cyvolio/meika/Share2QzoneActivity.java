/*
 * Lets the user post a local photo with a text caption through QqShareManager. The post goes
 * either into an album chosen from a template list or as a share of an HTTP link. onCreate calls
 * initView2, which wires the buttons, seeds the caption and reads the photo path and optional link
 * from the intent. It then registers this activity as a share listener and either starts a login
 * or loads the profile and requests the album list. Results arrive later in
 * onIShareCallBackListener, keyed by a numeric id, and update templates, the title or the upload
 * outcome. The listener is removed again in onDestroy.
 */
package com.cyvolio.meika;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.SoftKeyboardResizer;
import com.cyvolio.meika.common.ToastManager;
import com.cyvolio.meika.core.bean.IShareCallBackListener;
import com.cyvolio.meika.core.share2.QqFriend;
import com.cyvolio.meika.core.share2.QqUserProfile;
import com.cyvolio.meika.core.share.QqShareManager;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;

public class Share2QzoneActivity extends BaseActivity implements
		View.OnClickListener, IShareCallBackListener {

	/**
	 * Album entries delivered by the share manager's list callback; null until that callback
	 * arrives, so every lookup checks for null or empty first.
	 */
	private QqFriend[] templates;
	/**
	 * Index of the chosen entry in templates, or -1 when there are none; a value past the end is
	 * clamped to the last entry wherever it is read.
	 */
	private int selectedIndex;
	private View cancelButton;
	private View uploadButton;
	private View selectTemplateButton;
	private TextView titleText;
	private TextView templateNameText;
	private TextView countText;
	EditText contentEdit;
	private ImageView previewImage;
	private String filePath;
	/**
	 * Optional link from the intent; when non-empty, upload shares the link instead of publishing
	 * to an album, and the template selector is hidden.
	 */
	private String httpUrl;

	TextWatcher textWatcher = new TextLengthWatcher(this);

	/**
	 * The limit is only displayed, not enforced here; e.g. a count of 5 shows "5/140".
	 */
	void updateCharCount(int count) {
		int limitCount = 140;
		countText.setText(new StringBuilder().append(count).append("/")
				.append(limitCount).toString());
	}

	/**
	 * An index past the end is clamped, e.g. index 7 with 3 templates selects index 2, and that
	 * entry's name is shown; with no templates only the index is reset to -1.
	 */
	final void selectTemplate(int index) {
		if (templates != null && templates.length >= 1) {
			this.selectedIndex = index;
			if (this.selectedIndex >= templates.length) {
				this.selectedIndex = templates.length - 1;
			}
			templateNameText
					.setText(this.templates[this.selectedIndex].name);
		} else {
			this.selectedIndex = -1;
		}
	}

	private void initView2() {
		Logger.verbose("Share2QzoneActivity", "initView()");

		cancelButton = findViewById(R.id.cancel_button);
		uploadButton = findViewById(R.id.upload_button);
		titleText = (TextView) findViewById(R.id.title);
		selectTemplateButton = findViewById(R.id.template_select_button);
		templateNameText = (TextView) findViewById(R.id.template_name_text);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		countText = (TextView) findViewById(R.id.edit_count_text);
		previewImage = (ImageView) findViewById(R.id.preview_image);

		cancelButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		selectTemplateButton.setOnClickListener(this);

		// The count for the seeded tag is set by hand because the text watcher is attached only
		// after setText, so this first text never reaches it.
		updateCharCount("#美卡#".length());
		contentEdit.setText("#美卡#");
		// Places the cursor after the tag so typing continues the caption.
		contentEdit.setSelection("#美卡#".length());
		contentEdit.addTextChangedListener(textWatcher);

		// Must run before the preview below, which displays filePath read here.
		parseIntent();

		// Registered before the login or fetch call so their callbacks reach this activity.
		QqShareManager.getInstance().addShareListener(this);
		if (QqShareManager.getInstance().isLoggedIn()) {
			loadShareInfo();
			QqShareManager.getInstance().fetchFriendList();
		} else {
			QqShareManager.getInstance().loginQq(this);
		}

		// The path is wrapped in the file scheme so the image loader reads it from local storage.
		ImageLoader.getInstance().displayImage(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(filePath), previewImage);

		// Link shares use no album, so the album selector is hidden for them.
		if (!TextUtils.isEmpty(httpUrl)) {
			selectTemplateButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The progress shown here is dismissed only by the upload-result callback (id 4). Without a
	 * link, the file and text go to the selected album id, which is null if no albums arrived.
	 * With a link, the link, file and text are shared together.
	 */
	private void upload() {
		showProgress("正在上传…");
		String text = contentEdit.getText().toString();

		String templateUrl = getTemplateUrl();
		if (TextUtils.isEmpty(httpUrl))
			QqShareManager.getInstance().publishToQzone(filePath, text,
					templateUrl);
		else
			QqShareManager.getInstance().shareToQzone(this, httpUrl, filePath,
					text);
	}

	private void loadShareInfo() {

		QqUserProfile userProfile = QqShareManager.getInstance()
				.getUserProfile();
		// The layout's own title stays when there is no profile or its text is empty.
		if ((userProfile != null) && (!TextUtils.isEmpty(userProfile.text))) {
			this.titleText.setText(userProfile.text);
		}
	}

	/**
	 * Returns the albumId of the selected entry, or null when there are no templates, and
	 * normalises selectedIndex on the way.
	 */
	private String getTemplateUrl() {
		String url = null;

		if (templates == null || templates.length < 1) {
			selectedIndex = -1;
		} else {
			if (selectedIndex >= templates.length) {
				selectedIndex = templates.length - 1;
			}
			url = templates[selectedIndex].albumId;
		}

		return url;
	}

	/**
	 * A missing "path" extra or a file that does not exist shows a toast and finishes. "httpurl"
	 * is read only when its key is present, so httpUrl otherwise stays null. With no extras at
	 * all, neither field is set.
	 */
	protected void parseIntent() {
		Intent intent = this.getIntent();

		if (intent.getExtras() != null) {
			filePath = intent.getExtras().getString("path", null);

			if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
				ToastManager.makeToast(this, "照片不能为空！", Toast.LENGTH_SHORT)
						.show();
				this.finish();
			}

			if (intent.getExtras().containsKey("httpurl")) {

				httpUrl = intent.getExtras().getString("httpurl", null);
			}
		}
	}

	protected void showTemplateDialog() {
		if (templates != null && templates.length >= 1) {
			// Names are listed in the same order as templates, so a tapped row's position is also
			// its index there. Nothing is shown when the list is empty.
			String[] itemStrs = new String[templates.length];
			for (int i = 0; i < itemStrs.length; i++) {
				itemStrs[i] = templates[i].name;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(itemStrs, new ShareTargetClickListener(this));
			builder.create().show();
		}
	}

	@Override
	public void onClick(View view) {
		Logger.verbose("Share2QzoneActivity", "onClick()");
		// Views are matched by identity against the stored button fields.
		if (view == cancelButton) {
			finish();
		} else if (view == uploadButton) {
			this.upload();
		} else if (view == selectTemplateButton) {
			this.showTemplateDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_to_qzone_layout);
		SoftKeyboardResizer.attach(this);
		initView2();
	}

	@Override
	protected void onDestroy() {
		Logger.verbose("Share2QzoneActivity", "onDestroy()");
		QqShareManager.getInstance().removeShareListener(this);
		super.onDestroy();
	}

	@Override
	public void onIShareCallBackListener(int nQQId, Object extra, String error) {
		Logger.verbose("Share2QzoneActivity", "onIQQCallBackListener()");
		// Callbacks arriving after the activity starts finishing are ignored.
		if (!isFinishing()) {

			// Id 1: a successful login triggers the album fetch; a failed login is silently
			// ignored.
			if (nQQId == 1) {
				if (android.text.TextUtils.isEmpty(error)) {
					QqShareManager.getInstance().fetchFriendList();
				}
			} else if (nQQId == 3) {
				if (android.text.TextUtils.isEmpty(error)) {
					try {
						// If extra is not a QqFriend array, the cast fails and is logged, leaving
						// templates unchanged; otherwise the first album is selected.
						QqFriend[] albumList = (QqFriend[]) extra;
						templates = albumList;
						selectTemplate(0);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.error("Share2QzoneActivity", "onIShareCallBackListener()");
					}
				} else {
					// fetch album list failed
					ToastManager.makeToast(this, "相册不可用！", Toast.LENGTH_SHORT)
							.show();
				}
			} else if (nQQId == 2) {
				// Id 2 reloads the profile title whatever the error value.
				loadShareInfo();
			} else if (nQQId == 4) {
				// Id 4 ends the upload: progress is dismissed in both cases, success closes the
				// screen and an error stays on screen with its text shown.
				dismissProgress();
				if (android.text.TextUtils.isEmpty(error)) {
					ToastManager.makeToast(this, "上传成功！", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {
					ToastManager.makeToast(this, "" + error, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
