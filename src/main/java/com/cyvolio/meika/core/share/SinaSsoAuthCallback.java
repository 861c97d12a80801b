/*
 * Handles authorization started by registerSsoHandler. On success it reuses the same WeiboAuth and
 * its shared listener to fetch statuses; on failure it dispatches code 5 with a failure hint.
 */
package com.cyvolio.meika.core.share;

import com.cyvolio.weibo.AuthCallback;
import com.cyvolio.weibo.WeiboAuth;

class SinaSsoAuthCallback implements AuthCallback {

	final SinaWeiboShareController owner;

	private final WeiboAuth sdkHelper;

	SinaSsoAuthCallback(SinaWeiboShareController sinaWeiboHelper,
			WeiboAuth sdkHelper) {
		this.owner = sinaWeiboHelper;
		this.sdkHelper = sdkHelper;
	}

	@Override
	public void onAuthResult(boolean authResult) {
		if (authResult) {
			// The response reaches SinaRequestListener, which dispatches its own code 5 result.
			sdkHelper.fetchUserStatuses(owner.requestListener);
		} else {
			owner.dispatchResult(
					5,
					null, "授权失败");
		}
	}

}
