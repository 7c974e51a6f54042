/*
 * Tests the IAPWechat plug-in on a launched SimpleGame, reading its results from the "PayWrapper"
 * log as "<class> login|pay <code> <info>". configure hands the plug-in developer info and idles
 * the main looper, so that work posted through PluginWrapper runs. installWechat makes the WeChat
 * package visible to the stub factory's installed check.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.Arrays;
import java.util.Hashtable;

import org.cocos2dx.simplegame.GameRun;
import org.cocos2dx.simplegame.SimpleGame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IAPWechatTest {
	private ActivityController<SimpleGame> game;
	private IAPWechat wechat;

	@Before
	public void launch() {
		game = GameRun.launch(null);
		wechat = new IAPWechat(game.get());
	}

	@After
	public void close() {
		// resultsReachTheGameUntilDestroy destroys the activity itself, so here the activity is
		// not taken down a second time.
		if (!game.get().isDestroyed()) {
			game.pause().stop().destroy();
		}
	}

	private void configure(String appid) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		// A null appid leaves the key out, because a Hashtable cannot hold a null value.
		if (appid != null) {
			info.put("appid", appid);
		}
		wechat.configDeveloperInfo(info);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void installWechat() {
		PackageInfo wechatApp = new PackageInfo();
		wechatApp.packageName = "com.tencent.mm";
		shadowOf(game.get().getPackageManager()).installPackage(wechatApp);
	}

	@Test
	public void registeredPluginReportsEachResume() {
		configure(null);
		game.pause().resume();
		// Without an appid, a resume logs nothing.
		assertEquals(Arrays.asList(), GameRun.log("PayWrapper"));

		configure("wx0123");
		game.pause().resume();
		// After a second configure on the same plug-in, one resume is still expected to give
		// exactly one report.
		assertEquals(Arrays.asList("IAPWechat login 2 {accessToken=onResume, openID=wechatU}"),
				GameRun.log("PayWrapper"));
	}

	@Test
	public void isSupportedAsksWhetherWechatIsInstalled() {
		// The first call, made before WeChat is installed, is expected to report code 2. The
		// second call, made after installing, is expected to report code 1. Both lines appear in
		// call order.
		wechat.isSupported();
		installWechat();
		wechat.isSupported();
		assertEquals(Arrays.asList("IAPWechat login 2 {accessToken=2, openID=2}",
				"IAPWechat login 2 {accessToken=1, openID=1}"), GameRun.log("PayWrapper"));
	}

	@Test
	public void loginStartsWechat() {
		installWechat();
		configure("wx0123");
		wechat.pluginLogin(new Hashtable<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		// The stub factory starts WeChat with startActivity and not for a result, so
		// getNextStartedActivity finds it.
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		assertEquals("com.tencent.mm", started.getPackage());
		assertEquals("wx0123", started.getStringExtra("appid"));
		assertEquals("snsapi_userinfo", started.getStringExtra("scope"));
		assertEquals("HangZhouMJHD_Android", started.getStringExtra("state"));
	}

	@Test
	public void resultsReachTheGameUntilDestroy() {
		configure("wx0123");
		IAPWechat.loginResult(0, "token", "openid");
		IAPWechat.PayResult(1, "paid");
		// Results logged before the destroy are kept. After the destroy, PluginWrapper.onResume
		// adds no resume line, as the expected list shows.
		game.pause().stop().destroy();
		PluginWrapper.onResume();
		assertEquals(Arrays.asList("IAPWechat login 0 {accessToken=token, openID=openid}",
				"IAPWechat pay 1 paid"), GameRun.log("PayWrapper"));
	}
}
