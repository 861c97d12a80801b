/*
 * Upload listener for the share flow. It adds an encrypted file digest to the multipart body and
 * moves the fragment's progress dialog. On success or failure it calls shareImage, passing the
 * parsed link or null. A cancelled upload only closes the dialog.
 */
package com.cyvolio.meika;

import java.io.File;

import com.cyvolio.meika.common.AesUtils;
import com.cyvolio.meika.common.UploadListener;
import com.cyvolio.meika.crash.report.CrashUploader;
import com.cyvolio.meika.crash.report.Logger;

class UploadCallback extends UploadListener {
	final ShareSelectFragment fragment;
	private final String title;
	private final int requestCode;

	UploadCallback(ShareSelectFragment fragment, int requestCode, String title) {
		this.fragment = fragment;
		this.requestCode = requestCode;
		this.title = title;
	}

	/**
	 * Appends a digest form part to formBoundary only when both the digest and its encryption are
	 * non-empty; otherwise it returns formBoundary unchanged. The part ends with a fresh boundary
	 * line so the next part can follow.
	 */
	@Override
	public String transformBody(String formBoundary, String strBoundary,
			String uploadFile) {
		String body = formBoundary;
		String strDigest = CrashUploader.computeDigest(new File(uploadFile));
		if (strDigest != null && !strDigest.isEmpty()) {
			strDigest = AesUtils.encrypt("YOUR_DIGEST_KEY", strDigest);
			if (strDigest != null && !strDigest.isEmpty()) {
				body += "Content-Disposition: form-data; name=\"digest\"\r\n\r\n";
				body += strDigest + "\r\n";
				body += "--" + strBoundary + "\r\n";
			}
		}

		return body;
	}

	@Override
	public void onProgress(int nProcess) {
		// Updates that arrive after the dialog closes are dropped.
		if (fragment.progressDialog.isShowing()) {
			Logger.info("HttpUtility", "上传 nProcess=" + nProcess);
			fragment.progressDialog.setProgress(nProcess);
		}
	}

	@Override
	public void onResult(int nErrorcode, String strUrl, String strResult) {
		fragment.progressDialog.dismiss();

        Logger.info(ShareSelectFragment.TAG, "haha OnUploaded nErrorcode=" + nErrorcode + " strUrl=" + strUrl);
        if (nErrorcode == UploadListener.STATE_SUCCESS) {
			Logger.info(ShareSelectFragment.TAG, "上传成功 respond=" + strResult);
			String finalUri = fragment.parseShareLink(strResult);
			// A missing link still shares, without a URL, just like a failed upload.
			if (finalUri == null) {
				fragment.shareImage(requestCode, title, null);
			} else {
				Logger.info(ShareSelectFragment.TAG, "额滴神啊，终于可以分享url了");
				fragment.shareImage(requestCode, title, finalUri);
			}

		} else if (nErrorcode == STATE_CANCELLED) {
			// 已取消，不做处理
		} else {
			Logger.info("HttpUtility", "上传失败");
			fragment.shareImage(requestCode, title, null);
		}
	}
}
