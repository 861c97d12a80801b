/*
 * Describes a label layer by canvas position and style index, and builds a JigsawLabelLayerView
 * for it. The view multiplies left and top by fScale itself.
 */
package com.cyvolio.jigsaw;

import android.content.Context;
import android.util.Log;

public class JigsawLabelLayerInfo extends JigsawLayerInfo {
	
	public int styleIndex = 0;

	public JigsawLabelLayerInfo(){
		layerType = 1;
	}
	
	@Override
	public JigsawBaseLayerView createView(Context context, float fScale) {
		
		JigsawLabelLayerView ll = new JigsawLabelLayerView(context, fScale, 
															left,top, styleIndex);
		Log.i("JigsawLabelLayerInfo","JigsawLabelLayerInfo getView w="+ll.width+" h="+ll.height+" l="+left+" t="+top);
		return ll;
	}

	public void setPosition(int x, int y){
		this.left = x;
		this.top = y;
	}
	
}
