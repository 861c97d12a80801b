/*
 * Chooses where TitleBar.attach puts the title; POPUPMENU is placed as CENTER is, without subtitle
 * or recentring.
 */
package com.cyvolio.meika.common;

public enum TitleAlignment {
	LEFT,
	LEFT_BACK,
	CENTER,
	POPUPMENU,
}
