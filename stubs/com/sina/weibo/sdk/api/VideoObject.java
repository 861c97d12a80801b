package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's VideoObject. */
public class VideoObject extends BaseMediaObject {
}
