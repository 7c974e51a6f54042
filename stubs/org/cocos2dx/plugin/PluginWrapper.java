package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for cocos2d-x's PluginWrapper (the plug-in layer is not rebuilt here). It runs the
 * plug-ins' work on the main thread and passes the activity's events on to each listener added.
 */
public class PluginWrapper {
	private static Handler sMainThreadHandler = null;
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void init(Context context) {
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static void runOnMainThread(Runnable r) {
		sMainThreadHandler.post(r);
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	// Each event goes to a copy of the list, since a plug-in may remove itself while it is told.
	private static List<PluginListener> listeners() {
		return new ArrayList<PluginListener>(sListeners);
	}

	public static void onResume() {
		for (PluginListener listener : listeners()) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for (PluginListener listener : listeners()) {
			listener.onPause();
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : listeners()) {
			listener.onDestroy();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginListener listener : listeners()) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
