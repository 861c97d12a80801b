package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** The WeChat SDK's API under its obfuscated names: a(String) registerApp, a(j) sendReq, a(Intent, f) handleIntent. */
public interface e extends IWXAPI {

	boolean a(String appId);

	boolean a(j req);

	boolean a(Intent intent, f handler);
}
