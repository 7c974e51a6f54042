/*
 * Tests the IAPWeibo plug-in on a launched SimpleGame. Login must start the Weibo app for a result
 * with the configured app key and redirect URL. Each answer the app gives must then show as a
 * toast and, except for an error, as a "PayWrapper" log line. login runs pluginLogin, idles the
 * main looper so that posted work runs, and returns what was started for a result.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPWeiboTest {
	private ActivityController<SimpleGame> game;
	private IAPWeibo weibo;

	@Before
	public void launch() {
		game = GameRun.launch(null);
		weibo = new IAPWeibo(game.get());
	}

	@After
	public void close() {
		game.pause().stop().destroy();
	}

	private void configure() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("appkey", "12345");
		info.put("url", "https://example.invalid/callback");
		weibo.configDeveloperInfo(info);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowActivity.IntentForResult login() {
		weibo.pluginLogin(new Hashtable<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when nothing was started for a result, which
		// loginBeforeConfigureStartsNothing relies on.
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	@Test
	public void loginStartsWeiboWithTheConfiguredApp() {
		configure();
		Intent started = login().intent;
		assertEquals("com.sina.weibo", started.getPackage());
		assertEquals("12345", started.getStringExtra("appKey"));
		assertEquals("https://example.invalid/callback", started.getStringExtra("redirectUri"));
		// Only the first two scope entries are checked.
		assertTrue(started.getStringExtra("scope").startsWith("email,direct_messages_read,"));
	}

	/** Gives the Weibo app's answer to SimpleGame, as Android does when the app returns. */
	private void answer(int resultCode, Intent data) {
		ShadowActivity.IntentForResult request = login();
		// receiveResult pairs the result with the request that was recorded, so it must be given
		// the intent that login just started.
		shadowOf(game.get()).receiveResult(request.intent, resultCode, data);
	}

	@Test
	public void weiboAnswersReachTheGame() {
		configure();
		answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok")
				.putExtra("expires_in", "3600").putExtra("uid", "42"));
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		String success = GameRun.log("PayWrapper").get(0);
		// The lookaheads accept uid, accessToken and date in any order, because the Hashtable's
		// printed order is not fixed. The date is expected in the yyyy/MM/dd HH:mm:ss form.
		assertTrue(success, success.matches("IAPWeibo login 0 \\{(?=.*uid=42)(?=.*accessToken=tok)"
				+ "(?=.*date=\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d).*\\}"));

		// Drops the success line, so that only the lines logged by the answers below are compared.
		ShadowLog.clear();
		// An expires_in of 0 sets the expiry to the current time, so isSessionValid is false and
		// the login is expected to report code 1.
		answer(Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("expires_in", "0"));
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// A cancel passes null data, which the stub SsoHandler reads only for RESULT_OK.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		// With RESULT_OK, an error extra is passed to onWeiboException with that text.
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
		assertEquals("Auth exception : denied", ShadowToast.getTextOfLatestToast());
		// These are the lines from the three answers after the clear. The error answer is expected
		// to log nothing, only show its toast.
		assertEquals(Arrays.asList("IAPWeibo login 1 {}", "IAPWeibo login 2 {}"), GameRun.log("PayWrapper"));
	}

	@Test
	public void loginBeforeConfigureStartsNothing() throws Exception {
		// As at the game's first start: no SSO handler has been made yet.
		Field handler = IAPWeibo.class.getDeclaredField("mSsoHandler");
		handler.setAccessible(true);
		// mSsoHandler is static, so both the target object and the new value are null.
		handler.set(null, null);
		assertNull(login());
		assertEquals(Arrays.asList(), GameRun.log("PayWrapper"));
	}
}
