/*
 * Case mapping and accent stripping of single UTF-16 units, for the Latin, Greek, Cyrillic and
 * Armenian letters a keyboard types (base letters as in Unicode's canonical decompositions).
 * Characters outside these tables map to themselves; a letter whose other case needs two units
 * (German sharp s) keeps its own.
 */
#include "dictionary.h"

/* Base letters of U+00C0..U+017F; '\0' marks a character that is no accented letter. */
static const char latin1_base[] =
    "AAAAAAACEEEEIIII" "DNOOOOO\0OUUUUYTs"              /* C0..DF */
    "aaaaaaaceeeeiiii" "dnooooo\0ouuuuyty"              /* E0..FF */
    "AaAaAaCcCcCcCcDd" "DdEeEeEeEeEeGgGg"              /* 100..11F */
    "GgGgHhHhIiIiIiIi" "IiJjJjKkkLlLlLlL"              /* 120..13F */
    "lLlNnNnNnnNnOoOo" "OoOoRrRrRrSsSsSs"              /* 140..15F */
    "SsTtTtTtUuUuUuUu" "UuUuWwYyYZzZzZzs";             /* 160..17F */

/* Base letters of U+0180..U+024F and U+1E00..U+1EFF; '.' marks a character with no base letter. */
static const char latin_b_base[] =
    "................................Oo.............Uu............................AaIiOoUuUuUuUuUu"
    ".AaAa....GgKkOoOo..j...Gg..NnAa....AaAaEeEeIiIiOoOoRrRrUuUuSsTt..Hh......AaEeOoOoOoOoYy......"
    "......................";

static const char latin_additional_base[] =
    "AaBbBbBbCcDdDdDdDdDdEeEeEeEeEeFfGgHhHhHhHhHhIiIiKkKkKkLlLlLlLlMmMmMmNnNnNnNnOoOoOoOoPpPpRrRrRrRr"
    "SsSsSsSsSsTtTtTtTtUuUuUuUuUuVvVvWwWwWwWwWwXxXxYyZzZzZzhtwy......AaAaAaAaAaAaAaAaAaAaAaAaEeEeEeEe"
    "EeEeEeEeIiIiOoOoOoOoOoOoOoOoOoOoOoOoUuUuUuUuUuUuUuYyYyYyYy......";

/* Latin Extended-B letters that pair as upper case then lower case. */
static int latin_b_pair(uchar c)
{
    return (c >= 0x182 && c <= 0x185) || (c >= 0x1A0 && c <= 0x1A5) || (c >= 0x1DE && c <= 0x1EF)
        || (c >= 0x1F8 && c <= 0x21F) || (c >= 0x222 && c <= 0x233) || (c >= 0x246 && c <= 0x24F);
}

uchar txt_lower(uchar c)
{
    if (c < 0x80)
        return (c >= 'A' && c <= 'Z') ? c + 32 : c;
    if (c < 0x100)
        return (c >= 0xC0 && c <= 0xDE && c != 0xD7) ? c + 32 : c;
    if (c < 0x180) {
        if (c == 0x130) return 'i';
        if (c == 0x178) return 0xFF;
        if ((c >= 0x139 && c <= 0x148) || (c >= 0x179 && c <= 0x17E))
            return (c & 1) ? c + 1 : c;
        if (c == 0x138 || c == 0x149 || c == 0x17F) return c;
        return (c & 1) ? c : c + 1;
    }
    if (c < 0x250) {
        if (c >= 0x1CD && c <= 0x1DC)
            return (c & 1) ? c + 1 : c;
        return (latin_b_pair(c) && !(c & 1)) ? c + 1 : c;
    }
    if (c >= 0x386 && c <= 0x3AB) {
        if (c == 0x386) return 0x3AC;
        if (c >= 0x388 && c <= 0x38A) return c + 37;
        if (c == 0x38C) return 0x3CC;
        if (c == 0x38E || c == 0x38F) return c + 63;
        if (c >= 0x391 && c != 0x3A2) return c + 32;
        return c;
    }
    if (c >= 0x400 && c <= 0x40F) return c + 80;
    if (c >= 0x410 && c <= 0x42F) return c + 32;
    if ((c >= 0x460 && c <= 0x481) || (c >= 0x48A && c <= 0x4BF) || (c >= 0x4D0 && c <= 0x52F))
        return (c & 1) ? c : c + 1;
    if (c >= 0x4C1 && c <= 0x4CE) return (c & 1) ? c + 1 : c;
    if (c >= 0x531 && c <= 0x556) return c + 48;
    if ((c >= 0x1E00 && c <= 0x1E95) || (c >= 0x1EA0 && c <= 0x1EFF))
        return (c & 1) ? c : c + 1;
    return c;
}

uchar txt_upper(uchar c)
{
    if (c < 0x80)
        return (c >= 'a' && c <= 'z') ? c - 32 : c;
    if (c < 0x100) {
        if (c == 0xFF) return 0x178;
        if (c == 0xB5) return 0x39C;
        return (c >= 0xE0 && c <= 0xFE && c != 0xF7) ? c - 32 : c;
    }
    if (c < 0x180) {
        if (c == 0x131) return 'I';
        if ((c >= 0x139 && c <= 0x148) || (c >= 0x179 && c <= 0x17E))
            return (c & 1) ? c : c - 1;
        if (c == 0x138 || c == 0x149 || c == 0x178 || c == 0x130) return c;
        if (c == 0x17F) return 'S';
        return (c & 1) ? c - 1 : c;
    }
    if (c < 0x250) {
        if (c >= 0x1CD && c <= 0x1DC)
            return (c & 1) ? c : c - 1;
        return (latin_b_pair(c) && (c & 1)) ? c - 1 : c;
    }
    if (c >= 0x3AC && c <= 0x3CE) {
        if (c == 0x3AC) return 0x386;
        if (c >= 0x3AD && c <= 0x3AF) return c - 37;
        if (c == 0x3CC) return 0x38C;
        if (c == 0x3CD || c == 0x3CE) return c - 63;
        if (c == 0x3C2) return 0x3A3;
        if (c >= 0x3B1) return c - 32;
        return c;
    }
    if (c >= 0x430 && c <= 0x44F) return c - 32;
    if (c >= 0x450 && c <= 0x45F) return c - 80;
    if ((c >= 0x460 && c <= 0x481) || (c >= 0x48A && c <= 0x4BF) || (c >= 0x4D0 && c <= 0x52F))
        return (c & 1) ? c - 1 : c;
    if (c >= 0x4C1 && c <= 0x4CE) return (c & 1) ? c : c - 1;
    if (c >= 0x561 && c <= 0x586) return c - 48;
    if ((c >= 0x1E00 && c <= 0x1E95) || (c >= 0x1EA0 && c <= 0x1EFF))
        return (c & 1) ? c - 1 : c;
    return c;
}

uchar txt_strip(uchar c)
{
    if (c < 0xC0)
        return c;
    if (c < 0x180) {
        char b = latin1_base[c - 0xC0];
        /* sharp s (U+00DF) has no single-letter base */
        return (b && c != 0xDF) ? (uchar) b : c;
    }
    if (c < 0x250)
        return latin_b_base[c - 0x180] != '.' ? (uchar) latin_b_base[c - 0x180] : c;
    if (c >= 0x1E00 && c <= 0x1EFF)
        return latin_additional_base[c - 0x1E00] != '.' ? (uchar) latin_additional_base[c - 0x1E00] : c;
    switch (c) {
    case 0x386: return 0x391;
    case 0x388: return 0x395;
    case 0x389: return 0x397;
    case 0x38A: case 0x3AA: return 0x399;
    case 0x38C: return 0x39F;
    case 0x38E: case 0x3AB: return 0x3A5;
    case 0x38F: return 0x3A9;
    case 0x3AC: return 0x3B1;
    case 0x3AD: return 0x3B5;
    case 0x3AE: return 0x3B7;
    case 0x3AF: case 0x3CA: case 0x390: return 0x3B9;
    case 0x3CC: return 0x3BF;
    case 0x3CD: case 0x3CB: case 0x3B0: return 0x3C5;
    case 0x3CE: return 0x3C9;
    case 0x401: return 0x415;
    case 0x451: return 0x435;
    }
    return c;
}

uchar txt_key(uchar c)
{
    return txt_strip(txt_lower(c));
}

void txt_make_key(const uchar *s, int len, uchar *out)
{
    int i;
    for (i = 0; i < len; i++)
        out[i] = txt_key(s[i]);
}

int txt_is_punctuation(uchar c)
{
    if (c < 0x80)
        return c > ' ' && c < 0x7F && !(c >= '0' && c <= '9') && !(c >= 'A' && c <= 'Z')
            && !(c >= 'a' && c <= 'z') && c != '$' && c != '+' && c != '<' && c != '='
            && c != '>' && c != '^' && c != '`' && c != '|' && c != '~';
    switch (c) {
    case 0xA1: case 0xA7: case 0xAB: case 0xB6: case 0xB7: case 0xBB: case 0xBF:
    case 0x37E: case 0x387: case 0x55D: case 0x589: case 0x3001: case 0x3002:
        return 1;
    }
    return (c >= 0x2010 && c <= 0x2027) || (c >= 0x2030 && c <= 0x205E);
}
