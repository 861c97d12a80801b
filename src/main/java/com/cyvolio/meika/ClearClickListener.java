package com.cyvolio.meika;

import android.view.View;

/**
 * Clears the style selection and tells the listener nothing is selected.
 */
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
		owner.updateSelection(false);
		owner.styleAdapter.setNoneSelected(true);
		owner.styleAdapter.notifyDataSetChanged();
		owner.selectionListener.onSelectionChanged(false);
	}
}
