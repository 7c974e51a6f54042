package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK 3.1.1's access token (a sign-in service is not rebuilt here), read
 * from the values that the Weibo app answers with.
 */
public class Oauth2AccessToken {
	private String mToken;
	private String mUid;
	private long mExpiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.mToken = values.getString("access_token");
		token.mUid = values.getString("uid");
		String expiresIn = values.getString("expires_in");
		long seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn);
		token.mExpiresTime = System.currentTimeMillis() + seconds * 1000;
		return token;
	}

	public boolean isSessionValid() {
		return mToken != null && !mToken.isEmpty() && System.currentTimeMillis() < mExpiresTime;
	}

	public String getToken() {
		return mToken;
	}

	public String getUid() {
		return mUid;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
