/*
 * Chooses which corner badge, if any, to lay over an item view by comparing the item's string with
 * two stored timestamps, and keeps the share timestamp current. The constructor loads both
 * timestamps from SettingsStore into static fields, so every instance reads the values most
 * recently loaded or saved. syncServerTime first stores the local time, then requests the server
 * clock; ServerClockCallback writes the answer back through saveShareTime. updateFlag tests the
 * share rule before the unlock rule and otherwise hides any existing badge.
 */
package com.cyvolio.meika.common;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvolio.meika.R;
import com.cyvolio.meika.wxapi.WXEntryActivity;

public class DialogHelper {

    private Context context;
    /**
     * Package-visible so ServerClockCallback formats its fallback with the same pattern.
     * Fixed-width fields let plain string comparison follow time order.
     */
    String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Static, so it is shared by all instances, and each new DialogHelper overwrites it from
     * settings.
     */
    private static String shareTime;
    private static String unlockTime;
    private String flagTag = "flagview";
    private int flagSize = 48;
    
    public DialogHelper(Context context){
        this(context, 48);
    }
    
    public DialogHelper(Context context, int flagSize) {
        this.context = context;

        // init share time, readed from settings
        shareTime = SettingsStore.getUnlockTime(this.context);
        unlockTime = SettingsStore.getLastVisitMaterialTime(this.context);
        this.flagSize = flagSize;
    }
    
    /**
     * Looks the badge up by flagTag first, so repeated calls on a recycled parent reuse one view.
     * On a miss it builds a flagSize-dp square pinned to the top-left corner and adds it to
     * parent.
     */
    private ImageView getFlagView(RelativeLayout parent) {
        ImageView flagView = (ImageView) parent.findViewWithTag(flagTag);
        if(flagView == null) {
            flagView = new ImageView(context);
            int flagSize = CommonUtility.dp2px(context, this.flagSize);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(flagSize, flagSize);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            flagView.setLayoutParams(layoutparams);
            flagView.setBackgroundColor(this.context.getResources().getColor(R.color.lighter_gray));
            flagView.setTag(this.flagTag);
            parent.addView(flagView);
        } 
       return flagView;
    }
    
    /**
     * Writes the setting first and then the field. Both syncServerTime and ServerClockCallback
     * save through here.
     */
    void saveShareTime(String timeClock) {
        synchronized (shareTime) {
            SettingsStore.setUnlockTime(context, timeClock);
            shareTime = timeClock;
        }
    }

    public void syncServerTime() {
        // The local time is stored before the request, so a comparison value exists even when the
        // callback gets a nonzero result code and saves nothing.
        saveShareTime((new Time("GTM-8")).format(this.timeFormat));
        NetFileHelper.fetchInBackground("http://clock.example/stat/serverclock", new ServerClockCallback(this));
    }

    /**
     * The share badge wins over the purchased badge: granted 1, orimat 1 and a videoPath later
     * than both times shows only the share icon. When neither rule matches, an existing badge is
     * set GONE and none is created.
     */
    public void updateFlag(int orimat, int granted, String videoPath, RelativeLayout parent) {
        if(isAfterShareTime(granted, videoPath)) {
            ImageView flagView = getFlagView(parent);
            flagView.setImageResource(R.drawable.my_exclusive_access_icon);
            flagView.setVisibility(View.VISIBLE);
        } else if(isAfterUnlockTime(orimat, videoPath)) {
            ImageView flagView = getFlagView(parent);
            flagView.setImageResource(R.drawable.my_purchased_icon);
            flagView.setVisibility(View.VISIBLE);
        } else {
            ImageView flagView = (ImageView) parent.findViewWithTag(flagTag);
            if(flagView != null) flagView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the WeChat share screen for the image; the callback is not used.
     */
    public void shareImage(String imgPath, ShareCallback callback) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("imageUri", imgPath);
        intent.putExtra("referer", "unlock_share");
        context.startActivity(intent);
    }
    
    /**
     * Uses String.compareTo, so videoPath must sort strictly after shareTime character by
     * character. Equal strings, or granted of 0 or less, give false. A null videoPath throws.
     */
    public boolean isAfterShareTime(int granted, String videoPath) {
        if (granted <= 0 || videoPath.compareTo(shareTime) <= 0) {
            return false;
        }
        return true;
    }

    /**
     * true maps to 1 and false to 0. A null Boolean throws when unboxed.
     */
    public boolean isAfterShareTime(Boolean granted, String videoPath) {
        return isAfterShareTime( granted?1:0, videoPath);
    }

    /**
     * Only the setting is written; the unlockTime field changes only when a new DialogHelper is
     * constructed.
     */
    public void recordUnlockTime() {
        Time now = new Time("GTM-8");
        SettingsStore.setLastVisitMaterialTime(context, now.format(timeFormat));
    }

    /**
     * Applies the same rule as isAfterShareTime, but compares with unlockTime and requires orimat
     * above 0.
     */
    public boolean isAfterUnlockTime(int orimat, String videoPath) {
        if (orimat <= 0 || videoPath.compareTo(unlockTime) <= 0) {
            return false;
        }
        return true;
    }
}
