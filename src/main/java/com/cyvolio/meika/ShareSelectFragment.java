/*
 * Shows a grid of share targets and shares the current image to the one tapped. parseImagePath
 * reads the host activity's intent and stores the still-image path via ShareHelper's
 * setAccessToken and the animated-image path via setOpenId. The two getters read these back and
 * check that the files exist. With no animated file, shareImage sends the still file straight to
 * the channel for the item's type. Otherwise uploadAndShare zips and posts the animated file, and
 * UploadCallback, given the type and still path, takes it from there.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.cyvolio.meika.common.DownloadProgressDialog;
import com.cyvolio.meika.common.NetFileHelper;
import com.cyvolio.meika.common.UploadListener;
import com.cyvolio.meika.core.share2.ShareItem;
import com.cyvolio.meika.core.share2.ShareItemProvider;
import com.cyvolio.meika.core.share.QqShareManager;
import com.cyvolio.meika.core.share.ShareHelper;
import com.cyvolio.meika.core.share.ShareStateListener;
import com.cyvolio.meika.core.share.SinaWeiboShareController;
import com.cyvolio.meika.core.share.WeixinShareController;
import com.cyvolio.meika.crash.report.CrashUploader;
import com.cyvolio.meika.crash.report.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSelectFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	static String TAG = ShareSelectFragment.class.getSimpleName();
	private GridView gridView;
	private ShareSelectAdapter adapter;
	List<ShareItem> items;
	LayoutInflater inflater;
	UploadListener uploadCallback;
	DownloadProgressDialog progressDialog;

	/**
	 * Returns null and shows a toast when the stored path is null or its file is missing; callers
	 * treat null as nothing to share.
	 */
	private String getStaticFilePath() {
		String strStaticFilePath = ShareHelper.getInstance().getAccessToken();
		if (strStaticFilePath == null || !new File(strStaticFilePath).exists()) {
			Toast.makeText(c(), "文件不存在!", Toast.LENGTH_SHORT)
					.show();
			strStaticFilePath = null;
		}
		return strStaticFilePath;
	}

	/**
	 * Returns null without a toast for a null, empty or missing path, which means only the still
	 * image is shared.
	 */
	private String getDynamicFilePath() {
		Logger.info("aaaa", "getDynamicFilePath enter");
		String strDynamicFilePath = ShareHelper.getInstance().getOpenId();
		Logger.info("aaaa", "getDynamicFilePath strDynamicFilePath="
				+ strDynamicFilePath);
		if (strDynamicFilePath == null || strDynamicFilePath.isEmpty()
				|| !new File(strDynamicFilePath).exists()) {
			strDynamicFilePath = null;
		}
		return strDynamicFilePath;
	}

	/**
	 * For a body like {"status":0,"link":"x"} this returns "x"; a non-zero status, an empty body
	 * or malformed JSON gives null.
	 */
	String parseShareLink(String response) {
		String strLink = null;
		if (response != null && !response.isEmpty()) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(response.toString());
				int status = jsonObj.getInt("status");

				if (status == 0) {
					strLink = jsonObj.getString("link");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return strLink;
	}
	
	/**
	 * Types 0 and 1 both go to the Weixin controller with the flag true or false, 2 to QQ, 3 to
	 * Sina Weibo, 4 to a link share and 100 to a generic image share. Any other type shares
	 * nothing but still notifies the listener below.
	 */
	void shareImage(int nType, String path, String url){
		Logger.debug(TAG,
				"shareStaticImage([nType, path, url]) path=" + path
						+ " 路径url=" + url);
		switch (nType) {
		case 0:
			WeixinShareController.getInstance().shareImage(c(), true,
					path, url);
			break;
		case 1:
			WeixinShareController.getInstance().shareImage(c(), false,
					path, url);
			break;

		case 2:
			QqShareManager.getInstance().shareImageToQq(c(), path,
					url);
			break;

		case 3:
			SinaWeiboShareController.getInstance().shareImage(c(),
					path, url);
			break;

		case 4:
			ShareHelper.getInstance().shareLink(c(), path, url);
			break;
		case 100:
			ShareHelper.getInstance().shareImage(c(), path);
			break;

		}

		// 通知回调
		ShareStateListener listener = ShareHelper.getInstance()
				.getListener();
		if (listener != null) {
			listener.onShareStateChanged(nType);
			Logger.verbose(TAG,
					"ItemSelectListener onItemSelectListener(parent, view, position, id)");
		}
	}
	
	/**
	 * items and inflater are assigned before the adapter is created and attached.
	 */
	private void initView(View view) {
		gridView = (GridView) view.findViewById(R.id.share_select_grid_view);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(this);

		inflater = LayoutInflater.from(c());
		items = ShareItemProvider.getTypes();

		adapter = new ShareSelectAdapter(this);
		gridView.setAdapter(adapter);
	}

	/**
	 * The dialog cannot be dismissed by touching outside it; cancelling goes through
	 * UploadCancelListener. The animated file is zipped next to itself, e.g. a.gif becomes
	 * a.gif.zip, and that zip is posted with os=android.
	 */
	private void uploadAndShare(int nType, String strDynamicFilePath, String strStaticFilePath) {
			// 如果有动图，先把动图上传至服务器得到动图的URL
			progressDialog = new DownloadProgressDialog(
					c());
			progressDialog.setShowText(false);
			progressDialog.show();
			progressDialog.setMessage("图片正在上传中...");
			progressDialog.setMax(100);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setCancelListener(new UploadCancelListener(this));

			String filePath = strDynamicFilePath;
			CrashUploader.zipFile(filePath, filePath + ".zip",
					false);

			uploadCallback = new UploadCallback(this, nType, strStaticFilePath);

			HashMap<String, String> params = new HashMap<String, String>();
			String os = "android";
			params.put("os", os);

			NetFileHelper.postFileAsync(
					"http://api.example/sticker/upload-composite", params,
					filePath + ".zip", uploadCallback);
	}

	protected void parseImagePath() {
		Logger.info("aaaa", "parseImagePath enter");
		Intent i = c().getIntent();
		// The still path is cleared first, so an intent without extras leaves null instead of an
		// earlier share's path.
		ShareHelper.getInstance().setAccessToken((String)null);
		if (i.getExtras() != null) {
			String path = i.getExtras().getString("path", null);
			ShareHelper.getInstance().setAccessToken(path);
			// 设置需要上传的动图路径
			String dynamicFilePath = i.getStringExtra("dynamicFilePath");
			Logger.info("aaaa", dynamicFilePath);

			ShareHelper.getInstance().setOpenId(dynamicFilePath);

		}
	}
	
	/**
	 * Inflates the channel grid without attaching it to a parent and wires it up.
	 */
	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_share_select_channel, null);
		initView(view);
		return view;
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Paths are parsed here, before any grid tap reads them back.
		parseImagePath();
		SinaWeiboShareController
		.getInstance().handleResponse(c(), savedInstanceState);
		WeixinShareController.getInstance().handleResponse(c());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The still path is checked before the null-item test, so a missing file toasts even when
		// the item is null.
		final ShareItem item = adapter.getItemAt(position);

		String strStaticFilePath = getStaticFilePath();
		String strDynamicFilePath = getDynamicFilePath();
		// 判断有静图的情况下才做分享操作
		if (item != null && strStaticFilePath != null) {
			// 如果没有动图，直接分享静图
			if (strDynamicFilePath == null) {
				shareImage(item.type, strStaticFilePath, null);
			} else {
				uploadAndShare(item.type, strDynamicFilePath, strStaticFilePath);
			}
		}
	}
}
