/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2dlua). The real one runs the Lua
 * game; this one only logs, through android.util.Log with the tag "cocos2dlua", that the game was
 * asked to exit or to restart.
 */
#include <jni.h>

static void say(JNIEnv *env, const char *what) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dlua"),
                                (*env)->NewStringUTF(env, what));
}

JNIEXPORT void JNICALL Java_com_st_tank_TankActivity_exitGame(JNIEnv *env, jclass clazz) {
    say(env, "exitGame");
}

JNIEXPORT void JNICALL Java_com_st_tank_TankActivity_restartGame(JNIEnv *env, jclass clazz) {
    say(env, "restartGame");
}
