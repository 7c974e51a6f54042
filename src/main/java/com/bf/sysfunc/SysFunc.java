/*
 * Carries messages from the Android activity to the game's Lua, and turns Back into an exit
 * question. The lifecycle callbacks and InitBundle queue key and message pairs through sendToLua
 * under the lock on mMsgs. The static MainThreadRun reaches the instance only through sysObj, so
 * nothing is drained until Register has been called.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.simplegame.NativeCall;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's system functions. Messages for Lua are queued from the activity's thread and handed
 * to Lua, in order, on the game's thread once a frame by MainThreadRun.
 */
public class SysFunc {

	private static final String LOG_TAG = "SysFunc";
	/**
	 * Set only by Register. The last instance registered wins, and a queue on any other instance
	 * is never drained.
	 */
	private static SysFunc sysObj = null;
	private Activity mActivity;
	private Cocos2dxActivity mGame;
	private int mIconId;
	/**
	 * Each entry is a two-element array of key and message. The list's own monitor guards it,
	 * because the producers and MainThreadRun may run on different threads.
	 */
	private final List<String[]> mMsgs = new ArrayList<String[]>();

	protected static void LogD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	public SysFunc(Activity activity, Cocos2dxActivity game, int iconId) {
		mActivity = activity;
		mGame = game;
		mIconId = iconId;
	}

	public void Register() {
		sysObj = this;
	}

	public static void MainThreadRun() {
		if (sysObj == null) {
			return;
		}
		List<String[]> msgs;
		// The copy and the clear happen in one locked step, so a message added meanwhile is
		// neither lost nor sent twice. Lua is called after the lock is released, so a sendToLua
		// made during those calls does not wait.
		synchronized (sysObj.mMsgs) {
			msgs = new ArrayList<String[]>(sysObj.mMsgs);
			sysObj.mMsgs.clear();
		}
		for (String[] msg : msgs) {
			NativeCall.setMsgToLua(msg[0], msg[1]);
		}
	}

	private void sendToLua(String key, String msg) {
		LogD("sendToLua " + key);
		synchronized (mMsgs) {
			mMsgs.add(new String[] { key, msg });
		}
	}

	public void InitBundle() {
		try {
			// Flags 0 asks for no extra package details; only the name and version are read.
			// SimpleGameTest expects these to be com.bf.bfChessII and 1.0.
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			sendToLua("packageName", info.packageName);
			sendToLua("versionName", info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "InitBundle", e);
		}
	}

	public void onPause() {
		sendToLua("onPause", "");
	}

	public void onResume() {
		sendToLua("onResume", "");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two codes reach Lua, joined by a comma; for example, 3 and 7 give "3,7". The
		// Intent is dropped.
		sendToLua("onActivityResult", requestCode + "," + resultCode);
	}

	/**
	 * Back asks the player whether to leave the game, in place of Android's own Back handling.
	 * Other keys are left to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Each Back press builds and shows a new dialog. The negative button has no listener, so
		// it only dismisses the dialog.
		new AlertDialog.Builder(mActivity)
			.setIcon(mIconId)
			.setTitle("退出游戏")
			.setMessage("确定要退出游戏吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This finishes the game activity, mGame, which is not necessarily mActivity,
					// the activity that hosts the dialog.
					mGame.finish();
				}
			})
			.setNegativeButton("取消", null)
			.show();
		// Returning true tells the caller that Back was consumed, so the game ends only through
		// the positive button.
		return true;
	}
}
