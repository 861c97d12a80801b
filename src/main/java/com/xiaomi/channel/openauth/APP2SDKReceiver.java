/*
 * Collects package names that arrive as the pkg extra of broadcasts into a static list shared by
 * the whole process.
 */
package com.xiaomi.channel.openauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class  APP2SDKReceiver extends BroadcastReceiver {
    public static String ACTION = "com.xiaomi.openauth.action.APP2SDK";

    public static List<String> pkgList = new ArrayList<String>();

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Missing or empty extras are skipped. Repeats are added again, so the list can hold
        // duplicates.
        if (!TextUtils.isEmpty(paramIntent.getStringExtra("pkg"))) {
            pkgList.add(paramIntent.getStringExtra("pkg"));
        }
    }
}
