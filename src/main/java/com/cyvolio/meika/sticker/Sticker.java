/*
 * Plain data for one sticker: its id, sort order, image URI and an optional thumbnail URI.
 */
package com.cyvolio.meika.sticker;

public class Sticker {

	public Long stickerId;
	public int sortOrder;
	public String uri;
	public String thumbUri;
}
