package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** Stand-in for the page indicator interface; a() is notifyDataSetChanged. */
public interface c {

	void setViewPager(ViewPager pager);

	void a();
}
