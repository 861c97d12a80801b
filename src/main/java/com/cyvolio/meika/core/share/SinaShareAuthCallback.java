/*
 * Reports the outcome of the final share step as code 6. Success carries "success" as the result
 * and no hint; failure carries no result and an authorization-failure hint.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.weibo.AuthCallback;

class SinaShareAuthCallback implements AuthCallback {

	final SinaWeiboShareController owner;

	SinaShareAuthCallback(SinaWeiboShareController sinaWeiboHelper) {

		this.owner = sinaWeiboHelper;

	}

	@Override
	public void onAuthResult(boolean authResult) {
		if (authResult) {
			owner.dispatchResult(
					6, "success",null);
		} else {
			owner.dispatchResult(
					6, null, "授权失败");
		}
	}

}
