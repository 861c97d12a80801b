package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's VoiceObject. */
public class VoiceObject extends BaseMediaObject {
}
