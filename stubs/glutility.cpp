// Stand-in for libglutility, the device library that uploads a bitmap with its alpha channel into the bound
// OpenGL texture (jp.co.telvivio.glgame.GLUtilityNative). There is no GPU here, so nothing is uploaded.
#include <jni.h>

extern "C" JNIEXPORT jint JNICALL
Java_jp_co_telvivio_glgame_GLUtilityNative_nativeTexImage2DWithAlpha(JNIEnv *, jclass, jobject) {
    return 0;
}
