/* Stand-in: the small language model the native stand-ins share (see tinylm.h). */
#include "tinylm.h"

#include <ctype.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MATCH 8
#define CANDIDATES 64

struct tlm_session {
    const tlm_model *m;
    char *prompt;
    tlm_token *ctx;
    int n, nprompt, max_new;
    int *lead, nlead, *bare, nbare;
    uint64_t state;
    int ended;
    tlm_stats st;
};

int64_t tlm_now_ns(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return (int64_t) t.tv_sec * 1000000000LL + t.tv_nsec;
}

static int word_byte(unsigned char c) { return isalnum(c) || c == '_' || c == '\'' || c >= 0x80; }

/* "<" up to 30 bytes without whitespace or "<", then ">": one markup token. Returns its length or 0. */
static int markup_at(const char *s, size_t n, size_t i) {
    if (s[i] != '<') return 0;
    for (size_t k = i + 1; k < n && k < i + 32; k++) {
        if (s[k] == '>') return k > i + 1 ? (int) (k - i + 1) : 0;
        if (isspace((unsigned char) s[k]) || s[k] == '<') return 0;
    }
    return 0;
}

/* A single space that joins the word or punctuation mark after it. */
static int leading_space(const char *s, size_t n, size_t i) {
    return s[i] == ' ' && i + 1 < n && !isspace((unsigned char) s[i + 1]) && !markup_at(s, n, i + 1);
}

static uint64_t hash(const char *p, int len) {
    uint64_t h = 1469598103934665603ULL;
    for (int i = 0; i < len; i++) h = (h ^ (unsigned char) p[i]) * 1099511628211ULL;
    return h;
}

static int tokenize(const char *s, size_t n, tlm_token **out) {
    int count = 0, cap = 64;
    tlm_token *t = malloc(sizeof *t * cap);
    size_t i = 0;
    while (i < n) {
        size_t start = i;
        int m = 0;
        if (leading_space(s, n, i)) {
            i++;
        } else if (isspace((unsigned char) s[i])) {
            do i++; while (i < n && isspace((unsigned char) s[i]) && !leading_space(s, n, i));
            m = -1;
        } else if ((m = markup_at(s, n, i)) > 0) {
            i += m;
        }
        if (m == 0) {
            if (word_byte((unsigned char) s[i])) {
                while (i < n && word_byte((unsigned char) s[i])) i++;
            } else {
                i++;
            }
        }
        if (count == cap) t = realloc(t, sizeof *t * (cap *= 2));
        t[count].p = s + start;
        t[count].len = (int) (i - start);
        t[count].h = hash(s + start, (int) (i - start));
        count++;
    }
    *out = t;
    return count;
}

tlm_model *tlm_load(const char *path, char *err, size_t errlen) {
    FILE *f = fopen(path, "rb");
    if (!f) {
        snprintf(err, errlen, "cannot open the model file (%s): %s", strerror(errno), path);
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fseek(f, 0, SEEK_SET);
    if (size <= 0) {
        fclose(f);
        snprintf(err, errlen, "the model file is empty: %s", path);
        return NULL;
    }
    tlm_model *m = calloc(1, sizeof *m);
    m->text = malloc((size_t) size + 1);
    m->size = fread(m->text, 1, (size_t) size, f);
    fclose(f);
    m->text[m->size] = 0;
    m->count = tokenize(m->text, m->size, &m->tokens);
    return m;
}

void tlm_free(tlm_model *m) {
    if (!m) return;
    free(m->tokens);
    free(m->text);
    free(m);
}

static int has_word(const tlm_token *t) {
    for (int i = 0; i < t->len; i++) if (word_byte((unsigned char) t->p[i])) return 1;
    return 0;
}

tlm_session *tlm_begin(const tlm_model *m, const char *prompt, int max_tokens, int context_limit, char *err, size_t errlen) {
    int64_t start = tlm_now_ns();
    tlm_session *s = calloc(1, sizeof *s);
    s->m = m;
    s->prompt = strdup(prompt);
    tlm_token *pt;
    s->nprompt = tokenize(s->prompt, strlen(s->prompt), &pt);
    s->max_new = max_tokens > 0 ? max_tokens : 0;
    if (s->nprompt == 0) {
        snprintf(err, errlen, "the prompt is empty");
    } else if (context_limit > 0 && s->nprompt >= context_limit) {
        snprintf(err, errlen, "the prompt of %d tokens does not fit the context of %d tokens", s->nprompt, context_limit);
    } else {
        if (context_limit > 0 && s->nprompt + s->max_new > context_limit) s->max_new = context_limit - s->nprompt;
        s->ctx = realloc(pt, sizeof *pt * (s->nprompt + s->max_new + 1));
        s->n = s->nprompt;
        s->lead = malloc(sizeof(int) * s->nprompt);
        s->bare = malloc(sizeof(int) * s->nprompt);
        s->state = 1125899906842597ULL;
        for (int i = 0; i < s->nprompt; i++) {
            s->state = s->state * 31 + s->ctx[i].h;
            if (!has_word(&s->ctx[i])) continue;
            if (s->ctx[i].p[0] == ' ') s->lead[s->nlead++] = i; else s->bare[s->nbare++] = i;
        }
        s->st.prompt_tokens = s->nprompt;
        s->st.start_ns = start;
        s->st.prefill_end_ns = s->st.end_ns = tlm_now_ns();
        return s;
    }
    free(pt);
    free(s->prompt);
    free(s);
    return NULL;
}

/* A blank line or markup: the end of the reply. */
static int ends_turn(const tlm_token *t) {
    if (t->p[0] == '<' && t->len > 2) return 1;
    int lines = 0;
    for (int i = 0; i < t->len; i++) {
        if (!isspace((unsigned char) t->p[i])) return 0;
        if (t->p[i] == '\n') lines++;
    }
    return lines >= 2;
}

typedef struct {
    int best, count;
    tlm_token next[CANDIDATES];
    int seen[CANDIDATES];
} candidates;

/* Where src[i] ends like the context, src[i + 1] is a candidate; only the longest matches count. */
static void scan(candidates *c, const tlm_token *src, int upto, const tlm_token *ctx, int n) {
    uint64_t last = ctx[n - 1].h;
    for (int i = 0; i < upto; i++) {
        if (src[i].h != last) continue;
        int len = 1;
        while (len < MATCH && len <= i && len < n && src[i - len].h == ctx[n - 1 - len].h) len++;
        if (len > c->best) {
            c->best = len;
            c->count = 0;
        }
        if (len < c->best) continue;
        int k = 0;
        while (k < c->count && c->next[k].h != src[i + 1].h) k++;
        if (k < c->count) {
            c->seen[k]++;
        } else if (c->count < CANDIDATES) {
            c->next[c->count] = src[i + 1];
            c->seen[c->count++] = 1;
        }
    }
}

int tlm_next(tlm_session *s, const char **piece, int *len) {
    int generated = (int) s->st.generated;
    if (s->ended || generated >= s->max_new) {
        s->ended = 1;
        return 0;
    }
    candidates c = {0};
    scan(&c, s->m->tokens, s->m->count - 1, s->ctx, s->n);
    scan(&c, s->ctx, s->n - 1, s->ctx, s->n);
    tlm_token next = {0};
    if (c.best >= 2) {
        int top = 0, ties = 0;
        for (int k = 0; k < c.count; k++) if (c.seen[k] > top) top = c.seen[k];
        for (int k = 0; k < c.count; k++) if (c.seen[k] == top) ties++;
        int pick = (int) (s->state % (uint64_t) ties);
        for (int k = 0; k < c.count; k++) {
            if (c.seen[k] == top && pick-- == 0) {
                next = c.next[k];
                break;
            }
        }
        if (ends_turn(&next) && generated > 0) {
            s->ended = 1;
            return 0;
        }
    }
    if (next.p == NULL || ends_turn(&next)) {
        /* After whitespace a bare word, else one with its leading space; either kind when only one is there. */
        const tlm_token *prev = &s->ctx[s->n - 1];
        int after_space = isspace((unsigned char) prev->p[prev->len - 1]);
        int *pool = after_space ? s->bare : s->lead;
        int size = after_space ? s->nbare : s->nlead;
        if (size == 0) {
            pool = after_space ? s->lead : s->bare;
            size = after_space ? s->nlead : s->nbare;
        }
        if (size == 0) {
            s->ended = 1;
            return 0;
        }
        next = s->ctx[pool[s->state % (uint64_t) size]];
    }
    s->ctx[s->n++] = next;
    s->state = (s->state ^ next.h) * 1099511628211ULL + (uint64_t) generated;
    s->st.generated++;
    s->st.end_ns = tlm_now_ns();
    if (generated == 0) s->st.first_token_ns = s->st.end_ns;
    *piece = next.p;
    *len = next.len;
    return 1;
}

const tlm_stats *tlm_stats_of(const tlm_session *s) { return &s->st; }

void tlm_end(tlm_session *s) {
    if (!s) return;
    free(s->ctx);
    free(s->lead);
    free(s->bare);
    free(s->prompt);
    free(s);
}

/* ---- JSON ---- */

static void put_utf8(char **out, unsigned cp) {
    char *o = *out;
    if (cp < 0x80) {
        *o++ = (char) cp;
    } else if (cp < 0x800) {
        *o++ = (char) (0xC0 | cp >> 6);
        *o++ = (char) (0x80 | (cp & 0x3F));
    } else if (cp < 0x10000) {
        *o++ = (char) (0xE0 | cp >> 12);
        *o++ = (char) (0x80 | ((cp >> 6) & 0x3F));
        *o++ = (char) (0x80 | (cp & 0x3F));
    } else {
        *o++ = (char) (0xF0 | cp >> 18);
        *o++ = (char) (0x80 | ((cp >> 12) & 0x3F));
        *o++ = (char) (0x80 | ((cp >> 6) & 0x3F));
        *o++ = (char) (0x80 | (cp & 0x3F));
    }
    *out = o;
}

static unsigned hex4(const char *p) {
    unsigned v = 0;
    for (int i = 0; i < 4; i++) {
        char c = p[i];
        v = v * 16 + (unsigned) (isdigit((unsigned char) c) ? c - '0' : (tolower((unsigned char) c) - 'a' + 10));
    }
    return v;
}

/* The string literal at p (its opening quote), decoded; *end is set after its closing quote. */
static char *json_string_at(const char *p, const char **end) {
    const char *q = p + 1;
    char *out = malloc(strlen(p) + 1), *o = out;
    while (*q && *q != '"') {
        if (*q != '\\') {
            *o++ = *q++;
            continue;
        }
        q++;
        switch (*q) {
            case 'n': *o++ = '\n'; break;
            case 't': *o++ = '\t'; break;
            case 'r': *o++ = '\r'; break;
            case 'b': *o++ = '\b'; break;
            case 'f': *o++ = '\f'; break;
            case 'u': {
                if (strlen(q) < 5) break;
                unsigned cp = hex4(q + 1);
                q += 4;
                if (cp >= 0xD800 && cp < 0xDC00 && q[1] == '\\' && q[2] == 'u' && strlen(q) >= 7) {
                    unsigned low = hex4(q + 3);
                    if (low >= 0xDC00 && low < 0xE000) {
                        cp = 0x10000 + ((cp - 0xD800) << 10) + (low - 0xDC00);
                        q += 6;
                    }
                }
                put_utf8(&o, cp);
                break;
            }
            case 0: q--; break;
            default: *o++ = *q;
        }
        q++;
    }
    *o = 0;
    *end = *q ? q + 1 : q;
    return out;
}

/*
 * Walks json calling visit(key, value, arg) for each member; value points at the member's value.
 * visit returns nonzero to stop the walk.
 */
static void json_walk(const char *json, int (*visit)(const char *key, const char *value, void *arg), void *arg) {
    const char *p = json;
    while (p && *p) {
        if (*p != '"') {
            p++;
            continue;
        }
        const char *after;
        char *s = json_string_at(p, &after);
        const char *v = after;
        while (isspace((unsigned char) *v)) v++;
        if (*v == ':') {
            v++;
            while (isspace((unsigned char) *v)) v++;
            if (visit(s, v, arg)) {
                free(s);
                return;
            }
            after = v;
        }
        free(s);
        p = after;
    }
}

typedef struct {
    char *out;
    size_t len;
} texts;

static int collect_text(const char *key, const char *value, void *arg) {
    if (*value != '"' || (strcmp(key, "content") != 0 && strcmp(key, "text") != 0)) return 0;
    texts *t = arg;
    const char *end;
    char *s = json_string_at(value, &end);
    size_t n = strlen(s);
    while (n > 0 && isspace((unsigned char) s[n - 1])) n--;
    if (n > 0) {
        t->out = realloc(t->out, t->len + n + 2);
        memcpy(t->out + t->len, s, n);
        t->len += n;
        t->out[t->len++] = '\n';
        t->out[t->len] = 0;
    }
    free(s);
    return 0;
}

char *tlm_json_texts(const char *json) {
    texts t = {calloc(1, 1), 0};
    json_walk(json, collect_text, &t);
    return t.out;
}

typedef struct {
    const char *key;
    const char *value;
} lookup;

static int find_key(const char *key, const char *value, void *arg) {
    lookup *l = arg;
    if (strcmp(key, l->key) != 0) return 0;
    l->value = value;
    return 1;
}

char *tlm_json_string(const char *json, const char *key) {
    lookup l = {key, NULL};
    json_walk(json, find_key, &l);
    if (!l.value || *l.value != '"') return NULL;
    const char *end;
    return json_string_at(l.value, &end);
}

long tlm_json_long(const char *json, const char *key, long dflt) {
    lookup l = {key, NULL};
    json_walk(json, find_key, &l);
    if (!l.value || !(isdigit((unsigned char) *l.value) || *l.value == '-')) return dflt;
    return strtol(l.value, NULL, 10);
}

char *tlm_json_quote(const char *p, int len) {
    char *out = malloc((size_t) len * 6 + 3), *o = out;
    *o++ = '"';
    for (int i = 0; i < len; i++) {
        unsigned char c = (unsigned char) p[i];
        if (c == '"' || c == '\\') {
            *o++ = '\\';
            *o++ = (char) c;
        } else if (c == '\n') {
            *o++ = '\\';
            *o++ = 'n';
        } else if (c < 0x20) {
            o += sprintf(o, "\\u%04x", c);
        } else {
            *o++ = (char) c;
        }
    }
    *o++ = '"';
    *o = 0;
    return out;
}

char *tlm_chat_text(const char *prompt) {
    const char *open = "<|im_start|>", *close = "<|im_end|>";
    size_t cap = strlen(prompt) + 2, len = 0;
    char *out = malloc(cap);
    const char *p = strstr(prompt, open);
    if (!p) {
        strcpy(out, prompt);
        len = strlen(out);
        while (len > 0 && isspace((unsigned char) out[len - 1])) len--;
        out[len++] = '\n';
        out[len] = 0;
        return out;
    }
    while (p) {
        const char *body = strchr(p, '\n');
        if (!body) break;
        body++;
        const char *end = strstr(body, close);
        /* An open turn at the end is the reply's header: nothing of it is text. */
        if (!end) break;
        size_t n = (size_t) (end - body);
        while (n > 0 && isspace((unsigned char) body[n - 1])) n--;
        if (n > 0) {
            memcpy(out + len, body, n);
            len += n;
            out[len++] = '\n';
        }
        p = strstr(end, open);
    }
    out[len] = 0;
    return out;
}
