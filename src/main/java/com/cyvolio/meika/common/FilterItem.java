/*
 * One filter entry: its filter index, icon drawable resource and display name.
 */
package com.cyvolio.meika.common;

public class FilterItem {
	public int index;
	public int iconRes;
	public String name;
	
	public FilterItem(int index, int iconResId, String itemName){
		this.index = index;
		this.iconRes = iconResId;
		this.name = itemName;
	}
	
}
