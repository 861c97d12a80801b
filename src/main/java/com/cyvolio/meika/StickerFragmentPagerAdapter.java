/*
 * Supplies the two pages of the sticker screen. Each page is a StickerListFragment, built once and
 * then reused from a map keyed by position. Page 0 gets type 0 and page 1 gets type 1. Each new
 * fragment is wired to the activity's sticker and media listeners before it is cached.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvolio.meika.crash.report.Logger;

import java.util.HashMap;
import java.util.Map;

class StickerFragmentPagerAdapter extends FragmentPagerAdapter {

    private Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();
    final OnlineStickerActivity activity;

    public StickerFragmentPagerAdapter(OnlineStickerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment;
        // Returning the cached fragment means the arguments and listeners are set only once per
        // position.
        if (fragmentCache.containsKey(pos)) {
            Logger.info("viewpager", "get item from map");
            fragment = fragmentCache.get(pos);
        } else {
            Logger.info("viewpager", "new item");
            Bundle bundle = new Bundle();
            switch (pos) {
                case 0:
                    fragment = new StickerListFragment();
                    bundle.putInt("type", 0);
                    break;
                case 1:
                    fragment = new StickerListFragment();
                    bundle.putInt("type", 1);
                    break;
                default:
                    // Positions other than 0 and 1 fall back to type 0; getCount keeps the pager
                    // from asking for them.
                    fragment = new StickerListFragment();
                    bundle.putInt("type", 0);
                    break;
            }
            fragment.b(bundle);
            StickerListFragment frg = (StickerListFragment) fragment;
            // The sticker listener is set through a static method, so every StickerListFragment
            // shares it. The media listener is set on each fragment.
            StickerListFragment.setStickerListener(activity.stickerListener);
            frg.setListener(activity.mediaListener);
            fragmentCache.put(pos, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
