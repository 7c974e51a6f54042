/*
 * Stand-in for the native game library (libgame.so; the cocos2d-x engine and the game's Lua are
 * not rebuilt here). It implements NativeCall.setMsgToLua by handing each message to
 * android.util.Log under the tag "Lua" as key=msg, so a run shows what Lua was told.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_simplegame_NativeCall_setMsgToLua(JNIEnv *env, jclass cls, jstring key, jstring msg)
{
	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
	char *line = malloc(strlen(k) + strlen(m) + 2);
	strcpy(line, k);
	strcat(line, "=");
	strcat(line, m);
	(*env)->ReleaseStringUTFChars(env, key, k);
	(*env)->ReleaseStringUTFChars(env, msg, m);

	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "Lua");
	jstring text = (*env)->NewStringUTF(env, line);
	free(line);
	(*env)->CallStaticIntMethod(env, log, info, tag, text);
}
