package org.cocos2dx.plugin;

import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for cocos2d-x's PayWrapper (the plug-in layer is not rebuilt here). It hands a
 * plug-in's results to the game; here the game's side is the log, under the tag "PayWrapper".
 */
public class PayWrapper {
	private static final String LOG_TAG = "PayWrapper";

	public static void onLoginResult(InterfacePay obj, int ret, Hashtable<String, String> info) {
		Log.i(LOG_TAG, obj.getClass().getSimpleName() + " login " + ret + " " + info);
	}

	public static void onPayResult(InterfacePay obj, int ret, String msg) {
		Log.i(LOG_TAG, obj.getClass().getSimpleName() + " pay " + ret + " " + msg);
	}
}
