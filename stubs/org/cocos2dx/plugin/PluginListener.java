package org.cocos2dx.plugin;

import android.content.Intent;

/**
 * Stand-in for cocos2d-x's plug-in listener (the plug-in layer is not rebuilt here): the
 * activity events that PluginWrapper passes on to each plug-in.
 */
public interface PluginListener {
	public void onCreate();
	public void onResume();
	public void onPause();
	public void onDestroy();
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public void onNewIntent(Intent intent);
}
