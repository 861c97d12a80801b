/*
 * Grid adapter whose rows are either section headers (viewType 1) or sticker thumbnails laid out
 * in three columns. Column width and heights are worked out once from the screen width. In
 * multi-select mode, adapter positions of checked stickers are kept in checkedPositions, which
 * ItemClickListener and CheckBoxClickListener also write, and every change is reported to
 * checkChangeListener. Multi-select must be switched on with setMultiSelectMode before
 * setAllChecked or getCheckedCount, because the map is null otherwise.
 */
package com.cyvolio.meika.common;

import com.cyvolio.meika.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.al;
import android.support.v7.widget.bh;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.GridItem;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerAdapter extends al {
    /**
     * Keys are adapter positions of checked stickers and values are always true. The map is null
     * whenever multi-select is off.
     */
    HashMap<Integer, Boolean> checkedPositions;
    CheckedChangeListener checkChangeListener;
    private View.OnClickListener checkBoxClickListener;
    private int columnCount;
    private int columnWidth;
    private Context context;
    private int headerPaddingTop;
    private int innerSpacing;
    private View.OnClickListener itemClickListener;
    private int itemPadding;
    private int itemSpacing;
    private ArrayList<GridItem> items;
    private View.OnLongClickListener longClickListener;
    private boolean multiSelect;
    private int outerMargin;
    private int screenWidth;
    private int sideMarginDp;
    private int squareHeight;
    private int tallHeight;

    public StickerAdapter(ArrayList<GridItem> items, Context context) {
        // The spacing fields start as dp values and are converted to pixels in place below, so
        // each is converted only once; sideMarginDp stays in dp.
        this.sideMarginDp = 68;
        this.itemSpacing = 20;
        this.innerSpacing = 2;
        this.outerMargin = 11;
        this.itemPadding = 7;
        this.headerPaddingTop = 11;
        this.columnCount = 3;
        this.multiSelect = false;
        this.itemClickListener = new ItemClickListener(this);
        this.checkBoxClickListener = new CheckBoxClickListener(this);
        this.items = items;
        this.context = context;
        this.screenWidth = CommonUtility.getScreenWidth(this.context);
        // For example, if dp2px(68) yields 204 on a 1080 px screen, the column width is (1080 -
        // 204) / 3 = 292. tallHeight is then 438 and squareHeight 194.
        this.columnWidth = (this.screenWidth - CommonUtility.dp2px(this.context, (float) this.sideMarginDp)) / this.columnCount;
        this.itemSpacing = CommonUtility.dp2px(this.context, (float) this.itemSpacing);
        this.itemPadding = CommonUtility.dp2px(this.context, (float) this.itemPadding);
        this.headerPaddingTop = CommonUtility.dp2px(this.context, (float) this.headerPaddingTop);
        this.outerMargin = CommonUtility.dp2px(this.context, (float) this.outerMargin);
        this.innerSpacing = CommonUtility.dp2px(this.context, (float) this.innerSpacing);
        this.tallHeight = (this.columnWidth * 3) / 2;
        this.squareHeight = (this.columnWidth * 2) / 3;
    }

    /**
     * Layout params are changed in place on recycled views, so each branch sets every value it
     * relies on.
     */
    private void applyLayoutParams(StickerViewHolder holder, GridItem item) {
        // Header rows only get their left margin and padding; their content area is hidden by
        // bindItem.
        if (item.viewType == 1) {
            ((RelativeLayout.LayoutParams) holder.headerLayout.getLayoutParams()).leftMargin = this.itemSpacing;
            holder.rootView.setPadding(0, this.headerPaddingTop, 0, this.itemPadding);
            return;
        }
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        rootParams.width = this.columnWidth;
        // Margins depend on the column the item falls into
        int column = item.column % 3;
        // The first column gets itemSpacing on its left, the last column gets it on its right, and
        // both use innerSpacing toward the middle. The middle column uses outerMargin on both
        // sides.
        if (column == 0) {
            rootParams.leftMargin = this.itemSpacing;
            rootParams.rightMargin = this.innerSpacing;
        } else if (column == 2) {
            rootParams.leftMargin = this.innerSpacing;
            rootParams.rightMargin = this.itemSpacing;
        } else {
            rootParams.leftMargin = this.outerMargin;
            rootParams.rightMargin = this.outerMargin;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnailView.getLayoutParams();
        params.width = this.columnWidth;
        // Types 0 and 2 get the short height (two thirds of the width); all other types get the
        // tall one (three halves of the width).
        if (item.type == 0 || item.type == 2) {
            rootParams.height = this.squareHeight;
            params.height = this.squareHeight;
        } else {
            rootParams.height = this.tallHeight;
            params.height = this.tallHeight;
        }
        holder.rootView.setPadding(0, this.itemPadding, 0, this.itemPadding);
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public bh a(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void a(bh holder, int position) {
        bindItem((StickerViewHolder) holder, position);
    }

    public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setCheckChangeListener(CheckedChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Header rows show their section number and have their click listeners cleared, so a recycled
     * view does not keep a sticker's handlers.
     */
    public void bindItem(StickerViewHolder holder, int position) {
        GridItem item = (GridItem) this.items.get(position);
        applyLayoutParams(holder, item);
        if (item.viewType == 1) {
            holder.countView.setText(Integer.toString(item.section));
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.rootView.setOnClickListener(null);
            holder.rootView.setOnLongClickListener(null);
            return;
        }
        holder.headerLayout.setVisibility(View.GONE);
        // The position tags are what ItemClickListener and CheckBoxClickListener read back to
        // update checkedPositions.
        holder.rootView.setTag(Integer.valueOf(position));
        holder.contentLayout.setTag(Integer.valueOf(position));
        holder.contentLayout.setVisibility(View.VISIBLE);
        // In multi-select, taps toggle selection and long-press is disabled; otherwise the
        // checkbox is hidden and long-press goes to the external listener.
        if (this.multiSelect) {
            holder.checkBox.setChecked(this.checkedPositions.containsKey(Integer.valueOf(position)));
            holder.checkBox.setTag(Integer.valueOf(position));
            holder.checkBox.setOnClickListener(this.checkBoxClickListener);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.contentLayout.setClickable(true);
            holder.contentLayout.setOnClickListener(this.itemClickListener);
            holder.rootView.setOnLongClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.contentLayout.setClickable(false);
            holder.rootView.setOnLongClickListener(this.longClickListener);
        }
        // Thumbnails load from local files through ImageLoader and are cached in memory only.
        // RGB_565 uses 2 bytes per pixel instead of 4. A placeholder is shown while loading or for
        // an empty URI, but nothing on failure.
        ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, holder.thumbnailView, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_image_big_v).showImageForEmptyUri(R.drawable.no_image_big_v).showImageOnFail((android.graphics.drawable.Drawable) null).cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build());
    }

    /**
     * The new list is kept by reference, not copied.
     */
    public void setItems(ArrayList<GridItem> items) {
        this.items = items;
        c();
    }

    /**
     * Only sticker rows (viewType 0) are marked, so headers are never counted. For example,
     * [header, sticker, sticker] checks positions 1 and 2. Unchecking clears the whole map. Either
     * way the listener receives the flag passed in.
     */
    public void setAllChecked(boolean checked) {
        if (checked) {
            Integer i = Integer.valueOf(0);
            while (true) {
                int i2 = i.intValue();
                if (i2 >= this.items.size()) {
                    break;
                }
                if (((GridItem) this.items.get(i2)).viewType == 0) {
                    this.checkedPositions.put(Integer.valueOf(i2), Boolean.valueOf(true));
                }
                i = Integer.valueOf(i2 + 1);
            }
        } else {
            this.checkedPositions.clear();
        }
        if (this.checkChangeListener != null) {
            this.checkChangeListener.onCheckedChanged(checked);
        }
        c();
    }

    /**
     * Enabling always starts a fresh map, so earlier selections are dropped. Disabling sets the
     * map to null.
     */
    public void setMultiSelectMode(boolean enabled, Integer initialSelectedPosition) {
        this.multiSelect = enabled;
        if (enabled) {
            this.checkedPositions = new HashMap();
            if (initialSelectedPosition != null) {
                this.checkedPositions.put(initialSelectedPosition, Boolean.valueOf(true));
                if (this.checkChangeListener != null) {
                    this.checkChangeListener.onCheckedChanged(true);
                }
            }
        } else {
            this.checkedPositions = null;
        }
        c();
    }

    public StickerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the view is inflated with the parent's layout params but left
        // for the parent to add.
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false));
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Returns the live map, so later selection changes show through it; null when multi-select is
     * off.
     */
    public HashMap<Integer, Boolean> getCheckedPositions() {
        return this.checkedPositions;
    }

    public int getCheckedCount() {
        return this.checkedPositions.size();
    }
}
