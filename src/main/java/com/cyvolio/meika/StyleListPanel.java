/*
 * Builds a panel holding a horizontal list of the styles from StyleAdapter and hands its root view
 * out through getView. The click listener given to the constructor is attached to the list, so the
 * caller handles the style choice. Everything is inflated once in the constructor, and each
 * getView call returns the same root.
 */
package com.cyvolio.meika;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.ViewProvider;
import com.cyvolio.meika.common.HList.HListView;

public class StyleListPanel implements ViewProvider {
	private Context context;
	private RelativeLayout rootView;	
	private HListView listView;
	
	public StyleListPanel(Context context, AdapterView.OnItemClickListener listener) {
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's layout params are left to whoever adds it to
		// a container.
		this.rootView = (RelativeLayout) inflater.inflate(R.layout.action_style_list, null);
		this.listView = (HListView) this.rootView.findViewById(R.id.style_list);
		// Spacing is the leftover width split into three gaps, for example screen 1080, item 200,
		// padding 40: (1080-800-80)/3 = 66 px, with integer division dropping any remainder.
		int width = this.context.getResources().getDimensionPixelSize(R.dimen.action_style_width);
		int padding = this.context.getResources().getDimensionPixelSize(R.dimen.action_style_list_padding);
		// Spread four items evenly across the screen width
		this.listView.setSpacing((CommonUtility.getScreenWidth(context) - width * 4 - padding * 2) / 3);
		this.listView.setAdapter(new StyleAdapter(this.context));
		this.listView.setOnItemClickListener(listener);		
	}
	
	@Override
	public View getView() {
		return rootView;
	}
}
