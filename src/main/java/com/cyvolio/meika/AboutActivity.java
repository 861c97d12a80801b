/*
 * Shows the about screen: onCreate attaches a centered title bar with a back subtitle and sets the
 * version text to "V" followed by the installed version name from the package manager.
 */
package com.cyvolio.meika;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvolio.meika.app.BaseActivity;
import com.cyvolio.meika.common.TitleAlignment;
import com.cyvolio.meika.common.TitleBar;

/**
 * 关于界面
 *
 */
public class AboutActivity extends BaseActivity {

    private String getVersionName() {
        String strVersionName;
        PackageManager pm = this.getPackageManager();
        try {
            // Flag 0 requests only the basic package info for this app's own package, which is
            // enough to read versionName.
            strVersionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the lookup fails, the screen shows "V1.0.0".
            strVersionName = "1.0.0";
        }

        return strVersionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TitleBar titleBar = new TitleBar(this, "关于", true, null, null, null);
        titleBar.setAlignment(TitleAlignment.CENTER);
        titleBar.setSubtitle("返回");
        titleBar.attach();

        TextView tv = (TextView) this.findViewById(R.id.tvVersion);
        tv.setText("V" + getVersionName());

        com.umeng.message.i.a(this).h();
    }
}
