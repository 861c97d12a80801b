/*
 * Holds the views of one category header and binds the category name and a fold icon into them.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupViewHolder extends android.support.v7.widget.bh
{
	private ImageView icon;
	private LinearLayout container;
	final MoreFodderActivity activity;
	private TextView title;
	private int position = -1;
	
	public GroupViewHolder(MoreFodderActivity activity, View itemView, int listMode)
	{
		super(itemView);
		this.activity = activity;
		icon = (ImageView) itemView.findViewById(R.id.fodder_listitem_group_icon);
		container = (LinearLayout) itemView.findViewById(R.id.fodder_listitem_group_container);
		title = (TextView) itemView.findViewById(R.id.fodder_listitem_group_title);
	}
	
	public void bind(int categoryId, String categoryName, int position, boolean fold)
	{
		this.title.setText(categoryName);
		this.position = position;
		// FodderListAdapter passes true when the category's fold state is 2. True selects
		// group_fold, and false selects group_unfold.
		if(fold)
		{
			this.icon.setImageResource(R.drawable.group_fold);
		}
		else
		{
			this.icon.setImageResource(R.drawable.group_unfold);
		}
	}
}
