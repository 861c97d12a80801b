/*
 * Bottom menu fragment with two tabs: a group list and an item list of materials, plus a color
 * seek bar with a preview and an add button. setup must run before the view is created, because
 * onCreateView builds both list adapters from the lists and listener stored there. The tab buttons
 * swap which list is visible. The list click listeners and the seek bar listener work on the
 * fragment's package-visible fields and report choices through the TabSelectListener.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DialogHelper;
import com.cyvolio.meika.common.HList.HListView;
import com.cyvolio.meika.common.ImageListAdapter;
import com.cyvolio.meika.common.MaterialItem;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

public class LayoutMenuFragment extends Fragment implements View.OnClickListener  {

	/**
	 * Set by setup; the add button and the group list listener check it for null before use.
	 */
	TabSelectListener callback = null;

	private Context context;

	/**
	 * Starts at -1, so the first setSelectedTab call applies its visibility change whether it
	 * passes 0 or 1.
	 */
	private int selectedTab = -1;
	/**
	 * Last color taken from the palette by the seek bar listener, sent again as final when a drag
	 * ends.
	 */
	int selectedColor = 0;

	private Button layoutTabButton;
	private Button layerTabButton;
	ImageView backgroundPreview;
	private ImageView addButton;

	private SeekBar colorSeekBar;
	HListView groupList;
	HListView itemList;
	ArrayList<MaterialItem> groupData;
	ArrayList<MaterialItem> itemData;

	private DialogHelper dialogHelper;

    private String logTag = "DiyActivityLayoutMenu";

    /**
     * Tab 0 shows the group list and any other index shows the item list; a call with the current
     * tab changes nothing.
     */
    public void setSelectedTab(int tabIndex) {
		if (selectedTab != tabIndex) {
			selectedTab = tabIndex;
			if(selectedTab == 0) {
				groupList.setVisibility(View.VISIBLE);
				itemList.setVisibility(View.INVISIBLE);
			}else {
				groupList.setVisibility(View.INVISIBLE);
				itemList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Must be called before onCreateView, which hands both lists to the adapters it builds and
	 * wires the listeners that read callback.
	 */
	public void setup(Context context, ArrayList<MaterialItem> frames, ArrayList<MaterialItem> layouts, TabSelectListener listener) {
		this.context = context;
		this.callback = listener;
		this.groupData = frames;
		this.itemData = layouts;
	}

	@Override
	public void onClick(View v) {
		// The add button reports tab index 1 to the callback. The tab buttons switch lists and
		// mark the matching button: right for tab 1, left for tab 0.
		switch(v.getId()){
		case R.id.add_button:
			if (this.callback != null){
				this.callback.onTabIndexSelected(1);
			}
			break;
		case R.id.right_tab_button:
			this.setSelectedTab(1);
			layoutTabButton.setSelected(true);
			layerTabButton.setSelected(false);
			break;
		case R.id.left_tab_button:
			this.setSelectedTab(0);
			layoutTabButton.setSelected(false);
			layerTabButton.setSelected(true);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* 载入layout对应的scroll view */
		View layoutMenu = inflater.inflate(R.layout.diy_layer_bar, container, false);
		/* 设置相应的控件响应 */
		layoutTabButton = (Button) layoutMenu.findViewById(R.id.right_tab_button);
		layoutTabButton.setOnClickListener(this);
		layoutTabButton.setTextColor(this.getResources().getColorStateList(R.drawable.btn_diytab_selector));

		layerTabButton = (Button) layoutMenu.findViewById(R.id.left_tab_button);
		layerTabButton.setOnClickListener(this);
		layerTabButton.setTextColor(this.getResources().getColorStateList(R.drawable.btn_diytab_selector));

		backgroundPreview = (ImageView) layoutMenu.findViewById(R.id.imageview_selected);
		addButton = (ImageView) layoutMenu.findViewById(R.id.add_button);
		addButton.setOnClickListener(this);

		this.colorSeekBar = (SeekBar) layoutMenu.findViewById(R.id.color_seekbar);
		// If the bar bitmap cannot be loaded, the seek bar keeps its default progress drawable.
		Bitmap seekBarBack = CommonUtility.loadBitmapResource(this.getActivity(), R.drawable.color_scroll_bar);
		if (seekBarBack != null){
			BitmapDrawable seekProgDraw = new BitmapDrawable(null, seekBarBack);
			this.colorSeekBar.setProgressDrawable(seekProgDraw);
		}
		// Five progress steps per color: the 23-entry palette gives a max of 110, and the bar
		// starts at 110, the last entry. Progress is set before the listener is attached, so this
		// initial value never reaches the callback.
		colorSeekBar.setMax((colorPalette.length - 1) * 5);
		colorSeekBar.setProgress((colorPalette.length - 1) * 5);
		colorSeekBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this));

		dialogHelper = new DialogHelper(this.getActivity());

		this.groupList = (HListView) layoutMenu.findViewById(R.id.layer_list_group);
		this.itemList = (HListView) layoutMenu.findViewById(R.id.layer_list);

		this.groupList.setOnItemClickListener(new LayoutGroupItemClickListener (this));
		this.itemList.setOnItemClickListener(new MenuItemClickListener(this));

		ImageListAdapter imageListAdapter = new ImageListAdapter(getActivity(), groupList, this.groupData, 0, dialogHelper);
		// Group cells are 69 by 46 and item cells 46 by 69.
		imageListAdapter.setItemSize(69, 46);

		ImageListAdapter imageListAdapter2 = new ImageListAdapter(getActivity(), itemList, this.itemData, 1, dialogHelper);
		imageListAdapter2.setItemSize(46, 69);

		this.groupList.setAdapter(imageListAdapter);
		this.itemList.setAdapter(imageListAdapter2);
		/* 默认选中第一个 */
		this.setSelectedTab(1);
		// Opens on tab 1, the item list, with the right tab button and the first item marked
		// selected.
		layoutTabButton.setSelected(true);
		imageListAdapter2.setSelectedPosition(0);
		return layoutMenu;
	}

	@Override
    public void onDestroyView() {
	    super.onDestroyView();
	    Logger.info(logTag, "onDestroyView");
    }

	// 颜色条可选的颜色，每5个进度对应一种
	int[] colorPalette = {-1966186, -4591223, -8394308, -8390169, -8463368, -8471560, -8414240, -5986307, -3559939,
	-1523201, -77826, -149558, -876375, -810859, -84066, -139621, -131182, -65588, -5328700, -3355444, -6447715, -16777216, -1 };

}
