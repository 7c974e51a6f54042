package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's sign-in message (a sign-in service is not rebuilt here).
 */
public final class SendAuth {
	public static class Req {
		public String scope;
		public String state;
	}
}
