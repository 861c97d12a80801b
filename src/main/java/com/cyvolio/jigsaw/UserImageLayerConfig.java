/*
 * Holds a user photo with its path and the box it should fill, and builds a JigsawUserImgLayerView
 * from them. createView returns null until setImage has supplied a bitmap. Otherwise left, top,
 * width and height are each multiplied by scale, so a 300 by 200 box at scale 0.5 becomes 150 by
 * 100. setBounds sets that box in unscaled units.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 用户照片相关参数
 */
public class UserImageLayerConfig extends JigsawLayerInfo{

	public Bitmap bitmap;
	
	private String path;

	private static final String TAG = UserImageLayerConfig.class.getName(); 
	
	public int width;//实际需要图像宽度
	
	public int height;//实际需要图像高度
	
	public UserImageLayerConfig(){
		layerType = 1;
		width = 0;
		height = 0;
	}
	
	@Override
	public JigsawBaseLayerView createView(Context context, float scale) {
		JigsawUserImgLayerView view = null;
		if (bitmap == null) {
			return null;
		}


		view = new JigsawUserImgLayerView(context);

		view.left = (int) (left * scale);
		view.top = (int) (top * scale);

		// 基准长度为 width 和 Height
		view.width = (int) (width * scale);
		view.height = (int) (height * scale);

		view.setImage(bitmap, path);

		return view;
	}

	/**标记图片占据的总的宽高*/
	public void setBounds(int left, int top, int width, int height){
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	public void setImage(Bitmap bitmap, String path){
		this.bitmap = bitmap;
		this.path = path;
	}
}
