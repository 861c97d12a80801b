package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's MusicObject. */
public class MusicObject extends BaseMediaObject {
}
