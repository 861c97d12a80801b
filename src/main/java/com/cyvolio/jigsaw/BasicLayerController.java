/*
 * A layer controller that adds no control views, so activating it only shows the selected border.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.view.View;

public class BasicLayerController extends LayerController{
	
	public BasicLayerController(Context context, View targetView){
		super(context,targetView);
	}

	@Override
	protected void createViews() {
		
	}

}
