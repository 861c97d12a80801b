/*
 * Scales and rotates the selected layer as the rotate control is dragged. ACTION_DOWN stores the
 * touch's distance and angle from the layer centre in the controller's startDistance and
 * startAngle. Each ACTION_MOVE compares the new touch with those values, applies the change to the
 * layer and stores the new values, so the layer follows the finger step by step. Other actions
 * change nothing, but every event returns true and so is consumed.
 */
package com.cyvolio.jigsaw;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RotateTouchListener implements View.OnTouchListener {	
	final SelectedLayerController controller;
	
	RotateTouchListener(SelectedLayerController controller){
		this.controller = controller;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e){
		Log.i("LayerSelectedEditState", "onTouch" );
		switch (e.getAction())  {
			case MotionEvent.ACTION_DOWN: {
				Log.i("LayerSelectedEditState", "onTouch ACTION_DOWN" );
				int[] location = new int[2];
				// The layer centre is in parent coordinates, so the parent's screen offset is
				// added before comparing it with the raw screen position of the touch.
				controller.parent.getLocationOnScreen(location);
				float dx = e.getRawX() - (((JigsawBaseLayerView)(controller.view)).center.x + location[0]);
				float dy = e.getRawY() - (((JigsawBaseLayerView)(controller.view)).center.y + location[1]);
				
				controller.startDistance = (float)Math.sqrt((double)(dx * dx + dy * dy));
				
				// Measured clockwise from the positive x axis, as View rotation turns. acos only covers
				// 0 to 180, so touches above the centre (dy < 0, as screen y grows downward) are
				// mapped to 180 to 360.
				float fBk = controller.angleBetween(100.0f, 0.0f, dx, dy);
				controller.startAngle = fBk;
				if(dy<0)
					controller.startAngle = 360 - fBk;
				
				break;
			}
				
			case MotionEvent.ACTION_MOVE: {
				Log.i("LayerSelectedEditState", "onTouch ACTION_MOVE" );
				JigsawBaseLayerView layerView = (JigsawBaseLayerView)(controller.view);
				
				
				int[] arrayLoc = new int[2];
				controller.parent.getLocationOnScreen(arrayLoc);
				
				float dx = e.getRawX() - (layerView.center.x + (float)arrayLoc[0]);
				float dy = e.getRawY() - (layerView.center.y + (float)arrayLoc[1]);
				
				float fTempDistance = (float)Math.sqrt((double)(dx * dx + dy * dy));
				float fDiff = fTempDistance - controller.startDistance;
				// The scale factor is new distance over old: going from 100 to 120 pixels gives
				// 20/100 + 1 = 1.2, so the scale rate is multiplied by 1.2. A zero stored distance
				// makes this float division give infinity or NaN.
				float fScaleRateUnit = fDiff / controller.startDistance + 1;
				float fTempRate = layerView.getScaleRate();
				fTempRate *= fScaleRateUnit;
				
				controller.startDistance = fTempDistance;

				layerView.setScaleRate(fTempRate);
				float fTempRotateAngle = controller.angleBetween(100.0f, 0.0f, dx, dy);
				Log.i("Rotate", "fTempRotateAngle="+fTempRotateAngle);
				if(dy<0){
					fTempRotateAngle = 360 - fTempRotateAngle;
				}
				// Only the change since the last event is added, so moving from 30 to 45 degrees
				// adds 15 to the layer's angle.
				float fTempRotate = fTempRotateAngle - controller.startAngle;
				controller.startAngle = fTempRotateAngle;
				float angle = layerView.getRotateAngle() + fTempRotate;
				// Only sums above 360 are wrapped; negative sums are passed on unchanged.
				if(angle > 360)
					angle -= 360;
				layerView.setRotateAngle(angle);
				
				break;
			}
		}
		return true;
	}
}
