/*
 * Stand-in for LiteRT-LM's JNI library "litertlm_jni" (LiteRT-LM is not available here): the
 * functions LiteRtLmJni declares, on the model of tinylm.h. nativeCreateEngine opens the .litertlm
 * path it is given as a tinylm model file; it throws for a missing or empty file, and for any
 * backend but "CPU", which is all this stand-in runs on. A conversation keeps the texts of its
 * initial messages; nativeSendMessageAsync replies on its own thread, each piece as a message JSON
 * {"role":"assistant","content":[{"type":"text","text":...}]} to onMessage, then onDone, or
 * onError(1) once nativeConversationCancelProcess was called (absl status codes). The reply stops at
 * its end of turn, at the message's (else the conversation's) maxOutputToken and at the engine's
 * maxNumTokens. The benchmark info is the last turn's measured timing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "jnihelp.h"
#include "tinylm.h"

enum { CANCELLED = 1, INVALID_ARGUMENT = 3, INTERNAL = 13 };

static JavaVM *vm;

typedef struct {
    tlm_model *model;
    int max_tokens;
    int benchmark;
    double init_seconds;
} engine;

typedef struct {
    engine *e;
    char *history;
    int max_output;
    int cancel;
    pthread_mutex_t lock;
    pthread_t thread;
    int has_thread;
    tlm_stats last;
    int has_last;
} conversation;

typedef struct {
    conversation *c;
    char *prompt;
    int max;
    jobject callback;
    jmethodID on_message, on_done, on_error;
} turn;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    (void) reserved;
    vm = jvm;
    return JNI_VERSION_1_6;
}

JNIEXPORT jlong JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeCreateEngine(
    JNIEnv *env, jobject self, jstring model_path, jstring backend, jstring vision_backend, jstring audio_backend,
    jint max_num_tokens, jint max_num_images, jstring cache_dir, jboolean enable_benchmark, jobject speculative,
    jstring npu_dir, jstring vision_npu_dir, jstring audio_npu_dir, jint threads, jint audio_threads) {
    (void) self, (void) vision_backend, (void) audio_backend, (void) max_num_images, (void) cache_dir, (void) speculative;
    (void) npu_dir, (void) vision_npu_dir, (void) audio_npu_dir, (void) threads, (void) audio_threads;
    int64_t start = tlm_now_ns();
    char *name = jh_chars(env, backend), *path = jh_chars(env, model_path), err[512] = "", msg[600];
    tlm_model *m = NULL;
    if (strcmp(name, "CPU") != 0) {
        snprintf(err, sizeof err, "%s backend is not available: this stand-in runs on the CPU only", name);
    } else {
        m = tlm_load(path, err, sizeof err);
    }
    free(name);
    free(path);
    if (!m) {
        snprintf(msg, sizeof msg, "Failed to create engine: %s", err);
        jh_throw(env, "java/lang/IllegalStateException", msg);
        return 0;
    }
    engine *e = calloc(1, sizeof *e);
    e->model = m;
    e->max_tokens = max_num_tokens > 0 ? max_num_tokens : 4096;
    e->benchmark = enable_benchmark;
    e->init_seconds = (tlm_now_ns() - start) / 1e9;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeDeleteEngine(JNIEnv *env, jobject self, jlong handle) {
    (void) env, (void) self;
    engine *e = (engine *) (intptr_t) handle;
    tlm_free(e->model);
    free(e);
}

JNIEXPORT jlong JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeCreateConversation(
    JNIEnv *env, jobject self, jlong engine_handle, jobject sampler, jstring messages, jstring tools, jstring channels,
    jstring extra_context, jboolean constrained, jobject filter_channels, jstring template, jstring lora, jstring audio_lora,
    jboolean prefill_preface, jint max_output, jobject thinking, jboolean response_format, jboolean speculative) {
    (void) self, (void) sampler, (void) tools, (void) channels, (void) extra_context, (void) constrained, (void) filter_channels;
    (void) template, (void) lora, (void) audio_lora, (void) prefill_preface, (void) thinking, (void) response_format, (void) speculative;
    conversation *c = calloc(1, sizeof *c);
    c->e = (engine *) (intptr_t) engine_handle;
    char *json = jh_chars(env, messages);
    c->history = tlm_json_texts(json);
    free(json);
    c->max_output = max_output;
    pthread_mutex_init(&c->lock, NULL);
    return (jlong) (intptr_t) c;
}

/* Waits for the conversation's last turn to finish (unless called from that turn's own thread). */
static void join_turn(conversation *c) {
    if (c->has_thread && !pthread_equal(c->thread, pthread_self())) pthread_join(c->thread, NULL);
    else if (c->has_thread) pthread_detach(c->thread);
    c->has_thread = 0;
}

JNIEXPORT void JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeDeleteConversation(JNIEnv *env, jobject self, jlong handle) {
    (void) env, (void) self;
    conversation *c = (conversation *) (intptr_t) handle;
    __atomic_store_n(&c->cancel, 1, __ATOMIC_SEQ_CST);
    join_turn(c);
    pthread_mutex_destroy(&c->lock);
    free(c->history);
    free(c);
}

static void *run_turn(void *arg) {
    turn *t = arg;
    conversation *c = t->c;
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    char err[256] = "";
    int code = 0;
    tlm_session *s = tlm_begin(c->e->model, t->prompt, t->max, c->e->max_tokens, err, sizeof err);
    if (!s) {
        code = INVALID_ARGUMENT;
    } else {
        const char *piece;
        int len;
        while (!__atomic_load_n(&c->cancel, __ATOMIC_SEQ_CST) && tlm_next(s, &piece, &len)) {
            char *text = tlm_json_quote(piece, len);
            char *json = malloc(strlen(text) + 64);
            sprintf(json, "{\"role\":\"assistant\",\"content\":[{\"type\":\"text\",\"text\":%s}]}", text);
            jstring message = jh_string(env, json, (int) strlen(json));
            (*env)->CallVoidMethod(env, t->callback, t->on_message, message);
            (*env)->DeleteLocalRef(env, message);
            free(json);
            free(text);
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionClear(env);
                code = INTERNAL;
                snprintf(err, sizeof err, "the message callback failed");
                break;
            }
        }
        pthread_mutex_lock(&c->lock);
        c->last = *tlm_stats_of(s);
        c->has_last = 1;
        pthread_mutex_unlock(&c->lock);
        tlm_end(s);
        if (code == 0 && __atomic_load_n(&c->cancel, __ATOMIC_SEQ_CST)) {
            code = CANCELLED;
            snprintf(err, sizeof err, "CANCELLED: the turn was cancelled");
        }
    }
    if (code == 0) {
        (*env)->CallVoidMethod(env, t->callback, t->on_done);
    } else {
        (*env)->CallVoidMethod(env, t->callback, t->on_error, code, jh_string(env, err, (int) strlen(err)));
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteGlobalRef(env, t->callback);
    (*vm)->DetachCurrentThread(vm);
    free(t->prompt);
    free(t);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeSendMessageAsync(
    JNIEnv *env, jobject self, jlong handle, jstring message, jstring extra_context, jobject callback, jobject visual_budget,
    jobject repetition, jobject no_repeat, jintArray suppress, jobject max_output, jobject thinking, jint constraint_type,
    jstring constraint) {
    (void) self, (void) extra_context, (void) visual_budget, (void) repetition, (void) no_repeat, (void) suppress;
    (void) thinking, (void) constraint_type, (void) constraint;
    conversation *c = (conversation *) (intptr_t) handle;
    join_turn(c);
    __atomic_store_n(&c->cancel, 0, __ATOMIC_SEQ_CST);
    jclass cb = (*env)->FindClass(env, "com/google/ai/edge/litertlm/LiteRtLmJni$JniMessageCallback");
    turn *t = calloc(1, sizeof *t);
    t->c = c;
    t->on_message = (*env)->GetMethodID(env, cb, "onMessage", "(Ljava/lang/String;)V");
    t->on_done = (*env)->GetMethodID(env, cb, "onDone", "()V");
    t->on_error = (*env)->GetMethodID(env, cb, "onError", "(ILjava/lang/String;)V");
    t->callback = (*env)->NewGlobalRef(env, callback);
    t->max = c->max_output > 0 ? c->max_output : c->e->max_tokens;
    if (max_output != NULL) {
        jclass integer = (*env)->FindClass(env, "java/lang/Integer");
        t->max = (*env)->CallIntMethod(env, max_output, (*env)->GetMethodID(env, integer, "intValue", "()I"));
    }
    char *json = jh_chars(env, message);
    char *text = tlm_json_texts(json);
    t->prompt = malloc(strlen(c->history) + strlen(text) + 1);
    strcpy(t->prompt, c->history);
    strcat(t->prompt, text);
    free(text);
    free(json);
    c->has_thread = pthread_create(&c->thread, NULL, run_turn, t) == 0;
    if (!c->has_thread) {
        (*env)->DeleteGlobalRef(env, t->callback);
        free(t->prompt);
        free(t);
        jh_throw(env, "java/lang/IllegalStateException", "cannot start the turn's thread");
    }
}

JNIEXPORT void JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeConversationCancelProcess(JNIEnv *env, jobject self, jlong handle) {
    (void) env, (void) self;
    __atomic_store_n(&((conversation *) (intptr_t) handle)->cancel, 1, __ATOMIC_SEQ_CST);
}

JNIEXPORT jobject JNICALL Java_com_google_ai_edge_litertlm_LiteRtLmJni_nativeConversationGetBenchmarkInfo(JNIEnv *env, jobject self, jlong handle) {
    (void) self;
    conversation *c = (conversation *) (intptr_t) handle;
    if (!c->e->benchmark) {
        jh_throw(env, "java/lang/IllegalStateException", "Benchmark is not enabled for this engine");
        return NULL;
    }
    pthread_mutex_lock(&c->lock);
    tlm_stats s = c->last;
    int has = c->has_last;
    pthread_mutex_unlock(&c->lock);
    if (!has) {
        jh_throw(env, "java/lang/IllegalStateException", "No turn of this conversation has finished");
        return NULL;
    }
    double prefill = (s.prefill_end_ns - s.start_ns) / 1e9, decode = (s.end_ns - s.prefill_end_ns) / 1e9;
    double ttft = s.generated > 0 ? (s.first_token_ns - s.start_ns) / 1e9 : 0;
    jclass info = (*env)->FindClass(env, "com/google/ai/edge/litertlm/BenchmarkInfo");
    jmethodID init = (*env)->GetMethodID(env, info, "<init>", "(DDIIDD)V");
    return (*env)->NewObject(env, info, init, c->e->init_seconds, ttft, (jint) s.prompt_tokens, (jint) s.generated,
                             prefill > 0 ? s.prompt_tokens / prefill : 0.0, decode > 0 ? s.generated / decode : 0.0);
}
