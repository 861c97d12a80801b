package com.tencent.mm.sdk.openapi;

/** The WeChat SDK's send-message request under its obfuscated names: a transaction, b message, c_3 scene. */
public class j extends SendMessageToWX.Req {

	public String a;

	public WXMediaMessage b;

	public int c_3;
}
