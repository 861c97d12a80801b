/*
 * Lists downloadable material templates on two pager pages and manages their downloads. Each page
 * is an expandable list backed by a FodderListAdapter and the shared static FodderDataContainer.
 * loadTabs starts a category request and a template list request for the current page. getView
 * binds a FodderItemView to one template, tagging it with the file URL and showing its thumbnail
 * and download state. Download taps go through startDownload, which checks the network and may ask
 * for confirmation before reportAndDownload queues a DownloadRecord. Progress arrives in
 * onProgress, which matches holders by that URL tag; the progress listener and the thumbnail
 * thread exist only between onResume and onPause.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.DialogHelper;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreFodderActivity extends BaseActivity implements DownloadProgressListener {
	/**
	 * Static and assigned in onCreate; the static download methods read it, so an instance must
	 * have been created before they run.
	 */
	static FodderDataContainer templateManager;
	com.cyvolio.meika.common.ImageCache bitmapCache;
	public ThumbnailHandler3 mainHandler;
	private static DownloadTaskManager downloadManager;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	DialogHelper imageLoader;


	/**
	 * Ignores indexes at or past the end of the list, empty URLs or paths, and templates already
	 * downloading, so repeated taps start only one task. On Wi-Fi alone it downloads at once. With
	 * mobile data connected it asks first when the size is at least 1 MB. With no connection it
	 * shows the failure toast.
	 */
	public static void startDownload(final Activity activity, final int i, final int type,
			int imageCount) {
		if (i < templateManager.getCount(type, imageCount)) {
			TemplateInfo item = templateManager.getItem(type, imageCount, i);
			final String url = item.fileUrl;
			final String dst = item.zipPath(activity);
			// size in MB, truncated to one decimal place
			float size = (item.fileSize * 10 / 1000000) / (float) 10;

			if (url == null || dst == null || i < 0 || url.isEmpty()
					|| dst.isEmpty()) {
				return;
			}
			DownloadRecord mDownInf = DownloadTaskManager.getInstance().getTask(url);
			if (mDownInf != null) {
				Logger.info("MoreFodderActivity", "点那么快搞毛啊!");
				return;
			}
			if (NetworkUtil.isMobileConnected(activity)
					|| NetworkUtil.isWifiConnected(activity)) {
				// When both networks are reported at once, the code falls through to the size
				// check, the same as on mobile data alone.
				if (NetworkUtil.isWifiConnected(activity)
						&& !NetworkUtil.isMobileConnected(activity)) {
					MoreFodderActivity.reportAndDownload(activity, i, type, imageCount);
					return;
				}

				if (size >= 1) {
					AlertDialogBuilder mQuitDialog = new AlertDialogBuilder(
							activity);
					mQuitDialog.setTitle("您处于2G/3G 环境，下载需消耗流量" + size + "M，是否继续？");
					mQuitDialog.setPositiveButton("下载", new ConfirmClickListener4(
							activity, i, type, imageCount));
					mQuitDialog.setNegativeButton("取消", new DismissDialogListener());
					mQuitDialog.setIcon(0);
					mQuitDialog.create().show();
				} else {
					MoreFodderActivity.reportAndDownload(activity, i, type, imageCount);
				}
			} else {
				DownloadErrorToast.showDownloadFailed(activity);
			}
		}
	}

	/**
	 * Logs and reports the template id under tpl_flag when the index is in range. It then queues a
	 * task with the download URL, the zip path, the size and the unzip path from
	 * FodderDataContainer.
	 */
	public static void reportAndDownload(Activity activity, int i, int type,
			int imageCount) {
		TemplateInfo item = templateManager.getItem(type, imageCount, i);
		final String url = item.fileUrl;
		final String dst = item.zipPath(activity);

		if (i < templateManager.getCount(type, imageCount)) {
			String template_flag = templateManager.getItem(type, imageCount, i).templateId
					+ "";
			Logger.info("MoreFodderActivity", "统计上报：素材下载类型 "
					+ template_flag);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tpl_flag", template_flag);
			com.umeng.a.f
					.a(activity, "id_dlMaterial", map);
		}
		DownloadTaskManager downloadMgr = DownloadTaskManager.getInstance();
		DownloadRecord task = new DownloadRecord();
		task.dst = dst;
		task.src = url;
		task.size = item.fileSize;
		task.unzip = FodderDataContainer.getTemplatePath(activity, dst, type, imageCount);
		downloadMgr.startTask(task);
	}

	int imageCount = 1;

	ExpandableListView listViews[] = new ExpandableListView[2];
	FodderListAdapter[] listAdapters = new FodderListAdapter[2];
	ViewPager viewPager;
	MoreFodderRequester firstLoader;
	MoreFodderRequester secondLoader;

	List<View> holders = new ArrayList<View>();

	/**
	 * Expands every group of the current page's list and redraws it. The list slot may still be
	 * null, while the adapter, created in onCreate, is not.
	 */
	void refreshLists() {
		Logger.info("MoreFodderActivity", "updateUI");
		int position = getCurrentPosition();
		for (int i = 0; i < listAdapters[position].getGroupCount(); i++) {
			if(listViews[position] != null) {
				listViews[position].expandGroup(i);
			}
		}
		listAdapters[position].notifyDataSetChanged();
	}

	private ThumbnailLoader updateThread;

	private void initTitleBar() {
		final TitleBar mTitleBar = new TitleBar(MoreFodderActivity.this,
				"更多素材", true, null, null, null, new CloseClickListener(MoreFodderActivity.this));
		mTitleBar.setAlignment(TitleAlignment.CENTER);
		mTitleBar.setSubtitle("返回");
		mTitleBar.attach();

		final TextView otherRightBar = mTitleBar.createTextView();
		otherRightBar.setText(getString(R.string.materialManager));
		mTitleBar.addViewFromEnd(otherRightBar, 0);
		otherRightBar.setOnClickListener(new OpenMaterialManagerListener(MoreFodderActivity.this));

	}

	
	
	/**
	 * Expects convertView to be a FodderItemView; the cast fails otherwise. The tag is set to the
	 * template's file URL, which onProgress matches against. An empty image, thumbnail or file URL
	 * throws IllegalStateException.
	 */
	public View getView(int type, View convertView, int position) {
		Logger.info("MoreFodderActivity", "getTmplItem @" + position);
		
		((FodderItemView) convertView).setPosition(position);
		FodderItemView holder;
		holder = (FodderItemView) convertView;
		TemplateInfo item = templateManager.getItem(type, imageCount, position);
		holder.setTag(item.fileUrl);

		final String bitmapUrl = item.imageUrl;
		final String bitmapUrl_ = item.thumbnailPath();
		final String source = item.fileUrl;

		if (bitmapUrl == null || bitmapUrl.isEmpty()) {
			throw new IllegalStateException("在线模板imageUrl不应为空");
		}
		if (bitmapUrl_ == null || bitmapUrl_.isEmpty()) {
			throw new IllegalStateException("在线模板thumbUrl不应为空");
		}
		if (source == null || source.isEmpty()) {
			throw new IllegalStateException("在线模板tmplUrl不应为空");
		}
		imageLoader.updateFlag(item.isNew, item.lockFlag, item.createdAt, (RelativeLayout) holder.getChildAt(0));
		// The memory cache is keyed by the thumbnail path. On a miss the view's thumbnail is
		// cleared and the image is loaded asynchronously, with the listener given the file URL and
		// page type.
		Bitmap bitmap = bitmapCache.get(bitmapUrl_, false);
		Logger.info("MoreFodderActivity", "getTmplItem getBitmapFromMemCache >>");
		if (bitmap == null) {
			Logger.info("MoreFodderActivity", "null");
			holder.setThumbnail(null, type);
			String url = item.fileUrl;
			ImageLoader.getInstance().loadImage(item.thumbnailPath(), imageOptions, new ImageLoadListener(this, url, type));
		} else {
			Logger.info("MoreFodderActivity", "not null");
			holder.setThumbnail(bitmap, type);
		}
		Logger.info("MoreFodderActivity", "getTmplItem getBitmapFromMemCache <<");
		// Status 2 means the template is already on disk, and 1 means a running task whose
		// progress comes from the record's status field. Status 0 means neither.
		boolean templateExist = item.isDownloaded(MoreFodderActivity.this, type, imageCount);
		if (templateExist) {
			holder.setStatus(2);
		} else {
			DownloadRecord mDownInf = downloadManager.getTask(item.fileUrl);
			if (mDownInf != null) {
				holder.setStatus(1);
				holder.setProgress(mDownInf.status);
			} else {
				holder.setStatus(0);
			}
		}


		return holder;
	}

	private View.OnClickListener downloadListener = new DownloadClickListener(MoreFodderActivity.this);
	private View.OnClickListener coverListener = new CoverClickListener(MoreFodderActivity.this);
	private String channelId;
	private Button leftTabButton;
	private Button rightTabButton;

	/**
	 * Index 1 shows page 0 and index 0 shows page 1; any other value leaves the page unchanged.
	 */
	public void setCurrentTab(int selectIndex) {
		if (selectIndex == 1 || selectIndex == 0) {
			viewPager.setCurrentItem(1 - selectIndex);
		}
	}

	/**
	 * Tab 0 highlights the right button, and any other value highlights the left one. Both
	 * requests read getCurrentPosition, so the pager page must already be set.
	 */
	public void loadTabs(int tab, boolean forceRefresh) {
		if (tab == 0) {
			rightTabButton.setSelected(true);
			leftTabButton.setSelected(false);
		} else {
			rightTabButton.setSelected(false);
			leftTabButton.setSelected(true);
		}
		CategoryRequest c = new CategoryRequest(this, getCurrentPosition(),
				imageCount);
		secondLoader = new MoreFodderRequester(this, c);
		secondLoader.start();
		TemplateListRequest t = new TemplateListRequest(this,
				getCurrentPosition(), imageCount);
		firstLoader = new MoreFodderRequester(this, t);
		firstLoader.start();
	}

	/**
	 * Gives the holder the shared download and cover listeners and adds it to the list that
	 * onProgress scans. The list only grows, so a holder registered twice is updated twice.
	 */
	public void registerHolder(FodderItemView holder, int templatetype) {
		holder.setDownloadListener(downloadListener);
		holder.setCoverListener(coverListener);
		holders.add(holder);
	}

	@Override
	public void onProgress(String src, String dst, int status, int progress) {
		Logger.info("MoreFodderActivity", "onProgChange src = " + src + " status="
				+ status);
		for (int j = 0; j < holders.size(); j++) {
			FodderItemView holder = (FodderItemView) holders.get(j);
			String vtag = (String) holder.getTag();
			Logger.info("MoreFodderActivity", "vtag = " + vtag);
			if (src.equals(vtag)) {
				Logger.info("MoreFodderActivity", "equal!");
				if (status == 0) {
					holder.setStatus(1);
					holder.setProgress(progress);
				} else if (status == 1) {
					holder.setStatus(2);
				} else if (status == 2) {
					holder.setStatus(0);

					DownloadErrorToast.showDownloadFailed(this);

				}
			} else {
				Logger.error("MoreFodderActivity", "onProgChange vtag error!");
			}
		}
	}

	// pages are laid out in reverse order of the tab index
	public int getCurrentPosition() {
		// Pager item 0 gives tab index 1, and item 1 gives 0.
		return 1 - viewPager.getCurrentItem();
	}

	public FodderListAdapter getCurrentAdapter() {
		// Returns null when the pager item is outside 0 and 1.
		if(getCurrentPosition() == 0 || getCurrentPosition() == 1) {
			return listAdapters[getCurrentPosition()];
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static managers and both adapters are set up before super.onCreate. The window flags
		// are set before setContentView, as window features require.
		templateManager = FodderDataContainer.getInstance();
		downloadManager = DownloadTaskManager.getInstance();
		downloadManager.init();

		for (int i = 0; i < 2; i++) {
			listAdapters[i] = new FodderListAdapter(this, i);
		}

		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.more_fodder);

		// Type defaults to 1, which setCurrentTab maps to page 0. A restored Type is the value
		// onSaveInstanceState stored from getCurrentPosition, so the same page comes back.
		int selectIndex = 1;
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			this.imageCount = intent.getIntExtra("ImageCount", 1);
			selectIndex = intent.getIntExtra("Type", 1);
		} else {
			this.imageCount = savedInstanceState.getInt("ImageCount");
			selectIndex = savedInstanceState.getInt("Type");
		}
		initTitleBar();
		bitmapCache = new com.cyvolio.meika.common.ImageCache(0.3F);
		
		imageLoader = new DialogHelper(this);
		mainHandler = new ThumbnailHandler3(this);
		viewPager = (ViewPager) findViewById(R.id.fodderViewPager);

		FodderPagerAdapter adapter = new FodderPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new FodderPageChangeListener(this));

		leftTabButton = (Button) findViewById(R.id.btn_tab_left);
		leftTabButton.setOnClickListener(new ShowFirstTabListener(this));
		rightTabButton = (Button) findViewById(R.id.btn_tab_right);
		rightTabButton.setOnClickListener(new ShowSecondTabListener(this));


		countText = (TextView) findViewById(R.id.count_indicate);
		countText.setText("" + imageCount);

		// The container is static and shared, so its earlier contents are cleared before the new
		// requests start.
		templateManager.clear();
		setCurrentTab(selectIndex);
		loadTabs(selectIndex, true);
		channelId = SettingsStore
				.getLastVisitMaterialTime(MoreFodderActivity.this);

		imageOptions  = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.build();
	}


	protected void onDestroy() {
		// Drops pending messages and callbacks on the handler so none run after the activity is
		// destroyed.
		mainHandler.removeCallbacksAndMessages(null);

		imageLoader.recordUnlockTime();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MakeActivity with an empty Material and Format -1 and consumes the key; this
		// activity is not finished here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MakeActivity.class);
			intent.putExtra("Material", "");
			intent.putExtra("Format", -1);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		Logger.info("MoreFodderActivity", "onPause");
		// Stops the thumbnail thread and removes the progress listener while paused; onResume
		// recreates the thread and re-adds the listener.
		if (updateThread != null) {
			updateThread.cancel();
			updateThread = null;
		}
		downloadManager.removeListener(this);
		super.onPause();

		com.umeng.a.f.a(this);
	}

	protected void onResume() {
		Logger.info("MoreFodderActivity", "onResume");
		if (updateThread == null) {
			updateThread = new ThumbnailLoader();
			updateThread.setHandler(mainHandler);
			updateThread.start();
		}

		downloadManager.addListener(this);
		// Refreshes the lists so download changes made while paused, when no progress events
		// arrived, are shown.
		refreshLists();
		super.onResume();
		
		com.umeng.a.f.b(this);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ImageCount", imageCount);
		// Saves the tab index rather than the pager item, so onCreate can pass it straight back to
		// setCurrentTab.
		outState.putInt("Type", getCurrentPosition());
	}

	protected void onStop() {
		Logger.info("MoreFodderActivity", "onStop");
		super.onStop();
	}

	private TextView countText;

}
