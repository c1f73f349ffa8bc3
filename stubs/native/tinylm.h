/*
 * Stand-in (no phone runtime here): the small language model that the native stand-ins in this
 * folder (lib*.c) run instead of LiteRT-LM, llama.cpp, MNN and ExecuTorch. A model file is plain
 * UTF-8 text; loading it tokenizes it (words with their leading space, single punctuation marks,
 * whitespace runs, <...> markup). Generation continues the prompt with the token that follows the
 * longest match (up to 8 tokens) of the context's end in the model text or in the context itself;
 * with no match of 2 tokens or more it takes one of the prompt's own words, picked by a hash of the
 * context. A blank line or markup ends the reply. Timing is measured, not made up.
 */
#ifndef TINYLM_H
#define TINYLM_H

#include <stddef.h>
#include <stdint.h>

typedef struct {
    const char *p;
    int len;
    uint64_t h;
} tlm_token;

typedef struct {
    char *text;
    size_t size;
    tlm_token *tokens;
    int count;
} tlm_model;

/* Times in nanoseconds of a monotonic clock. */
typedef struct {
    long prompt_tokens;
    long generated;
    int64_t start_ns;
    int64_t prefill_end_ns;
    int64_t first_token_ns;
    int64_t end_ns;
} tlm_stats;

typedef struct tlm_session tlm_session;

int64_t tlm_now_ns(void);

/* The model in the file at path; NULL with the reason in err when it is missing, unreadable or empty. */
tlm_model *tlm_load(const char *path, char *err, size_t errlen);
void tlm_free(tlm_model *m);

/*
 * Prefills prompt: a reply of at most max_tokens tokens, the prompt's tokens and the reply together
 * within context_limit when that is above 0. NULL with the reason in err when the prompt is empty or
 * does not fit.
 */
tlm_session *tlm_begin(const tlm_model *m, const char *prompt, int max_tokens, int context_limit, char *err, size_t errlen);
/* The next token of the reply in *piece (not NUL-terminated); 0 once the reply has ended. */
int tlm_next(tlm_session *s, const char **piece, int *len);
const tlm_stats *tlm_stats_of(const tlm_session *s);
void tlm_end(tlm_session *s);

/* JSON, as far as the stand-ins read it: every "content" and "text" string, each trimmed and ended with a newline. */
char *tlm_json_texts(const char *json);
/* The first string value of key, or NULL. */
char *tlm_json_string(const char *json, const char *key);
/* The first number value of key, or dflt. */
long tlm_json_long(const char *json, const char *key, long dflt);
/* len bytes as a quoted JSON string. */
char *tlm_json_quote(const char *p, int len);
/* A ChatML prompt (<|im_start|>role ... <|im_end|>) as its turns' texts, each ended with a newline; other text as it is, ended with a newline. */
char *tlm_chat_text(const char *prompt);

#endif
