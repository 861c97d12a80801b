/*
 * Hosts the custom-effect editor. A GL template view holds the user image and text layers, and a
 * jigsaw view stacks sticker layers over the same canvas. switchMenu swaps three menu fragments in
 * one content frame and resizes the top and bottom panels to match. Picked photos return through
 * onActivityResult as a background or a sticker, text edits go to one of two editor activities
 * that share textCallback, and saveImage exports both views into a timestamped JPEG.
 * hasUnsavedChanges decides whether confirmExit asks before leaving.
 */
package com.cyvolio.meika;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvolio.jigsaw.JigsawGifLayerInfo;
import com.cyvolio.jigsaw.JigsawGifLayerView;
import com.cyvolio.jigsaw.JigsawView;
import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.AlertDialogBuilder;
import com.cyvolio.meika.common.CommonUtility;
import com.cyvolio.meika.common.DensityUtil;
import com.cyvolio.meika.common.FilterListDisplayer;
import com.cyvolio.meika.common.FilterListView;
import com.cyvolio.meika.common.ItemLoadTask;
import com.cyvolio.meika.common.LoadingDialog;
import com.cyvolio.meika.common.MaterialItem;
import com.cyvolio.meika.common.SettingsStore;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;
import com.cyvolio.meika.layer.TextLayer;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * 效果图编辑类。
 *
 */

public class DiyActivity extends BaseActivity {

    private FrameLayout bottomPanel;
    private FrameLayout topPanel;
    /**
     * Menu last chosen by switchMenu, which onKeyDown compares with MAINMENU. It starts null, so a
     * back press before any switch goes to the main menu instead of exiting.
     */
    private DiyMenuType currentMenu;
    /**
     * Each menu fragment is created on its first switchMenu call and reused afterwards, so later
     * switches only show or hide it.
     */
    private MainMenuFragment mainMenuFragment = null;
    private LayoutMenuFragment layoutMenuFragment = null;
    private DiyActivityLayerMenu layerMenuFragment = null;
    /**
     * Fragment shown most recently; switchMenu pauses and hides it before showing the next one.
     */
    private Fragment currentFragment = null;
    TextLayer textInfo = null;
    String tag = "DiyActivity";
    /**
     * Both lists are handed to LayoutMenuFragment.setup the first time the layout menu opens.
     */
    ArrayList<MaterialItem> layoutItems = new ArrayList<MaterialItem>();
    ArrayList<MaterialItem> recentLayoutItems = new ArrayList<MaterialItem>();

    /**
     * One listener instance shared by both text editors; openTextEditor registers it through their
     * static setters before each launch.
     */
    private StyleChangeListener textCallback = new DiyTextStyleListener(this);

    GLTemplateEffectView templateView;
    JigsawView jigsawView;

    /**
     * Set when onActivityResult adds a background or sticker and cleared when saveImage starts an
     * export; confirmExit asks before discarding only while it is true.
     */
    boolean hasUnsavedChanges = false;
    boolean hasBackground = false;

    FilterListDisplayer touchHelper = null;

    private void setCurrentFragment(Fragment f) {
        currentFragment = f;
    }


    /**
     * The sticker layer starts at (0, 0), is anchored, and carries the image URL and user id as
     * play options. addLayer's result is cast to the GIF layer view so that the new sticker can
     * request focus.
     */
    private void addStickerLayer(String strStickerPath, String strHeadUrl, int nUserID) {
        JigsawGifLayerInfo gifStickerInfo = new JigsawGifLayerInfo(strStickerPath, 0, 0);
        gifStickerInfo.setAnchored(true);
        gifStickerInfo.setPlayOptions(strHeadUrl, nUserID);
        JigsawGifLayerView stickerView = (JigsawGifLayerView) jigsawView.addLayer(gifStickerInfo);
        stickerView.requestFocus();
    }


    /**
     * Swaps the template's user image for the picked file, redraws it and gives focus back to the
     * template view.
     */
    private void loadUserImage(String strPath) {
        templateView.setTemplatePath(strPath);
        templateView.redrawImage(true);
        templateView.requestFocus();
    }

    private Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Fits the jigsaw canvas inside its parent using the template's canvas size, so the sticker
     * layers line up with the template. Example: a 1080x1440 canvas in a 721x800 parent.
     */
    final void updateJigsawSize() {
        int nTmpWidth = templateView.getCanvasWidth();
        int nTmpHeight = templateView.getCanvasHeight();
        Logger.info(tag, "nTmpWidth=" + nTmpWidth + " nTmpHeight="
                + nTmpHeight);

        // A width or height of -1 skips the update, leaving the previous size, scale and margins
        // in place.
        if (nTmpWidth != -1 && nTmpHeight != -1) {
            jigsawView.canvasWidth = nTmpWidth;
            jigsawView.canvasHeight = nTmpHeight;
            View viewParent = (View) jigsawView.getParent();
            int nParentWidth = viewParent.getWidth();
            int nParentHeight = viewParent.getHeight();
            // The smaller ratio keeps the whole canvas visible at its aspect ratio: min(721/1080 =
            // 0.668, 800/1440 = 0.556) gives 0.556, so the scaled canvas is 600x800.
            float fscale = Math.min((float) nParentWidth / jigsawView.canvasWidth,
                    (float) nParentHeight / jigsawView.canvasHeight);
            jigsawView.scale = fscale;
            int nCanvasWidth = (int) (jigsawView.canvasWidth * fscale);
            int nCanvasHeight = (int) (jigsawView.canvasHeight * fscale);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jigsawView.getLayoutParams();
            // The margins centre the scaled canvas. Because the right margin rounds half up, the
            // example's 121 px of slack splits into 60 left and 61 right and is fully used; top
            // and bottom both get 0.
            lp.setMargins((nParentWidth - nCanvasWidth) / 2,
                    (nParentHeight - nCanvasHeight) / 2,
                    (int) (((double) (nParentWidth - nCanvasWidth)) / 2.0 + 0.5),
                    (nParentHeight - nCanvasHeight) / 2);
            jigsawView.setLayoutParams(lp);
            Logger.info(tag, "nParentWidth=" + nParentWidth
                    + " nParentHeight=" + nParentHeight + " fscale=" + fscale);
        }
    }



    /**
     * Loads the effect at this list position in the background; the result arrives later through
     * DiyResultListener, not on return.
     */
    public void loadEffect(int position) {
        ItemLoadTask albumLoadTask = new ItemLoadTask(this, 1,
                position, new DiyResultListener(this));
        albumLoadTask.execute("");
    }

    /**
     * Each case runs the same steps on one transaction: create the fragment if needed, pause and
     * hide the current one, resume it if it is already added or else add it to content_frame, then
     * show, commit, record it and resize the panels. Only the main menu expands the toolbar. An
     * unknown type changes nothing.
     */
    public void switchMenu(DiyMenuType type) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (type) {
            case MAINMENU:
                Logger.info(tag, "case MAINMENU");
                currentMenu = DiyMenuType.MAINMENU;
                if (mainMenuFragment == null) {
                    Logger.info(tag, "m_MainMenuFragment == null");
                    mainMenuFragment = new MainMenuFragment();
                    mainMenuFragment.setMenuListener(new DiyMenuListener(this));
                }
                if (getCurrentFragment() != null) {
                    Logger.info(tag, "getCurrentFragment() != null");
                    // hide() runs no fragment lifecycle callbacks, so the outgoing fragment's
                    // onPause and the returning one's onResume are called directly.
                    getCurrentFragment().onPause();
                    ft.hide(getCurrentFragment());
                }
                if (mainMenuFragment.isAdded()) {
                    Logger.info(tag, "m_MainMenuFragment.isAdded()");
                    mainMenuFragment.onResume();
                } else {
                    Logger.info(tag, "m_MainMenuFragment.isAdded() == false");
                    ft.add(R.id.content_frame, mainMenuFragment);
                }
                ft.show(mainMenuFragment);
                ft.commit();
                setCurrentFragment(mainMenuFragment);
                setToolbarExpanded(true);
                break;
            case LAYOUTMENU:
                currentMenu = DiyMenuType.LAYOUTMENU;
                if (layoutMenuFragment == null) {
                    layoutMenuFragment = new LayoutMenuFragment();
                    layoutMenuFragment.setup(this, recentLayoutItems, layoutItems, new DiyListener(this));
                }
                if (getCurrentFragment() != null) {
                    getCurrentFragment().onPause();
                    ft.hide(getCurrentFragment());
                }
                if (layoutMenuFragment.isAdded()) {
                    layoutMenuFragment.onResume();
                } else {
                    ft.add(R.id.content_frame, layoutMenuFragment);
                }
                ft.show(layoutMenuFragment);
                ft.commit();
                setCurrentFragment(layoutMenuFragment);
                setToolbarExpanded(false);
                com.umeng.a.f.b(this, "id_diylayoutopen");
                break;
            case LAYERMENU:
                currentMenu = DiyMenuType.LAYERMENU;
                if (layerMenuFragment == null) {
                    layerMenuFragment = new DiyActivityLayerMenu();
                    layerMenuFragment.setListener(new DiyStickerListener(this));
                }
                if (getCurrentFragment() != null) {
                    getCurrentFragment().onPause();
                    ft.hide(getCurrentFragment());
                }
                if (layerMenuFragment.isAdded()) {
                    layerMenuFragment.onResume();
                } else {
                    ft.add(R.id.content_frame, layerMenuFragment);
                }
                ft.show(layerMenuFragment);
                ft.commit();
                setCurrentFragment(layerMenuFragment);
                setToolbarExpanded(false);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the editor. The plain EditTextLayerActivity opens when the editor-mode setting is
     * -1, the text is empty or no input-method height is stored (0). Otherwise
     * EditTextLayerExActivity opens and also receives that height. addTextLayer passes an empty
     * text, so a new text layer always opens the plain editor.
     */
    public void openTextEditor(String innerText, TextLayer textInfo) {
        this.textInfo = textInfo;
        int nInputMethodHeight = SettingsStore.getInputMethodHeight(this);
        Intent intent;
        if (SettingsStore.getTextEditorMode(this) == -1
                || innerText.equals("") || nInputMethodHeight == 0) {
            EditTextLayerActivity.setCallback(textCallback);
            intent = new Intent(this, EditTextLayerActivity.class);
            intent.putExtra("formerText", innerText);
        } else {
            intent = new Intent(this, EditTextLayerExActivity.class);
            intent.putExtra("SrcEditText", innerText);
            intent.putExtra("bSoftInputShow", false);
            intent.putExtra("EditText", innerText);
            intent.putExtra("InputHeight", nInputMethodHeight);

            EditTextLayerExActivity.setEditorCallback(textCallback);
        }
        // Both editors receive the layer's current font, size, spacing, colour, alignment and
        // layout mode.
        intent.putExtra("fontName", textInfo.fontFamily);
        intent.putExtra("textSize", textInfo.textSize);
        intent.putExtra("spacingmult", textInfo.lineSpacingMultiplier);
        intent.putExtra("textColor", textInfo.textColor);
        intent.putExtra("textHAlign", textInfo.horizontalAlign);
        intent.putExtra("textVAlign", textInfo.verticalAlign);
        intent.putExtra("textLayoutType", textInfo.layoutMode);

        // Started without a request code, so onActivityResult is not called for it; only the
        // registered textCallback is tied to the editor.
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    /**
     * 设置顶部与底部面板的高度
     */
    public void setToolbarExpanded(boolean enable) {
        // Expanded gives both panels 34 dp; collapsed gives the top 0 and the bottom 68 dp. The
        // two panels take 68 dp together either way, and only the split changes.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topPanel.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();

        if (enable) {
            int height = DensityUtil.dpToPx(this, 34);
            params1.height = height;
            params2.height = height;
            topPanel.setLayoutParams(params1);
            bottomPanel.setLayoutParams(params2);
        } else {
            int fullHeight = DensityUtil.dpToPx(this, 68);
            params1.height = 0;
            params2.height = fullHeight;
            topPanel.setLayoutParams(params1);
            bottomPanel.setLayoutParams(params2);
        }
    }

    public void buildTitleBar() {
        // A 45 dp square back icon with 13 dp padding goes at the left, and a save label with a 10
        // dp icon on its right goes at the end.
        TitleBar titleBar = new TitleBar(this, R.layout.diy_title_bar, "定制", false, null, null, null, null);
        titleBar.setAlignment(TitleAlignment.CENTER);

        int nSize = DensityUtil.dpToPx(this, 45);

        DensityUtil.dpToPx(this, 11);
        DensityUtil.dpToPx(this, 7);
        int subTextPadding = DensityUtil.dpToPx(this, 13);

        ImageView btnBackView = new ImageView(this);
        btnBackView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btnBackView.setImageResource(R.drawable.up_logo);
        LinearLayout.LayoutParams btnBackParams = titleBar.createLayoutParams();
        btnBackParams.width = nSize;
        btnBackParams.height = nSize;
        btnBackView.setLayoutParams(btnBackParams);
        btnBackView.setPadding(subTextPadding, subTextPadding, subTextPadding, subTextPadding);
        titleBar.addLeftView(btnBackView, 0);
        btnBackView.setOnClickListener(new DiyMenuClickListener(this));


        TextView btnSaveTextView = titleBar.createTextView();
        btnSaveTextView.setText("保存");
        Drawable drawableRight = getResources().getDrawable(R.drawable.btn_save);
        int nSaveLogoSize = DensityUtil.dpToPx(this, 10);
        drawableRight.setBounds(0, 0, nSaveLogoSize, nSaveLogoSize);
        btnSaveTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        btnSaveTextView.setCompoundDrawablePadding(CommonUtility.dp2px(
                this.getApplicationContext(), 8.0F));
        titleBar.addViewFromEnd(btnSaveTextView, 0);
        btnSaveTextView.setOnClickListener(new DiyBackClickListener(this));

        titleBar.attach();
    }

    /**
     * 保存图片。
     */
    public void saveImage() {
        // With no camera directory, nothing is written: a toast is shown and hasUnsavedChanges
        // keeps its value.
        String strPath = CommonUtility.getCameraDirectory(this);
        if (strPath == null) {
            Logger.info("meika", "外部存储无效，无法保存效果图");
            Toast.makeText(this, "外部存储无效，无法保存效果图", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is cleared when the export starts, not when DiySaveCallback is called.
            hasUnsavedChanges = false;
            // 创建文件夹
            File file = new File(strPath);
            file.mkdirs();
            // The file is named by the current time in the GMT+8 zone in compact RFC 2445 form, so
            // two saves share a name only within the same second.
            Time t = new Time("GMT+8");
            t.setToNow(); // 取得系统时间。
            String strSavePath = strPath + "/" + t.format2445() + ".jpg";
            Logger.info("SaveImageForShare", "strSavePath:" + strSavePath);
            // Exports the template view together with jigsawView to the JPEG path; the loading
            // dialog appears right after the call returns.
            templateView.exportWithListener(jigsawView, strSavePath,
                    new DiySaveCallback(this, strSavePath));
            LoadingDialog.getInstance(this).showWithMessage("正在保存中...");
            if (this.hasBackground) {
                com.umeng.a.f.b(this, "id_diyBackground");
            }
        }
    }

    public void addTextLayer() {
        // Takes the template's current element, sets its state to 1 and redraws it before opening
        // the editor.
        TextLayer textInfo = templateView.getCurrentElement();
        textInfo.setState(1);
        templateView.redrawImage(true);
        openTextEditor("", textInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("Meika", "onActivityResult reqcode=" + requestCode + " resultCode=" + resultCode);
        // 用户选了一张照片。可能是背景，可能是贴纸。
        if (requestCode == 0x00001002 && RESULT_OK == resultCode) {
            int nPhotoType = data.getIntExtra("type", 0);
            if (nPhotoType == 1) {
                loadUserImage(data.getStringExtra("path"));
                hasUnsavedChanges = true;
            } else {
                Logger.debug(tag, "p:" + data.getStringExtra("path"));
                addStickerLayer(data.getStringExtra("path"),
                        data.getStringExtra("imageUrl"),
                        data.getIntExtra("id", 0));
                hasUnsavedChanges = true;
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy);

        buildTitleBar();

        bottomPanel = (FrameLayout) findViewById(R.id.bottomPanel);
        topPanel = (FrameLayout) findViewById(R.id.topPanel);
        templateView = (GLTemplateEffectView) findViewById(R.id.templateView);
        jigsawView = (JigsawView) findViewById(R.id.mmJigsawView);

        // Touches on the jigsaw view do not take focus; the template view's layer, image and
        // user-image-layer events are routed back to this activity through helper classes.
        jigsawView.setTouchRequestFocus(false);
        templateView.setLayerListener(new DiyItemSelectListener(this));
        templateView.setImageListener(new DiyEmptyListener(this));
        templateView.setOnUserImageLayerListener(new DiyEventForwarder(this));

        TemplateLoader loader = new TemplateLoader(this, templateView);
        templateView.setTemplate(loader);
        // The template view starts invisible, and the menu setup in DiyMenuInitTask is posted to
        // run 10 ms later on this thread, after onCreate has returned.
        templateView.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new DiyMenuInitTask(this), 10);
        if (touchHelper == null) {
            DiyViewFactory factory = new DiyViewFactory(this);
            // The filter ids are handed to FilterListView in this array's order.
            int[] filters = {
                    0,
                    11,
                    25,
                    23,
                    22,
                    24,
                    13,
                    15,
                    12,
                    21,
                    20,
                    1,
                    10,
                    17,
            };
            FilterListView mmFilterListView2 = new FilterListView(this,
                    R.layout.listview_filter, 0, factory, filters);
            mmFilterListView2.setItemSpacing(getResources().getDimensionPixelSize(
                    R.dimen.meika_filter_spacing_bottom));
            touchHelper = new FilterListDisplayer(this,
                    templateView,
                    mmFilterListView2);

            DiyDimensionProvider provider = new DiyDimensionProvider(this);
            touchHelper.setSizeProvider(provider);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        templateView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: from a sub-menu it returns to the main menu, and from the main
        // menu it goes to confirmExit. Other keys get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentMenu != DiyMenuType.MAINMENU) {
                switchMenu(DiyMenuType.MAINMENU);
            } else {
                confirmExit();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 确认离开定制界面。
     */
    public boolean confirmExit() {
        // Asks only when there are unsaved changes; otherwise it finishes at once with a slide
        // transition. Returns true in both cases.
        if (hasUnsavedChanges) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("是否放弃当前的所有操作？");
            builder.setPositiveButton("确定", new ConfirmDiscardListener(this));
            builder.setNegativeButton("取消", new DiyDialogDismissListener(this));
            builder.create().show();
        } else {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return true;
    }
}
