/*
 * Base for the app's activities. It logs each lifecycle step, passes itself to the crash handler
 * on create and resume, runs launch handling from onCreate, and calls f.a and f.b with itself on
 * pause and resume. It also offers a progress dialog and a full-screen overlay. Share results are
 * forwarded as well: onActivityResult goes to the QQ manager, a(e) goes to the Sina controller,
 * and new intents go to the Sina or Weixin controller according to the route flags that subclasses
 * set.
 */
package com.cyvolio.meika.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.h;
import com.umeng.a.f;
import com.cyvolio.meika.R;
import com.cyvolio.meika.core.share.QqShareManager;
import com.cyvolio.meika.core.share.SinaWeiboShareController;
import com.cyvolio.meika.core.share.WeixinShareController;
import com.cyvolio.meika.crash.report.CrashHandler;
import com.cyvolio.meika.crash.report.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 美卡基础的Activity类,管理统计、基础服务相关内容
 *
 */
public class BaseActivity extends FragmentActivity implements h{
    private static String logTag = BaseActivity.class.getName();
    /**
     * Set by AppInitializer.handleLaunch when this activity was started from a launcher intent.
     */
    private boolean launchHandled;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Keys are route ids read in onNewIntent: 3 selects the Sina handler and 1 the Weixin handler,
     * and a missing key counts as false.
     */
    private Map<Integer, Boolean> routeFlags = new HashMap<Integer, Boolean>();

    @Override
    public void a(e response) {
        Logger.verbose(logTag, "onResponse()");
        SinaWeiboShareController.getInstance().a(response);
    }
    protected void showOverlay(String text, int layoutId) {
        // The inflated layout must carry the overlay_layer id, so that this lookup finds it on
        // later calls and hideOverlay can find it too.
        View overlay = findViewById(R.id.overlay_layer);
        if (overlay == null) {
            // Text is set only when the overlay is first inflated; later calls just show the
            // existing overlay with its earlier text.
            overlay = getLayoutInflater().inflate(layoutId, null);

            // -1 is MATCH_PARENT on both sides, so the overlay covers the whole content area.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
            overlay.setLayoutParams(lp);
            
            TextView tv = (TextView) overlay.findViewById(R.id.overlay_text);
            tv.setText(text);
            
            ViewGroup vg = (ViewGroup) getWindow().findViewById(android.R.id.content);
            // The overlay is added inside the first child of the content frame, which is the root
            // of the layout given to setContentView.
            ViewGroup wrapper = (ViewGroup) vg.getChildAt(0);
            wrapper.addView(overlay);
        } else {
            overlay.setVisibility(View.VISIBLE);
        }
    }
    
    public void setRouteFlag(int routeId, boolean route) {
        routeFlags.put(routeId, route);
    }

    public void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // An existing dialog is reused, and only its message is replaced.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(text);
        progressDialog.show();
    }
    
    protected void showLoadingOverlay(String text) {
        showOverlay(text, R.layout.layout_overlay_loading);
    }
    /**
     * 标记已处理启动
     */
    public final void markLaunchHandled() {
        launchHandled = true;
    }
    public final boolean isLaunchHandled() {
        return launchHandled;
    }
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next showProgress builds a new
        // dialog.
        progressDialog = null;
    }

    protected void hideOverlay() {
        View overlay = findViewById(R.id.overlay_layer);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.verbose(logTag, "onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
        QqShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        Logger.verbose(logTag, "onBackPressed()");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the concrete subclass name for log messages.
        logTag = getClass().getName();
        handler = new Handler();
        Logger.verbose(logTag, "onCreate()");
        super.onCreate(savedInstanceState);
        // Passes this activity to the crash handler. AppInitializer then enables push and, for
        // launcher intents, marks the launch and starts analytics and the signature check.
        CrashHandler.install(MeikaApplication.getInstance()).onActivityCrash(this);
        AppInitializer.handleLaunch(this);
    }

    /**
     * 消毁前的处理
     */
    @Override
    protected void onDestroy() {
        Logger.verbose(logTag, "onDestroy()");
        // Dismissed here so that no dialog outlives the activity's window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Logger.verbose(logTag, "onLowMemory()");
        super.onLowMemory();
    }

    /**
     * 将新的Intent分发给已登记的分享回调
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.verbose(logTag, "onNewIntent()");
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the share result.
        setIntent(intent);
        // containsKey is checked first because get on a missing key returns null, which would
        // throw when unboxed.
        if (routeFlags.containsKey(3)
                && routeFlags.get(3)) {
        	// 处理并触发sina的回调事件
        	SinaWeiboShareController.getInstance().handleIntent(this, intent);
        }
        if (routeFlags.containsKey(1)
                && routeFlags.get(1)) {
        	WeixinShareController.getInstance().handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        Logger.verbose(logTag, "onPause()");
        super.onPause();
        f.a(this);
    }

    
    /**
     * 开始当前的Activity
     */
    @Override
    protected void onResume() {
        Logger.verbose(logTag, "onResume()");
        // Called on every resume as well as in onCreate, so the crash handler is given whichever
        // activity comes to the front.
        CrashHandler.install(MeikaApplication.getInstance()).onActivityCrash(this);
        super.onResume();
        f.b(this);
    }

    @Override
    protected void onStart() {
        Logger.verbose(logTag, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.verbose(logTag, "onStop()");
        super.onStop();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Logger.verbose(logTag, "startActivityForResult()");
        super.startActivityForResult(intent, requestCode);
    }

}
