/*
 * Caches the child views of the sticker_item layout, looked up once by id when the row is
 * inflated, so binding does not search the view tree again. Each holder carries both the header
 * part and the sticker part of the layout. StickerAdapter.bindItem shows one and hides the other
 * depending on the row's viewType, and sets sizes and tags on these views.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.R;
import android.support.v7.widget.bh;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StickerViewHolder extends bh {
    public CheckBox checkBox;
    public TextView countView;
    public RelativeLayout contentLayout;
    public LinearLayout headerLayout;
    public View rootView;
    public ImageView thumbnailView;

    public StickerViewHolder(View root) {
        super(root);
        this.rootView = root;
        this.countView = (TextView) root.findViewById(R.id.sticker_item_count);
        this.thumbnailView = (ImageView) root.findViewById(R.id.sticker_item_thumbnail);
        this.headerLayout = (LinearLayout) root.findViewById(R.id.sticker_item_header);
        this.checkBox = (CheckBox) root.findViewById(R.id.sticker_item_check);
        this.contentLayout = (RelativeLayout) root.findViewById(R.id.sticker_item_content);
    }
}
