/*
 * Callback for a tab bar: a tab index was chosen, a list's status changed, or an item was picked.
 */
package com.cyvolio.meika;

import com.cyvolio.meika.common.MaterialItem;

public interface TabSelectListener {

    public abstract void onTabIndexSelected(int index);

    public abstract void onTabChanged(int listId, boolean newStatus);

    public abstract void onItemSelected(MaterialItem item);
}
