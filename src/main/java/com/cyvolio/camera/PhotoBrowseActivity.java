/*
 * Shows the app's Meika% JPEGs from MediaStore, newest first, in a swipeable pager with a title
 * bar and a bottom bar of edit, share, info and delete actions. Each onResume, and each OK result
 * for request 256, runs the loader. loadPhotoList then rebuilds photoList in place, rebinds the
 * adapter and jumps to currentPosition. currentPosition is zero-based while updateTitle takes a
 * one-based position, so callers pass currentPosition + 1. Deleting removes the file, its
 * MediaStore row and the list entry, then clamps the position and refreshes the buttons and title.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.core.mapping.PhotoModel;
import com.cyvolio.meika.core.share.ShareStateListener;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.view.EditViewPager;

import java.io.File;
import java.util.ArrayList;

public class PhotoBrowseActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks {
	final String logTag = getClass().getName();
	private EditViewPager viewPager;
	private final int requestCode = 256;
	View toolbar;
	private LinearLayout bottomLayout;
	private TextView editButton;
	private TextView shareButton;
	private TextView infoButton;
	private TextView deleteButton;
	private TitleBar titleBar;
	ViewStub toolbarStub;
	Context context;
	int currentPosition = 0;
	private int pendingPosition = -1;
	/**
	 * When 1, the next onResume hides the toolbar without animation and resets this to 0.
	 */
	int pendingToolbarHide = 0;
	private PhotoPagerAdapter pagerAdapter;
	ArrayList<PhotoModel> photoList = new ArrayList<PhotoModel>();
	View.OnClickListener pageClickListener = new PhotoBrowseToggleClickListener(
			this);
	ShareStateListener photoListener = new PhotoBrowseStateListener(this);

	void updateTitle(int position) {
		// position is one-based: 3 sets currentPosition to 2 and shows "3/n", while 0 maps to
		// index 0; an empty list forces "0/0".
		currentPosition = (position == 0 ? 0: position - 1);
		if(this.photoList.size()==0){
			currentPosition = 0;
			position = 0;
		}
		
		
		titleBar.setTitle(position + "/" + photoList.size());
	}

	final void toggleToolbar(boolean animated) {
		// Does nothing until toolbar is assigned; animated picks the slide animations, and false
		// switches visibility without animation.
		if (toolbar != null) {
			if (toolbar.getVisibility() == View.VISIBLE) {
				toolbar.setAnimation(animated ? AnimationUtils.loadAnimation(
						context, R.anim.slide_out_down)
						: null);
				toolbar.setVisibility(View.GONE);
			} else {
				toolbar.setAnimation(animated ? AnimationUtils.loadAnimation(
						context, R.anim.slide_in_down) : null);
				toolbar.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initTitleBar() {
		titleBar = (new TitleBar(this, R.layout.titlebar_layout, "", true,
				null, null, null, new OpenAlbumClickListener(this)));
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("已拍");
		titleBar.attach();
		titleBar.getView().bringToFront();

		TextView textView = titleBar.createTextView();
		textView.setText("拍照");
		textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.back_normal, 0, 0, 0);
		textView.setCompoundDrawablePadding(CommonUtility.dp2px(
				getApplicationContext(), 8));
		textView.setOnClickListener(new CloseClickListener(this));
		// 标题栏添加titleView到后边
		titleBar.addViewFromEnd(textView, 0);

	}

	private void initPager() {

		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	private void initClickListeners() {
		// 添加相关按钮的处理事件

		editButton.setOnClickListener(new EditPhotoClickListener(this));
		shareButton.setOnClickListener(new PingtuClickListener(this));
		deleteButton.setOnClickListener(new DeletePhotoClickListener(this));
		infoButton.setOnClickListener(new PhotoBrowseClickListener(this));
	}

	final boolean isToolbarVisible() {
		return toolbarStub != null && toolbar.getVisibility() == View.VISIBLE;
	}

	final void toggleBottomBar() {
		// The bottom bar and title bar always move together, driven by the bottom bar's current
		// visibility.
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_out_down));
			titleBar.getView().setAnimation(
					AnimationUtils.loadAnimation(this, R.anim.slide_out_up));
			bottomLayout.setVisibility(View.GONE);
			titleBar.getView().setVisibility(View.GONE);
		} else {
			bottomLayout.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_in_down));
			titleBar.getView().setAnimation(
					AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
			bottomLayout.setVisibility(View.VISIBLE);
			titleBar.getView().setVisibility(View.VISIBLE);
		}

	}

	private void updateButtonStates() {

		// With no photos the overlay shows the no-data message and all four actions are disabled,
		// which keeps delete from running on an empty list.
		if (photoList.size() == 0) {
			this.showLoadingOverlay(getString(R.string.nophotodata));
			editButton.setEnabled(false);
			shareButton.setEnabled(false);
			infoButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			this.dismissProgress();
			editButton.setEnabled(true);
			shareButton.setEnabled(true);
			infoButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}

	}

	/**
	 * 删除照片
	 */
	final void deleteCurrentPhoto() {

		PhotoModel model = this.photoList.get(currentPosition);
		File file = new File(model.path);

		// Three outcomes. A deleted file drops its MediaStore row, list entry and pager page, then
		// refreshes the adapter. An already missing file drops only the row and the list entry. A
		// file that exists but cannot be deleted is left as is.
		if (file.exists() && file.canWrite() && file.delete()) {// 删除成功

			context.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"_id=" + model.id, null);// 删除id对应的图片
			photoList.remove(currentPosition);
			try {
				// A failure removing the pager view is caught and printed so the adapter refresh
				// still runs.
				viewPager.removeViewAt(currentPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.debug(logTag, "after deleted photoList size:"
					+ photoList.size());
			pagerAdapter.updatePhotos(photoList);
		} else if(!file.exists()){
			photoList.remove(currentPosition);
			context.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"_id=" + model.id, null);// 删除id对应的图片			
		}	

		updateButtonStates();
		// Clamp after removal: deleting index 2 of 3 leaves size 2, so currentPosition becomes 1
		// and the title reads "2/2"; deleting the last photo gives -1, and updateTitle(0) resets
		// it to 0.
		if (currentPosition >= photoList.size()) {
			currentPosition = photoList.size() - 1;
		}
		updateTitle(currentPosition + 1);

	}

	// 获取本地所有的照片list
	public void loadPhotoList(Loader<Cursor> loader, Cursor cursor) {
		Logger.info(logTag, "loading data complete");
		if (cursor != null && cursor.getCount() > 0) {

			// Column 0 is _ID, 1 is DATA and 2 is DISPLAY_NAME, matching the projection in
			// onCreateLoader; the list is cleared and refilled in place.
			photoList.clear();
			cursor.moveToFirst();
			do {
				PhotoModel photoModel = new PhotoModel();
				int contactId = cursor.getInt(0);
				String imagePath = cursor.getString(1);
				String displayName = cursor.getString(2);
				photoModel.id = contactId;
				photoModel.path = imagePath;
				photoModel.displayName = displayName;

				photoList.add(photoModel);

			} while (cursor.moveToNext());
			if (pagerAdapter == null) {
				pagerAdapter = new PhotoPagerAdapter(this, photoList);

				viewPager.setAdapter(pagerAdapter);
			} else { // 如果数据有变化，刷新pager
				// Setting the same adapter again makes the pager rebuild its pages from the
				// refilled list.
				viewPager.setAdapter(pagerAdapter);

			}
			viewPager.setCurrentItem(currentPosition);
			Logger.debug(logTag, "set current item:" + currentPosition);
		} else { // 如果如果本地数据库没有图片了，空数据呈现
			// A null or empty cursor empties the list, and the adapter, if one exists, is given
			// the empty list.
			photoList.clear();
			if (pagerAdapter != null) {
				pagerAdapter.updatePhotos(photoList);
			}

		}
		updateTitle(currentPosition + 1);
		updateButtonStates();
		// Destroying the loader makes the next initLoader query again rather than hand back this
		// cursor.
		getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(logTag, "on activity result" + requestCode + "   "
				+ resultCode);
		// 256 matches the requestCode field; the returned position becomes currentPosition before
		// the reload.
		if (resultCode == RESULT_OK && requestCode == 256) {
			currentPosition = data.getIntExtra("position", 0);
			Logger.debug(logTag, "on activity result curphotoPos:"
					+ currentPosition);
			getLoaderManager().initLoader(0, null, this);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_brower);

		context = this;
		viewPager = (EditViewPager) findViewById(R.id.photobrower_pager);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		initPager();
		bottomLayout = (LinearLayout) findViewById(R.id.gallerybottombar);
		bottomLayout.bringToFront();
		editButton = (TextView) findViewById(R.id.galleryeditImage);
		shareButton = (TextView) findViewById(R.id.gallerysendImageBottom);
		deleteButton = (TextView) findViewById(R.id.gallerydeleteImage);
		infoButton = (TextView) findViewById(R.id.galleryInfo);

		initTitleBar();
		initClickListeners();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME };
		// 根据查询字段进行图片的排序因为只显示应用内的图片，以displayname查找显示Meika%的图片,因为默认根据id升序排列的时候，最新拍照的图片显示在后面，所以需要根据date_modified降序排列
		String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
		String where = MediaStore.Images.Media.DISPLAY_NAME
				+ " LIKE 'Meika%' AND mime_type='image/jpeg'";

		return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
				where, null, orderBy);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Back closes a visible toolbar instead of leaving the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isToolbarVisible()) {
			toggleToolbar(true);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onLoaderReset(Loader arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(logTag, "on resume curphotoPos:" + currentPosition);

		if (pendingToolbarHide == 1) {
			this.toggleToolbar(false);
			pendingToolbarHide = 0;
		}

		// Reloads on every resume so the pager reflects the current MediaStore contents.
		getLoaderManager().initLoader(0, null, this);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	@Override
	public void onLoadFinished(Loader arg0, Object arg1) {
		loadPhotoList((Loader<Cursor>) arg0, (Cursor) arg1);
	}
}
