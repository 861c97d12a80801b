/*
 * Handles taps on the multi-select checkbox of a sticker row and records the result in the owning
 * adapter's shared checkedPositions map. The adapter is then told the checkbox's new state.
 */
package com.cyvolio.meika.common;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final StickerAdapter adapter;

    CheckBoxClickListener(StickerAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onClick(View rootView) {
        // The tag is the adapter position set by bindItem. A CheckBox toggles itself before its
        // click listener runs, so isChecked() already gives the new state.
        int position = ((Integer) rootView.getTag()).intValue();
        CheckBox item = (CheckBox) rootView;
        if (item.isChecked()) {
            this.adapter.checkedPositions.put(Integer.valueOf(position), Boolean.valueOf(true));
        } else {
            // Unchecked positions are removed rather than stored as false, so the map's size
            // equals the number of checked items.
            this.adapter.checkedPositions.remove(Integer.valueOf(position));
        }
        if (this.adapter.checkChangeListener != null) {
            this.adapter.checkChangeListener.onCheckedChanged(item.isChecked());
        }
    }
}
