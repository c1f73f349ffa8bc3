/* Stand-in support: JNI helpers the native stand-ins (lib*.c) share. */
#include "jnihelp.h"

#include <stdlib.h>
#include <string.h>

jstring jh_string(JNIEnv *env, const char *p, int len) {
    jchar *units = malloc(sizeof(jchar) * (size_t) (len * 2 + 1));
    int n = 0;
    const unsigned char *s = (const unsigned char *) p;
    for (int i = 0; i < len;) {
        unsigned c = s[i], cp;
        int extra = c < 0x80 ? 0 : c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : -1;
        if (extra < 0 || (extra > 0 && i + extra >= len)) {
            units[n++] = 0xFFFD;
            i++;
            continue;
        }
        cp = extra == 0 ? c : c & (0x3F >> extra);
        for (int k = 1; k <= extra; k++) cp = cp << 6 | (s[i + k] & 0x3F);
        i += extra + 1;
        if (cp >= 0x10000) {
            cp -= 0x10000;
            units[n++] = (jchar) (0xD800 + (cp >> 10));
            units[n++] = (jchar) (0xDC00 + (cp & 0x3FF));
        } else {
            units[n++] = (jchar) cp;
        }
    }
    jstring out = (*env)->NewString(env, units, n);
    free(units);
    return out;
}

char *jh_chars(JNIEnv *env, jstring s) {
    if (s == NULL) return strdup("");
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

void jh_throw(JNIEnv *env, const char *cls, const char *msg) {
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL) (*env)->ThrowNew(env, c, msg);
}
