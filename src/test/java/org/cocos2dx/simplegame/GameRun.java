/*
 * Test helpers shared by the SimpleGame tests and SimpleGameHost. The activity launches with an
 * optional LoginInfo extra. One frame is run by advancing the main looper's clock, and the message
 * text logged under a tag is read back in order.
 */
package org.cocos2dx.simplegame;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches SimpleGame as Android does, runs its frames and reads the log: for the tests and for
 * SimpleGameHost.
 */
public final class GameRun {

	public static ActivityController<SimpleGame> launch(String loginInfo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleGame.class);
		if (loginInfo != null) {
			// A null loginInfo leaves the extra out entirely, so the game sees no LoginInfo rather
			// than an empty one.
			intent.putExtra("LoginInfo", loginInfo);
		}
		// setup() runs create, start, postCreate, resume and visible, so the activity is resumed
		// and its first frame is already posted.
		return Robolectric.buildActivity(SimpleGame.class, intent).setup();
	}

	/** Runs the main looper for one frame's time, so that the engine draws one frame. */
	public static void frame() {
		// Advancing exactly FRAME_MILLIS runs the frame posted at resume. That frame then posts
		// the next one FRAME_MILLIS later.
		ShadowLooper.idleMainLooper(Cocos2dxActivity.FRAME_MILLIS, TimeUnit.MILLISECONDS);
	}

	public static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only the message text is kept. Lines logged before the last ShadowLog.clear() are
			// not returned.
			lines.add(item.msg);
		}
		return lines;
	}
}
