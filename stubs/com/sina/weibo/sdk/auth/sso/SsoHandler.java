package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK 3.1.1's SSO sign-in (a sign-in service is not rebuilt here). It
 * starts the Weibo app for a result and hands the app's answer to the listener.
 */
public class SsoHandler {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	public static final int REQUEST_CODE = 0x5B0;
	private final Activity mActivity;
	private final AuthInfo mAuthInfo;
	private WeiboAuthListener mListener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		mActivity = activity;
		mAuthInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		mListener = listener;
		Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(WEIBO_PACKAGE);
		intent.putExtra("appKey", mAuthInfo.getAppKey());
		intent.putExtra("redirectUri", mAuthInfo.getRedirectUrl());
		intent.putExtra("scope", mAuthInfo.getScope());
		mActivity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || mListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			String error = data.getStringExtra("error");
			if (error != null) {
				mListener.onWeiboException(new WeiboException(error));
			} else {
				mListener.onComplete(data.getExtras());
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			mListener.onCancel();
		}
	}
}
