/*
 * The word store behind com.mellaria.dictionary.Dictionary, and its file formats.
 *
 * A dictionary holds words, each with a frequency 0..255 (higher is more common), and
 * replacements: an input such as "brb" and the text offered for it, with a probability 0..255.
 * Words are found by their exact text, and by their key: the text in lower case without accents,
 * so that "Cafe", "café" and "CAFÉ" share one key.
 *
 * Native format (Dictionary.save, load, isNativeFormat), all numbers little-endian:
 *     4 bytes   magic "KDIC"
 *     u32       format version, 1
 *     u32       word count
 *     u32       replacement count
 *     then per word:         u16 length, u8 frequency, length UTF-16 units
 *     then per replacement:  u16 input length, u16 output length, u8 probability,
 *                            the input's UTF-16 units, then the output's
 * A file that is too short, has another magic or version, or ends inside a record is not a
 * native dictionary: load throws IOException and leaves the dictionary empty.
 *
 * Text ("complex") format (Dictionary.loadComplex; the built-in word list res/raw/main and the
 * downloaded dictionaries): UTF-8, one entry per line, lines end with LF or CR LF.
 *     word                       a word with the default frequency (100)
 *     word<TAB>frequency         a word with a frequency 0..255
 *     ><input><TAB><output>[<TAB>probability]
 *                                a replacement; the default probability is 127
 *     # anything                 a comment; empty lines are skipped too
 * Progress counts the bytes read, out of the file's size; cancelAddDictionary stops the load
 * between two lines and keeps what was read so far. Each load or addDictionary starts with the
 * cancel flag cleared and counts its own progress (addDictionary: entries merged of all).
 *
 * Trie format (Dictionary.loadTrie, addTrie): a plain word list, UTF-8, one word per line, every
 * word with the default frequency; tabs and '>' are part of the word.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "dictionary.h"

#define DEFAULT_FREQUENCY 100
#define DEFAULT_PROBABILITY 127
#define MAX_WORD 0xFFFF

static unsigned hash(const uchar *s, int len)
{
    unsigned h = 2166136261u;
    int i;
    for (i = 0; i < len; i++)
        h = (h ^ s[i]) * 16777619u;
    return h;
}

static int same(const uchar *a, int alen, const uchar *b, int blen)
{
    return alen == blen && memcmp(a, b, alen * sizeof(uchar)) == 0;
}

static void rehash(Dict *d, int buckets)
{
    int i;
    free(d->by_text);
    free(d->by_key);
    d->buckets = buckets;
    d->by_text = malloc(buckets * sizeof(int));
    d->by_key = malloc(buckets * sizeof(int));
    memset(d->by_text, 0xFF, buckets * sizeof(int));
    memset(d->by_key, 0xFF, buckets * sizeof(int));
    for (i = 0; i < d->slots; i++) {
        Word *w = &d->words[i];
        unsigned t, k;
        if (!w->live)
            continue;
        t = hash(w->text, w->len) & (buckets - 1);
        k = hash(w->key, w->len) & (buckets - 1);
        w->next_text = d->by_text[t];
        d->by_text[t] = i;
        w->next_key = d->by_key[k];
        d->by_key[k] = i;
    }
}

Dict *dict_new(int hybrid)
{
    Dict *d = calloc(1, sizeof(Dict));
    d->hybrid = hybrid;
    d->free_head = -1;
    rehash(d, 64);
    return d;
}

void dict_clear(Dict *d)
{
    int i;
    for (i = 0; i < d->slots; i++)
        if (d->words[i].live)
            free(d->words[i].text);
    for (i = 0; i < d->nrepls; i++)
        free(d->repls[i].in);
    d->slots = d->live = d->nrepls = 0;
    d->free_head = -1;
    memset(d->by_text, 0xFF, d->buckets * sizeof(int));
    memset(d->by_key, 0xFF, d->buckets * sizeof(int));
}

void dict_free(Dict *d)
{
    dict_clear(d);
    free(d->words);
    free(d->repls);
    free(d->by_text);
    free(d->by_key);
    free(d);
}

/* Moves the live words to the front, drops free slots and unused capacity. */
void dict_compact(Dict *d)
{
    int i, n = 0, buckets = 64;
    for (i = 0; i < d->slots; i++)
        if (d->words[i].live)
            d->words[n++] = d->words[i];
    d->slots = d->cap = n;
    d->free_head = -1;
    d->words = realloc(d->words, (n ? n : 1) * sizeof(Word));
    d->rcap = d->nrepls;
    d->repls = realloc(d->repls, (d->rcap ? d->rcap : 1) * sizeof(Repl));
    while (buckets < n)
        buckets <<= 1;
    rehash(d, buckets);
}

static int find_text(Dict *d, const uchar *s, int len)
{
    int i = d->by_text[hash(s, len) & (d->buckets - 1)];
    while (i >= 0 && !same(d->words[i].text, d->words[i].len, s, len))
        i = d->words[i].next_text;
    return i;
}

int dict_find_key(Dict *d, const uchar *key, int len)
{
    int i = d->by_key[hash(key, len) & (d->buckets - 1)];
    while (i >= 0 && !same(d->words[i].key, d->words[i].len, key, len))
        i = d->words[i].next_key;
    return i;
}

void dict_add_word(Dict *d, const uchar *s, int len, int freq)
{
    int i;
    unsigned t, k;
    Word *w;
    if (len <= 0 || len > MAX_WORD)
        return;
    i = find_text(d, s, len);
    if (i >= 0) {
        d->words[i].freq = (uint8_t) freq;
        return;
    }
    if (d->free_head >= 0) {
        i = d->free_head;
        d->free_head = d->words[i].next_text;
    } else {
        if (d->slots == d->cap) {
            d->cap = d->cap ? d->cap * 2 : 64;
            d->words = realloc(d->words, d->cap * sizeof(Word));
        }
        i = d->slots++;
    }
    w = &d->words[i];
    w->text = malloc(2 * len * sizeof(uchar));
    w->key = w->text + len;
    memcpy(w->text, s, len * sizeof(uchar));
    txt_make_key(s, len, w->key);
    w->len = (uint16_t) len;
    w->freq = (uint8_t) freq;
    w->live = 1;
    d->live++;
    if (d->live > d->buckets) {
        rehash(d, d->buckets * 2);
        return;
    }
    t = hash(w->text, len) & (d->buckets - 1);
    k = hash(w->key, len) & (d->buckets - 1);
    w->next_text = d->by_text[t];
    d->by_text[t] = i;
    w->next_key = d->by_key[k];
    d->by_key[k] = i;
}

static void unlink_chain(Dict *d, int *head, int i, int by_key)
{
    int *p = head;
    while (*p >= 0 && *p != i)
        p = by_key ? &d->words[*p].next_key : &d->words[*p].next_text;
    if (*p == i)
        *p = by_key ? d->words[i].next_key : d->words[i].next_text;
}

void dict_remove_word(Dict *d, const uchar *s, int len)
{
    int i = find_text(d, s, len);
    Word *w;
    if (i < 0)
        return;
    w = &d->words[i];
    unlink_chain(d, &d->by_text[hash(w->text, w->len) & (d->buckets - 1)], i, 0);
    unlink_chain(d, &d->by_key[hash(w->key, w->len) & (d->buckets - 1)], i, 1);
    free(w->text);
    w->text = w->key = NULL;
    w->live = 0;
    w->next_text = d->free_head;
    d->free_head = i;
    d->live--;
}

int dict_contains_word(Dict *d, const uchar *s, int len)
{
    return find_text(d, s, len) >= 0;
}

static int find_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len)
{
    uchar *key = malloc((in_len > 0 ? in_len : 1) * sizeof(uchar));
    int i;
    txt_make_key(in, in_len, key);
    for (i = 0; i < d->nrepls; i++) {
        Repl *r = &d->repls[i];
        if (same(r->in_key, r->in_len, key, in_len) && same(r->out, r->out_len, out, out_len))
            break;
    }
    free(key);
    return i < d->nrepls ? i : -1;
}

void dict_add_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len, int prob)
{
    int i;
    Repl *r;
    if (in_len <= 0 || out_len <= 0 || in_len > MAX_WORD || out_len > MAX_WORD)
        return;
    i = find_replacement(d, in, in_len, out, out_len);
    if (i >= 0) {
        d->repls[i].prob = (uint8_t) prob;
        return;
    }
    if (d->nrepls == d->rcap) {
        d->rcap = d->rcap ? d->rcap * 2 : 16;
        d->repls = realloc(d->repls, d->rcap * sizeof(Repl));
    }
    r = &d->repls[d->nrepls++];
    r->in = malloc((2 * in_len + out_len) * sizeof(uchar));
    r->in_key = r->in + in_len;
    r->out = r->in_key + in_len;
    memcpy(r->in, in, in_len * sizeof(uchar));
    txt_make_key(in, in_len, r->in_key);
    memcpy(r->out, out, out_len * sizeof(uchar));
    r->in_len = (uint16_t) in_len;
    r->out_len = (uint16_t) out_len;
    r->prob = (uint8_t) prob;
}

void dict_remove_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len)
{
    int i = find_replacement(d, in, in_len, out, out_len);
    if (i < 0)
        return;
    free(d->repls[i].in);
    memmove(&d->repls[i], &d->repls[i + 1], (d->nrepls - i - 1) * sizeof(Repl));
    d->nrepls--;
}

int dict_contains_replacement(Dict *d, const uchar *in, int in_len, const uchar *out, int out_len)
{
    return find_replacement(d, in, in_len, out, out_len) >= 0;
}

/* Nodes are the stored entries, words and replacements; a node's size is its bytes of text. */
void dict_node_properties(Dict *d, int out[4])
{
    int i, count = 0, total = 0, largest = 0, smallest = 0;
    for (i = 0; i < d->slots + d->nrepls; i++) {
        int size;
        if (i < d->slots) {
            if (!d->words[i].live)
                continue;
            size = 2 * d->words[i].len * (int) sizeof(uchar);
        } else {
            Repl *r = &d->repls[i - d->slots];
            size = (2 * r->in_len + r->out_len) * (int) sizeof(uchar);
        }
        if (count == 0 || size > largest)
            largest = size;
        if (count == 0 || size < smallest)
            smallest = size;
        total += size;
        count++;
    }
    out[0] = count;
    out[1] = total;
    out[2] = largest;
    out[3] = smallest;
}

/* Every live word sits once in the chains of its text and key, with a key made from its text. */
int dict_check_integrity(Dict *d)
{
    int i, in_text = 0, in_key = 0, live = 0, ok = 1;
    uchar *key = malloc((MAX_WORD + 1) * sizeof(uchar));
    for (i = 0; i < d->slots && ok; i++) {
        Word *w = &d->words[i];
        if (!w->live)
            continue;
        live++;
        txt_make_key(w->text, w->len, key);
        ok = same(key, w->len, w->key, w->len) && find_text(d, w->text, w->len) == i;
    }
    free(key);
    if (!ok)
        return 0;
    for (i = 0; i < d->buckets; i++) {
        int j, steps;
        for (j = d->by_text[i], steps = 0; j >= 0; j = d->words[j].next_text, steps++) {
            if (j >= d->slots || !d->words[j].live || steps > d->slots)
                return 0;
            in_text++;
        }
        for (j = d->by_key[i], steps = 0; j >= 0; j = d->words[j].next_key, steps++) {
            if (j >= d->slots || !d->words[j].live || steps > d->slots)
                return 0;
            in_key++;
        }
    }
    for (i = 0; i < d->nrepls; i++)
        if (d->repls[i].in_len == 0 || d->repls[i].out_len == 0)
            return 0;
    return live == d->live && in_text == live && in_key == live;
}

void dict_start_operation(Dict *d, int max_progress)
{
    __atomic_store_n(&d->canceled, 0, __ATOMIC_SEQ_CST);
    __atomic_store_n(&d->progress, 0, __ATOMIC_SEQ_CST);
    __atomic_store_n(&d->max_progress, max_progress, __ATOMIC_SEQ_CST);
}

int dict_is_canceled(Dict *d)
{
    return __atomic_load_n(&d->canceled, __ATOMIC_SEQ_CST);
}

/* Adds every word and replacement of other; an entry this dictionary has takes other's value. */
void dict_merge(Dict *d, Dict *other)
{
    int i, total = other->slots + other->nrepls;
    dict_start_operation(d, total);
    for (i = 0; i < total && !dict_is_canceled(d); i++) {
        if (i < other->slots) {
            Word *w = &other->words[i];
            if (w->live)
                dict_add_word(d, w->text, w->len, w->freq);
        } else {
            Repl *r = &other->repls[i - other->slots];
            dict_add_replacement(d, r->in, r->in_len, r->out, r->out_len, r->prob);
        }
        __atomic_store_n(&d->progress, i + 1, __ATOMIC_SEQ_CST);
    }
}

static const uint8_t MAGIC[4] = { 'K', 'D', 'I', 'C' };
#define VERSION 1
#define HEADER 16

static unsigned get16(const uint8_t *p) { return p[0] | p[1] << 8; }
static unsigned get32(const uint8_t *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24; }

static void get_units(const uint8_t *p, int n, uchar *out)
{
    int i;
    for (i = 0; i < n; i++)
        out[i] = (uchar) get16(p + 2 * i);
}

int dict_is_native_format(const uint8_t *buf, size_t size)
{
    return buf != NULL && size >= HEADER && memcmp(buf, MAGIC, 4) == 0 && get32(buf + 4) == VERSION;
}

int dict_load_native(Dict *d, const uint8_t *buf, size_t size)
{
    size_t pos = HEADER;
    unsigned nwords, nrepls, i;
    int bad = 0;
    uchar *units;
    dict_clear(d);
    if (!dict_is_native_format(buf, size))
        return -1;
    units = malloc(2 * (MAX_WORD + 1) * sizeof(uchar));
    nwords = get32(buf + 8);
    nrepls = get32(buf + 12);
    dict_start_operation(d, (int) (nwords + nrepls));
    for (i = 0; i < nwords + nrepls && !bad; i++) {
        if (i < nwords) {
            unsigned len = pos + 3 <= size ? get16(buf + pos) : 0;
            if (pos + 3 > size || pos + 3 + 2 * (size_t) len > size) {
                bad = 1;
                break;
            }
            get_units(buf + pos + 3, len, units);
            dict_add_word(d, units, len, buf[pos + 2]);
            pos += 3 + 2 * (size_t) len;
        } else {
            unsigned in_len = pos + 5 <= size ? get16(buf + pos) : 0;
            unsigned out_len = pos + 5 <= size ? get16(buf + pos + 2) : 0;
            if (pos + 5 > size || pos + 5 + 2 * ((size_t) in_len + out_len) > size) {
                bad = 1;
                break;
            }
            get_units(buf + pos + 5, in_len, units);
            get_units(buf + pos + 5 + 2 * in_len, out_len, units + in_len);
            dict_add_replacement(d, units, in_len, units + in_len, out_len, buf[pos + 4]);
            pos += 5 + 2 * ((size_t) in_len + out_len);
        }
        __atomic_store_n(&d->progress, (int) i + 1, __ATOMIC_SEQ_CST);
    }
    free(units);
    if (bad) {
        dict_clear(d);
        return -1;
    }
    return 0;
}

/* Decodes UTF-8 into UTF-16 units; returns the number of units written (at most cap). */
static int utf8_decode(const uint8_t *s, size_t n, uchar *out, int cap)
{
    size_t i = 0;
    int len = 0;
    while (i < n && len < cap) {
        unsigned c = s[i], extra = 0;
        if (c >= 0xF0 && c < 0xF8) { c &= 0x07; extra = 3; }
        else if (c >= 0xE0) { c &= 0x0F; extra = 2; }
        else if (c >= 0xC0) { c &= 0x1F; extra = 1; }
        else if (c >= 0x80) c = 0xFFFD;
        i++;
        while (extra > 0 && i < n && (s[i] & 0xC0) == 0x80) {
            c = (c << 6) | (s[i++] & 0x3F);
            extra--;
        }
        if (extra > 0)
            c = 0xFFFD;
        if (c >= 0x10000) {
            if (len + 2 > cap)
                break;
            c -= 0x10000;
            out[len++] = (uchar) (0xD800 + (c >> 10));
            out[len++] = (uchar) (0xDC00 + (c & 0x3FF));
        } else {
            out[len++] = (uchar) c;
        }
    }
    return len;
}

static int parse_number(const uint8_t *s, size_t n, int fallback)
{
    size_t i;
    int v = 0;
    if (n == 0)
        return fallback;
    for (i = 0; i < n; i++) {
        if (s[i] < '0' || s[i] > '9')
            return fallback;
        v = v * 10 + (s[i] - '0');
        if (v > 255)
            return 255;
    }
    return v;
}

static const uint8_t *find_tab(const uint8_t *s, const uint8_t *end)
{
    const uint8_t *t = memchr(s, '\t', end - s);
    return t ? t : end;
}

/* Reads the text format (plain: the trie format) into d, adding to what it holds. */
void dict_load_text(Dict *d, const uint8_t *buf, size_t size, int plain)
{
    size_t pos = 0;
    uchar *units = malloc(2 * (MAX_WORD + 1) * sizeof(uchar));
    dict_start_operation(d, (int) size);
    while (pos < size && !dict_is_canceled(d)) {
        const uint8_t *line = buf + pos, *end, *nl = memchr(line, '\n', size - pos);
        size_t next = nl ? (size_t) (nl - buf) + 1 : size;
        end = buf + next - (nl ? 1 : 0);
        if (end > line && end[-1] == '\r')
            end--;
        pos = next;
        if (end == line || (!plain && line[0] == '#'))
            goto progress;
        if (plain) {
            dict_add_word(d, units, utf8_decode(line, end - line, units, MAX_WORD), DEFAULT_FREQUENCY);
        } else if (line[0] == '>') {
            const uint8_t *t1 = find_tab(line + 1, end), *t2 = t1 < end ? find_tab(t1 + 1, end) : end;
            int in_len, out_len;
            if (t1 == end)
                goto progress;
            in_len = utf8_decode(line + 1, t1 - line - 1, units, MAX_WORD);
            out_len = utf8_decode(t1 + 1, t2 - t1 - 1, units + in_len, MAX_WORD);
            dict_add_replacement(d, units, in_len, units + in_len, out_len,
                                 t2 < end ? parse_number(t2 + 1, end - t2 - 1, DEFAULT_PROBABILITY) : DEFAULT_PROBABILITY);
        } else {
            const uint8_t *t = find_tab(line, end);
            dict_add_word(d, units, utf8_decode(line, t - line, units, MAX_WORD),
                          t < end ? parse_number(t + 1, end - t - 1, DEFAULT_FREQUENCY) : DEFAULT_FREQUENCY);
        }
    progress:
        __atomic_store_n(&d->progress, (int) pos, __ATOMIC_SEQ_CST);
    }
    free(units);
}

static void put16(FILE *f, unsigned v) { fputc(v & 0xFF, f); fputc(v >> 8 & 0xFF, f); }
static void put32(FILE *f, unsigned v) { put16(f, v & 0xFFFF); put16(f, v >> 16); }

static void put_units(FILE *f, const uchar *s, int n)
{
    int i;
    for (i = 0; i < n; i++)
        put16(f, s[i]);
}

int dict_save(Dict *d, const char *path)
{
    int i, ok;
    FILE *f = fopen(path, "wb");
    if (f == NULL)
        return -1;
    fwrite(MAGIC, 1, 4, f);
    put32(f, VERSION);
    put32(f, d->live);
    put32(f, d->nrepls);
    for (i = 0; i < d->slots; i++) {
        Word *w = &d->words[i];
        if (!w->live)
            continue;
        put16(f, w->len);
        fputc(w->freq, f);
        put_units(f, w->text, w->len);
    }
    for (i = 0; i < d->nrepls; i++) {
        Repl *r = &d->repls[i];
        put16(f, r->in_len);
        put16(f, r->out_len);
        fputc(r->prob, f);
        put_units(f, r->in, r->in_len);
        put_units(f, r->out, r->out_len);
    }
    ok = !ferror(f);
    return (fclose(f) == 0 && ok) ? 0 : -1;
}
