/*
 * Adapter that feeds a fixed set of four text styles to an HListView. Each entry carries two
 * drawables, a label string, an int and a padding Rect. Binding sets the row's TextView from the
 * entry's backgroundResId and label before the base class attaches its click handling. The styles
 * array is static and public, so other code can look entries up by the same positions the list
 * shows.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.meika.common.HList.HListAdapter;
import com.cyvolio.meika.common.HList.HListViewHolder;

public class StyleAdapter extends HListAdapter {

	private Context context;
	public static final StyleItem[] styles = {
			new StyleItem(R.drawable.style_label_1, R.drawable.style_1, "样式1", 0, new Rect(15, 5, 10, 5)),
			new StyleItem(R.drawable.style_label_2, R.drawable.style_2, "样式2", 0, new Rect(10, 5, 10, 5)),
			new StyleItem(R.drawable.style_label_3, R.drawable.style_3, "样式3", 2, new Rect(10, 5, 10, 12)),
			new StyleItem(R.drawable.style_label_4, R.drawable.style_4, "样式4", 0, new Rect(15, 5, 10, 5)), };
	
	public StyleAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getItemCount() {		
		return styles.length;
	}
	
	@Override
	public void bindClickListener(HListViewHolder holder, int position) {
		StyleItem item = styles[position];
		TextView label = ((StyleViewHolder) holder).label;
		label.setBackgroundResource(item.backgroundResId);
		label.setText(item.label);
		Rect padding = item.padding;
		super.bindClickListener(holder, position);
	}

	@Override
	public HListViewHolder createViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with the parent and attachToRoot false gives the row the parent's layout
		// params without adding it, leaving the list to attach it.
		View view = inflater.inflate(R.layout.item_style_list, parent, false);
		StyleViewHolder holder = new StyleViewHolder(view);
		return holder;
	}

}
