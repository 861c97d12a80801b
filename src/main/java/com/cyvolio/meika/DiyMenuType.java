/*
 * Menu kinds for the activity, each carrying a fixed integer from 0 to 2.
 */
package com.cyvolio.meika;

public enum DiyMenuType {
	MAINMENU(0),
	LAYOUTMENU(1),
	LAYERMENU(2);

	final int value;
	private DiyMenuType(int value) {
	    this.value = value;
	}
}
