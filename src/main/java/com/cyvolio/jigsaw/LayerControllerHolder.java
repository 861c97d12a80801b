/*
 * Owns at most one controller for a layer view and picks it by type: 1 basic, 2 delete, 3
 * selected, any other value none. Changing type releases the old controller before building the
 * new one. Setting the same type again keeps the current controller and calls activate on it
 * again. refreshLayout hands off to relayoutAll when a controller exists.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.view.View;

public class LayerControllerHolder {
	protected Context context;
	private 	View view;
	private int type;
	private LayerController controller;
	
	public LayerControllerHolder(Context context,View view) {
		this.context = context;
		this.view = view;
	}
	
	public int getType(){
		return type;
	}
	
	public void setType(int type){
		if(type!=this.type&&controller!=null){
			controller.release();
			controller = null;
			this.type = 0;
		}
		this.type = type;
		if(controller==null){
			switch (type) {
			case 1:
				controller = new BasicLayerController(context, view);
				break;
			case 2:
				controller = new DeleteLayerController(context, view);
				break;
			case 3:
				controller = new SelectedLayerController(context, view);
				break;
			default:
				controller = null;
				break;
			}
		}
		if(controller!=null) controller.activate();
	}
	
	public void refreshLayout(){
		if(controller!=null){
			controller.relayoutAll();
		}
	}

	
}
