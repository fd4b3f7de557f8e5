/*
 * Key geometry behind com.mellaria.userinput: the keys of the current layout with their codes and
 * rectangles, and a proximity grid. The grid splits the keyboard into square cells of one typical
 * key width (the cell size); each cell lists the keys whose rectangle lies within one cell size
 * of it, so a point's nearby keys are read from its own cell alone.
 *
 * The distance of a key to a point is the distance to the nearest point of its rectangle (0
 * inside), rounded; keys at the same distance are ordered by the distance to their centres.
 */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#include "dictionary.h"

static void key_set(Key *k, const int *codes, int ncodes, int x, int y, int w, int h, int edge_flags)
{
    int i;
    k->codes = realloc(k->codes, (ncodes ? ncodes : 1) * sizeof(int));
    k->chars = realloc(k->chars, (ncodes ? ncodes : 1) * sizeof(uchar));
    k->ncodes = ncodes;
    for (i = 0; i < ncodes; i++) {
        k->codes[i] = codes[i];
        k->chars[i] = (codes[i] > 0 && codes[i] <= 0xFFFF) ? txt_key((uchar) codes[i]) : 0;
    }
    k->x = x;
    k->y = y;
    k->width = w;
    k->height = h;
    k->edge_flags = edge_flags;
}

Key *key_new(const int *codes, int ncodes, int x, int y, int w, int h, int edge_flags)
{
    Key *k = calloc(1, sizeof(Key));
    key_set(k, codes, ncodes, x, y, w, h, edge_flags);
    k->index = -1;
    return k;
}

void key_free(Key *k)
{
    free(k->codes);
    free(k->chars);
    free(k);
}

Keyboard *kb_new(void)
{
    return calloc(1, sizeof(Keyboard));
}

static void free_cells(Keyboard *kb)
{
    int i;
    for (i = 0; i < kb->cols * kb->rows; i++)
        free(kb->cells[i]);
    free(kb->cells);
    kb->cells = NULL;
    kb->cols = kb->rows = 0;
}

void kb_free(Keyboard *kb)
{
    int i;
    for (i = 0; i < kb->nkeys; i++)
        key_free(kb->keys[i]);
    for (i = 0; i < kb->nspare; i++)
        key_free(kb->spare[i]);
    free_cells(kb);
    free(kb->keys);
    free(kb->spare);
    free(kb);
}

void kb_add_key(Keyboard *kb, const int *codes, int ncodes, int x, int y, int w, int h, int edge_flags)
{
    Key *k;
    if (kb->nkeys == kb->cap) {
        kb->cap = kb->cap ? kb->cap * 2 : 64;
        kb->keys = realloc(kb->keys, kb->cap * sizeof(Key *));
    }
    if (kb->nspare > 0) {
        k = kb->spare[--kb->nspare];
        key_set(k, codes, ncodes, x, y, w, h, edge_flags);
    } else {
        k = key_new(codes, ncodes, x, y, w, h, edge_flags);
    }
    k->index = kb->nkeys;
    kb->keys[kb->nkeys++] = k;
    kb->dirty = 1;
}

/* Keys of the old layout are kept for reuse: Java Key objects may still point at them. */
void kb_clear_keys(Keyboard *kb)
{
    kb->spare = realloc(kb->spare, (kb->nspare + kb->nkeys + 1) * sizeof(Key *));
    memcpy(kb->spare + kb->nspare, kb->keys, kb->nkeys * sizeof(Key *));
    kb->nspare += kb->nkeys;
    kb->nkeys = 0;
    kb->dirty = 1;
}

void kb_set_size(Keyboard *kb, int w, int h)
{
    kb->width = w;
    kb->height = h;
    kb->dirty = 1;
}

static int compare_ints(const void *a, const void *b)
{
    return *(const int *) a - *(const int *) b;
}

/* Squared distance from (x, y) to the key's rectangle. */
static long rect_distance2(const Key *k, long x, long y)
{
    long dx = x < k->x ? k->x - x : (x >= k->x + k->width ? x - (k->x + k->width - 1) : 0);
    long dy = y < k->y ? k->y - y : (y >= k->y + k->height ? y - (k->y + k->height - 1) : 0);
    return dx * dx + dy * dy;
}

static long centre_distance2(const Key *k, long x, long y)
{
    long dx = x - (k->x + k->width / 2), dy = y - (k->y + k->height / 2);
    return dx * dx + dy * dy;
}

static void build_grid(Keyboard *kb)
{
    int i, c, r, w = kb->width, h = kb->height;
    free_cells(kb);
    kb->dirty = 0;
    kb->cell_size = 0;
    if (kb->nkeys == 0)
        return;
    {
        int widths[kb->nkeys];
        for (i = 0; i < kb->nkeys; i++) {
            Key *k = kb->keys[i];
            widths[i] = k->width;
            if (k->x + k->width > w)
                w = k->x + k->width;
            if (k->y + k->height > h)
                h = k->y + k->height;
        }
        qsort(widths, kb->nkeys, sizeof(int), compare_ints);
        kb->cell_size = widths[kb->nkeys / 2] > 0 ? widths[kb->nkeys / 2] : 1;
    }
    kb->cols = w / kb->cell_size + 1;
    kb->rows = h / kb->cell_size + 1;
    kb->cells = calloc(kb->cols * kb->rows, sizeof(int *));
    for (r = 0; r < kb->rows; r++) {
        for (c = 0; c < kb->cols; c++) {
            int *cell = malloc((kb->nkeys + 1) * sizeof(int)), n = 0;
            long cs = kb->cell_size, x0 = c * cs, y0 = r * cs;
            for (i = 0; i < kb->nkeys; i++) {
                Key *k = kb->keys[i];
                long dx = k->x > x0 + cs ? k->x - (x0 + cs) : (x0 > k->x + k->width ? x0 - (k->x + k->width) : 0);
                long dy = k->y > y0 + cs ? k->y - (y0 + cs) : (y0 > k->y + k->height ? y0 - (k->y + k->height) : 0);
                if (dx * dx + dy * dy <= cs * cs)
                    cell[++n] = i;
            }
            cell[0] = n;
            kb->cells[r * kb->cols + c] = cell;
        }
    }
}

static int *cell_at(Keyboard *kb, int x, int y)
{
    int c, r;
    if (kb->dirty)
        build_grid(kb);
    if (kb->cells == NULL)
        return NULL;
    c = x < 0 ? 0 : x / kb->cell_size;
    r = y < 0 ? 0 : y / kb->cell_size;
    if (c >= kb->cols)
        c = kb->cols - 1;
    if (r >= kb->rows)
        r = kb->rows - 1;
    return kb->cells[r * kb->cols + c];
}

int kb_cell_size(Keyboard *kb)
{
    if (kb->dirty)
        build_grid(kb);
    return kb->cell_size;
}

float kb_distance(Keyboard *kb, int a, int b)
{
    Key *ka = kb_key(kb, a), *kb2 = kb_key(kb, b);
    float dx, dy;
    if (ka == NULL || kb2 == NULL)
        return 0;
    dx = (ka->x + ka->width / 2.0f) - (kb2->x + kb2->width / 2.0f);
    dy = (ka->y + ka->height / 2.0f) - (kb2->y + kb2->height / 2.0f);
    return sqrtf(dx * dx + dy * dy);
}

Key *kb_key(Keyboard *kb, int index)
{
    return (index >= 0 && index < kb->nkeys) ? kb->keys[index] : NULL;
}

Key *kb_key_at(Keyboard *kb, int x, int y)
{
    int *cell = cell_at(kb, x, y), i;
    if (cell == NULL)
        return NULL;
    for (i = 1; i <= cell[0]; i++) {
        Key *k = kb->keys[cell[i]];
        if (x >= k->x && x < k->x + k->width && y >= k->y && y < k->y + k->height)
            return k;
    }
    return NULL;
}

/* The key that types code; failing that, one that types its other case. */
Key *kb_key_for_code(Keyboard *kb, int code)
{
    int i, j, pass;
    for (pass = 0; pass < 2; pass++) {
        for (i = 0; i < kb->nkeys; i++) {
            Key *k = kb->keys[i];
            for (j = 0; j < k->ncodes; j++) {
                int c = k->codes[j];
                if (c == code)
                    return k;
                if (pass == 1 && c > 0 && c <= 0xFFFF && code > 0 && code <= 0xFFFF
                    && txt_lower((uchar) c) == txt_lower((uchar) code))
                    return k;
            }
        }
    }
    return NULL;
}

void kb_nearest_keys(Keyboard *kb, int x, int y, NearestKeys *out)
{
    int *cell = cell_at(kb, x, y), i, j;
    long limit;
    long centre[MAX_NEAREST];
    out->count = 0;
    if (cell == NULL)
        return;
    limit = (long) kb->cell_size * kb->cell_size;
    for (i = 1; i <= cell[0]; i++) {
        Key *k = kb->keys[cell[i]];
        long d2 = rect_distance2(k, x, y), c2 = centre_distance2(k, x, y);
        int d = (int) (sqrt((double) d2) + 0.5);
        if (d2 > limit)
            continue;
        /* insertion into the sorted entries; the farthest falls off when they are full */
        for (j = out->count; j > 0; j--) {
            NearestKey *p = &out->entries[j - 1];
            if (p->distance < d || (p->distance == d && centre[j - 1] <= c2))
                break;
            if (j < MAX_NEAREST) {
                out->entries[j] = *p;
                centre[j] = centre[j - 1];
            }
        }
        if (j < MAX_NEAREST) {
            out->entries[j].key = k;
            out->entries[j].index = k->index;
            out->entries[j].distance = d;
            centre[j] = c2;
            if (out->count < MAX_NEAREST)
                out->count++;
        }
    }
}
