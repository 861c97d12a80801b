package com.cyvolio.jigsaw;

import android.content.Context;
import android.view.View;

/**
 * Base description of a layer; subclasses set layerType and build the view. The base createView
 * returns null.
 */
public class JigsawLayerInfo {
	public int layerType = 0;
	
	//anchored
	public boolean anchored = false;
	private float anchorX;
	private float anchorY;
	private int randomRange = 100;
	
	//touch event
	public boolean handleTouchEvent = true;
	
	public int left = 0;
	public int top = 0;
	
	public JigsawLayerInfo(){
		layerType = 0;
	}
	
	public JigsawBaseLayerView createView(Context context, float fScale){
		return null;
	}
	
	public JigsawBaseLayerView createViewInParent(View parentView, float fScale){
		if(anchored){
			// An anchored layer is placed at a fraction of the parent size minus a random offset
			// of up to randomRange pixels, so repeated adds do not stack exactly; the place is kept
			// in canvas pixels, as createView reads it. With width 800, scale 1, anchor 0.5 and
			// random 0.3, left is 370.
			left = (int)((parentView.getWidth()*anchorX - Math.random()*randomRange) / fScale);
			top = (int)((parentView.getHeight()*anchorY - Math.random()*randomRange) / fScale);
		}
		
		return createView(parentView.getContext(), fScale);
	}
	
	public void setAnchored(boolean anchored){
		setAnchored(anchored, 0.5f, 0.5f);
	}
	
	public void setAnchored(boolean anchored, float anchorX, float anchorY){
		this.anchored = anchored;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public void setHandleTouchEvent(boolean handleTouchEvent){
		this.handleTouchEvent  = handleTouchEvent;
	}
}
