package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK 3.1.1's sign-in callback (a sign-in service is not rebuilt here).
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);
	void onCancel();
	void onWeiboException(WeiboException e);
}
