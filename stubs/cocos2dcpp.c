/*
 * Stand-in for the game's native library libcocos2dcpp (the cocos2d-x game itself is not here).
 * It implements the native methods of jp.peltenix.cmm.GameActivity; each reports its call and
 * arguments through android.util.Log with the tag "cocos2dcpp", e.g. "onResultDialog(7, true)".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

#define BOOL(b) ((b) ? "true" : "false")
#define NATIVE(name, ...) JNIEXPORT void JNICALL Java_jp_peltenix_cmm_GameActivity_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

NATIVE(onCloseAdsInterstitial) { report(env, "onCloseAdsInterstitial()"); }
NATIVE(onShowVideoAds) { report(env, "onShowVideoAds()"); }
NATIVE(onCloseVideoAds) { report(env, "onCloseVideoAds()"); }
NATIVE(onPostSnsClose) { report(env, "onPostSnsClose()"); }
NATIVE(submitRankData) { report(env, "submitRankData()"); }

NATIVE(onResultVideoAds, jboolean success) {
	char text[64];
	snprintf(text, sizeof text, "onResultVideoAds(%s)", BOOL(success));
	report(env, text);
}

NATIVE(addRewardPoints, jboolean success, jint points) {
	char text[64];
	snprintf(text, sizeof text, "addRewardPoints(%s, %d)", BOOL(success), (int) points);
	report(env, text);
}

NATIVE(onResultDialog, jint tag, jboolean value) {
	char text[64];
	snprintf(text, sizeof text, "onResultDialog(%d, %s)", (int) tag, BOOL(value));
	report(env, text);
}
