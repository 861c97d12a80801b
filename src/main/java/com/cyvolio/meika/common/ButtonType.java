/*
 * Names the kinds of button a TitleBar can be constructed with.
 */
package com.cyvolio.meika.common;

public enum ButtonType {
	SETTING_BUTTON,
	ADD_BUTTON,
	CONFIRM_BUTTON,
    CONFIRM_IMAGE_BUTTON,
	SELECT_ALL_BUTTON,
    BY_MONTH_BUTTON,
    BY_DATE_BUTTON,
}
