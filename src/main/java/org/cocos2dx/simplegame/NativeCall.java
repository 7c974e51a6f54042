/*
 * Holds one static native method that takes a key and a message for Lua. A call made before that
 * library is loaded throws UnsatisfiedLinkError.
 */
package org.cocos2dx.simplegame;

/**
 * The JNI bridge to the game's Lua, implemented in the native "game" library that SimpleGame loads.
 */
public class NativeCall {
	public static native void setMsgToLua(String key, String msg);
}
