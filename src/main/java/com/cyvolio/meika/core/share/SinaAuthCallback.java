/*
 * Continues a share after an authorization attempt. On success it asks the owning controller to
 * authorize and share the held image for the held user name; on failure it dispatches code 6 with
 * an authorization-failure hint and no result.
 */
package com.cyvolio.meika.core.share;

import android.app.Activity;

import com.cyvolio.weibo.AuthCallback;

class SinaAuthCallback implements AuthCallback {

	/**
	 * Receives both the follow-up share call and any failure dispatch.
	 */
	final SinaWeiboShareController owner;

	private final Activity activity;

	private final String userName;

	private final String imagePath;

	SinaAuthCallback(SinaWeiboShareController sinaWeiboHelper,
			Activity activity, String userName, String imagePath) {
		this.owner = sinaWeiboHelper;
		this.activity = activity;
		this.userName = userName;
		this.imagePath = imagePath;
	}

	@Override
	public void onAuthResult(boolean authResult) {
		if (authResult) {
			owner.authorizeAndShare(activity, userName, imagePath);
		} else {
			owner.dispatchResult(
					6, null, "授权失败");
		}
	}

}
