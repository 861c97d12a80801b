package com.tencent.mm.sdk.openapi;

/** The WeChat SDK's response base under its obfuscated name: a is the error code. */
public class b extends BaseResp {

	public int a;

	public b(int code, String transaction) {
		errCode = code;
		a = code;
		this.transaction = transaction;
	}
}
