/*
 * Supplies the pixel size that FilterListDisplayer uses for its filter popup.
 */
package com.cyvolio.meika.common;

public interface PopupSize {
	int getPopupWidth();
	int getPopupHeight();
}
