/*
 * Shows one template item per page, chosen from the list that FodderDataContainer holds under the
 * pair (type, imageCount). Each displayed position drives two things: a "n/total" title and a set
 * of three mutually exclusive controls (progress bar, download button, use button) that mirror
 * that item's download state. Download progress arrives through onProgress while the activity is
 * registered with DownloadTaskManager, which happens between onResume and onPause. A
 * ThumbnailLoader thread lives in the same window. The type, count and current position survive
 * recreation through the saved-instance bundle.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.DialogHelper;
import com.cyvolio.meika.common.ImageCache;
import com.cyvolio.meika.common.OnceRunner;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

public class MoreFodderDetailActivity extends BaseActivity implements  DownloadProgressListener {

	/**
	 * Together with imageCount, selects which list in FodderDataContainer this screen reads; every
	 * lookup passes both values.
	 */
	int type;
	int imageCount;
	ArrayList<StickerItemView> images = new ArrayList<StickerItemView>(); //物料列表
	ArrayList<StickerItemView> pendingImages = new ArrayList<StickerItemView>();
	ViewPager viewPager;
	private TitleBar titleBar;
	ImageCache overlayEffect;
	ImageLoadHandler handler;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private View reloadButton;
	private View actionButton;
	private ProgressBar progressBar;
	private int startPosition;
	private OnceRunner eventBus = new OnceRunner();
	private ImagePagerAdapter adapter;
	DialogHelper helper;
	
	/**
	 * Non-null only between onResume and onPause; onPause cancels it and clears it so the next
	 * onResume starts a fresh loader.
	 */
	private ThumbnailLoader refreshThread;

	//更新标题栏
	private void updateTitle(int position){
		// The position is zero-based, so position 0 in a list of 12 yields the title " 1/12".
		String title = " " + (position + 1) + "/"
				+ FodderDataContainer.getInstance().getCount(type, imageCount);
		titleBar.setTitle(title);
	}

	/**
	 * Shows exactly one of three controls: the use button once the file is downloaded, the
	 * progress bar while a download task exists for its URL, and otherwise the download button.
	 */
	private void updateButtons(int position){
		TemplateInfo item = FodderDataContainer.getInstance()
				.getItem(type, imageCount, position);
		boolean downloaded = item.isDownloaded(this, type, imageCount);
		if (downloaded){
			progressBar.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setEnabled(true);
		}
		else{
			// Tasks are keyed by the item's fileUrl, so an item with a running task shows progress
			// even if the download started elsewhere.
			DownloadRecord task = DownloadTaskManager.getInstance().getTask(item.fileUrl);
			if (task != null){
				// The task's status value is fed straight into the progress bar as its progress.
				progressBar.setProgress(task.status);
				progressBar.setVisibility(View.VISIBLE);
				reloadButton.setVisibility(View.GONE);
				actionButton.setVisibility(View.GONE);
			}
			else{
				progressBar.setVisibility(View.GONE);
				reloadButton.setVisibility(View.VISIBLE);
				reloadButton.setEnabled(true);
				actionButton.setVisibility(View.GONE);
			}
		}
	}

	final void showPage(int position){
		//更新标题
		updateTitle(position);
		//更新按钮
		updateButtons(position);
	}
	
	private void initTitleBar(){
		titleBar = new TitleBar(this, "标题还不知道是啥", true, null, null,
				null, new ActivityBackClickListener(this));
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("返回");
		titleBar.attach();
	}
	
	final int getCurrentPosition(){
		return viewPager.getCurrentItem();
	}
	
	final void showPopup(){
		//加载弹窗布局
		View view = LayoutInflater.from(this).inflate(R.layout.more_popupwindow_view, null);
		View closeButton = view.findViewById(R.id.tv_close);

		PopupWindow p = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setFocusable(true);
		p.setOutsideTouchable(false);
		p.setBackgroundDrawable(new ColorDrawable(0));
		p.setAnimationStyle(R.style.AnimationFade);
		closeButton.setOnClickListener(new PopupDismissClickListener(this, p));

		// The popup is centred over the pager. It is focusable and not dismissed by outside
		// touches, so the close button is the way out.
		p.showAtLocation((View) this.findViewById(R.id.pager), Gravity.CENTER, 0, 0);
	}
	
	final void initPager(){
		adapter = new ImagePagerAdapter(this);

		viewPager.setAdapter(adapter);
		// Opens on the position taken from the intent or the restored bundle.
		viewPager.setCurrentItem(startPosition);
	}
	
	@Override
	public void onProgress(String url, String key, int receivedSize, int total) {
		Logger.info(MoreFodderDetailActivity.class.getSimpleName(), "onProgChange");
		// Only the page currently on screen is refreshed; progress for any other URL is ignored.
		// The count check keeps getItem from being asked for an out-of-range position.
		int position = getCurrentPosition();
		FodderDataContainer container = FodderDataContainer.getInstance();
		if (position < container.getCount(type, imageCount) &&
				container.getItem(type, imageCount, position).fileUrl.equals(url) ){
			updateButtons(position);
		}
	}


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.more_photo_detail);
		handler = new ImageLoadHandler(this);
		helper = new DialogHelper(this);

		// A non-null bundle means the activity is being recreated; the keys match those written in
		// onSaveInstanceState. On a fresh start the defaults are Position 0, Type 0 and ImageCount
		// 1.
		if (bundle != null){
			imageCount = bundle.getInt("ImageCount");
			type = bundle.getInt("Type");
			startPosition = bundle.getInt("Position");
		}
		else{
			Intent data = getIntent();
			startPosition = data.getIntExtra("Position", 0);
			type = data.getIntExtra("Type", 0);
			imageCount = data.getIntExtra("ImageCount", 1);
			Logger.info(MoreFodderDetailActivity.class.getSimpleName(), "MoreFodderDetailActivity启动，position=" + startPosition);
		}
		initTitleBar();

		overlayEffect = new ImageCache(0.3f);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
		
		// These views must be found before showPage runs below, because updateButtons touches all
		// three.
		reloadButton = findViewById(R.id.download_button);
		reloadButton.setOnClickListener(new DownloadClickListener2(this));
		
		actionButton=findViewById(R.id.use_button);
		actionButton.setOnClickListener(new MakeClickListener(this));
		

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		// The first page is drawn from the data container directly, so it does not depend on the
		// pager having an adapter.
		showPage(startPosition);
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
	
	@Override
	protected void onDestroy() {
		// Drops any queued messages so that none are delivered to the handler after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if (refreshThread != null){
			refreshThread.cancel();
			refreshThread = null;
		}
		DownloadTaskManager.getInstance().removeListener(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if (refreshThread == null){
			refreshThread = new ThumbnailLoader();
			refreshThread.setHandler(handler);
			refreshThread.start();
		}
		// Paired with removeListener in onPause, so progress callbacks arrive only while the
		// activity is in the foreground.
		DownloadTaskManager.getInstance().addListener(this);
		// The adapter stays null until initPager has run.
		if (adapter != null){
			adapter.c();
		}
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		out.putInt("ImageCount", imageCount);
		out.putInt("Type", type);
		// Saves the pager's live position rather than startPosition, so recreation reopens the
		// page the user was on.
		out.putInt("Position", getCurrentPosition());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.info(MoreFodderDetailActivity.class.getSimpleName(), "onWindowFocusChanged");
		// Called on every focus change, whether focus is gained or lost; the check is passed
		// through eventBus each time.
		eventBus.runOnce(new NetworkCheckRunnable(this));
	}
}
