/*
 * Handles a tap on a category header by toggling that category's fold state in the static template
 * manager and redrawing the lists.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.ExpandableListView;

import com.cyvolio.meika.crash.report.Logger;

class FodderGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final FodderPagerAdapter host;
	
	FodderGroupClickListener(FodderPagerAdapter host)
	{
		this.host = host;
	}
	
    @Override
	public boolean onGroupClick(
			ExpandableListView parent,
			View v,
			int groupPosition,
			long id) {
		Logger.info("MoreFodderActivity", "onGroupClick @" + groupPosition);
		
		GroupViewHolder holder = (GroupViewHolder)v.getTag();
		
		// The list type comes from activity.getCurrentPosition(), so the toggled category is
		// looked up under that type and the activity's image count.
		int type = this.host.activity.getCurrentPosition();
		TemplateCategory tmplCate = MoreFodderActivity.templateManager.getCategory
				(type, host.activity.imageCount, groupPosition);
		
		CategoryInfo cate = tmplCate.categoryInfo;
		tmplCate.toggleState();
		this.host.activity.refreshLists();
		
		// Returning true consumes the click, so the ExpandableListView does not expand or collapse
		// the group itself; row visibility follows the toggled state instead.
		return true;
	}

}
