/*
 * Lists sticker images by category: a row of tabs, one per material subdirectory, sits above a
 * horizontal list of the selected directory's images. onCreate loads the directory names and
 * selects the first when none is set. onCreateView then builds the tabs and fills the list, so the
 * selection must exist before the view does. Clicks on tabs, items and the expand button go to
 * separate listener classes that hold this fragment.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.MaterialFileUtil;
import com.cyvolio.meika.common.HList.HListView;
import com.cyvolio.meika.crash.report.Logger;

import java.util.ArrayList;

public class DiyActivityLayerMenu extends Fragment {
    private String currentCategory = "sticker";
    Context context;
    Handler uiHandler;
    private final String tag = "DiyActivityLayerMenu";
    HListView menuList;
    private final int firstTabId = 0x20;
    private final int secondTabId = 0x21;
    private LinearLayout tabContainer;
    private ArrayList<String> tabNames;
    private ImageView expandButton;
    /**
     * Full name of the selected category directory. It stays null when there are no
     * subdirectories, which leaves the list empty.
     */
    String selectedTab;
    StickerListAdapter tabAdapter;
    TextView selectedView;
    LayerMenuListener listener;

    /**
     * Returns the part after the first dash: "01-Cute" gives "Cute" and "a-b-c" gives "b". A name
     * with no dash, or one like "abc-" whose trailing empty part split drops, is returned whole.
     */
    private String getDisplayName(String strDecoratedName) {
        String[] strs = strDecoratedName.split("-");
        if (strs.length <= 1) {
            return strDecoratedName;
        }
        return strs[1];
    }

    private void addTabViews() {
        if (tabNames == null) {
            return;
        }
        for (int i = 0; i < tabNames.size(); ++i) {
            String categoryName = tabNames.get(i);
            String displayName = getDisplayName(categoryName);
            TextView tv = new TextView(context);
            tv.setTextSize(16.0f);
            // The tab matching selectedTab starts selected and is remembered in selectedView.
            if (categoryName.equals(selectedTab)) {
                tv.setSelected(true);
                selectedView = tv;
            }
            tv.setTextColor(getResources().getColorStateList(R.drawable.font_color_red));
            tv.setBackgroundResource(R.drawable.red_box);
            tv.setOnClickListener(new LayerMenuTagClickListener(this));

            // Each tab's width plus its two 5 dp margins equals one fifth of the screen width, so
            // five tabs fill the row. On a 1080 px screen at 3x density, 15 px margins give a 186
            // px tab that takes 216 px.
            int nSidePadding = DensityUtil.dpToPx(context, 5);
            int nVerticalPadding = DensityUtil.dpToPx(context, 5);
            int nScreenWidth = CommonUtility.getScreenWidth(context);
            int nWidth = nScreenWidth / 5 - nSidePadding * 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    nWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = nSidePadding;
            params.rightMargin = nSidePadding;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(nSidePadding, nVerticalPadding, nSidePadding, nVerticalPadding);
            // The tag keeps the full directory name while the text shows only the display part.
            tv.setTag(categoryName);
            tv.setText(displayName);
            // This 14 sp size replaces the 16 set earlier.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            tabContainer.addView(tv);
        }
    }

    /**
     * 加载子目录下的图片资源
     */
    final void loadTabItems() {
        // An unset or empty selection leaves the list unchanged.
        if (selectedTab == null || selectedTab.equals("")) {
            return;
        }
        ArrayList<String> images = MaterialFileUtil.listImagePaths(context, selectedTab);
        // The adapter is created only once (onCreateView attaches it to a recreated list); later
        // category changes just swap its data.
        if (tabAdapter != null) {
            tabAdapter.setData(images);
        } else {
            tabAdapter = new StickerListAdapter(this, images);
            menuList.setAdapter(tabAdapter);
        }
    }

    public void setListener(LayerMenuListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(tag, "on create");
        super.onCreate(savedInstanceState);
        // context is the hosting activity. Category names are read once per fragment instance, and
        // a tab that is already chosen is kept.
        context = this.getActivity();
        tabNames = MaterialFileUtil.listSubdirectoryNames(context);
        if (selectedTab == null && tabNames.size() > 0) {
            selectedTab = tabNames.get(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.info(tag, "on create view");
        View layerMenuView = inflater.inflate(R.layout.layer_menu_view, null, false);
        menuList = (HListView) layerMenuView.findViewById(R.id.layerListView);
        tabContainer = (LinearLayout) layerMenuView.findViewById(R.id.tabContainer);
        uiHandler = new LayerMenuHandler(this);

        expandButton = (ImageView) layerMenuView.findViewById(R.id.expandButton);
        expandButton.setOnClickListener(new LayerMenuCloseListener(this));

        // The list is recreated with every view, so the existing adapter (null on the first pass)
        // is reattached before loadTabItems either swaps its data or creates it.
        menuList.setAdapter(tabAdapter);
        addTabViews();
        loadTabItems();
        menuList.setOnItemClickListener(new StickerItemClickListener(this));
        return layerMenuView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(tag, "detach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(tag, "pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(tag, "resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(tag, "start");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(tag, "stop");
    }
}
