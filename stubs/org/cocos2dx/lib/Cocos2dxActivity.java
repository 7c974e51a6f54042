package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not rebuilt here). In place of the
 * engine's renderer, it calls OnDrawFrame() once a frame, about 60 a second on the main looper,
 * while the activity is resumed.
 */
public class Cocos2dxActivity extends Activity {
	public static final long FRAME_MILLIS = 16;
	private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			OnDrawFrame();
			mFrameHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mFrameHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		mFrameHandler.removeCallbacks(mFrame);
		super.onPause();
	}

	public void OnDrawFrame() {
	}
}
