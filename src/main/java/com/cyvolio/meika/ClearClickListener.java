/*
 * On click, hides the second-level bar, puts the style adapter back at its top level and redraws
 * it, then clears the selection listener's loading state.
 */
package com.cyvolio.meika;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
	final TextStyleFragment owner;

	ClearClickListener(TextStyleFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.setL2BarVisibility(false);
		owner.styleAdapter.setTopLevel(true);
		owner.styleAdapter.notifyDataSetChanged();
		owner.selectionListener.setLoading(false);
	}
}
