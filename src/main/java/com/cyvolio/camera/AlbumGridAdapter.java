/*
 * Feeds the album grid with square photo cells and tracks which cells are selected. Cell size is
 * fixed once at construction from the screen width, three columns and a spacing gap. getView loads
 * each photo from its file path through ImageLoader and then draws the cell's selection marker.
 * The selection is a map from list position to PhotoModel, which the click listeners and the
 * delete flow read and change through this adapter. Markers appear only while selectionMode is on,
 * and a new mode takes effect only when a cell is next drawn.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.core.mapping.PhotoModel;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumGridAdapter extends BaseAdapter {

    final AlbumActivity activity;

    /**
     * Only updateCheckBox reads this flag, so a change shows on screen as cells are redrawn.
     */
    private boolean selectionMode = false;//编辑模式

    private int columnCount = 3;
    private int columnWidth;
    private int itemHeight;
    private int spacing;
    private DisplayImageOptions options;
    private com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator memoryCache;
    /**
     * Keys are positions in photos, so an entry points at the right photo only while the list
     * keeps its order. AlbumHandler clears the selection before it installs a shortened list.
     */
    private Map<Integer, PhotoModel> selectedPhotos;
    private ArrayList<PhotoModel> photos;
    private Context context;

    public AlbumGridAdapter(AlbumActivity activity, Context context, ArrayList photos) {
        super();
        // Loading and failure both show the same border drawable. RGB_565 uses two bytes per pixel
        // instead of four, and EXACTLY scales decoded images to the target view size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.font_border)
                .showImageOnFail(R.drawable.font_border)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
                .build();
        memoryCache = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
        selectedPhotos = new HashMap<Integer, PhotoModel>();
        this.activity = activity;
        this.photos = photos;
        this.context = context;
        spacing = DensityUtil.dpToPx(context, 4);
        // With a 1080 px screen and 12 px of spacing, width is 1068 and each column is 356 px;
        // integer division drops any remainder.
        int width = CommonUtility.getScreenWidth(context) - spacing;
        columnWidth = width / columnCount;

        // Cells are square, with the same value used for both dimensions.
        itemHeight = columnWidth;
    }

    /**
     * Works on the given cell view directly, so callers that hold a view get an updated marker
     * without a full redraw.
     */
    private void updateCheckBox(View convertView, int position) {
        // In selection mode the marker shows the position's selected state. Otherwise it is set to
        // GONE, so it takes no space.
        ImageView checkBoxSelectionMode = (ImageView) convertView.findViewById(R.id.cb_selection_mode);
        if (selectionMode) {
            boolean isSelected = isSelected(position);
            checkBoxSelectionMode.setSelected(isSelected);
            checkBoxSelectionMode.setVisibility(View.VISIBLE);
        } else {
            //如果没有编辑模式，则多选框不显示
            checkBoxSelectionMode.setVisibility(View.GONE);
        }
    }

    public void clearSelection() {
        selectedPhotos.clear();
        notifyDataSetChanged();
    }

    public void selectItem(int i, View view) {
        // Updates only this cell's marker instead of calling notifyDataSetChanged, so other cells
        // keep their current drawing. Selecting an already selected position just replaces the
        // same entry.
        selectedPhotos.put(i, photos.get(i));//添加选中的照片
        updateCheckBox(view, i);
    }

    public void setPhotos(ArrayList<PhotoModel> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the photo's own id rather than its position.
        return photos.get(i).id;
    }

    /**
     * Does not redraw anything. Visible markers switch only when getView or updateCheckBox runs
     * again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelected(int position) {
        return selectedPhotos.containsKey(position);
    }

    /**
     * Adds an entry for every position from 0 to size-1, then redraws all cells so every marker
     * updates.
     */
    public void selectAll() {
        for (int i = 0; i < photos.size(); i++) {
            selectedPhotos.put(i, photos.get(i));
        }
        notifyDataSetChanged();
    }

    /** Selects an unselected photo and unselects a selected one. */
    public void toggleSelectionState(int position) {
        // remove returns the previous value. Null therefore means the position was not selected,
        // so it is added instead.
        if (selectedPhotos.remove(position) == null) {
            selectedPhotos.put(position, photos.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Removing a position that is not selected leaves the map unchanged, and the marker is still
     * refreshed.
     */
    public void deselectItem(int position, View convertView) {
        selectedPhotos.remove(position);
        updateCheckBox(convertView, position);
    }

    /**
     * Returns the adapter's own map rather than a copy, so DeleteRunnable and the listeners see
     * and count the same entries.
     */
    public Map<Integer, PhotoModel> getSelectedPhotos() {
        return selectedPhotos;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled cell is reused when the list passes one, and a new cell is inflated only when
        // it is null. Both paths are fully reconfigured below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_photo_grid, null);
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, itemHeight));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.photo);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is one spacing smaller than the cell in each dimension and gets half of it as
        // margin on every side. For example, a 356 px cell holds a 344 px image with 6 px margins,
        // which leaves a gap between neighbours.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth - spacing, itemHeight - spacing);

        params.topMargin = spacing / 2;
        params.rightMargin = spacing / 2;
        params.leftMargin = spacing / 2;
        params.bottomMargin = spacing / 2;
        imageView.setLayoutParams(params);
        // ImageLoader takes a URI, so the file path is prefixed with the file scheme.
        String totalName = "file://" + photos.get(i).path;
        Logger.debug("ImageLoader", "w:" + columnWidth + "  h:" + itemHeight);

        ImageLoader.getInstance().displayImage(totalName, imageView,options);
        // Runs last on every bind, so a recycled cell never keeps the marker state of the photo it
        // showed before.
        updateCheckBox(convertView, i);

        return convertView;

    }

}
