/*
 * Native side of com.mellaria.dictionary, com.mellaria.userinput, com.mellaria.graphics and
 * com.mellaria.utilities.Runtime. The Java classes hold pointers to the structures below; every
 * call that changes one runs under the Java lock of its DictionaryAPI, except the progress and
 * cancel fields of Dict, which are read and written atomically.
 */
#ifndef DICTIONARY_H
#define DICTIONARY_H

#include <stddef.h>
#include <stdint.h>

typedef uint16_t uchar;                 /* one UTF-16 unit, the same as jchar */

/* text.c: case and accent mapping of single UTF-16 units */
uchar txt_lower(uchar c);
uchar txt_upper(uchar c);
uchar txt_strip(uchar c);               /* base letter without its accent, or c itself */
uchar txt_key(uchar c);                 /* txt_strip(txt_lower(c)): the form words are compared in */
int txt_is_punctuation(uchar c);
void txt_make_key(const uchar *s, int len, uchar *out);

/* dictionary.c: the word store and its file formats */
typedef struct {
    uchar *text;                        /* len units, then len units of key */
    uchar *key;
    uint16_t len;
    uint8_t freq;
    uint8_t live;
    int next_text;                      /* hash chains; -1 ends a chain */
    int next_key;
} Word;

typedef struct {
    uchar *in, *in_key, *out;
    uint16_t in_len, out_len;
    uint8_t prob;
} Repl;

typedef struct {
    Word *words;
    int slots, cap, live, free_head;    /* free slots are chained through next_text */
    int *by_text, *by_key;
    int buckets;                        /* a power of two */
    Repl *repls;
    int nrepls, rcap;
    int hybrid;
    volatile int progress, max_progress, canceled;
} Dict;

Dict *dict_new(int hybrid);
void dict_free(Dict *d);
void dict_clear(Dict *d);
void dict_compact(Dict *d);
void dict_add_word(Dict *d, const uchar *s, int len, int freq);
void dict_remove_word(Dict *d, const uchar *s, int len);
int dict_contains_word(Dict *d, const uchar *s, int len);
int dict_find_key(Dict *d, const uchar *key, int len);      /* slot of a word with that key, or -1 */
void dict_add_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len, int prob);
void dict_remove_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len);
int dict_contains_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len);
void dict_node_properties(Dict *d, int out[4]);
int dict_check_integrity(Dict *d);
void dict_merge(Dict *d, Dict *other);
int dict_is_native_format(const uint8_t *buf, size_t size);
int dict_load_native(Dict *d, const uint8_t *buf, size_t size);
void dict_load_text(Dict *d, const uint8_t *buf, size_t size, int plain);
int dict_save(Dict *d, const char *path);
void dict_start_operation(Dict *d, int max_progress);
int dict_is_canceled(Dict *d);

/* keyboard.c: key geometry */
typedef struct {
    int *codes;
    int ncodes;
    uchar *chars;                       /* normalized characters, one per code */
    int x, y, width, height, edge_flags;
    int index;
} Key;

typedef struct {
    Key *key;
    int index;
    int distance;
} NearestKey;

#define MAX_NEAREST 16

typedef struct {
    NearestKey entries[MAX_NEAREST];    /* fixed, so entry pointers held by Java stay valid */
    int count;
} NearestKeys;

typedef struct {
    Key **keys;
    int nkeys, cap;
    Key **spare;                        /* keys of earlier layouts, reused but never freed */
    int nspare;
    int width, height;
    int cell_size;
    int cols, rows;
    int **cells;                        /* per cell: count, then key indices */
    int dirty;
} Keyboard;

Key *key_new(const int *codes, int ncodes, int x, int y, int w, int h, int edge_flags);
void key_free(Key *k);
Keyboard *kb_new(void);
void kb_free(Keyboard *kb);
void kb_add_key(Keyboard *kb, const int *codes, int ncodes, int x, int y, int w, int h, int edge_flags);
void kb_clear_keys(Keyboard *kb);
void kb_set_size(Keyboard *kb, int w, int h);
int kb_cell_size(Keyboard *kb);
float kb_distance(Keyboard *kb, int a, int b);
Key *kb_key(Keyboard *kb, int index);
Key *kb_key_at(Keyboard *kb, int x, int y);
Key *kb_key_for_code(Keyboard *kb, int code);
void kb_nearest_keys(Keyboard *kb, int x, int y, NearestKeys *out);

/* search.c: overridden words and the word search */
typedef struct {
    uchar *word;                        /* lower case */
    int len;
    int time, flags, blacklisted;
    int next;
} Override;

typedef struct {
    Override *items;
    int count, cap;
    int *buckets;
    int nbuckets;
} Overrides;

Overrides *ovr_new(void);
void ovr_free(Overrides *o);
void ovr_clear(Overrides *o);
void ovr_compact(Overrides *o);
Override *ovr_find(Overrides *o, const uchar *s, int len);
Override *ovr_get(Overrides *o, const uchar *s, int len);  /* creates the entry */
void ovr_set_properties(Overrides *o, const uchar *s, int len, int flags, int cascade);
void ovr_node_properties(Overrides *o, int out[4]);

typedef struct Search Search;
typedef struct {
    uchar *word, *shifted_word;         /* unshifted text, then the text as shown */
    uchar *repl, *shifted_repl;
    int word_len, repl_len;
    int shifted;
    int is_replacement;
} Result;

Search *search_new(void);
void search_free(Search *s);
void search_add_dictionary(Search *s, Dict *d);
void search_remove_dictionary(Search *s, Dict *d);
void search_set_keyboard(Search *s, Keyboard *kb);
Overrides *search_overrides(Search *s);
int *search_option(Search *s, int which);   /* 0 max matches, 1 shift mode, 2 del, 3 ins, 4 trans */
void search_start_input(Search *s);
void search_add_step(Search *s, const uchar *chars, const int *costs, int n, int verbatim);
void search_add_key_step(Search *s, Key **keys, int nkeys, int verbatim);
void search_add_nearest_step(Search *s, NearestKey **infos, int n, int verbatim);
void search_finish_input(Search *s);
void search_start_trace(Search *s);
void search_add_trace_point(Search *s, int x, int y);
void search_finish_trace(Search *s);
int search_contains_word(Search *s, const uchar *w, int len);
int search_result_count(Search *s);
Result *search_result(Search *s, int i);
void search_clear_matches(Search *s);

/* image.c: camera frames and gradient maps */
void nv21_to_rgb565(const uint8_t *nv21, void *out, int width, int height, int grey);
void nv21_to_abgr8888(const uint8_t *nv21, void *out, int width, int height, int grey);
void gradient_map(int32_t *pixels, int count, int32_t color0, int32_t color1, int time);

#endif
