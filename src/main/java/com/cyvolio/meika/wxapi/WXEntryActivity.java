/*
 * Shows an image with share and close buttons, sends a WeChat webpage share, and handles WeChat's
 * reply. When launched with referer "unlock_share", onCreate displays imageUri and wires the
 * buttons. ShareClickListener and ShareImageListener load the bitmap and call shareToWeixin, which
 * sets up pendingUnlock. WeChat's reply comes back through handleIntent in onCreate or onNewIntent
 * and reaches onResp. There, a success while pendingUnlock is set records an event, syncs server
 * time, shows a toast and finishes.
 */
package com.cyvolio.meika.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.cyvolio.meika.R;
import com.cyvolio.meika.common.DialogHelper;
import com.cyvolio.meika.common.ToastManager;
import com.cyvolio.meika.crash.report.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private final String className = getClass().getName();
    IWXAPI wxApi;
    /**
     * Edge length in pixels of the thumbnail; shareToWeixin scales every source bitmap to 150 by
     * 150 whatever its aspect ratio.
     */
    private final int thumbSize = 150;
    /**
     * Set by ShareImageListener once a request reaches the WeChat API; onResp treats success as an
     * unlock only while this is true.
     */
    boolean pendingUnlock = false;
    String imageUri;
    Context context;
    private DialogHelper shareHelper;
    
	@Override
	public void onReq(BaseReq req) {
		Logger.debug("MaterialFlag", "weixin res");
        // Requests from WeChat are only logged; the switch has nothing beyond default.
        switch (req.getType()) {
        default:
            break;
        }
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.debug("MaterialFlag", "weixin resp");
		String result;
        switch (resp.errCode) {
            case -2: // cancel
                break;
            case -4: // deny
                result = "授权失败，请重试";
                ToastManager.makeToast((Activity)context, result, Toast.LENGTH_SHORT).show();
                break;
            case 0: // ok
                if (pendingUnlock) {
                    com.umeng.a.f.b(this, "id_unlocktpl");
                    finish();
                    shareHelper.syncServerTime();
                    pendingUnlock = false;
                    result = this.getString(R.string.wx_share_ok);
                    ToastManager.makeToast((Activity)context, result, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                result = "分享失败，请重试";
                ToastManager.makeToast((Activity)context, result, Toast.LENGTH_SHORT).show();
                break;
        }
        // Closes after any reply unless a share is still pending, so a cancel, denial or error
        // during an unlock share keeps the panel open for another try.
        if (!pendingUnlock) {
            finish();
        }
	}

    public boolean shareToWeixin(Bitmap image) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.download.example/app/downapp_transit.html";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = this.getString(R.string.wx_share_msg);
        // With filtering on, a 600x400 image becomes 150x150, so non-square images are stretched.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(image, thumbSize, thumbSize, true);
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus current milliseconds gives each request a distinct id, unless two are
        // built within the same millisecond.
        String tempKey = "meika" + System.currentTimeMillis();
        req.transaction = tempKey;
        req.message = msg;
        req.scene = 1;
        Bundle extra = new Bundle();
        extra.putString("referer", "unlock_share");
        req.a(extra);
        // The boolean is returned so ShareImageListener can toast when the request could not be
        // handed over.
        boolean result = wxApi.sendReq(req);
        Logger.info("MaterialFlag", "send wx " + result);
        return result;
    }
 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        Intent intent = this.getIntent();
        String referer = intent.getStringExtra("referer");
        setContentView(R.layout.share_weixin);
        this.context = this;
        // Only an unlock-share launch sets up the image, buttons and DialogHelper; other launches
        // leave shareHelper and imageUri null.
        if (referer != null && referer.equals("unlock_share")) {
            this.imageUri = intent.getStringExtra("imageUri");
            ImageView shareIv = (ImageView)this.findViewById(R.id.share_imageview);
            shareHelper = new DialogHelper(this.context);
            this.findViewById(R.id.unlock_tmpl_wrapper).setVisibility(View.VISIBLE);
            this.findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this));
            this.findViewById(R.id.share_btn).setOnClickListener(new ShareClickListener(this));
            ImageLoader.getInstance().displayImage(imageUri, shareIv,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.my_material_default_img)
                    .showImageForEmptyUri(R.drawable.my_material_default_img)
                    .showImageOnFail((android.graphics.drawable.Drawable) null).cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE)
                    .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                    .build());
            com.umeng.a.f.b(this, "id_shareunlockpanel");
        }
        // Lets the WeChat API inspect the launch intent and call onReq or onResp if it carries a
        // WeChat message.
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }
}
