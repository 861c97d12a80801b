/*
 * One horizontal row of equal-width template cells: 3 cells when flag is 1, otherwise 2, with
 * fixed-width spacer views between them. Row height is derived from the screen width, so the cell
 * shape stays the same across screens. Each cell is handed to the activity through registerHolder
 * and is then reached by index through getItem.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvolio.meika.common.CommonUtility;

import java.util.ArrayList;

public class FodderRowView extends LinearLayout
{
	private int gap;
	private int margin;
	private int rowHeight;
	private ArrayList<FodderItemView> items = new ArrayList<FodderItemView>();
	final MoreFodderActivity activity;
	
	public FodderRowView(MoreFodderActivity activity, Context ctx, ViewGroup vg, int flag)
	{
		super(ctx);
		this.activity = activity;
		
		gap = CommonUtility.dp2px(ctx, 4);
		margin = CommonUtility.dp2px(ctx, 4);

		this.setOrientation(HORIZONTAL);
		
		float columnCount = 3;
		if(flag != 1)
		{
			columnCount = 2;
		}
		
		// Example on a 1080 px screen, assuming gap and margin come to 12 px. Flag 1: (1080-24)/3
		// = 352 per cell, then 352*3/2+12 = 540 px row height. Two columns: (1080-12)/2 = 534,
		// then 534*2/3+12 = 368 px.
		float itemWidth = (CommonUtility.getScreenWidth(ctx) - gap * (columnCount - 1)) / columnCount;
		
		if(flag == 1)
		{
			// Three-column cells are 3:2 tall, two-column cells are 2:3. The margin is added so
			// the vertical margins set below do not squeeze the cell.
			itemWidth = itemWidth * 3 / 2 + margin;
		}
		else
		{
			itemWidth = itemWidth * 2/ 3  + margin;
		}
		
		this.rowHeight = (int)itemWidth;
		
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.rowHeight));
		
		for(int i = 0; i < columnCount; i++)
		{
			FodderItemView item = new FodderItemView(ctx);
			this.activity.registerHolder(item, flag);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					0,
					LayoutParams.MATCH_PARENT, 1f);
			
			lp.topMargin = margin / 2;
			lp.bottomMargin = margin / 2;

			item.setLayoutParams(lp);
			
			this.addView(item);
			
			this.items.add(item);
			
			// Spacers go only between cells, never after the last one.
			if(i != columnCount - 1)
			{
				View v = new View(ctx);
				v.setLayoutParams(new LinearLayout.LayoutParams(gap, LayoutParams.MATCH_PARENT, 0));
				this.addView(v);
			}
		}		
	}
	
	public FodderItemView getItem(int index)
	{
		// index must be below the cell count (2 or 3), or ArrayList throws.
		return this.items.get(index);
	}
}
