/*
 * Controller for the focused layer. Activation adds a remove button at corner 1 and a
 * scale-and-rotate handle at corner 3, the bottom-right. startDistance and startAngle hold the
 * last touch distance and angle, written by RotateTouchListener between touch events.
 */
package com.cyvolio.jigsaw;

import com.cyvolio.meika.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SelectedLayerController extends LayerController{
	float startDistance;		//触摸点到图层中心的距离
	float startAngle;
	
	public SelectedLayerController(Context context, View targetView){
		super(context,targetView);
	}
	
	/**
	 * Returns the unsigned angle in degrees, 0 to 180, from the normalised dot product;
	 * angleBetween(100, 0, 0, 50) gives 90. A zero-length vector makes the division 0/0, so the
	 * result is NaN.
	 */
	final float angleBetween(float fLine1X, float fLine1Y, float fLine2X, float fLine2Y)
	{
		float a = (float)Math.acos((float)((fLine1X * fLine2X + fLine1Y * fLine2Y) / (Math.sqrt((fLine1X * fLine1X + fLine1Y * fLine1Y) * (fLine2X * fLine2X + fLine2Y * fLine2Y)))));
		return (float)(a * 180 / Math.PI);
	}
	
	private void addEditButton(){
		ImageView editView = new ImageView(context);
		editView.setLayoutParams(new ViewGroup.LayoutParams(50,50));
		editView.setImageResource(R.drawable.del_layer);
		// Although it uses the del_layer image, this button goes to EditClickListener, which
		// removes the focused layer.
		addControlView(editView, 1);
		editView.setOnClickListener(new EditClickListener(this));
	}
	
	private void addRotateButton(){
		ImageView rotateView = new ImageView(context);
		rotateView.setLayoutParams(new ViewGroup.LayoutParams(50,50));
		rotateView.setImageResource(R.drawable.rotate_layer);
		rotateView.setOnTouchListener(new RotateTouchListener(this));
		addControlView(rotateView, 3);
	}

	@Override
	protected void createViews() {
		Log.i("layerstate", "createLayerConterllers" );
		addEditButton();
		addRotateButton();
	}
	
	@Override
	protected void relayoutAll(){
		super.relayoutAll();
	}
}
