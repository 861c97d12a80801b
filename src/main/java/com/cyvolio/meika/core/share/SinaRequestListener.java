/*
 * Receives the two `a` callbacks of `g` for the controller. An error object has its message
 * logged. A non-empty string response is logged and passed to `e.a`; a non-null return is
 * forwarded as code 5.
 */
package com.cyvolio.meika.core.share;

import android.text.TextUtils;

import com.sina.weibo.sdk.b.c;
import com.sina.weibo.sdk.net.g;
import com.cyvolio.meika.crash.report.Logger;

class SinaRequestListener implements g {

	final SinaWeiboShareController owner;

	SinaRequestListener(SinaWeiboShareController sinaWeiboHelper) {
		owner = sinaWeiboHelper;
	}

	@Override
	public void a(c exception) {
		Logger.error("SinaWeiboHelpController", exception.getMessage());
	}

	@Override
	public void a(String response) {
		// Empty or null responses are dropped silently, so listeners receive nothing for them.
		if (!TextUtils.isEmpty(response)) {
			Logger.info("SinaWeiboHelpController", response);

			// Any exception thrown by `e.a` is caught and logged, so a response it cannot handle
			// produces no dispatch rather than a crash.
			try {
				com.sina.weibo.sdk.c.a.e statuses = com.sina.weibo.sdk.c.a.e
						.a(response);

				if (statuses != null) {
					// Only the `c` field is forwarded, as the result, with no hint.
					owner.dispatchResult(
							5,
							statuses.c, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("SinaWeiboHelpController", "onComplete()");
			}
		}
	}

}
