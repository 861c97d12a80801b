/*
 * Controller whose activation adds one image button at corner 1, the layer's top-left, and wires
 * it to delete the layer.
 */
package com.cyvolio.jigsaw;

import com.cyvolio.meika.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DeleteLayerController extends LayerController {
	
	public DeleteLayerController(Context context, View targetView){
		super(context,targetView);
	}

	@Override
	protected void createViews() {
		ImageView editView = new ImageView(context);
		editView.setLayoutParams(new ViewGroup.LayoutParams(50,50));
		editView.setImageResource(R.drawable.del_layer);
		// The layout params must be set before this call, because layoutControl sizes the still
		// unmeasured button from them.
		addControlView(editView, 1);
		editView.setOnClickListener(new DeleteClickListener2(this));
		Log.d("layerstate", "add delview" );
	}
}
