/*
 * Runs the game for a person to watch rather than to assert on. It streams every log line to
 * standard output as it is written, and its 60 frames of FRAME_MILLIS each make up the run.
 */
package org.cocos2dx.simplegame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts SimpleGame under Robolectric, its host here, with the LoginInfo extra taken from the
 * system property LoginInfo when given, runs a second of frames and prints the log of the run.
 * Not part of the test run: README.md shows how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGameHost {

	@Test
	public void start() {
		// Set before the launch, so that the launch's own lines are printed too.
		ShadowLog.stream = System.out;
		GameRun.launch(System.getProperty("LoginInfo"));
		for (int i = 0; i < 60; i++) {
			GameRun.frame();
		}
	}
}
