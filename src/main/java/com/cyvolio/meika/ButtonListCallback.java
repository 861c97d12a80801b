/*
 * Rebuilds a TextStyleFragment's tab bar from a list of strings, one equal-width button per entry,
 * and then updates the bar's visibility and the selection listener's loading flag. A null list
 * clears the bar and the button list, hides the bar and sets loading to false. A non-null list,
 * even an empty one, shows the bar and sets loading to true.
 */
package com.cyvolio.meika;

import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

class ButtonListCallback implements StringListCallback {

	final TextStyleFragment fragment;
	
	ButtonListCallback(TextStyleFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStringsReady(ArrayList<String> strlist) {
		if (strlist == null) {
			fragment.tabBar.removeAllViews();
			fragment.styleButtons.clear();
			fragment.setL2BarVisibility(false);
			fragment.selectionListener.setLoading(false);
			return;
		}
		
		// Old buttons are removed from both the bar and styleButtons, so the two stay in step with
		// the new list.
		fragment.tabBar.removeAllViews();
    	fragment.styleButtons.clear();
    	
		for (int i = 0; i < strlist.size(); i++) {
        	Button b = new Button(fragment.editActivity);
        	// A zero width with weight 1 gives every button an equal share of the bar's width.
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        	lp.gravity = Gravity.CENTER_VERTICAL;
        	lp.weight = 1;
        	b.setLayoutParams(lp);
        	b.setGravity(Gravity.CENTER);
        	b.setBackgroundResource(R.drawable.editor_button_style);
        	b.setTextColor(fragment.getResources().getColorStateList(R.drawable.editor_l2bar_button_style_textcolors));
        	b.setText(strlist.get(i));
        	// Each button's listener gets the button and its index i in strlist.
        	b.setOnClickListener(new ButtonClickListener(this, i, b));
        	
			Logger.info("BeautifulTextFragment", "addview ");
        	fragment.tabBar.addView(b);
        	
        	fragment.styleButtons.add(b);
        	// Only the first button is selected during the build, so the first entry starts
        	// active.
        	if(i == 0){
        		fragment.selectButton(b);
        	}	
		}
		
		fragment.setL2BarVisibility(true);
		fragment.selectionListener.setLoading(true);
	}

}
