/*
 * ViewPager adapter that shows a list of image URLs, one full-size, center-cropped ImageView per
 * page. destroyItem keeps removed pages in recycledViews, and instantiateItem takes them back
 * first, so few ImageViews are created. setPages swaps the list, and notifyDataSetChanged with
 * getItemPosition then makes the pager rebuild every current page so that each one loads its new
 * URL.
 */
package com.cyvolio.meika.sticker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页图片的Adapter,回收并重用ImageView
 */
public class GuidePageAdapter extends PagerAdapter {

    /**
     * 已被回收,重复使用的PhotoView
     */
    private List<View> recycledViews = new ArrayList<View>();

    /**
     * 已被初始化的PhotoView
     */
    private List<View> instantiatedViews = new ArrayList<View>();

    /**
     * 当刷新数据时,延迟删除当前的PhotoView
     */
    private int resetCount = 0;

    private LayoutInflater inflater;
    private Context context;
	private List<String> pages;
    private DisplayImageOptions displayOptions;

    public GuidePageAdapter(Context context){
        this.context=context;
        this.inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	ImageView view = null;
        // Recycled views already carry their scale type; only newly created views are recorded in
        // instantiatedViews.
        if (recycledViews.size() > 0) {
            Logger.verbose("GuidePageAdapter", "instantiateItem(container, position) mPhotoViewRemoved.size()>0  position=" + position);
            view = (ImageView) recycledViews.remove(0);
			container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        } else {
            Logger.verbose("GuidePageAdapter",
                    "instantiateItem(container, position) new photoview  position=" + position);
            view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            instantiatedViews.add(view);
        }
        // A null list or a position past its end gives a null URL, and then no image load is
        // started.
        String url = getPageUrl(position);
        if (!TextUtils.isEmpty(url)){
        	ImageLoader.getInstance().displayImage(url,view,displayOptions);
        }
        return view;
    }

	public String getPageUrl(int position){
        // A negative position is not checked and would throw from List.get.
        if (pages == null || position >= pages.size())
        	return null;
        return pages.get(position);
    }

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) {
            return;
        }
        Logger.verbose("GuidePageAdapter", "destroyItem(container, position, object)" + "position=" + position);
        // instantiateItem returns the view itself, so the object can be removed and pooled
        // directly; if removal throws, the error is printed and the view is not pooled.
        if (object instanceof View) {
            try {
            	View v = (View) object;
                container.removeView(v);
                recycledViews.add(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because the key object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, three pages make the next three getItemPosition calls return POSITION_NONE,
        // so the pager destroys and reinstantiates each page it holds; later calls fall back to
        // the default result.
        resetCount = getCount();
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getItemPosition(Object object) {
        if (resetCount > 0) {
            resetCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }
}
