package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's factory (a sign-in service is not rebuilt here). WeChat counts as
 * installed, and as supporting the API, when its app is installed on the device; a request starts
 * that app with the registered app id.
 */
public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String mAppId = appId;

			@Override
			public boolean registerApp(String id) {
				if (id == null || id.isEmpty()) {
					return false;
				}
				mAppId = id;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			@Override
			public boolean sendReq(SendAuth.Req req) {
				if (mAppId == null || !isWXAppInstalled()) {
					return false;
				}
				Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(WECHAT_PACKAGE);
				intent.putExtra("appid", mAppId);
				intent.putExtra("scope", req.scope);
				intent.putExtra("state", req.state);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
