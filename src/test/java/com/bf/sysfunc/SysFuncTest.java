/*
 * Robolectric tests that drive a launched SimpleGame and read the "Lua" log, where each line has
 * the form key=message. The first two tests clear the log after the first frame, so the launch
 * messages are dropped and only the event under test is seen. The other two check that only a
 * first Back press opens the exit dialog, and that its buttons either keep or finish the game.
 */
package com.bf.sysfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;
import android.view.KeyEvent;

import com.bf.bfChessII.R;

import java.util.Arrays;

import org.cocos2dx.simplegame.GameRun;
import org.cocos2dx.simplegame.SimpleGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SysFuncTest {

	@Test
	public void pauseAndResumeReachLuaAtTheNextFrame() {
		ActivityController<SimpleGame> game = GameRun.launch(null);
		GameRun.frame();
		ShadowLog.clear();
		game.pause().resume();
		// The log is empty here, because pause and resume only queue their messages until a frame
		// drains them.
		assertEquals(Arrays.asList(), GameRun.log("Lua"));
		GameRun.frame();
		// An empty message leaves a bare trailing "=".
		assertEquals(Arrays.asList("onPause=", "onResume="), GameRun.log("Lua"));
	}

	@Test
	public void activityResultReachesLua() {
		SimpleGame game = GameRun.launch(null).get();
		GameRun.frame();
		ShadowLog.clear();
		// Calls the activity's onActivityResult directly, as if a started activity had returned
		// with codes 3 and 7.
		shadowOf(game).callOnActivityResult(3, 7, null);
		GameRun.frame();
		assertEquals(Arrays.asList("onActivityResult=3,7"), GameRun.log("Lua"));
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		SimpleGame game = GameRun.launch(null).get();
		// The two-argument KeyEvent has a repeat count of 0, so this is a first press.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		// Checks that the dialog's icon was created from R.drawable.icon.
		assertEquals(R.drawable.icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the click and dismiss work that the dialog posted, before
		// the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void otherKeysAndBackRepeatsOpenNoDialog() {
		SimpleGame game = GameRun.launch(null).get();
		// Repeat count 1 marks an auto-repeated Back. Like MENU and a Back release, it is expected
		// to open no dialog.
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Robolectric resets the latest dialog between tests, so null means that none of the three
		// events showed one.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
