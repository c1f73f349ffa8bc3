/*
 * Stand-in for the app's MNN JNI library "ompera_mnn" (MNN itself is not available here): the
 * functions MnnBridge declares, on the model of tinylm.h. nativeCreate reads the model's MNN
 * config.json, whose llm_weight file (next to it; "llm.mnn.weight" by default) it opens as a tinylm
 * model file and whose llm_model graph must be there too, then the config JSON the app passes
 * (backend_type, thread_num, max_all_tokens, max_new_tokens; greedy sampling is all it does and it
 * writes no temporary files, so sampler_type and tmp_path need nothing). It returns 0
 * when the load fails (a missing or empty file, or a backend other than "cpu", which this stand-in
 * lacks). nativeGenerate takes an already templated prompt (ChatML), hands each piece's UTF-8 bytes to
 * the sink and returns MNN's counters {prompt tokens, generated tokens, prefill us, decode us}, the
 * first token counting to the prefill; null when it cannot generate.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "jnihelp.h"
#include "tinylm.h"

typedef struct {
    tlm_model *model;
    int threads;
    int context_tokens;
    int max_new_tokens;
} engine;

static char *read_file(const char *path) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *text = malloc((size_t) (size > 0 ? size : 0) + 1);
    size_t n = fread(text, 1, (size_t) (size > 0 ? size : 0), f);
    text[n] = 0;
    fclose(f);
    return text;
}

/* dir of config joined with the config's value of key (or dflt). */
static char *model_path(const char *config_path, const char *config, const char *key, const char *dflt) {
    char *name = tlm_json_string(config, key);
    const char *slash = strrchr(config_path, '/');
    size_t dir = slash ? (size_t) (slash - config_path + 1) : 0;
    const char *file = name ? name : dflt;
    char *path = malloc(dir + strlen(file) + 1);
    memcpy(path, config_path, dir);
    strcpy(path + dir, file);
    free(name);
    return path;
}

static jlong create(const char *config_path, const char *overrides) {
    char *config = read_file(config_path);
    if (!config) {
        fprintf(stderr, "ompera_mnn: cannot read %s\n", config_path);
        return 0;
    }
    char *backend = tlm_json_string(overrides, "backend_type");
    char *graph = model_path(config_path, config, "llm_model", "llm.mnn");
    char *weight = model_path(config_path, config, "llm_weight", "llm.mnn.weight");
    char err[512] = "";
    struct stat st;
    engine *e = NULL;
    if (backend && strcmp(backend, "cpu") != 0) {
        snprintf(err, sizeof err, "backend %s is not available in this stand-in (CPU only)", backend);
    } else if (stat(graph, &st) != 0 || st.st_size == 0) {
        snprintf(err, sizeof err, "model graph %s is missing or empty", graph);
    } else {
        tlm_model *m = tlm_load(weight, err, sizeof err);
        if (m) {
            e = calloc(1, sizeof *e);
            e->model = m;
            e->threads = (int) tlm_json_long(overrides, "thread_num", tlm_json_long(config, "thread_num", 4));
            e->context_tokens = (int) tlm_json_long(overrides, "max_all_tokens", 0);
            e->max_new_tokens = (int) tlm_json_long(overrides, "max_new_tokens", 512);
        }
    }
    if (!e) fprintf(stderr, "ompera_mnn: load failed: %s\n", err);
    free(backend);
    free(graph);
    free(weight);
    free(config);
    return (jlong) (intptr_t) e;
}

JNIEXPORT jlong JNICALL Java_ai_minovel_provider_MnnBridge_nativeCreate(JNIEnv *env, jobject self, jstring config_path, jstring overrides) {
    (void) self;
    char *path = jh_chars(env, config_path), *json = jh_chars(env, overrides);
    jlong handle = create(path, json);
    free(path);
    free(json);
    return handle;
}

JNIEXPORT void JNICALL Java_ai_minovel_provider_MnnBridge_nativeDestroy(JNIEnv *env, jobject self, jlong handle) {
    (void) env;
    (void) self;
    engine *e = (engine *) (intptr_t) handle;
    if (!e) return;
    tlm_free(e->model);
    free(e);
}

JNIEXPORT jlongArray JNICALL Java_ai_minovel_provider_MnnBridge_nativeGenerate(JNIEnv *env, jobject self, jlong handle, jstring prompt, jint max_tokens, jobject sink) {
    (void) self;
    engine *e = (engine *) (intptr_t) handle;
    if (!e) return NULL;
    jclass sink_class = (*env)->FindClass(env, "ai/minovel/provider/MnnTextSink");
    jmethodID on_text = (*env)->GetMethodID(env, sink_class, "onText", "([B)V");
    char *raw = jh_chars(env, prompt), err[256];
    char *text = tlm_chat_text(raw);
    tlm_session *s = tlm_begin(e->model, text, max_tokens > 0 ? max_tokens : e->max_new_tokens, e->context_tokens, err, sizeof err);
    free(text);
    free(raw);
    if (!s) {
        fprintf(stderr, "ompera_mnn: %s\n", err);
        return NULL;
    }
    const char *piece;
    int len;
    while (tlm_next(s, &piece, &len)) {
        jbyteArray bytes = (*env)->NewByteArray(env, len);
        (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) piece);
        (*env)->CallVoidMethod(env, sink, on_text, bytes);
        (*env)->DeleteLocalRef(env, bytes);
        if ((*env)->ExceptionCheck(env)) {
            tlm_end(s);
            return NULL;
        }
    }
    const tlm_stats *st = tlm_stats_of(s);
    int64_t first = st->generated > 0 ? st->first_token_ns : st->end_ns;
    jlong counters[4] = {st->prompt_tokens, st->generated, (first - st->start_ns) / 1000, (st->end_ns - first) / 1000};
    tlm_end(s);
    jlongArray out = (*env)->NewLongArray(env, 4);
    (*env)->SetLongArrayRegion(env, out, 0, 4, counters);
    return out;
}
