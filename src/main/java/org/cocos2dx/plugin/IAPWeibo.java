/*
 * Runs Weibo OAuth login for the plugin layer. configDeveloperInfo must come first: on the main
 * thread it reads the app key and redirect URL, builds the AuthInfo and SsoHandler, and adds the
 * plugin as a PluginListener. pluginLogin then starts authorize with an AuthListener. When the SSO
 * flow returns as an activity result, onActivityResult passes it to the SsoHandler, which fires
 * the listener. The listener turns the outcome into code 0 (success), 1 (failure) or 2 (cancel)
 * for PayWrapper.onLoginResult. Payment requests do nothing.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class IAPWeibo implements InterfacePay, PluginListener {
	private static final String LOG_TAG = "IAPWeibo";
	private static Activity mContext = null;
	private static IAPWeibo mWeibo = null;
	private static boolean bDebug = false;
	
    private static AuthInfo mAuthInfo;
    private static String mAppKey = null;
    private static String mRedirectUrl = null;
    /**
     * The parts join into one comma-separated scope string with no trailing comma, which is passed
     * unchanged to AuthInfo.
     */
    private static String mScope =
	        "email,"
	        +"direct_messages_read,"
	        +"direct_messages_write,"
	        +"friendships_groups_read,"
	        +"friendships_groups_write,"
	        +"statuses_to_me_read,"
	        +"follow_app_official_microblog,"
	        + "invitation_write";
    private static SsoHandler mSsoHandler;
    private static Oauth2AccessToken mAccessToken;
    
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
    	if(bDebug){Log.d(LOG_TAG, msg);}
	}
	
	public IAPWeibo(Context context) {
		mContext = (Activity) context;
		mWeibo = this;
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("IAPWeibo:configDeveloperInfo invoked " + cpInfo.toString());
		final Hashtable<String, String> devInfo = cpInfo;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {		
				try {	
					// A missing key gives null here, which goes straight into AuthInfo. Only
					// exceptions thrown while building are caught and logged.
					mAppKey = devInfo.get("appkey");
					mRedirectUrl = devInfo.get("url");
		            // 创建微博实例
		            mAuthInfo = new AuthInfo(mContext, mAppKey, mRedirectUrl, mScope);
		            mSsoHandler = new SsoHandler(mContext, mAuthInfo);
		            // The plugin joins PluginWrapper's listener list here and leaves it again in
		            // onDestroy.
		            PluginWrapper.addListener(mWeibo);
				} catch (Exception e) {
					LogE("IAPWeibo:Developer info is wrong!", e);
				}
			}
		});
	}

	@Override
	public void payForProduct(Hashtable<String, String> info) {
		// JUST FOR ALL IMPLEMENTS, NOTHING TODO
	}

	@Override
	public void pluginLogin(Hashtable<String, String> cpInfo) {
		LogD("pluginLogin:pluginLogin invoked " + cpInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {		
				try {	
					////各种方式登陆只实现了第一种：all in one
					mSsoHandler.authorize(new AuthListener());//各种方式登陆
					LogD("pluginLogin:all In one 方式授权");					
				} catch (Exception e) {
					e.printStackTrace();
					LogE("Login info parse error!", e);
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug =debug;
	}

	private static void loginResult(int ret, String accessToken,String date,String uid) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		// Null arguments are left out rather than stored because Hashtable throws on null values.
		// Failure and cancel therefore arrive with an empty map.
		if(accessToken !=null){
			info.put("accessToken", accessToken);}
		if(date != null){
			info.put("date", date);}
		if(uid != null){			
			info.put("uid", uid);}
		PayWrapper.onLoginResult(mWeibo, ret, info);
		LogD("Weibo loginResult : " + ret + " info : " + info.keySet());
	}
		
	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onDestroy() {
		PluginWrapper.removeListener(mWeibo);
	}
	
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    	LogD("onActivityResult");
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            // The reply is handed to the SsoHandler, which is what runs the AuthListener for SSO
            // logins. False is returned whatever the handler did.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    	return false;
    }

    @Override
    public void onNewIntent(Intent intent) {	
    }

	@Override
	public void onCreate() {}

	@Override
	public String getSDKVersion() {
		return "3.1.1";
	}

	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	/**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     *    该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
        	LogD("AuthListener:onComplete");
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
            	//将获取的信息封装起来，返回给cocos2dx
            	SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            	// The expiry is in epoch milliseconds, so it converts straight to a Date and is
            	// sent as text in the pattern above under "date".
            	long disableTime=mAccessToken.getExpiresTime();
            	String date = format.format(new Date(disableTime));
            	String uid = mAccessToken.getUid();
            	String Token = mAccessToken.getToken();
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
                LogD("AuthListener:授权成功  date="+date);
                loginResult(0, Token, date,uid);
            } else {
                // 以下几种情况，您会收到 Code：
                // 1. 当您未在平台上注册的应用程序的包名与签名时；
                // 2. 当您注册的应用程序包名与签名不正确时；
                // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
                String code = values.getString("code");
                LogD("AuthListener:授权失败  code="+code);
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_LONG).show();
                loginResult(1, null,null,null);
            }                   
        }

        @Override
        public void onCancel() {
        	Toast.makeText(mContext, 
                "取消授权", 
                Toast.LENGTH_LONG).show();
            // Cancel reports code 2 with an empty map.
            loginResult(2, null,null,null);
            LogD("AuthListener:取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // An exception shows a toast and logs but calls no loginResult, so the caller receives
            // no result for this outcome.
            Toast.makeText(mContext, 
                "Auth exception : " + e.getMessage(), 
                Toast.LENGTH_LONG).show();
            LogD("onWeiboException:"+e.getMessage());
        }
    }
}
