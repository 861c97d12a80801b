/*
 * Attaches control views to a target layer view and keeps them at its corners. The constructor
 * captures the target's parent, so the target must already be attached when the controller is
 * built. activate sets the selected border and calls createViews, which subclasses override to add
 * controls through addControlView. relayoutAll moves every control after the layer moves, scales
 * or rotates, and release removes them and clears the border.
 */
package com.cyvolio.jigsaw;

import com.cyvolio.meika.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LayerController {
	protected Context context;
	protected View view;
	protected ViewGroup parent;
	protected ArrayList<ControlItem>controls;

	public LayerController(Context context, View targetView) {
		super();
		this.context = context;
		this.view = targetView;
		this.parent = (ViewGroup)view.getParent();
		controls = new ArrayList<ControlItem>();
	}

	/**
	 * Corner 2 is top-right, 3 bottom-right, 4 bottom-left, and 1 or any other value top-left, all
	 * in parent coordinates; the corner is then scaled and rotated about the view centre.
	 */
	protected AnchorPoint getAnchorPoint(int anchor){
		float x, y;
		float width, height;
		float centreX, centreY;

		x = view.getLeft();
		y = view.getTop();
		width = view.getWidth();
		height = view.getHeight();
		centreX = x + width / 2;
		centreY = y + height / 2;
		
		switch (anchor) {
		case 2:
			x = x + width;
			break;

		case 3:
			x = x + width;
			y = y + height;
			break;

		case 4:
			y = y + height;
			break;

		default:
			break;
		}

		float fScaleX = view.getScaleX();
		float fScaleY = view.getScaleY();

		// Scaling pulls the corner away from the centre: left 0, top 0, 100 by 50, scale 2 and
		// corner 3 start at (100, 50) with centre (50, 25) and end at (150, 75).
		x = centreX - (centreX - x) * fScaleX;
		y = centreY - (centreY - y) * fScaleY;

		// 旋转
		float fRotation = view.getRotation();
		double fAngle = fRotation * Math.PI / 180.0;
		double fCosAngle = Math.cos(fAngle);
		double fSinAngle = Math.sin(fAngle);

		// Standard rotation about the centre by the view's rotation in degrees: the point (150,
		// 75) above, rotated 90 degrees, lands at (0, 125).
		float fPosX = (float) ((x - centreX) * fCosAngle - (y - centreY)
				* fSinAngle + centreX);
		float fPosY = (float) ((x - centreX) * fSinAngle + (y - centreY)
				* fCosAngle + centreY);

		Log.d("calposition", "cal position  x:" + x + "  Y:" + y + "  width:" + width +
				"  heigh:" + height + "  rotation:" + fRotation + " scale:" + fScaleX + " - " +fScaleY +"  pointerX:" + fPosX + "  pointerY:" + fPosY);
		return new AnchorPoint(this, fPosX, fPosY);
	}

	protected void createViews(){
		
	}
	
	/**
	 * The control is inserted just after the layer in the parent's child order, and its position
	 * is recomputed from the corner on each layout.
	 */
	protected void addControlView(View ctlView,int anchor){
		ControlItem item = new ControlItem(this,anchor,ctlView,null);
		controls.add(item);
		int index = parent.indexOfChild(view);
		parent.addView(ctlView, index+1);
		layoutControl(item);
	}
	
	/**
	 * Centres the control on the corner point. An unmeasured control reports width 0, so the
	 * larger of the measured size and the params size is used; 50 by 50 params give half-sizes 25
	 * and a box from (x-25, y-25) to (x+25, y+25).
	 */
	protected void layoutControl(ControlItem item){
		AnchorPoint pt = getAnchorPoint(item.corner);
		
		ViewGroup.LayoutParams params = item.view.getLayoutParams();
		int halfWidth = Math.max(item.view.getWidth(),params.width)/2;
		int halfHeight = Math.max(item.view.getHeight(),params.height)/2;
		Log.d("layerstate", "x:" + (int)pt.pointX + "  y"  + pt.pointY + "  w:"+halfWidth + "  h:"+halfHeight);
		item.view.layout((int)pt.pointX-halfWidth,(int)pt.pointY-halfHeight,(int)pt.pointX+halfWidth,(int)pt.pointY+halfHeight);
	}
	
	protected void relayoutAll(){
		Log.i("layerstate", "pos change  count:" + controls.size());
		for(ControlItem ci:controls){
			Log.d("layerstate", "pos change  ctl:" + ci.corner);
			layoutControl(ci);
		}
	}
	
	protected void activate(){
		view.setBackgroundResource(R.drawable.border_layer_selected);
		createViews();
	}
	
	/**
	 * Emptying the list after removing the views lets a later activate start with no controls.
	 */
	public void release(){
		Log.d("layerstate", "release count:" + controls.size());
		for(ControlItem ci:controls){
			parent.removeView(ci.view);
		}
		view.setBackgroundResource(R.drawable.transparent);
		controls.clear();
	}
}
