/*
 * Connects WeChat login to the plugin layer. The constructor stores the activity and itself in
 * static fields and creates the WXAPI handle. configDeveloperInfo registers the app id on the main
 * thread, and only a successful registration adds the plugin to PluginWrapper's listener list.
 * pluginLogin sends an auth request. Results go back through the static loginResult to
 * PayWrapper.onLoginResult with mWechat as the plugin, so a constructor must run before any result
 * is reported.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

import org.json.JSONObject;

public class IAPWechat implements InterfacePay, PluginListener {

	private static final String LOG_TAG = "IAPWechat";
	private static Activity mContext = null;
	private static IAPWechat mWechat = null;
	private static boolean bDebug = false;
	private static IWXAPI api = null;
	private static String appid = null;
	private static String appSecret = null;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
    	// Debug messages are dropped unless setDebugMode(true) was called, while LogE logs
    	// unconditionally.
    	if(bDebug){	Log.d(LOG_TAG, msg);}
	}
	
	public IAPWechat(Context context) {
		mContext = (Activity) context;
		mWechat = this;
		// The handle is created without an app id, which is supplied later through registerApp in
		// configDeveloperInfo.
		api = WXAPIFactory.createWXAPI(mContext, null);
	}
	
	@Override
	public void onResume() {
		// Each resume reports code 2 with the fixed strings "onResume" and "wechatU" in place of a
		// token and an id.
		loginResult(2,"onResume","wechatU");
	}
	
	@Override
	public void onPause() {
		LogD("----------IAPWechat.onPause----------");
	}

	@Override
	public void onDestroy() {
		LogD("----------Wechat destroy----------");
		PluginWrapper.removeListener(mWechat);
	}

	@Override
	public void onCreate() {	}
	
	public void isSupported(){
		LogD("wechat judge if suported....");
		if(api != null){
			// Both cases report code 2, and the strings tell them apart: "1" means the app is
			// installed and supports the API, "2" means it does not. A null api reports nothing.
			if(api.isWXAppInstalled()&& api.isWXAppSupportAPI()){
				loginResult(2,"1","1");
				
			}else{
				loginResult(2,"2","2"); //app not install
			}
		}else{
			LogD("wechat : api is null ");
		}
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> info) {
		LogD("configDeveloperInfo invoked " + info.toString());
		final Hashtable<String, String> devInfo = info;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {	
				try {
					// A missing "appid" key gives null here. If registration fails, the plugin is
					// not added as a listener and gets no lifecycle callbacks.
					String devInfoAppID = devInfo.get("appid");
					if(api != null){
						boolean breg = api.registerApp(devInfoAppID);
						if(breg){
							LogD("ConfigDeveloperInfo result: " + Boolean.toString(breg));
							PluginWrapper.addListener(mWechat);
							LogD("---------PluginWrapper.Listener Settle----------");	
						}			    	
					}
				} catch (Exception e) {
					LogE("Developer info parse error!", e);
				}
			}
		});	
	}

	@Override
	public String getSDKVersion() {
		return null;
	}
	
	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}

	@Override
	public void pluginLogin(Hashtable<String, String> info) {
		LogD("pluginLogin invoked " + info.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// An exception while building or sending the request is only logged, and no
					// loginResult follows, so the caller gets no reply.
					final SendAuth.Req req = new SendAuth.Req(); 
					req.scope = "snsapi_userinfo";
					req.state = "HangZhouMJHD_Android";
					api.sendReq(req); 
				} catch (Exception e) {
					LogE("Login info parse error!", e);
				}
			}
		});
	}
	
	@Override
	public void payForProduct(Hashtable<String, String> info) {
		LogD("payForProduct invoked " + info.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void SDKQuit() {
		getQuitIntent(true);
	}

	private Intent getQuitIntent(final boolean isLandScape) {
		return null;
	}

    public void UpdatePayInfo(JSONObject payInfo) {
        LogD("UpdatePayInfo invoked! Info : " + payInfo.toString());
    }
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
	}
    
	public static void loginResult(int ret, String accessToken, String openID) {
		// Hashtable rejects null values, so both strings must be non-null or put throws before the
		// result is delivered.
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("accessToken", accessToken);
		info.put("openID", openID);
		PayWrapper.onLoginResult(mWechat, ret, info);
		LogD("Wechat loginResult : " + ret + " info : " + info.keySet());
	}

	public static void PayResult(int ret, String msg) {
		PayWrapper.onPayResult(mWechat, ret, msg);
		LogD("Wechat payResult : " + ret + " msg : " + msg);
	}
	@Override
	public void setDebugMode(boolean debug) {
		bDebug =debug;
	}

}
