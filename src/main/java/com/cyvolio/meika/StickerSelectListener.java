/*
 * Marker interface with no methods; StickerListFragment only stores an instance of it.
 */
package com.cyvolio.meika;

public interface StickerSelectListener{
	
}
