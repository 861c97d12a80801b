/*
 * Records one control view placed around a layer: its owning controller, the corner number that
 * positions it, and an anchor that addControlView leaves null.
 */
package com.cyvolio.jigsaw;

import android.view.View;

public class ControlItem {
	final LayerController owner;
	public int corner;
	public View view;
	public AnchorPoint anchor;
	
	
	public ControlItem(LayerController owner, int corner, View view,
			AnchorPoint anchor) {
		this.owner = owner;
		this.corner = corner;
		this.view = view;
		this.anchor = anchor;
	}
	

}
