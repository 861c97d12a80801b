/*
 * Backs the photo browser pager with one ImageView per photo, created on demand and removed from
 * the container when its page is dropped. Each view loads its photo from the file path through
 * ImageLoader. ScaleBitmapListener enlarges images smaller than the screen before they are shown.
 * The page object is the view itself, which is why the identity check in a(View, Object) matches
 * them.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.core.mapping.PhotoModel;

import java.util.ArrayList;

class PhotoPagerAdapter extends android.support.v4.view.ae {

    /**
     * Returns -2 for every object, whatever page it holds.
     */
    @Override
    public int a(Object object) {
        return -2;
    }

    /**
     * NONE decodes without scaling, and RGB_565 keeps memory at two bytes per pixel. A failed load
     * shows the photo_loading color instead.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.color.photo_loading)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
            .displayer(new ScaleBitmapListener(this))
            .build();

    final PhotoBrowseActivity activity;


    /**
     * updatePhotos replaces this whole list; b() and createImageView always read the current one.
     */
    private ArrayList<PhotoModel> photos;

    public PhotoPagerAdapter(PhotoBrowseActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        final View view = createImageView(container, position);

        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void updatePhotos(ArrayList<PhotoModel> photos) {
        this.photos = photos;
        c();
    }


    @Override
    public boolean a(View view, Object o) {
        return view == o;
    }

    @Override
    public int b() {
        return photos.size();
    }


    /**
     * Each page gets a fresh ImageView built on the application context. Its width and height are
     * -1 (MATCH_PARENT), so it fills the pager, and it is added to the container before being
     * returned.
     */
    public View createImageView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity.getApplicationContext());
        imageView.setOnClickListener(activity.pageClickListener);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ImageLoader.getInstance().displayImage("file://" + photos.get(position).path, imageView,options);
        container.addView(imageView, -1, -1);
        imageView.setBackgroundResource(R.drawable.selector_pic_item);
        return imageView;
    }
}
