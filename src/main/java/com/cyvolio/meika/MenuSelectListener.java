/*
 * Callback for the main menu; receives the number of the chosen menu entry.
 */
package com.cyvolio.meika;

public abstract interface MenuSelectListener  
{  
	public abstract void onMenuItemSelected(int menuId);

}
