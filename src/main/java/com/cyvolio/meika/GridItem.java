/*
 * One grid cell: viewType 1 marks a section title and 0 a template, section is the load pass it
 * came from, and column is its cell index, which is used for span sizing.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.MaterialItem;

public class GridItem extends MaterialItem {

	public int viewType = 0;
	public int section = 0;
	public int column = 0;
	final PhotoGridFragment owner;

	public GridItem(PhotoGridFragment fragment, int section, int viewType,
			int column, int type, int group, int index, String configPath,
			String thumbnailPath) {
		super(type, group, index, configPath, thumbnailPath);
		owner = fragment;
		this.viewType = viewType;
		this.section = section;
		this.column = column;
	}
}
