/*
 * Shows a paged guide from a list of strings taken from the arguments, with a circle page
 * indicator and an optional hint. If there is at most one page, it dismisses itself after a delay;
 * otherwise dismissal goes through onFinish, and the pager is given this fragment as its bound
 * listener. guideDismissed keeps the dismissal from being posted twice and also cancels a hint
 * fade that is still pending.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.c;
import com.cyvolio.meika.app.AppInitializer;
import com.cyvolio.meika.common.FontDownloadListener;
import com.cyvolio.meika.common.GuideViewPage;
import com.cyvolio.meika.sticker.GuidePageAdapter;

import java.util.List;

public class GuideFragment extends Fragment implements FontDownloadListener
{
	private GuideViewPage viewPager;

	private c pageIndicator;

	private List<String> imageList;

	/**
	 * Set once the dismissal has been posted; HintAnimationRunnable reads it and skips its fade.
	 */
	boolean guideDismissed;

	private GuidePageAdapter pagerAdapter;

	private Handler handler;

	/**
	 * Delay in ms before a guide with one page or fewer dismisses itself; 0 means the default of
	 * 1500 ms.
	 */
	private int showTime;

	View hintView;

	private void initViews(View view)
	{
		// Without the bundle that b() returns, imageList stays null and showTime stays 0.
		if (b() != null)
		{
			imageList = b().getStringArrayList("list");
			showTime = b().getInt("showTime");
		}

		hintView = view.findViewById(R.id.txtHint);
		handler = new Handler();
		viewPager = (GuideViewPage) view.findViewById(R.id.viewPagerGuide);
		viewPager.setOnScroolBoundListener(this);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pageIndicator);
		pagerAdapter = new GuidePageAdapter(c());
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.setViewPager(viewPager);
		// Must come after handler and hintView are set, since it may post to the handler and it
		// shows hintView.
		showHintIfNeeded(view);
		pagerAdapter.setPages(imageList);
		pageIndicator.a();

		// A null, empty or single-entry list dismisses itself: showTime 0 posts after 1500 ms, and
		// showTime 3000 posts after 3000 ms.
		if (imageList == null || imageList.size() <= 1)
		{
			handler.postDelayed(new ShowNextPageRunnable(this), showTime == 0 ? 1500 : showTime);
		}
	}

	private void showHintIfNeeded(View view)
	{
		// Only the target channel shows the hint, plus the empty view when there are no pages; the
		// hint fades after 1500 ms only when there are several pages.
		if (AppInitializer.isTargetChannel())
		{
			View emptyView = view.findViewById(R.id.emptyView);
			if (imageList == null || imageList.size() == 0)
			{
				emptyView.setVisibility(View.VISIBLE);
			}
			hintView.setVisibility(View.VISIBLE);
			if (imageList != null && imageList.size() > 1)
			{
				handler.postDelayed(new HintAnimationRunnable(this), 1500);
			}
		}
	}

	@Override
	public void onBoundStart()
	{}

	@Override
	public void onFinish()
	{
		// Requires g() to be true and the handler to exist; once guideDismissed is set, later
		// calls do nothing.
		if (g() && !guideDismissed && handler != null)
		{
			guideDismissed = true;
			handler.post(new ShowGuideRunnable(this));
		}
	}

	@Override
	public void l()
	{
		super.l();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initViews reads the arguments and wires up the pager before the view is returned.
		View view = inflater.inflate(R.layout.guide_pager, null);
		initViews(view);
		return view;
	}
}
