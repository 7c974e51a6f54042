package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's API (a sign-in service is not rebuilt here): only what
 * IAPWechat calls.
 */
public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean isWXAppSupportAPI();
	boolean sendReq(SendAuth.Req req);
}
