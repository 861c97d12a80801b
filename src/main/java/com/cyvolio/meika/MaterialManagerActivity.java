/*
 * Manages the user's saved materials as two pager pages of photo grids, switched by two bottom
 * tabs, with an edit mode toggled from the title-bar text view. Entering edit mode hides the tab
 * bar and shows an edit bar, inflated on first use, with select-all and delete buttons. It also
 * puts both the current grid and the pager into edit state. currentFragment is shared by most
 * methods and is refreshed from the pager adapter in setEditMode before it is read.
 */
package com.cyvolio.meika;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.r;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.app.MeikaApplication;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.crash.report.CrashHandler;
import com.cyvolio.meika.crash.report.Logger;
import com.cyvolio.meika.view.EditViewPager;

import java.util.HashMap;
import java.util.Map;

public class MaterialManagerActivity extends FragmentActivity {


	private final String className = getClass().getName();

	EditViewPager viewPager;

	private LinearLayout normalBar;
	Button materialTab;
	Button customTab;

	boolean editMode = false;
	private TextView titleView;

	private ViewStub editBarStub;
	private View editBarView;
	private Button editButton;
	Button deleteButton;

	private View.OnClickListener tabClickListener = new TabClickListener(MaterialManagerActivity.this);
	


	/**
	 * Refreshes currentFragment first because updateTitleCount and setItemChecked act on it.
	 * editMode is set before updateEditBar, which reads it. currentPosition may be null, as the
	 * back key passes when leaving edit mode.
	 */
	void setEditMode(boolean isEdit, Integer currentPosition) {
		updateCurrentFragment();
		editMode = isEdit;

		updateEditBar();
		updateTitleCount();
		currentFragment.setItemChecked(editMode, currentPosition);
		viewPager.setEditMode(editMode);
	}


	/**
	 * The label offers the opposite action to the current state: when everything is checked it
	 * shows select none. The Boolean tag keeps that state on the button.
	 */
	final void updateEditButton(boolean checked) {

		if (checked) {
			editButton.setText(getString(R.string.selectNone));
		} else {
			editButton.setText(getString(R.string.selectAll));
		}
		editButton.setTag(checked);
	}

	private void initTitleBar() {
		final TitleBar titleBar = new TitleBar(this, "素材管理", true, null, null,
				null, new BackButtonListener(MaterialManagerActivity.this));
		titleBar.setAlignment(TitleAlignment.CENTER);
		titleBar.setSubtitle("返回");
		titleBar.attach();

		titleView = titleBar.createTextView();
		titleView.setText(getString(R.string.manager));
		titleBar.addViewFromEnd(titleView, 0);
		titleView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(new EditToggleListener(MaterialManagerActivity.this));

	}

	PhotoGridFragment currentFragment;



	final void updateCurrentFragment() {
		MaterialPagerAdapter adap = (MaterialPagerAdapter) viewPager
				.getAdapter();
		PhotoGridFragment frag = (PhotoGridFragment) adap.getItem(viewPager
				.getCurrentItem());
		currentFragment = frag;
	}

	/**
	 * Leaving edit mode assumes the edit bar was already inflated by an earlier entry, since
	 * editBarView is only assigned there.
	 */
	private void updateEditBar() {
		if (editMode) {
			normalBar.setVisibility(View.GONE);
			if (editBarStub == null) {
				// the edit bar is inflated lazily the first time edit mode is entered
				editBarStub = (ViewStub) findViewById(R.id.editBarStub);
				editBarView = editBarStub.inflate();

				editButton = (Button) editBarView.findViewById(R.id.edit_all);
				bindSelectAllClick();
				deleteButton = (Button) editBarView
						.findViewById(R.id.edit_delete);
				deleteButton.setEnabled(false);
				bindDeleteClick();
			} else {
				// On re-entry the inflated bar is reused, with delete disabled again and the
				// select-all button reset to its unchecked label.
				editBarView.setVisibility(View.VISIBLE);
				deleteButton.setEnabled(false);

				updateEditButton(false);
			}
		} else {
			normalBar.setVisibility(View.VISIBLE);
			editBarView.setVisibility(View.GONE);
		}
	}

	private void bindDeleteClick() {
		deleteButton.setOnClickListener(new DeleteClickListener(MaterialManagerActivity.this));
	}

	private void bindSelectAllClick() {
		editButton.setOnClickListener(new SelectAllListener(MaterialManagerActivity.this));
	}


	/**
	 * Hides the title toggle when the current page has no items, so edit mode cannot be started on
	 * an empty grid. Its label reads finish in edit mode and manager otherwise.
	 */
	final void updateTitleCount() {
		if (MaterialManagerActivity.this.currentFragment.getTotalCount() > 0) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (editMode) {
			titleView.setText(getString(R.string.finish));
		} else {
			titleView.setText(getString(R.string.manager));
		}
	}




	/**
	 * Mode 1 maps to the first label, and any other mode maps to the second.
	 */
	final Map<String, String> getStatParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type",
				currentFragment.getMode() == 1 ? "我的素材"
						: "我的定制");
		return map;
	}

	View.OnLongClickListener longClickListener = new ItemLongClickListener(MaterialManagerActivity.this);

	PhotoGridListener pageChangeListener = new MaterialDataListener(MaterialManagerActivity.this);



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flag and requestWindowFeature are set before setContentView, which
		// Android requires for window features.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_pager);

		viewPager = (EditViewPager) findViewById(R.id.pager);

		viewPager.setOnPageChangeListener(new PageChangeListener(MaterialManagerActivity.this));

		r f = f();
		// With only two pages, a limit of 2 keeps both pages' fragments alive while switching
		// tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new MaterialPagerAdapter(this, f));

		normalBar = (LinearLayout) findViewById(R.id.bottomNormalBar);
		materialTab = (Button) normalBar.findViewById(R.id.btn_stat_tab_material);
		customTab = (Button) normalBar.findViewById(R.id.btn_stat_tab_custom);
		// Tags 0 and 1 give each tab button its index. The material tab starts selected, matching
		// the pager's default first page.
		materialTab.setTag(0);
		customTab.setTag(1);
		materialTab.setSelected(true);



		materialTab.setOnClickListener(tabClickListener);
		customTab.setOnClickListener(tabClickListener);


		initTitleBar();

		
		com.umeng.a.f.b(MaterialManagerActivity.this, "id_my_material");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode leaves edit mode and consumes the key instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			setEditMode(false, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	protected void onPause() {
		Logger.verbose(className, "onPause()");
		super.onPause();

		com.umeng.a.f.a(MaterialManagerActivity.this);

	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}


	protected void onResume() {
		Logger.verbose(className, "onResume()");
		// Registers this activity with the crash handler on every resume, before super.onResume.
		CrashHandler.install(MeikaApplication.getInstance()).onActivityCrash(
				MaterialManagerActivity.this);
		super.onResume();
		com.umeng.a.f.b(MaterialManagerActivity.this);
	}

}
