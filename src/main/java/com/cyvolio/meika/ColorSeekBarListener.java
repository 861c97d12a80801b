/*
 * Maps seek bar progress to a palette color on the menu fragment, previewing each color while the
 * bar is dragged and reporting it as final on release.
 */
package com.cyvolio.meika;

import android.widget.SeekBar;

class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener   {

	final LayoutMenuFragment fragment;

	ColorSeekBarListener (LayoutMenuFragment menuFragment) {
		this.fragment = menuFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Every five progress steps select one palette entry, e.g. progress 12 gives index 2 and
		// progress 110 gives index 22.
		int indexColor = fragment.colorPalette[progress / 5];
		fragment.selectedColor = indexColor;
		fragment.callback.onTabChanged(indexColor, false);
		fragment.backgroundPreview.setBackgroundColor(indexColor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Sends the last chosen color again, with true, once the drag ends.
		fragment.callback.onTabChanged(fragment.selectedColor, true);
	}
}
