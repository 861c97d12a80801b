/*
 * Shows the sticker categories of one type: recently used stickers from the local database first,
 * then packages fetched over the network. d() reads the "type" argument, creates the category
 * list, loads history synchronously and starts the fetch. The fetch's StickerListCallback later
 * builds the adapter and, on failure, the empty text. onCreateView only prepares the RecyclerView,
 * so the view must exist by the time the fetch returns.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.common.NetworkUtil;
import com.cyvolio.meika.core.db.AppDatabase;
import com.cyvolio.meika.core.db.green.StickerUsedHistory;
import com.cyvolio.meika.core.db.green.StickerUsedHistoryDao;
import com.cyvolio.meika.sticker.Sticker;
import com.cyvolio.meika.sticker.StickerActionListener;
import com.cyvolio.meika.sticker.StickerCategory;
import com.cyvolio.meika.sticker.StickerCategoryAdapter;
import com.cyvolio.meika.view.FixedGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class StickerListFragment extends Fragment{
	private final String tag = this.getClass().getName();
	private int type;
	RecyclerView recyclerView;
	Context context;
	StickerCategoryAdapter adapter;
	/**
	 * Static, so one listener is shared by every instance; it should be set through
	 * setStickerListener before results arrive, because the callback passes it to the adapter.
	 */
	static StickerActionListener mListener;
	ArrayList<StickerCategory> stickers;
	RecyclerView.ItemAnimator itemAnimator;
	private View rootView;
	private Handler handler = new StickerHandler(this);
	private StickerSelectListener listener;
	private void loadPackageList(){
		NetFileHelper.fetchInBackground("http://stickers.example/sticker/package-list?type="+type, new StickerListCallback(this));
	}
	private void loadHistory(){
		// Takes at most 12 history rows of this type, newest first by create time.
		List<StickerUsedHistory> list=AppDatabase.getDaoSession().getStickerUsedHistoryDao().queryBuilder().where(StickerUsedHistoryDao.Properties.Type.eq(type)).orderDesc(StickerUsedHistoryDao.Properties.Create_time).limit(12).list();
		if (list!=null&&list.size()>0){
			StickerCategory recent=new StickerCategory();
			// The recent category has id 0, starts expanded and is added before any fetched
			// category.
			recent.categoryId=0;
			recent.expanded=true;
			recent.title="最近使用";
			for (int i=0;i<list.size();++i){
				Sticker sticker=new Sticker();
				StickerUsedHistory h=list.get(i);
				sticker.sortOrder=h.getSticker_id();
				sticker.uri=h.getUrl();
				sticker.thumbUri="file://"+h.getPath();
				sticker.stickerId=h.getId();
				recent.stickers.add(sticker);
			}
			stickers.add(recent);
		}
	}
	public static void setStickerListener(final StickerActionListener stickerListener){
		mListener=stickerListener;
	}
	void showEmptyText(int status){
		// The message depends on connectivity. Without Wi-Fi or mobile data, the text depends on
		// whether any category, such as the recent one, is present; with a connection, a third
		// text is used.
		rootView.findViewById(R.id.sticker_empty_layout).setVisibility(View.VISIBLE);
		String content="请确认网络链接后使用";
		if (!NetworkUtil.isWifiConnected(context)&&!NetworkUtil.isMobileConnected(context)){
			if (stickers.size()==0){
				content="请确认网络链接后使用";
			}else{
				content="当前网络已断开\n您可以选择最近使用的贴纸";
			}
		}
		else{
			content="数据加载失败\n您可以选择最近使用的贴纸";
		}
		((TextView)rootView.findViewById(R.id.tv_empty)).setText(content);
	}
	public int getType(){
		return type;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView=inflater.inflate(R.layout.fragment_photo_sticker, container,false);
		recyclerView=(RecyclerView) rootView.findViewById(R.id.grid_sticker);
		itemAnimator=recyclerView.getItemAnimator();
		// The adapter is not set here; StickerListCallback sets it when the fetch finishes.
		itemAnimator.setSupportsChangeAnimations(true);
		FixedGridLayoutManager layoutManager=new FixedGridLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
	}
	public void setListener(StickerSelectListener listener){
		this.listener=listener;
	}
	public void removeItem(int position){
		adapter.toggleCategory(position);
	}
	@Override
	public void d(Bundle savedInstanceState){
		super.d(savedInstanceState);
		// Arguments must already be set; a missing "type" key gives 0.
		type=this.getArguments().getInt("type", 0);
		context=c();
		stickers=new ArrayList<StickerCategory>();
		// History loads first so that the recent category leads the list.
		loadHistory();
		loadPackageList();
	}
	@Override
	public void r() {
		super.r();
	}
}
