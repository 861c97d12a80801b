/*
 * Pager adapter for the detail activity's templates. Page views are pooled: destroyItem puts a
 * view back in activity.images, and instantiateItem reuses one from there before it builds a new
 * StickerItemView. A new view is also registered in pendingImages so that later bitmap deliveries
 * can reach it. Each page is sized to the pager, tagged with its template's image URL, filled from
 * the activity's bitmap cache or queued for download, and given its status flags. The page count
 * and the page content both come from FodderDataContainer, keyed by the activity's type and
 * imageCount.
 */
package com.cyvolio.meika;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvolio.meika.crash.report.Logger;

public class ImagePagerAdapter extends PagerAdapter {
    final MoreFodderDetailActivity activity;

    public ImagePagerAdapter(MoreFodderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged
        // instead of keeping stale ones.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        Logger.info("MoreFodderDetailActivity", "instantiateItem " + pos);

        StickerItemView view;
        if (activity.images.size() > 0) {
            view = activity.images.get(0);
            activity.images.remove(0);
            // Clears the old bitmap so a recycled view shows the placeholder, not the previous
            // page's image, until its own image arrives.
            view.setImageBitmap(null);
        } else {
            view = new StickerItemView(activity, activity, activity.type == 0);
            activity.pendingImages.add(view);
        }
        Point size = computeItemSize(view);
        view.setContainerSize(size.x, size.y);

        TemplateInfo info = FodderDataContainer.getInstance().getItem(activity.type, activity.imageCount, pos);
        String url = info.imageUrl;
        // Load results find their views through this URL tag, so the tag is set before any load
        // starts.
        view.setTag(url);

        Bitmap bmp = activity.overlayEffect.get(url, false);
        if (bmp == null) {
            // On completion the listener caches the bitmap and updates views by tag, not this view
            // directly. A view recycled for another page in the meantime therefore does not get
            // this image.
            ImageLoader.getInstance().loadImage(info.imageUrl, activity.displayOptions, new PagerImageLoadListener(this));
        } else {
            view.setImageBitmap(bmp);
        }

        RelativeLayout container2 = view.getContainer();
        activity.helper.updateFlag(info.isNew, info.lockFlag, info.createdAt, container2);

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        Logger.info("MoreFodderDetailActivity", "destroyItem " + pos);
        StickerItemView view = (StickerItemView) object;
        activity.images.add(view);
        ((ViewPager) container).removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return FodderDataContainer.getInstance().getCount(activity.type, activity.imageCount);
    }

    /**
     * Fits an item of fixed shape inside the pager. imgRatio is height over width: 2/3 for type 0
     * and 3/2 otherwise. If the pager is relatively taller than the item, width is the limit;
     * otherwise height is. For a 1080x1920 pager and type 0, aspect 1.78 > 0.67 gives 1080x720.
     * For a 1080x1200 pager and type 1, aspect 1.11 < 1.5 gives 800x1200.
     */
    public Point computeItemSize(View startView) {
        float w = activity.viewPager.getWidth();
        float h = activity.viewPager.getHeight();
        float aspect = (float) h / w;
        float imgRatio = activity.type == 0 ? 2.0f / 3 : 3.0f / 2;
        float dstW, dstH;
        if (aspect > imgRatio) {
            dstW = w;
            dstH = w * imgRatio;
        } else {
            dstH = h;
            dstW = h / imgRatio;
        }
        Logger.info("MoreFodderDetailActivity", "adapteItemSize w=" + w + " h=" + h + " dstW=" + dstW + " dstH=" + dstH);
        return new Point((int) dstW, (int) dstH);
    }
}
