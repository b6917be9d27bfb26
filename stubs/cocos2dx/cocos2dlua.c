/* Cocos2d-x engine stand-in: the native calls of CocosController, with no renderer. */
#include <jni.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>

#define COCOS(type, name) JNIEXPORT type JNICALL Java_com_galnenix_ReactNativeBridge_CocosController_##name

COCOS(void, startCocos)(JNIEnv *env, jclass cls) {}

COCOS(void, pauseCocos)(JNIEnv *env, jclass cls) {}

COCOS(void, enterRoom)(JNIEnv *env, jclass cls) {}

COCOS(jstring, getFullPathForFileName)(JNIEnv *env, jclass cls, jstring filename) {
    const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
    char full[PATH_MAX];
    jstring path = (*env)->NewStringUTF(env, realpath(name, full) ? full : "");
    (*env)->ReleaseStringUTFChars(env, filename, name);
    return path;
}

COCOS(jstring, getFileData)(JNIEnv *env, jclass cls, jstring filename) {
    const char *name = (*env)->GetStringUTFChars(env, filename, NULL);
    FILE *f = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, filename, name);
    if (!f) {
        return (*env)->NewStringUTF(env, "");
    }
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    rewind(f);
    char *data = calloc(size + 1, 1);
    fread(data, 1, size, f);
    fclose(f);
    jstring text = (*env)->NewStringUTF(env, data);
    free(data);
    return text;
}
