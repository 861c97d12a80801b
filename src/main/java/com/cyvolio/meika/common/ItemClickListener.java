/*
 * Handles taps on a sticker's content area in multi-select mode, toggling the row's checkbox and
 * updating the adapter's shared checkedPositions map and listener the same way
 * CheckBoxClickListener does.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.R;
import android.view.View;
import android.widget.CheckBox;

class ItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;

    ItemClickListener(StickerAdapter owner) {
        this.adapter = owner;
    }

    @Override
    public void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        // A click on the container does not reach the CheckBox, so the box is toggled here by hand
        // before its state is read.
        CheckBox check = (CheckBox) view.findViewById(R.id.sticker_item_check);
        check.toggle();
        if (check.isChecked()) {
            this.adapter.checkedPositions.put(Integer.valueOf(position), Boolean.valueOf(true));
        } else {
            this.adapter.checkedPositions.remove(Integer.valueOf(position));
        }
        if (this.adapter.checkChangeListener != null) {
            this.adapter.checkChangeListener.onCheckedChanged(check.isChecked());
        }
    }
}
