package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's send-message request: scene 0 a chat, 1 the moments. */
public class SendMessageToWX {

	public static class Req extends a_2 {

		public WXMediaMessage message;

		public int scene;
	}
}
