/*
 * Checks what SimpleGame hands to Lua at launch, read from the "Lua" log. It also checks how
 * getSimCardType maps the SIM's subscriber id and operator to a code. The first test launches
 * twice, with and without LoginInfo, and clears the log between the launches.
 */
package org.cocos2dx.simplegame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest {

	@Test
	public void launchHandsLoginInfoAndBundleToLua() {
		GameRun.launch("用户A");
		GameRun.frame();
		// With LoginInfo, the first line is expected to carry it under the key cjtest, ahead of
		// the bundle lines and onResume. Without LoginInfo, that line is absent.
		assertEquals(Arrays.asList("cjtest=用户A", "packageName=com.bf.bfChessII", "versionName=1.0",
				"onResume="), GameRun.log("Lua"));

		ShadowLog.clear();
		GameRun.launch(null);
		GameRun.frame();
		assertEquals(Arrays.asList("packageName=com.bf.bfChessII", "versionName=1.0", "onResume="),
				GameRun.log("Lua"));
	}

	@Test
	public void simCardTypeComesFromImsiElseOperator() {
		SimpleGame game = GameRun.launch(null).get();
		ShadowTelephonyManager phone = shadowOf(
				(TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
		// In these cases a subscriber id, when present, decides the code by itself. Prefixes 46000
		// and 46002 give 3, 46001 gives 2 and 46003 gives 1. Any other prefix gives 0, as 310260
		// does even with operator 46000. Only when the id is missing does the operator decide, in
		// the same way. A short operator such as "4600", or a missing one, gives 0.
		String[][] cases = {
				// subscriber id, SIM operator, expected code
				{ "460001234567890", null, "3" }, { "460021234567890", null, "3" },
				{ "460011234567890", null, "2" }, { "460031234567890", null, "1" },
				{ "310260000000000", "46000", "0" },
				{ null, "46002", "3" }, { null, "46001", "2" }, { null, "46003", "1" },
				{ null, "4600", "0" }, { null, null, "0" } };
		for (String[] c : cases) {
			phone.setSubscriberId(c[0]);
			phone.setSimOperator(c[1]);
			assertEquals(Arrays.toString(c), Integer.parseInt(c[2]), SimpleGame.getSimCardType());
		}
		// With no SIM, or with no phone radio, the code is expected to be 1. This differs from the
		// 0 that the last case, with both ids null, gives.
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(1, SimpleGame.getSimCardType());
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertEquals(1, SimpleGame.getSimCardType());
	}
}
