/*
 * Describes a GIF layer (layer type 5) by file path, canvas position and play options, and builds
 * its view. createView loads the GIF into a JigsawGifLayerView and scales both the stored position
 * and the GIF's own size by fScale. It then passes on the play options and the touch flag.
 */
package com.cyvolio.jigsaw;

import android.content.Context;

import com.cyvolio.meika.crash.report.Logger;

public class JigsawGifLayerInfo extends JigsawLayerInfo {
	private static String TAG = JigsawGifLayerInfo.class.getName();
	
	public float rotation;

	public float scale;
	
	public String gifPath;
	
	public int repeatCount;
	public String tagText;
	
	public JigsawGifLayerInfo(){
		this("", 0, 0);
	}
	
	public JigsawGifLayerInfo(String gifPath, int left, int top){
		// 5: gif层
		this.layerType = 5;
		this.left = left;
		this.top = top;
		this.gifPath = gifPath;
		
		tagText = "";
		repeatCount = 0;
		
		scale = 1.0f;
		rotation = 0.0f;
	}
	
	@Override
	public JigsawBaseLayerView createView(Context context, float fScale) {
		Logger.info(TAG, "fScale="+fScale);
		JigsawGifLayerView gifLayer = new JigsawGifLayerView(context);
		gifLayer.setMovieResource(gifPath);
		
		// The display size is the GIF's own size times fScale, truncated; a 200-pixel-wide GIF at
		// fScale 0.5 is 100 pixels wide.
		int gifW = (int)(gifLayer.getGifResourceWidth()*fScale);
		int gifH = (int)(gifLayer.getGifResourceHeight()*fScale);
		
		// The unscaled GIF size is passed along with the scaled box, so the view has both the
		// view-pixel and the canvas-pixel size.
		gifLayer.setLayerBounds((int)(left*fScale), (int)(top*fScale), 
								gifW, gifH, 
								fScale,gifLayer.getGifResourceWidth(),gifLayer.getGifResourceHeight() );
		gifLayer.setResourceInfo(tagText,repeatCount);
		gifLayer.setHandleTouchEvent(handleTouchEvent);
		
		return gifLayer;
	}
	
	public void setPlayOptions(String tagText, int repeatCount){
		this.tagText = tagText;
		this.repeatCount = repeatCount;
	}

}
