/*
 * Describes a sticker layer by file path and builds its view. createView loads the bitmap with
 * CommonUtility.loadBitmapCapped and gives the view the config's left and top and the bitmap's own
 * size, all multiplied by scale. It returns null when the path is empty or no bitmap is loaded.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvolio.meika.common.CommonUtility;

/**
 * 贴纸相关参数
 */
public class StickerLayerConfig extends JigsawLayerInfo{

	/** 贴纸文件路径 */
	public String stickerPath;
	

	public int width;//实际需要图像宽度
	
	public int height;//实际需要图像高度
	
	
	public StickerLayerConfig(){
		layerType = 1;
		width = 0;
		height = 0;
	}
	
	
	@Override
	public JigsawBaseLayerView createView(Context context, float scale) {
		JigsawStickerLayerView layerView = null;
		
		if(!TextUtils.isEmpty(stickerPath)){
			Bitmap stickerBitmap = CommonUtility.loadBitmapCapped(context, stickerPath);
			if(stickerBitmap != null){
				layerView = new JigsawStickerLayerView(context);
				// The unscaled bitmap size goes along too; a 200 by 100 bitmap at scale 0.5 gets a
				// 100 by 50 box.
				layerView.setLayerBounds((int)(this.left*scale), (int)(this.top*scale), (int)(stickerBitmap.getWidth() * scale), (int)(stickerBitmap.getHeight() * scale), scale, stickerBitmap.getWidth(), stickerBitmap.getHeight());
				layerView.setStickerBitmap(stickerBitmap);
			}
		}
		
		return layerView;
	}

	
	public void setStickerPath(final String filePath){
		this.stickerPath = filePath;
	}
	
}
