/*
 * Stand-in for ExecuTorch's JNI library "executorch" (ExecuTorch is not available here): the
 * functions LlmModule declares, on the model of tinylm.h. nativeLoad opens the .pte program as a
 * tinylm model file and checks the tokenizer file, returning ExecuTorch's error codes (AccessFailed
 * 0x22 for a file it cannot read, InvalidProgram 0x23 for an empty program, InvalidArgument 0x12 for
 * an empty tokenizer). nativeGenerate loads first when needed, echoes the prompt when asked, then
 * passes each piece to onResult until the reply ends, seqLen (prompt tokens included) is reached or
 * nativeStop is called, and ends with ExecuTorch's stats JSON (milliseconds) to onStats.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "jnihelp.h"
#include "tinylm.h"

enum { OK = 0, INVALID_ARGUMENT = 0x12, ACCESS_FAILED = 0x22, INVALID_PROGRAM = 0x23 };

/* The context of the exported model; a seqLen of -1 (or beyond it) means all of it. */
#define MAX_CONTEXT 4096

typedef struct {
    char *program;
    char *tokenizer;
    tlm_model *model;
    int64_t load_start_ms, load_end_ms;
    int stop;
} runner;

static int64_t ms(int64_t ns) { return ns / 1000000; }

static int load(runner *r, char *err, size_t errlen) {
    if (r->model) return OK;
    struct stat st;
    r->load_start_ms = ms(tlm_now_ns());
    if (stat(r->program, &st) != 0 || stat(r->tokenizer, &st) != 0) {
        snprintf(err, errlen, "cannot read %s or %s", r->program, r->tokenizer);
        return ACCESS_FAILED;
    }
    if (st.st_size == 0) {
        snprintf(err, errlen, "tokenizer %s is empty", r->tokenizer);
        return INVALID_ARGUMENT;
    }
    r->model = tlm_load(r->program, err, errlen);
    if (!r->model) return stat(r->program, &st) == 0 && st.st_size == 0 ? INVALID_PROGRAM : ACCESS_FAILED;
    r->load_end_ms = ms(tlm_now_ns());
    return OK;
}

JNIEXPORT jlong JNICALL Java_org_pytorch_executorch_extension_llm_LlmModule_nativeCreate(JNIEnv *env, jclass cls, jstring program, jstring tokenizer, jfloat temperature) {
    (void) cls;
    (void) temperature;
    runner *r = calloc(1, sizeof *r);
    r->program = jh_chars(env, program);
    r->tokenizer = jh_chars(env, tokenizer);
    return (jlong) (intptr_t) r;
}

JNIEXPORT jint JNICALL Java_org_pytorch_executorch_extension_llm_LlmModule_nativeLoad(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    char err[512];
    int code = load((runner *) (intptr_t) handle, err, sizeof err);
    if (code != OK) fprintf(stderr, "executorch: %s\n", err);
    return code;
}

JNIEXPORT jint JNICALL Java_org_pytorch_executorch_extension_llm_LlmModule_nativeGenerate(JNIEnv *env, jclass cls, jlong handle, jstring prompt, jint seq_len, jobject callback, jboolean echo) {
    (void) cls;
    runner *r = (runner *) (intptr_t) handle;
    jclass callback_class = (*env)->FindClass(env, "org/pytorch/executorch/extension/llm/LlmCallback");
    jmethodID on_result = (*env)->GetMethodID(env, callback_class, "onResult", "(Ljava/lang/String;)V");
    jmethodID on_stats = (*env)->GetMethodID(env, callback_class, "onStats", "(Ljava/lang/String;)V");
    jmethodID on_error = (*env)->GetMethodID(env, callback_class, "onError", "(ILjava/lang/String;)V");
    __atomic_store_n(&r->stop, 0, __ATOMIC_SEQ_CST);
    char err[512] = "";
    int code = load(r, err, sizeof err);
    int64_t start = ms(tlm_now_ns());
    char *text = jh_chars(env, prompt);
    char *chat = tlm_chat_text(text);
    int limit = seq_len > 0 && seq_len < MAX_CONTEXT ? seq_len : MAX_CONTEXT;
    tlm_session *s = NULL;
    if (code == OK) {
        /* The prompt and the reply share seqLen: a prompt that fills it leaves no new token. */
        s = tlm_begin(r->model, chat, limit, limit, err, sizeof err);
        if (!s) code = INVALID_ARGUMENT;
    }
    free(chat);
    if (code != OK) {
        free(text);
        tlm_end(s);
        (*env)->CallVoidMethod(env, callback, on_error, code, jh_string(env, err, (int) strlen(err)));
        return code;
    }
    if (echo) (*env)->CallVoidMethod(env, callback, on_result, jh_string(env, text, (int) strlen(text)));
    free(text);
    const char *piece;
    int len;
    while (!(*env)->ExceptionCheck(env) && !__atomic_load_n(&r->stop, __ATOMIC_SEQ_CST) && tlm_next(s, &piece, &len)) {
        jstring str = jh_string(env, piece, len);
        (*env)->CallVoidMethod(env, callback, on_result, str);
        (*env)->DeleteLocalRef(env, str);
    }
    const tlm_stats *st = tlm_stats_of(s);
    char stats[512];
    int64_t prompt_end = ms(st->prefill_end_ns), end = ms(st->end_ns);
    snprintf(stats, sizeof stats,
             "{\"prompt_tokens\":%ld,\"generated_tokens\":%ld,\"model_load_start_ms\":%lld,\"model_load_end_ms\":%lld,"
             "\"inference_start_ms\":%lld,\"token_encode_end_ms\":%lld,\"prompt_eval_end_ms\":%lld,\"first_token_ms\":%lld,"
             "\"aggregate_sampling_time_ms\":%lld,\"inference_end_ms\":%lld,\"SCALING_FACTOR_UNITS_PER_SECOND\":1000}",
             st->prompt_tokens, st->generated, (long long) r->load_start_ms, (long long) r->load_end_ms, (long long) start,
             (long long) prompt_end, (long long) prompt_end, (long long) (st->generated > 0 ? ms(st->first_token_ns) : end),
             (long long) (end - prompt_end), (long long) end);
    tlm_end(s);
    if (!(*env)->ExceptionCheck(env)) (*env)->CallVoidMethod(env, callback, on_stats, jh_string(env, stats, (int) strlen(stats)));
    return OK;
}

JNIEXPORT void JNICALL Java_org_pytorch_executorch_extension_llm_LlmModule_nativeStop(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    __atomic_store_n(&((runner *) (intptr_t) handle)->stop, 1, __ATOMIC_SEQ_CST);
}

JNIEXPORT void JNICALL Java_org_pytorch_executorch_extension_llm_LlmModule_nativeDestroy(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    runner *r = (runner *) (intptr_t) handle;
    tlm_free(r->model);
    free(r->program);
    free(r->tokenizer);
    free(r);
}
