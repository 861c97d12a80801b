/*
 * Shows the filter list in a popup placed below or above the selected image layer and preselects
 * that layer's current filter. The popup is created on the first show and reused afterwards. Taps
 * go to FilterItemClickListener and closing goes to FilterDismissListener, and both read
 * currentLayer, effectView and filterList from here. setSizeProvider must be called before show.
 */
package com.cyvolio.meika.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.cyvolio.meika.GLTemplateEffectView;
import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.layer.UserImageLayer;

public class FilterListDisplayer {	
	//=====================================
	FilterListView filterList;
	Activity activity;
	GLTemplateEffectView effectView;
	UserImageLayer currentLayer;
	/**
	 * When true, FilterApplyTask also writes the source and filtered bitmaps to the DCIM Camera
	 * folder.
	 */
	boolean saveEnabled = false;
	static String TAG = "FilterListDisplayer";
	private PopupWindow popupWindow;
	private PopupSize sizeProvider;
	private AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);
	//=====================================

	public FilterListDisplayer(Activity activity, GLTemplateEffectView effectView, FilterListView filterListView){
		this.activity = activity;
		this.effectView = effectView;
		this.filterList = filterListView;
		this.filterList.setOnItemClickListener(itemClickListener);
	}
	
	public void setSizeProvider(PopupSize sizeProvider) {
		this.sizeProvider = sizeProvider;
	}

	public void show(UserImageLayer layer) {
		if(sizeProvider == null){
			throw new IllegalStateException("plz call setListener() at first!");
		}
		
		float viewW = (float) effectView.getWidth();
		float viewH = (float) effectView.getHeight();
		float validViewL = effectView.getValidViewRect().left;
		float validViewT = effectView.getValidViewRect().top;
		float validViewR = effectView.getValidViewRect().right;
		float validViewB = effectView.getValidViewRect().bottom;
		
		int popup_w = sizeProvider.getPopupWidth();
		int popup_h = sizeProvider.getPopupHeight();
		Logger.info(TAG, "showFilterGallery v=("+validViewL+","+validViewT+") ("+validViewR+","+validViewB+")");
		Logger.info(TAG, "showFilterGallery popsize=("+popup_w+","+popup_h+")");
		
		layer.setShowBorder(true);
		
		//当前图层位置信息		
		currentLayer = layer;
         
		float viewScale = effectView.getViewScale();
		// Layer coordinates are in image space, and scaling and offsetting by the valid rect gives
		// view pixels; for example, left 100 at scale 0.5 with rect left 20 gives 70.
		float layerLeft = validViewL + layer.left * viewScale;
		float layerTop  = validViewT + layer.top * viewScale;
		float layerWidth = layer.width * viewScale;
		float layerHeight = layer.height*viewScale;
		Logger.info(TAG, "layer=("+layerLeft+","+layerTop+") ("+layerWidth+","+layerHeight+")");
		
		//popup显示位置
		float y, x;
		// A 2 dp overlap: the popup starts that far above the layer's bottom edge, and clamped
		// positions are pushed that far past the view edge.
		float delta = CommonUtility.dp2px(activity, 2);
		y = layerTop + layerHeight;
		y -= delta;
		// With no room below, the popup goes above the layer, and with no room above either it is
		// pinned to the view's bottom. For example, with view height 1000, popup 300 and a layer
		// from 600 to 900, the space below fails and 600-300 > 0, so y becomes 300 plus delta.
		if(y + popup_h >= viewH){
			Logger.info(TAG, "y>=b");
			if(layerTop - popup_h <= 0){
				Logger.info(TAG, "y<=t");
				y = viewH - popup_h + delta;
			}
			else{
				Logger.info(TAG, "y>t");
				y = layerTop - popup_h + delta;
			}
		}		
		else{
			Logger.info(TAG, "y<b");
		}
		
		// Centred under the layer, then clamped so it neither starts left of the view nor runs
		// past its right edge.
		x = layerLeft + layerWidth/2 - popup_w/2.0f;
		if(x <= 0){
			Logger.info(TAG, "x<=l");
			x = 0-delta;
		}
		else if(x + popup_w >= viewW){
			Logger.info(TAG, "x>=r");
			x = viewW - popup_w + delta;
		}
		else{
			Logger.info(TAG, "x<r & x>l");
		}
		
		Logger.info(TAG, "X = " + x + ", Y = " + y);
		int index = currentLayer.getIndex();
		int filterIndex = MeikaApplication.getInstance().getItem(index).getFilterIndex();
		
		if (popupWindow == null) {
						
			popupWindow = new PopupWindow(filterList.getRootView(), popup_w, popup_h);
			popupWindow.setAnimationStyle(0); // 消除popup show/dismiss的动画
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			
			// showAsDropDown offsets from the anchor's bottom-left corner, so subtracting the view
			// height turns y into an offset from the view's top.
			popupWindow.showAsDropDown(effectView, (int)x, (int)y - effectView.getHeight());
			popupWindow.setOnDismissListener(new FilterDismissListener(this));
			
			// 初始化选中项
			int position = filterList.getAdapter().indexToPosition(filterIndex);
			filterList.getAdapter().setSelectedIndex(position);
			filterList.getAdapter().notifyDataSetChanged();
			filterList.getListView().setSelection(position);
			
		}else {
			
			// 初始化选中项
			int position = filterList.getAdapter().indexToPosition(filterIndex);			
			filterList.getAdapter().setSelectedIndex(position);
			filterList.getAdapter().notifyDataSetChanged();
			
			popupWindow.showAsDropDown(effectView, (int)x, (int)y - effectView.getHeight());
			filterList.getListView().setSelection(position);
		}

	}

}
