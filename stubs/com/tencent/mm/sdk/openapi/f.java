package com.tencent.mm.sdk.openapi;

/** The WeChat SDK's event handler under its obfuscated names: a(a_2) onReq, a(b) onResp. */
public interface f {

	void a(a_2 req);

	void a(b resp);
}
