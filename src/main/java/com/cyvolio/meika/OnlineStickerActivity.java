/*
 * Hosts a two-tab sticker library: a pager backed by a fragment adapter, with two bottom buttons
 * that switch pages. A preview box is created on first use inside the content container and placed
 * beside the touched sticker. It shows either a static image or a GIF, both fetched through
 * ImageLoader with the shared displayOptions. Each use of a sticker is written to the database as
 * a history row.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.r;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.gif.GifImageType;
import com.cyvolio.gif.GifView;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.common.ToastManager;
import com.cyvolio.meika.core.db.AppDatabase;
import com.cyvolio.meika.core.db.green.StickerUsedHistory;
import com.cyvolio.meika.sticker.Sticker;
import com.cyvolio.meika.sticker.StickerActionListener;
import com.cyvolio.meika.view.EditViewPager;

import java.util.Date;

/**
 * 显示在线贴纸库的Activity，两个Tab
 * 
 */
public class OnlineStickerActivity extends BaseActivity {
	private ViewGroup container;
	private RelativeLayout previewLayout;
	private LinearLayout bottomBar;
	Button leftTab;
	Button rightTab;
	ImageView imageView;
	GifView gifView;
	
	/**
	 * The size and padding of the preview box, in pixels; they are computed once, when showPreview
	 * first builds the box.
	 */
	int popupWidth;
	int popupHeight;
	int popupMargin;

	EditViewPager pager;
	Activity activity=this;
	private View.OnClickListener clickListener = new PageTabClickListener(this);
	/**
	 * Null placeholders leave the preview blank while loading or on failure; results are cached in
	 * memory and on disk.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
			.showImageForEmptyUri((Drawable) null).showImageOnFail((Drawable) null).cacheOnDisk(true).cacheInMemory(true).build();
	StickerActionListener stickerListener = new StickerItemEventAdapter(this);
	StickerSelectListener mediaListener = new StickerEventAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_sticker);
		container = (ViewGroup) findViewById(R.id.content);
		pager = (EditViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		r fragmentManager = f();
		// With two tabs, keeping two offscreen pages keeps both fragments alive when the user
		// switches tabs.
		pager.setOffscreenPageLimit(2);

		pager.setAdapter(new StickerFragmentPagerAdapter(this,
				fragmentManager));

		bottomBar = (LinearLayout) findViewById(R.id.tabs);
		leftTab = (Button) bottomBar.findViewById(R.id.left_tab);
		rightTab = (Button) bottomBar.findViewById(R.id.right_tab);
		// Both tabs share one listener; the tags 0 and 1 are what set them apart.
		leftTab.setTag(0);
		rightTab.setTag(1);
		leftTab.setSelected(true);
		leftTab.setOnClickListener(clickListener);
		rightTab.setOnClickListener(clickListener);
		initTitleBar();

	}

	/**
	 * Asks the pager's adapter for the fragment at the current page. This relies on the adapter
	 * being a StickerFragmentPagerAdapter, since the cast fails otherwise.
	 */
	final StickerListFragment getCurrentSticker() {
		return (StickerListFragment) ((StickerFragmentPagerAdapter) pager
				.getAdapter()).a(pager.getCurrentItem());
	}

	private void initTitleBar() {
		TitleBar bar = new TitleBar(this, "贴纸",
				true, null, null, null);
		bar.setAlignment(TitleAlignment.CENTER);
		bar.setSubtitle("返回");
		bar.attach();
	}
	
	void showNetworkError(int action){
		String msg;
		// If Wi-Fi or mobile data is connected, the failure is reported as a load error; otherwise
		// the toast says the network is down.
		if (NetworkUtil.isWifiConnected(activity) || NetworkUtil.isMobileConnected(activity)){
			msg="加载失败，请重试～";
		}
		else{
			msg="网络连接已断开，请连接后重试~";
		}
		ToastManager.makeToast(activity, msg,
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Each view is created lazily, so each may still be null. INVISIBLE keeps them in the layout
	 * so they can be shown again later.
	 */
	final void hidePreview() {
		if (previewLayout != null) {
			previewLayout.setVisibility(View.INVISIBLE);
		}

		if (gifView != null) {
			gifView.setVisibility(View.INVISIBLE);
		}

		if (imageView != null) {
			imageView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Horizontally, the box is centred on the sticker and clamped to the left edge; if x plus the
	 * box width passes the screen edge, it is pinned to the right instead. Vertically, y0 converts
	 * the position to container coordinates. For example, with a 300 px box, a 20 px margin, a 96
	 * px title bar, y=400 and height=200, the box would sit at 400-300-20-96 = -16, so it goes
	 * below instead, at 400+200+20-96 = 524.
	 */
	final void showPreview(int x, int y, int width, int height) {
		if (previewLayout == null) {
			popupWidth = CommonUtility.dp2px(activity, 150.0f);
			popupHeight = popupWidth;
			popupMargin = CommonUtility.dp2px(activity, 10.0f);
			previewLayout = new RelativeLayout(activity);
			previewLayout.bringToFront();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(popupWidth, popupHeight);
			previewLayout.setLayoutParams(params);
			previewLayout.setPadding(popupMargin, popupMargin, popupMargin, popupMargin);
			previewLayout.setBackgroundResource(R.drawable.sticker_preview_bg);

			container.addView(previewLayout);
		}
		else{
			previewLayout.setVisibility(View.VISIBLE);
		}

		int screenWidth=CommonUtility.getScreenWidth(activity);
		int margin=CommonUtility.dp2px(activity, 10.0f);
		int y0=getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		if (x+popupWidth>screenWidth){
			previewLayout.setX(screenWidth-popupWidth);
		}
		else {
			x=x + width/2-popupWidth/2;
			if (x<0) x=0;
			previewLayout.setX(x);
		}
		if (y - popupHeight-margin - y0 < 0){
			previewLayout.setY(y + height+margin-y0);
		}
		else{
			previewLayout.setY(y - popupHeight-margin - y0);
		}
	}
	
	/**
	 * Requires showPreview to have built previewLayout first. The ImageView is created once and
	 * reused, and the loaded bitmap is handled by StickerImageLoadListener.
	 */
	final void loadImage(String url) {
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.bringToFront();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			previewLayout.addView(imageView);
		} 

		ImageLoader.getInstance().loadImage(url, displayOptions, new StickerImageLoadListener(this));
	}
	
	/**
	 * Unlike the image view, a new GifView replaces the old one on every call, so the box never
	 * holds more than one.
	 */
	final void loadGif(String fileUrl){
		if (gifView != null) {
			previewLayout.removeView(gifView);
		} 
		gifView=new GifView(activity);
		gifView.setGifImageType(GifImageType.COVER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// -1 is the value RelativeLayout uses for true in addRule.
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	    gifView.setLayoutParams(params);
	    previewLayout.addView(gifView);
		ImageLoader.getInstance().loadImage(fileUrl, displayOptions, new StickerGifLoadListener(this));

	}
	
	/**
	 * sortOrder serves as both the key and a column value, so insertOrReplace overwrites the
	 * earlier row for the same sticker and refreshes its timestamp with the current time.
	 */
	void saveUsedHistory(Sticker item, String title, int action) {
		AppDatabase.getDaoSession().getStickerUsedHistoryDao()
				.insertOrReplace(new StickerUsedHistory(Long.valueOf(item.sortOrder),
				item.uri, Integer.valueOf(item.sortOrder), title, Integer.valueOf(action), new Date()));
	}
}
