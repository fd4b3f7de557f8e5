/*
 * Word search behind com.mellaria.dictionary.DictionarySearch, and the overridden-words table
 * (black list and learned times) it consults.
 *
 * Typed input is a list of steps, one per typed position, each with candidate characters and
 * their costs: the typed character costs nothing, characters of nearby keys cost more the farther
 * their key lies, and the other letters of the typed character's own key cost less than those of
 * other keys. Every word of every registered dictionary is aligned with the steps by a
 * weighted edit distance (costs in hundredths of one edit):
 *     a step matching one of its candidates     the candidate's cost
 *     a step matching another character         100 (a substitution)
 *     deletion: a typed step the word lacks     100, if deletions are allowed
 *     insertion: a letter that was not typed    100 (10 for an apostrophe or hyphen, 50 for
 *                                               the second of a double letter), if insertions
 *                                               are allowed
 *     transposition of two typed letters        60 plus the two candidate costs, if allowed
 *     completion: the word goes on after the    50 plus 10 for each further letter
 *     typed letters
 * A verbatim step matches its typed character alone and cannot be deleted. Words are compared in
 * lower case without accents. A word whose cost passes the limit for the input's length (100 up
 * to 2 steps, 150 up to 4, 200 up to 7, then 250) is dropped; the others are ranked by cost less
 * up to 30 for the word's frequency and 30 more for a learned word (one with a time), newer
 * learned words first among equals. Black-listed words are never returned. A replacement whose
 * input equals the typed word (again ignoring case and accents) comes before every word.
 *
 * A trace (a gesture path) is matched against the keys of each word's letters instead: the
 * letters are aligned in order with the path's points, the first with its start and the last
 * with its end, and the cost is the mean distance of each letter's key from its point, in
 * hundredths of the keyboard's cell size, plus the difference between the length of the path and
 * that of the line through the keys' centres. Words averaging more than half a key away are
 * dropped.
 *
 * Results live in a ring of records that Match and ReplacementMatch objects point to; a record is
 * reused only after 256 newer results, so a Match kept by a candidate view stays readable.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#include "dictionary.h"

#define MAX_STEPS 48
#define MAX_CANDIDATES 32
#define MAX_LENGTH 64
#define MAX_POINTS 64
#define RING 256
#define INF 0x3FFFFFFF

#define SUBSTITUTION 100
#define DELETION 100
#define INSERTION 100
#define TRANSPOSITION 60
#define COMPLETION 50
#define COMPLETION_LETTER 10
#define OTHER_CHARACTER 30
#define FREQUENCY_BONUS 30
#define LEARNED_BONUS 30

typedef struct {
    uchar c[MAX_CANDIDATES];
    int cost[MAX_CANDIDATES];
    int n;
    int verbatim;
} Step;

typedef struct {
    const uchar *text;
    int len;
    const uchar *repl;
    int repl_len;
    int rank, time, freq;
} Candidate;

struct Search {
    Dict **dicts;
    int ndicts, dcap;
    Keyboard *kb;
    Overrides *ovr;
    int options[5];
    Step steps[MAX_STEPS];
    int nsteps;
    int *trace;                         /* x, y pairs */
    int ntrace, tcap;
    Result ring[RING];
    int ring_next;
    Result *results[RING];
    int nresults;
};

/* ---- overridden words ---- */

static unsigned hash_lower(const uchar *s, int len)
{
    unsigned h = 2166136261u;
    int i;
    for (i = 0; i < len; i++)
        h = (h ^ txt_lower(s[i])) * 16777619u;
    return h;
}

static int same_lower(const uchar *lower, int llen, const uchar *s, int len)
{
    int i;
    if (llen != len)
        return 0;
    for (i = 0; i < len; i++)
        if (lower[i] != txt_lower(s[i]))
            return 0;
    return 1;
}

Overrides *ovr_new(void)
{
    Overrides *o = calloc(1, sizeof(Overrides));
    o->nbuckets = 64;
    o->buckets = malloc(o->nbuckets * sizeof(int));
    memset(o->buckets, 0xFF, o->nbuckets * sizeof(int));
    return o;
}

void ovr_clear(Overrides *o)
{
    int i;
    for (i = 0; i < o->count; i++)
        free(o->items[i].word);
    o->count = 0;
    memset(o->buckets, 0xFF, o->nbuckets * sizeof(int));
}

void ovr_free(Overrides *o)
{
    ovr_clear(o);
    free(o->items);
    free(o->buckets);
    free(o);
}

static void ovr_rehash(Overrides *o, int nbuckets)
{
    int i;
    o->nbuckets = nbuckets;
    o->buckets = realloc(o->buckets, nbuckets * sizeof(int));
    memset(o->buckets, 0xFF, nbuckets * sizeof(int));
    for (i = 0; i < o->count; i++) {
        unsigned b = hash_lower(o->items[i].word, o->items[i].len) & (nbuckets - 1);
        o->items[i].next = o->buckets[b];
        o->buckets[b] = i;
    }
}

/* Drops the entries that hold nothing (no time, flags or black-listing) and spare capacity. */
void ovr_compact(Overrides *o)
{
    int i, n = 0, nbuckets = 64;
    for (i = 0; i < o->count; i++) {
        Override *e = &o->items[i];
        if (e->time || e->flags || e->blacklisted)
            o->items[n++] = *e;
        else
            free(e->word);
    }
    o->count = o->cap = n;
    o->items = realloc(o->items, (n ? n : 1) * sizeof(Override));
    while (nbuckets < n)
        nbuckets <<= 1;
    ovr_rehash(o, nbuckets);
}

Override *ovr_find(Overrides *o, const uchar *s, int len)
{
    int i = o->buckets[hash_lower(s, len) & (o->nbuckets - 1)];
    while (i >= 0 && !same_lower(o->items[i].word, o->items[i].len, s, len))
        i = o->items[i].next;
    return i >= 0 ? &o->items[i] : NULL;
}

Override *ovr_get(Overrides *o, const uchar *s, int len)
{
    Override *e = ovr_find(o, s, len);
    unsigned b;
    int i;
    if (e != NULL)
        return e;
    if (o->count == o->cap) {
        o->cap = o->cap ? o->cap * 2 : 32;
        o->items = realloc(o->items, o->cap * sizeof(Override));
    }
    e = &o->items[o->count++];
    e->word = malloc((len ? len : 1) * sizeof(uchar));
    for (i = 0; i < len; i++)
        e->word[i] = txt_lower(s[i]);
    e->len = len;
    e->time = e->flags = e->blacklisted = 0;
    if (o->count > o->nbuckets) {
        ovr_rehash(o, o->nbuckets * 2);
        return e;
    }
    b = hash_lower(s, len) & (o->nbuckets - 1);
    e->next = o->buckets[b];
    o->buckets[b] = o->count - 1;
    return e;
}

/* With cascade, the flags go to every word the given one begins, too. */
void ovr_set_properties(Overrides *o, const uchar *s, int len, int flags, int cascade)
{
    int i, j;
    ovr_get(o, s, len)->flags = flags;
    if (!cascade)
        return;
    for (i = 0; i < o->count; i++) {
        Override *e = &o->items[i];
        if (e->len <= len)
            continue;
        for (j = 0; j < len && e->word[j] == txt_lower(s[j]); j++)
            ;
        if (j == len)
            e->flags = flags;
    }
}

void ovr_node_properties(Overrides *o, int out[4])
{
    int i, total = 0, largest = 0, smallest = 0;
    for (i = 0; i < o->count; i++) {
        int size = o->items[i].len * (int) sizeof(uchar) + 3 * (int) sizeof(int);
        if (i == 0 || size > largest)
            largest = size;
        if (i == 0 || size < smallest)
            smallest = size;
        total += size;
    }
    out[0] = o->count;
    out[1] = total;
    out[2] = largest;
    out[3] = smallest;
}

/* ---- search ---- */

Search *search_new(void)
{
    Search *s = calloc(1, sizeof(Search));
    s->ovr = ovr_new();
    s->options[0] = 16;
    s->options[2] = s->options[3] = s->options[4] = 1;
    return s;
}

static void free_result(Result *r)
{
    free(r->word);
    free(r->repl);
    memset(r, 0, sizeof(Result));
}

void search_free(Search *s)
{
    int i;
    for (i = 0; i < RING; i++)
        free_result(&s->ring[i]);
    ovr_free(s->ovr);
    free(s->dicts);
    free(s->trace);
    free(s);
}

void search_add_dictionary(Search *s, Dict *d)
{
    if (s->ndicts == s->dcap) {
        s->dcap = s->dcap ? s->dcap * 2 : 8;
        s->dicts = realloc(s->dicts, s->dcap * sizeof(Dict *));
    }
    s->dicts[s->ndicts++] = d;
}

void search_remove_dictionary(Search *s, Dict *d)
{
    int i;
    for (i = 0; i < s->ndicts; i++) {
        if (s->dicts[i] == d) {
            memmove(&s->dicts[i], &s->dicts[i + 1], (s->ndicts - i - 1) * sizeof(Dict *));
            s->ndicts--;
            return;
        }
    }
}

void search_set_keyboard(Search *s, Keyboard *kb)
{
    s->kb = kb;
}

Overrides *search_overrides(Search *s)
{
    return s->ovr;
}

int *search_option(Search *s, int which)
{
    return &s->options[which];
}

void search_start_input(Search *s)
{
    s->nsteps = 0;
}

static void add_candidate(Step *st, uchar c, int cost)
{
    int i;
    if (c == 0)
        return;
    for (i = 0; i < st->n; i++) {
        if (st->c[i] == c) {
            if (cost < st->cost[i])
                st->cost[i] = cost;
            return;
        }
    }
    if (st->n < MAX_CANDIDATES) {
        st->c[st->n] = c;
        st->cost[st->n++] = cost;
    }
}

static Step *new_step(Search *s, int verbatim)
{
    Step *st;
    if (s->nsteps == MAX_STEPS)
        return NULL;
    st = &s->steps[s->nsteps++];
    st->n = 0;
    st->verbatim = verbatim;
    return st;
}

void search_add_step(Search *s, const uchar *chars, const int *costs, int n, int verbatim)
{
    Step *st = new_step(s, verbatim);
    Key *k = NULL;
    int i;
    if (st == NULL)
        return;
    /* Without costs, the other letters of the typed character's key come before those of other
       keys: on a compact key, its own letters rank above its neighbours'. */
    if (costs == NULL && n > 0 && s->kb != NULL && (k = kb_key_for_code(s->kb, chars[0])) != NULL) {
        add_candidate(st, txt_key(chars[0]), 0);
        for (i = 0; i < k->ncodes; i++)
            add_candidate(st, k->chars[i], OTHER_CHARACTER);
    }
    for (i = 0; i < n; i++)
        add_candidate(st, txt_key(chars[i]), costs ? costs[i]
                      : (i == 0 ? 0 : k != NULL ? 2 * OTHER_CHARACTER : OTHER_CHARACTER));
}

static void add_key_characters(Step *st, const Key *k, int cost)
{
    int i;
    for (i = 0; i < k->ncodes; i++)
        add_candidate(st, k->chars[i], i == 0 ? cost : (cost + OTHER_CHARACTER > 95 ? 95 : cost + OTHER_CHARACTER));
}

void search_add_key_step(Search *s, Key **keys, int nkeys, int verbatim)
{
    Step *st = new_step(s, verbatim);
    int i;
    if (st == NULL)
        return;
    for (i = 0; i < nkeys; i++)
        if (keys[i] != NULL)
            add_key_characters(st, keys[i], i == 0 ? 0 : 2 * OTHER_CHARACTER);
}

/* The nearest key costs nothing; the others cost 10 plus 80 per cell size farther, at most 90. */
void search_add_nearest_step(Search *s, NearestKey **infos, int n, int verbatim)
{
    Step *st = new_step(s, verbatim);
    int i, cell = s->kb != NULL ? kb_cell_size(s->kb) : 0;
    if (st == NULL)
        return;
    if (cell <= 0)
        cell = 1;
    for (i = 0; i < n; i++) {
        int cost = 0;
        if (infos[i] == NULL || infos[i]->key == NULL)
            continue;
        if (i > 0) {
            cost = 10 + 80 * (infos[i]->distance - infos[0]->distance) / cell;
            cost = cost > 90 ? 90 : (cost < 10 ? 10 : cost);
        }
        add_key_characters(st, infos[i]->key, cost);
    }
}

static int step_cost(const Step *st, uchar c, int substitute)
{
    int i;
    if (st->verbatim)
        return (st->n > 0 && st->c[0] == c) ? 0 : INF;
    for (i = 0; i < st->n; i++)
        if (st->c[i] == c)
            return st->cost[i];
    return substitute ? SUBSTITUTION : INF;
}

static int cost_limit(int nsteps)
{
    return nsteps <= 2 ? 100 : nsteps <= 4 ? 150 : nsteps <= 7 ? 200 : 250;
}

/*
 * Cost of the word's letter j-1 when it was not typed: an apostrophe or hyphen costs little
 * ("dont" finds "don't"), the second of a double letter half ("helo" finds "hello").
 */
static int insertion_cost(const uchar *key, int j)
{
    if (key[j - 1] == '\'' || key[j - 1] == '-')
        return 10;
    return (j >= 2 && key[j - 1] == key[j - 2]) ? INSERTION / 2 : INSERTION;
}

static int min3(int a, int b, int c)
{
    return a < b ? (a < c ? a : c) : (b < c ? b : c);
}

/* Weighted edit distance of the steps and a word's key, or INF past limit. */
static int word_cost(Search *s, const uchar *key, int m, int limit)
{
    static __thread int D[MAX_STEPS + 1][MAX_LENGTH + 1];
    int n = s->nsteps, i, j, best = INF;
    int del = s->options[2], ins = s->options[3], trans = s->options[4];
    if (m > MAX_LENGTH || n == 0)
        return INF;
    D[0][0] = 0;
    for (j = 1; j <= m; j++)
        D[0][j] = (ins && D[0][j - 1] < INF) ? D[0][j - 1] + insertion_cost(key, j) : INF;
    for (i = 1; i <= n; i++) {
        const Step *st = &s->steps[i - 1];
        int row_min;
        D[i][0] = (del && !st->verbatim && D[i - 1][0] < INF) ? D[i - 1][0] + DELETION : INF;
        row_min = D[i][0];
        for (j = 1; j <= m; j++) {
            int c = step_cost(st, key[j - 1], 1);
            int v = min3(D[i - 1][j - 1] < INF && c < INF ? D[i - 1][j - 1] + c : INF,
                         (del && !st->verbatim && D[i - 1][j] < INF) ? D[i - 1][j] + DELETION : INF,
                         (ins && D[i][j - 1] < INF) ? D[i][j - 1] + insertion_cost(key, j) : INF);
            if (trans && i >= 2 && j >= 2 && key[j - 1] != key[j - 2] && D[i - 2][j - 2] < INF) {
                int a = step_cost(&s->steps[i - 2], key[j - 1], 0);
                int b = step_cost(st, key[j - 2], 0);
                if (a < INF && b < INF && D[i - 2][j - 2] + TRANSPOSITION + a + b < v)
                    v = D[i - 2][j - 2] + TRANSPOSITION + a + b;
            }
            D[i][j] = v > INF ? INF : v;
            if (D[i][j] < row_min)
                row_min = D[i][j];
        }
        if (row_min > limit)
            return INF;
    }
    best = D[n][m];
    for (j = 1; j < m; j++)
        if (D[n][j] < INF && D[n][j] + COMPLETION + COMPLETION_LETTER * (m - j) < best)
            best = D[n][j] + COMPLETION + COMPLETION_LETTER * (m - j);
    return best <= limit ? best : INF;
}

/* Keeps the best max candidates, sorted by rank; the same text is kept once, at its best. */
static void offer(Candidate *top, int *count, int max, const Candidate *c)
{
    int i, j;
    for (i = 0; i < *count; i++) {
        if (top[i].repl == NULL && c->repl == NULL && top[i].len == c->len
            && memcmp(top[i].text, c->text, c->len * sizeof(uchar)) == 0) {
            if (top[i].rank <= c->rank)
                return;
            memmove(&top[i], &top[i + 1], (*count - i - 1) * sizeof(Candidate));
            (*count)--;
            break;
        }
    }
    for (i = 0; i < *count; i++) {
        const Candidate *t = &top[i];
        if (c->rank < t->rank || (c->rank == t->rank && (c->time > t->time
            || (c->time == t->time && (c->freq > t->freq || (c->freq == t->freq && c->len < t->len))))))
            break;
    }
    if (i >= max)
        return;
    j = *count < max ? *count : max - 1;
    memmove(&top[i + 1], &top[i], (j - i) * sizeof(Candidate));
    top[i] = *c;
    if (*count < max)
        (*count)++;
}

static int rank_word(Search *s, const Word *w, int cost, Candidate *c)
{
    Override *o = ovr_find(s->ovr, w->text, w->len);
    if (o != NULL && o->blacklisted)
        return 0;
    c->text = w->text;
    c->len = w->len;
    c->repl = NULL;
    c->repl_len = 0;
    c->time = o != NULL ? o->time : 0;
    c->freq = w->freq;
    c->rank = cost - FREQUENCY_BONUS * w->freq / 255 - (c->time > 0 ? LEARNED_BONUS : 0);
    return 1;
}

/* A copy of text followed by its shifted form; changed is set when the two differ. */
static uchar *copy_with_shifted(const uchar *text, int len, int mode, int *changed)
{
    uchar *out = malloc(2 * (len ? len : 1) * sizeof(uchar));
    int i;
    for (i = 0; i < len; i++) {
        out[i] = text[i];
        out[len + i] = (mode == 2 || (mode == 1 && i == 0)) ? txt_upper(text[i]) : text[i];
        if (out[len + i] != text[i])
            *changed = 1;
    }
    return out;
}

static void store_results(Search *s, Candidate *top, int count)
{
    int i, mode = s->options[1];
    s->nresults = 0;
    for (i = 0; i < count; i++) {
        Result *r = &s->ring[s->ring_next];
        int changed = 0;
        s->ring_next = (s->ring_next + 1) % RING;
        free_result(r);
        r->word_len = top[i].len;
        r->word = copy_with_shifted(top[i].text, top[i].len, mode, &changed);
        r->shifted_word = r->word + top[i].len;
        if (top[i].repl != NULL) {
            r->is_replacement = 1;
            r->repl_len = top[i].repl_len;
            r->repl = copy_with_shifted(top[i].repl, top[i].repl_len, mode, &changed);
            r->shifted_repl = r->repl + top[i].repl_len;
        }
        r->shifted = changed;
        s->results[s->nresults++] = r;
    }
}

void search_finish_input(Search *s)
{
    int max = s->options[0] > RING ? RING : s->options[0], count = 0, limit = cost_limit(s->nsteps);
    int n = s->nsteps, i, j, k;
    Candidate top[RING > 0 ? RING : 1], c;
    uchar typed[MAX_STEPS];
    if (max <= 0 || n == 0) {
        s->nresults = 0;
        return;
    }
    for (i = 0; i < n; i++)
        typed[i] = s->steps[i].n > 0 ? s->steps[i].c[0] : 0;
    /* replacements of the typed word, before every word */
    for (k = 0; k < s->ndicts; k++) {
        Dict *d = s->dicts[k];
        for (j = 0; j < d->nrepls; j++) {
            Repl *r = &d->repls[j];
            Override *o;
            if (r->in_len != n || memcmp(r->in_key, typed, n * sizeof(uchar)) != 0)
                continue;
            o = ovr_find(s->ovr, r->out, r->out_len);
            if (o != NULL && o->blacklisted)
                continue;
            c.text = r->in;
            c.len = r->in_len;
            c.repl = r->out;
            c.repl_len = r->out_len;
            c.time = o != NULL ? o->time : 0;
            c.freq = r->prob;
            c.rank = -INF + 255 - r->prob;
            offer(top, &count, max, &c);
        }
    }
    for (k = 0; k < s->ndicts; k++) {
        Dict *d = s->dicts[k];
        for (j = 0; j < d->slots; j++) {
            Word *w = &d->words[j];
            int cost;
            if (!w->live)
                continue;
            cost = word_cost(s, w->key, w->len, limit);
            if (cost < INF && rank_word(s, w, cost, &c))
                offer(top, &count, max, &c);
        }
    }
    store_results(s, top, count);
}

void search_start_trace(Search *s)
{
    s->ntrace = 0;
}

void search_add_trace_point(Search *s, int x, int y)
{
    if (s->ntrace == s->tcap) {
        s->tcap = s->tcap ? s->tcap * 2 : 128;
        s->trace = realloc(s->trace, 2 * s->tcap * sizeof(int));
    }
    s->trace[2 * s->ntrace] = x;
    s->trace[2 * s->ntrace + 1] = y;
    s->ntrace++;
}

static float key_point_distance(const Key *k, int x, int y)
{
    float dx = x < k->x ? k->x - x : (x >= k->x + k->width ? x - (k->x + k->width - 1) : 0);
    float dy = y < k->y ? k->y - y : (y >= k->y + k->height ? y - (k->y + k->height - 1) : 0);
    return sqrtf(dx * dx + dy * dy);
}

/* Cost of a word along the path, or INF; pts holds m points, keys the word's k keys. */
static int trace_cost(Key **keys, int k, const int *pts, int m, float path_length, int cell)
{
    static __thread float A[MAX_LENGTH][MAX_POINTS];
    float word_length = 0, total;
    int i, j;
    for (i = 1; i < k; i++) {
        float dx = (keys[i]->x + keys[i]->width / 2.0f) - (keys[i - 1]->x + keys[i - 1]->width / 2.0f);
        float dy = (keys[i]->y + keys[i]->height / 2.0f) - (keys[i - 1]->y + keys[i - 1]->height / 2.0f);
        word_length += sqrtf(dx * dx + dy * dy);
    }
    for (j = 0; j < m; j++)
        A[0][j] = j == 0 ? key_point_distance(keys[0], pts[0], pts[1]) : INF;
    for (i = 1; i < k; i++) {
        float best = INF;
        for (j = 0; j < m; j++) {
            if (A[i - 1][j] < best)
                best = A[i - 1][j];
            A[i][j] = best + key_point_distance(keys[i], pts[2 * j], pts[2 * j + 1]);
        }
    }
    total = A[k - 1][m - 1];
    if (total >= INF || total / k > cell / 2.0f)
        return INF;
    return (int) (100.0f * (total / k + fabsf(path_length - word_length)) / cell);
}

void search_finish_trace(Search *s)
{
    int max = s->options[0] > RING ? RING : s->options[0], count = 0, m = 0, i, j, k, cell;
    int pts[2 * MAX_POINTS];
    float path_length = 0;
    Candidate top[RING], c;
    Key *by_char[0x600];
    s->nresults = 0;
    if (s->kb == NULL || s->ntrace == 0 || max <= 0 || (cell = kb_cell_size(s->kb)) <= 0)
        return;
    /* keep points a quarter cell apart, the last always, at most MAX_POINTS spread evenly */
    {
        int *kept = malloc(2 * s->ntrace * sizeof(int)), nk = 0, step;
        for (i = 0; i < s->ntrace; i++) {
            int x = s->trace[2 * i], y = s->trace[2 * i + 1];
            if (nk > 0 && i < s->ntrace - 1) {
                int dx = x - kept[2 * nk - 2], dy = y - kept[2 * nk - 1];
                if (dx * dx + dy * dy < cell * cell / 16)
                    continue;
            }
            kept[2 * nk] = x;
            kept[2 * nk + 1] = y;
            nk++;
        }
        step = (nk + MAX_POINTS - 1) / MAX_POINTS;
        for (i = 0; i < nk; i += step) {
            pts[2 * m] = kept[2 * i];
            pts[2 * m + 1] = kept[2 * i + 1];
            m++;
        }
        if ((nk - 1) % step != 0 && m < MAX_POINTS) {
            pts[2 * m] = kept[2 * nk - 2];
            pts[2 * m + 1] = kept[2 * nk - 1];
            m++;
        } else if ((nk - 1) % step != 0) {
            pts[2 * m - 2] = kept[2 * nk - 2];
            pts[2 * m - 1] = kept[2 * nk - 1];
        }
        free(kept);
    }
    for (i = 1; i < m; i++) {
        float dx = pts[2 * i] - pts[2 * i - 2], dy = pts[2 * i + 1] - pts[2 * i - 1];
        path_length += sqrtf(dx * dx + dy * dy);
    }
    for (i = 0; i < 0x600; i++)
        by_char[i] = NULL;
    for (i = s->kb->nkeys - 1; i >= 0; i--) {
        Key *key = s->kb->keys[i];
        for (j = 0; j < key->ncodes; j++)
            if (key->chars[j] > 0 && key->chars[j] < 0x600)
                by_char[key->chars[j]] = key;
    }
    for (k = 0; k < s->ndicts; k++) {
        Dict *d = s->dicts[k];
        for (j = 0; j < d->slots; j++) {
            Word *w = &d->words[j];
            Key *keys[MAX_LENGTH];
            int nk = 0, cost;
            if (!w->live || w->len > MAX_LENGTH)
                continue;
            for (i = 0; i < w->len; i++) {
                uchar ch = w->key[i];
                Key *key = ch < 0x600 ? by_char[ch] : kb_key_for_code(s->kb, ch);
                if (key != NULL && (nk == 0 || keys[nk - 1] != key))
                    keys[nk++] = key;
            }
            if (nk == 0 || key_point_distance(keys[0], pts[0], pts[1]) > cell
                || key_point_distance(keys[nk - 1], pts[2 * m - 2], pts[2 * m - 1]) > cell)
                continue;
            cost = trace_cost(keys, nk, pts, m, path_length, cell);
            if (cost < INF && rank_word(s, w, cost, &c))
                offer(top, &count, max, &c);
        }
    }
    store_results(s, top, count);
}

int search_contains_word(Search *s, const uchar *w, int len)
{
    uchar *key;
    Override *o = ovr_find(s->ovr, w, len);
    int k, found = 0;
    if (o != NULL && o->blacklisted)
        return 0;
    key = malloc((len > 0 ? len : 1) * sizeof(uchar));
    txt_make_key(w, len, key);
    for (k = 0; k < s->ndicts && !found; k++)
        found = dict_find_key(s->dicts[k], key, len) >= 0;
    free(key);
    return found;
}

int search_result_count(Search *s)
{
    return s->nresults;
}

Result *search_result(Search *s, int i)
{
    return s->results[i];
}

void search_clear_matches(Search *s)
{
    s->nresults = 0;
}
