/*
 * Stand-in for the native game (the Cocos2d-x game library): it implements the Java `native` methods
 * of the game layer and the engine stand-in, and prints what the native game received.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *what, jint code, jstring text)
{
	const char *s = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	if (code >= 0)
		printf("[native game] %s: %d %s\n", what, (int)code, s ? s : "(null)");
	else
		printf("[native game] %s: %s\n", what, s ? s : "(null)");
	fflush(stdout);
	if (s)
		(*env)->ReleaseStringUTFChars(env, text, s);
}

#define US_CALLBACK(name) \
	JNIEXPORT void JNICALL Java_com_veltevio_jni_usersystem_UserSystemCallback_##name( \
		JNIEnv *env, jobject self, jint ret, jstring msg) { say(env, #name, ret, msg); }

US_CALLBACK(nativeInitCallback)
US_CALLBACK(nativeLoginCallback)
US_CALLBACK(nativeLogoutCallback)
US_CALLBACK(nativeOpenUserCenterCallback)
US_CALLBACK(nativePurchaseCallback)
US_CALLBACK(nativeExtraCallback)

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxHelper_nativeEnd(JNIEnv *env, jclass cls)
{
	printf("[native game] nativeEnd\n");
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_veltevio_jni_camera_CameraManager_nativeCapturedNotify(
	JNIEnv *env, jclass cls, jstring path)
{
	say(env, "nativeCapturedNotify", -1, path);
}

JNIEXPORT void JNICALL Java_com_veltevio_view_textinput_TextInputPanel_nativeTextInputFinished(
	JNIEnv *env, jclass cls, jstring text)
{
	say(env, "nativeTextInputFinished", -1, text);
}

JNIEXPORT void JNICALL Java_com_veltevio_jni_exceptionhandler_NativeCrashHandler_nativeInit(
	JNIEnv *env, jclass cls, jstring dir)
{
	say(env, "NativeCrashHandler.nativeInit", -1, dir);
}

JNIEXPORT void JNICALL Java_com_veltevio_utils_UtilsHelper_nativeInit(
	JNIEnv *env, jclass cls, jstring packageName, jstring filesDir)
{
	say(env, "UtilsHelper.nativeInit package", -1, packageName);
	say(env, "UtilsHelper.nativeInit files", -1, filesDir);
}
