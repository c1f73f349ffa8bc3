/* Stand-in support: JNI helpers the native stand-ins (lib*.c) share. */
#ifndef JNIHELP_H
#define JNIHELP_H

#include <jni.h>

/* A Java string from len bytes of UTF-8 (or of Java's modified UTF-8). */
jstring jh_string(JNIEnv *env, const char *p, int len);
/* A malloc'd copy of s in modified UTF-8; "" for null. */
char *jh_chars(JNIEnv *env, jstring s);
/* Throws a new cls (e.g. "java/lang/IllegalStateException") with msg. */
void jh_throw(JNIEnv *env, const char *cls, const char *msg);

#endif
