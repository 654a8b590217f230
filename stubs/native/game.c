/*
 * Stand-in for the native game (the Cocos2d-x game library): it implements the Java `native` methods
 * of the game layer and the engine stand-in, and prints what the native game received; each line is
 * also handed to the engine stand-in's Cocos2dxHelper.receive, where tests and the example read it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void tell(JNIEnv *env, const char *line)
{
	jclass helper = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxHelper");
	jmethodID receive = helper ? (*env)->GetStaticMethodID(env, helper, "receive", "(Ljava/lang/String;)V") : NULL;
	printf("[native game] %s\n", line);
	fflush(stdout);
	if (receive)
		(*env)->CallStaticVoidMethod(env, helper, receive, (*env)->NewStringUTF(env, line));
	else
		(*env)->ExceptionClear(env);
}

static void say(JNIEnv *env, const char *what, jint code, jstring text)
{
	const char *s = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	char *line = malloc(strlen(what) + (s ? strlen(s) : 6) + 16);
	if (code >= 0)
		sprintf(line, "%s: %d %s", what, (int)code, s ? s : "(null)");
	else
		sprintf(line, "%s: %s", what, s ? s : "(null)");
	if (s)
		(*env)->ReleaseStringUTFChars(env, text, s);
	tell(env, line);
	free(line);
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
	tell(env, "nativeEnd");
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
