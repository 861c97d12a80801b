/*
 * Pairs a point produced by a layer controller's corner lookup with the controller that produced
 * it.
 */
package com.cyvolio.jigsaw;

public class AnchorPoint{
	final LayerController owner;
	public float pointX;
	public float pointY;
	
	public AnchorPoint(LayerController owner, float pointX, float pointY) {
		super();
		this.owner = owner;
		this.pointX = pointX;
		this.pointY = pointY;
	}
	
	
	
}
