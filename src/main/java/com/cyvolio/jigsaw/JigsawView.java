/*
 * Container for the puzzle's layers, holding the canvas size and the scale between canvas pixels
 * and view pixels. addLayer creates layers from JigsawLayerInfo objects and keeps GIF layers (type
 * 5) above all others. Every layer loop skips children whose class is exactly ImageView, and
 * layout places those by their own position and size. The draw methods render layers onto an
 * export canvas filtered by type; prepareLayers refreshes them first, and saveConfig writes the
 * canvas size plus each GIF layer to config.json. setCanvasSize must run before addLayer, because
 * its scale sizes and places new layers.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JigsawView extends ViewGroup {
	private static String logTag = JigsawView.class.getName();
	
	/** 拼图的宽度 */
	public int canvasWidth = 0;
	
	/** 拼图的高度 */
	public int canvasHeight = 0;
	
	/** 缩放比例,可以是有小数放大*/
	public float scale;
	
	/** 响应触摸事件,获得焦点*/
	public boolean touchRequestFocus = true;
	
	/** 本拼图的所有层 */
	private ArrayList<JigsawBaseLayerView> layers = new ArrayList<JigsawBaseLayerView>();
	
	public JigsawView(Context context) {
		this(context, null);
	}
	
	public JigsawView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public JigsawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	private void layoutChildren()
	{
		int len = this.getChildCount();
		for(int i=0; i<len; i++)
		{
			// Only children whose class is exactly android.widget.ImageView take the else branch.
			// Every other child, even a subclass of ImageView, is cast to JigsawBaseLayerView and
			// places itself.
			if (!getChildAt(i).getClass().getName().equals("android.widget.ImageView")) {
				JigsawBaseLayerView lv = (JigsawBaseLayerView)getChildAt(i);
				lv.layoutLayer();
			}else {
				View v = getChildAt(i);
				// A plain ImageView is placed at its current x and y, sized by the width and
				// height in its layout params, which need to be fixed pixel sizes.
				LayoutParams llp = (LayoutParams) v.getLayoutParams();
				int l = (int)v.getX();
				int t = (int)v.getY();
				int r = (int)(v.getX() + llp.width);
				int b = (int)(v.getY() + llp.height);
				v.layout(l,t,r,b);
			}
		}
	}
	
	/**
	 * 添加一个图层
	 */
	public JigsawBaseLayerView addLayer(JigsawLayerInfo layerInfo) {
		//创建View
		JigsawBaseLayerView layerView = layerInfo.createViewInParent(this, scale);
			
		// 5: gif层
		if(layerView.layerType == 5) {
			//如果是gif，要加到最上层
			addView(layerView, -1);
		}else {
			//不是gif插入到gif之下
			int insertIndex = -1;
			// A non-GIF layer goes just before the first GIF layer, so every GIF stays above it;
			// with children [A, gif1, gif2], a new label lands at index 1. With no GIF it is
			// appended.
			for (int i=0; i<getChildCount(); i++) {
				if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) 
					continue;
				JigsawBaseLayerView layerView0 = (JigsawBaseLayerView)getChildAt(i);
				if (layerView0.layerType == 5) {
					insertIndex = i;
					addView(layerView, insertIndex);
					layerView.setParentView(this);
					
					layerView.layoutLayer();
					return layerView;
				}
			}
			
			//到这里需要把当前层插入到最后
			addView(layerView, -1);
		}
		
		// In both paths the parent link and layout are set only after the view has been added.
		layerView.setParentView(this);
		
		layerView.layoutLayer();
		
		return layerView;
	}
	
	/**
	 * 删除当前获得焦点的层
	 */
	public void removeFocusedLayer(){
		// getFocusedChild returns the direct child that holds or contains focus, so a layer is
		// found even when a view inside it, such as a label's edit box, has the focus.
		View view = getFocusedChild();
		removeView(view);
	}
	
	/**
	 * 设置画布的宽高 以及 显示比例
	 */
	public void setCanvasSize(int canvasW, int canvasH, float scale)
	{
		// scale converts canvas pixels to view pixels: layer infos multiply by it in createView,
		// and drawLayer divides by it.
		this.canvasWidth = canvasW;
		this.canvasHeight = canvasH;
		this.scale = scale;
	}
	
	/**
	 * 绘制内容
	 */
	public void drawLayers(Canvas canvas)
	{
		// Both filter flags end up true, so every layer is drawn, GIFs and labels included.
		drawLayersExceptGif(canvas,true);
	}
	
	public void drawLayersOfType(Canvas canvas, int type)
	{
		for(int i=0; i<this.getChildCount(); i++)
		{
			if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) 
				continue;
			JigsawBaseLayerView layerView = (JigsawBaseLayerView)getChildAt(i);
			if(layerView.layerType == type)
			{
				layerView.drawLayer(canvas);
			}
		}
	}
	
	public void drawLayersExceptGif(Canvas canvas, boolean bmp)
	{
		// bmp is forwarded as the GIF flag and labels are always included, so only bmp false
		// leaves out GIF layers.
		drawLayersFiltered(canvas,bmp, true);
	}
	
	public void drawLayersFiltered(Canvas canvas, boolean isGif, boolean isLabel){
		// isGif true includes type 5 layers and isLabel true includes type 4; other types are
		// always drawn, so (false, true) draws everything except GIFs. Layers are drawn in child
		// order, so later children paint on top.
		for(int i=0; i<this.getChildCount(); i++){
			if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) continue;
			JigsawBaseLayerView layerView = (JigsawBaseLayerView)getChildAt(i);
			// 5: gif层, 4: 标签层
			if(isGif||layerView.layerType != 5){
					if(isLabel||layerView.layerType != 4){
						layerView.drawLayer(canvas);
					}
			}
		}
	}
	
	
	public boolean saveConfig(String configPath){
		JSONObject configJson = new JSONObject();
		FileOutputStream fos = null;
		try {
			configJson.put("version", 1);
			configJson.put("width", canvasWidth);
			configJson.put("height", canvasHeight);
			
			JSONArray layersJson = new JSONArray();
			configJson.put("gifLayers", layersJson);
			
			for(int i=0; i < this.getChildCount(); i++)
			{
				if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) 
					continue;
				JigsawBaseLayerView layerView = (JigsawBaseLayerView)getChildAt(i);
				if(layerView.layerType == 5)
				{
					// Only GIF layers are written. Each adds itself to the gifLayers array and
					// receives configPath, which is treated as a directory.
					layerView.writeToJson(layersJson, configPath);
				}
			}
			// config.json is written inside configPath. Any JSON or file error makes the method
			// return false.
			String path = configPath + File.separator + "config.json";
			fos = new FileOutputStream(path);
			// getBytes uses the platform's default charset.
			fos.write(configJson.toString().getBytes());
			fos.flush();
			
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	// 是否存在gif层
	public boolean hasGifLayer(){
		boolean hasGifLayer = false;
		for(int i=0; i<getChildCount(); i++){
			if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) 
				continue;
			JigsawBaseLayerView layerView = (JigsawBaseLayerView)getChildAt(i);
			if(layerView.layerType == 5){
				hasGifLayer = true;
				break;
			}
		}
			
		return hasGifLayer;
	}
	
	public void prepareLayers(){
		
			Log.i(logTag,"onPreDraw");

			// Refreshes every layer before export; label layers leave edit mode in refresh.
			for (int i=0; i<this.getChildCount(); i++) {
				View view = (View) getChildAt(i);
				if (view.getClass().getName().equals("android.widget.ImageView")) 
					continue;
				JigsawBaseLayerView lv = (JigsawBaseLayerView)view;
				lv.refresh();			//刷新视图
			}
		
	}

	public ArrayList<JigsawLayerInfo> getGifLayerInfos() {
		ArrayList<JigsawLayerInfo> gifLayerInfos = new ArrayList<JigsawLayerInfo>();
		
		for (int i=0; i<this.getChildCount(); i++) {
			if (getChildAt(i).getClass().getName().equals("android.widget.ImageView")) 
				continue;
			
			JigsawBaseLayerView layer = (JigsawBaseLayerView)getChildAt(i);
			if(layer.layerType == 5)
			{
				JigsawLayerInfo info = layer.getLayerInfo();
				// Layers whose getLayerInfo returns null are left out, so the list can be shorter
				// than the number of GIF layers.
				if(info!=null){
					gifLayerInfos.add(info);
				}
			}
		}
		
		return gifLayerInfos;
	}	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.i(logTag,l+" "+t+" "+r+" "+b);
		layoutChildren();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(logTag, "widthMeasureSpec = " + widthMeasureSpec + " heightMeasureSpec"
				+ heightMeasureSpec);
		// Each child is measured with no constraints, so it reports its natural size. This view's
		// own size comes from the parent's specs, through super.onMeasure.
		for (int i = 0; i < getChildCount(); i++) {
			View view = (View) getChildAt(i);
			int childWidthSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);

			view.measure(childWidthSpec, childHeightSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i(logTag,"onTouchEvent enter");
		// Taking focus here moves it away from any focused layer. Returning false means this view
		// never consumes the touch, so later events of that gesture are not sent here.
		if(touchRequestFocus){
			this.requestFocus();
		}
		return false;
	}

	public void setTouchRequestFocus(boolean touchRequestFocus) {
		this.touchRequestFocus = touchRequestFocus;
	}

	
}
