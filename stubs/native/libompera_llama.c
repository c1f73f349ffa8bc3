/*
 * Stand-in for the app's llama.cpp JNI library "ompera_llama" (llama.cpp itself is not available
 * here): the functions LlamaCppBridge declares, on the model of tinylm.h. load opens the GGUF path it
 * is given as a tinylm model file (a missing or empty file throws IllegalStateException, as a failed
 * llama.cpp load does); preparePrompt takes the chat as a JSON array of {role, content}; nextToken
 * returns the reply piece by piece and "" once it has ended (end of turn, maxTokens, the context,
 * or stop()); metrics reports the last reply's measured timing. Each bridge object has its own state.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "jnihelp.h"
#include "tinylm.h"

typedef struct bridge {
    jweak self;
    char *library_dir;
    pthread_mutex_t lock;
    tlm_model *model;
    int context_tokens, threads;
    tlm_session *session;
    tlm_stats last;
    int has_last;
    int stop;
    struct bridge *next;
} bridge;

static pthread_mutex_t registry_lock = PTHREAD_MUTEX_INITIALIZER;
static bridge *registry;

static bridge *of(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&registry_lock);
    bridge *b = registry;
    while (b && !(*env)->IsSameObject(env, b->self, self)) b = b->next;
    if (!b) {
        b = calloc(1, sizeof *b);
        b->self = (*env)->NewWeakGlobalRef(env, self);
        pthread_mutex_init(&b->lock, NULL);
        b->next = registry;
        registry = b;
    }
    pthread_mutex_unlock(&registry_lock);
    return b;
}

/* Keeps the open reply's timing as the last one and closes it. */
static void finish(bridge *b) {
    if (!b->session) return;
    b->last = *tlm_stats_of(b->session);
    b->has_last = 1;
    tlm_end(b->session);
    b->session = NULL;
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_LlamaCppBridge_nativeInit(JNIEnv *env, jobject self, jstring dir) {
    bridge *b = of(env, self);
    free(b->library_dir);
    b->library_dir = jh_chars(env, dir);
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_LlamaCppBridge_load(JNIEnv *env, jobject self, jstring path, jint context_tokens, jint threads) {
    bridge *b = of(env, self);
    if (context_tokens <= 0 || threads <= 0) {
        jh_throw(env, "java/lang/IllegalArgumentException", "llama.cpp needs a positive context size and thread count");
        return;
    }
    char *file = jh_chars(env, path), err[512];
    pthread_mutex_lock(&b->lock);
    finish(b);
    tlm_free(b->model);
    b->model = tlm_load(file, err, sizeof err);
    b->context_tokens = context_tokens;
    b->threads = threads;
    pthread_mutex_unlock(&b->lock);
    free(file);
    if (!b->model) {
        char msg[600];
        snprintf(msg, sizeof msg, "llama.cpp failed to load the model: %s", err);
        jh_throw(env, "java/lang/IllegalStateException", msg);
    }
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_LlamaCppBridge_preparePrompt(JNIEnv *env, jobject self, jstring messages, jstring tools, jint max_tokens) {
    (void) tools;
    bridge *b = of(env, self);
    char *json = jh_chars(env, messages), err[256] = "";
    char *prompt = tlm_json_texts(json);
    pthread_mutex_lock(&b->lock);
    finish(b);
    if (b->model) {
        __atomic_store_n(&b->stop, 0, __ATOMIC_SEQ_CST);
        b->session = tlm_begin(b->model, prompt, max_tokens, b->context_tokens, err, sizeof err);
    } else {
        snprintf(err, sizeof err, "no model is loaded");
    }
    pthread_mutex_unlock(&b->lock);
    free(prompt);
    free(json);
    if (err[0]) jh_throw(env, "java/lang/IllegalStateException", err);
}

JNIEXPORT jstring JNICALL Java_ai_minovel_provider_LlamaCppBridge_nextToken(JNIEnv *env, jobject self) {
    bridge *b = of(env, self);
    const char *piece = "";
    int len = 0;
    jstring out;
    pthread_mutex_lock(&b->lock);
    if (b->session && (__atomic_load_n(&b->stop, __ATOMIC_SEQ_CST) || !tlm_next(b->session, &piece, &len))) {
        finish(b);
        len = 0;
    }
    out = jh_string(env, piece, len);
    pthread_mutex_unlock(&b->lock);
    return out;
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_LlamaCppBridge_stop(JNIEnv *env, jobject self) {
    __atomic_store_n(&of(env, self)->stop, 1, __ATOMIC_SEQ_CST);
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_LlamaCppBridge_unload(JNIEnv *env, jobject self) {
    bridge *b = of(env, self);
    pthread_mutex_lock(&b->lock);
    finish(b);
    tlm_free(b->model);
    b->model = NULL;
    pthread_mutex_unlock(&b->lock);
}

/* {time to first token ms, prompt tokens, prefill tokens/s, generated tokens, decode tokens/s} of the open or last reply. */
JNIEXPORT jdoubleArray JNICALL Java_ai_minovel_provider_LlamaCppBridge_metrics(JNIEnv *env, jobject self) {
    bridge *b = of(env, self);
    jdouble m[5] = {0};
    pthread_mutex_lock(&b->lock);
    const tlm_stats *s = b->session ? tlm_stats_of(b->session) : b->has_last ? &b->last : NULL;
    if (s) {
        double prefill = (s->prefill_end_ns - s->start_ns) / 1e9;
        double decode = (s->end_ns - s->prefill_end_ns) / 1e9;
        m[0] = s->generated > 0 ? (s->first_token_ns - s->start_ns) / 1e6 : 0;
        m[1] = (double) s->prompt_tokens;
        m[2] = prefill > 0 ? s->prompt_tokens / prefill : 0;
        m[3] = (double) s->generated;
        m[4] = decode > 0 ? s->generated / decode : 0;
    }
    pthread_mutex_unlock(&b->lock);
    jdoubleArray out = (*env)->NewDoubleArray(env, 5);
    (*env)->SetDoubleArrayRegion(env, out, 0, 5, m);
    return out;
}
