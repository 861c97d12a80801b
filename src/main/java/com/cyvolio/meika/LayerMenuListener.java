package com.cyvolio.meika;

/**
 * Callbacks from the layer menu for a chosen sticker path and for closing the menu.
 */
public interface LayerMenuListener {
	void onSelect(String stickerPath);
	void onDismiss();
}
