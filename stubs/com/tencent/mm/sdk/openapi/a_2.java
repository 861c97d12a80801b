package com.tencent.mm.sdk.openapi;

/** The WeChat SDK's request base under its obfuscated name. */
public abstract class a_2 extends BaseReq {
}
