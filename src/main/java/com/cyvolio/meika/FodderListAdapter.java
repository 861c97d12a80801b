/*
 * Feeds an ExpandableListView in which each group is one category from the static template manager
 * and each child is a row of 2 or 3 template cells. Group count and contents come from
 * templateManager for this adapter's list mode and the activity's image count. Each category's
 * fold state decides how many rows it shows. getChildView computes a flat template index for each
 * cell from the category's start point and asks the activity to bind that template into a reused
 * FodderRowView.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.cyvolio.meika.crash.report.Logger;

public class FodderListAdapter extends BaseExpandableListAdapter
{
	private int listMode = 0; // 1 = 3 cols, otherwise 2 cols.
	final MoreFodderActivity activity;
	
	public FodderListAdapter(MoreFodderActivity activity, int listMode)
	{
		super();
		this.activity = activity;
		this.listMode = listMode;
	}
	
	private int columnCount()
	{
		if(this.listMode == 1)
		{
			return 3;
		}
		else
		{
			return 2;
		}
	}
		
	private int rowCount(int itemCount)
	{
		// Ceiling division: 7 items in 3 columns give (7-1)/3+1 = 3 rows, and 6 items give 2. An
		// item count of 0 would give 1, but getChildrenCount returns 0 before reaching this for an
		// empty category.
		int r = (itemCount - 1)/ columnCount() + 1;
		
		return r;		
	}
	
	private int itemCount(int groupPosition)
	{
		TemplateCategory cate = MoreFodderActivity.templateManager.getCategory(
				this.listMode, this.activity.imageCount, groupPosition);
		int itemCount = cate.templates.size();
		

		return itemCount;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return "测试" + getChildId(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		Point p = MoreFodderActivity.templateManager.getCategoryStartPoint(
				this.listMode, this.activity.imageCount, groupPosition);
		
		// Child id is the category's start index plus the row number.
		return p.x + childPosition;
		
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)	{

		Logger.info("MoreFodderActivity", "getChildView @" + groupPosition + " @" + childPosition);
		
		FodderRowView rv;
		// Recycled rows are reused. The cast relies on this adapter returning only FodderRowView
		// children.
		if (convertView == null) {
			rv = new FodderRowView(this.activity, this.activity, parent, this.listMode);
		} else {
			rv = (FodderRowView) convertView;
		}

		Point p = MoreFodderActivity.templateManager.getCategoryStartPoint(
				this.listMode, this.activity.imageCount, groupPosition);
		
		Logger.info("MoreFodderActivity", "getChildView range @" + p.x + " @" + p.y);
		Logger.info("MoreFodderActivity", "getChildView count @" + itemCount(groupPosition));
		
		int columnCount = columnCount();
		for(int i = 0; i < columnCount; i++)
		{
			// Flat index of this cell. Example: start x=10, 3 columns, row 2, column 1 gives
			// 10+6+1 = 17. p.y is the category's last index, inclusive.
			int index = p.x + childPosition * columnCount + i;
			
			FodderItemView item = rv.getItem(i);
			if(index <= p.y)
			{
				this.activity.getView(this.listMode, item, index);
				item.setVisibility(View.VISIBLE);
			} else {
				Logger.error("MoreFodderActivity", "g=" + groupPosition + " c=" + childPosition + " x=" + p.x + " y=" + p.y);
				// INVISIBLE rather than GONE keeps the empty cell's width, so a short last row
				// stays aligned with the full rows.
				item.setVisibility(View.INVISIBLE);
			}
		}
		
		return rv;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		TemplateCategory cate = MoreFodderActivity.templateManager.getCategory(
				this.listMode, this.activity.imageCount, groupPosition);
		
		int itemCount = cate.templates.size();
		Logger.info("MoreFodderActivity", "getChildrenCount tmplCnt = " + itemCount);
		
		// An empty category shows no rows whatever its fold state.
		if(itemCount == 0)
		{
			return 0;
		}
		
		int fold = cate.state;
		Logger.info("MoreFodderActivity", "getChildrenCount fold = " + fold);
		
		// Fold state 0 shows no rows, 1 shows only the first row, and any other value shows every
		// row.
		if(fold == 0)
		{
			return 0;
		}
		else if(fold == 1)
		{
			return 1;
		}
		
		int children = rowCount(itemCount);
		Logger.info("MoreFodderActivity", "子总数 = " + children);
		
		return children;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return "测试" + getGroupId(groupPosition);
	}

	@Override
	public int getGroupCount() {
		int count = MoreFodderActivity.templateManager.getCategoryCount(this.listMode, activity.imageCount);
		Logger.info("MoreFodderActivity", "组总数 = " + count);
		
		return count;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		Logger.info("MoreFodderActivity", "getGroupView @" + groupPosition);
		
		GroupViewHolder gv;

		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent but without attaching gives the layout the list's params
			// and leaves it to the list to add the view.
			convertView = (LinearLayout) li.inflate(R.layout.fodder_listitem_group, parent, false);

			gv = new GroupViewHolder(this.activity, convertView, this.listMode);
			
			// The holder is kept in the view's tag, so a recycled header skips the findViewById
			// lookups.
			convertView.setTag(gv);
		} else {
			convertView = (LinearLayout) convertView;
			gv = (GroupViewHolder) convertView.getTag();
		}

		TemplateCategory cate = MoreFodderActivity.templateManager.getCategory(
				this.listMode, this.activity.imageCount, groupPosition);
		CategoryInfo cinfo = cate.categoryInfo;
		// The last argument is true only when the fold state is 2, the state that shows every row.
		gv.bind(cinfo.categoryId, cinfo.categoryName, groupPosition, 
				cate.state == 2);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
