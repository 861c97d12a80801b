/*
 * Handles taps in the fragment's group list. It keeps one highlighted row across both lists and
 * passes the tapped group's material to the fragment callback.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

class LayoutGroupItemClickListener implements AdapterView.OnItemClickListener {

	final LayoutMenuFragment fragment;

	LayoutGroupItemClickListener (LayoutMenuFragment menuFragment) {
		this.fragment = menuFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list's tag holds the last selected row view, so the old highlight is cleared before
		// the new row is stored.
		if (fragment.groupList.getTag() != null){
			View preSelected = (View) fragment.groupList.getTag();
			preSelected.setSelected(false);
		}

		fragment.groupList.setTag(view);
		view.setSelected(true);

		ImageListAdapter tmpAdapter = ((ImageListAdapter) fragment.groupList.getAdapter());
		tmpAdapter.setSelectedPosition (position);

		// Clears any highlight in the item list, so only one of the two lists shows a selection at
		// a time.
		if (fragment.itemList.getTag() != null){
			((View) fragment.itemList.getTag()).setSelected(false);
			((ImageListAdapter) fragment.itemList.getAdapter()).setSelectedPosition(-1);
		}

		if (fragment.callback != null){
			// groupData is the same list the group adapter was built from, so position picks out
			// the tapped entry.
			MaterialItem info = fragment.groupData.get(position);
			fragment.callback.onItemSelected(info);
		}
	}
}
