/*
 * Keeps one selected entry across the owner's item and group lists and reports the picked item to
 * the owner's callback. Each list's tag holds the view it last selected.
 */
package com.cyvolio.meika;

import android.view.View;
import android.widget.AdapterView;

import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final LayoutMenuFragment owner;
    MenuItemClickListener(LayoutMenuFragment owner) {
        this.owner = owner;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.itemList.getTag() != null)
        {
            ((View) (owner.itemList.getTag())).setSelected(false);
        }
        else
        {
            // With no recorded selection, the first visible child is deselected instead.
            View firstChild = owner.itemList.getChildAt(0);
            if(firstChild!=null)
            {
                firstChild.setSelected(false);
            }
        }
        owner.itemList.setTag(view);
        view.setSelected(true);

        ((ImageListAdapter) (owner.itemList.getAdapter())).setSelectedPosition(position);

        // Picking an item clears the group list's selection, both the tagged view and the adapter
        // position, which is set to -1.
        if (owner.groupList.getTag() != null)
        {
            ((View)(owner.groupList.getTag())).setSelected(false);
            ((ImageListAdapter)(owner.groupList.getAdapter())).setSelectedPosition(-1);
        }
        if (owner.callback != null)
        {
            // position indexes itemData directly, so it must match the adapter order.
            MaterialItem item = (MaterialItem) (owner.itemData.get(position));
            owner.callback.onItemSelected(item);
        }
    }
}
