package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Stand-in for cocos2d-x's plug-in interface (the plug-in layer is not rebuilt here): just the
 * methods that IAPWechat and IAPWeibo override.
 */
public interface InterfacePay {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void payForProduct(Hashtable<String, String> cpInfo);
	public void pluginLogin(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
