/*
 * JNI side of the library "dictionary": every native method of the app, registered by
 * JNI_OnLoad from one table per class (several names are overloaded). A class that is not part
 * of the running build is skipped. Java longs hold the addresses of the structures of
 * dictionary.h.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#include "dictionary.h"

#define PTR(type, p) ((type *) (intptr_t) (p))

static jmethodID object_to_string, collection_add, queue_poll, peer_set, match_set, replacement_match_set;
static jfieldID peer_pointer;
static jobject sig_action_callback;

static void throw_new(JNIEnv *env, const char *cls, const char *message)
{
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL)
        (*env)->ThrowNew(env, c, message);
}

/* The text of a CharSequence, in a buffer the caller frees; null reads as empty. */
static uchar *get_text(JNIEnv *env, jobject cs, int *len)
{
    jstring s;
    uchar *buf;
    *len = 0;
    if (cs == NULL)
        return calloc(1, sizeof(uchar));
    s = (*env)->CallObjectMethod(env, cs, object_to_string);
    if (s == NULL || (*env)->ExceptionCheck(env))
        return calloc(1, sizeof(uchar));
    *len = (*env)->GetStringLength(env, s);
    buf = malloc((*len ? *len : 1) * sizeof(uchar));
    (*env)->GetStringRegion(env, s, 0, *len, buf);
    (*env)->DeleteLocalRef(env, s);
    return buf;
}

static jcharArray new_chars(JNIEnv *env, const uchar *s, int len)
{
    jcharArray a = (*env)->NewCharArray(env, len);
    if (a != NULL)
        (*env)->SetCharArrayRegion(env, a, 0, len, s);
    return a;
}

static const uint8_t *buffer_bytes(JNIEnv *env, jobject buffer, size_t *size)
{
    const uint8_t *p = buffer != NULL ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
    jlong capacity = buffer != NULL ? (*env)->GetDirectBufferCapacity(env, buffer) : 0;
    *size = (p != NULL && capacity > 0) ? (size_t) capacity : 0;
    return p;
}

/* ---- Dictionary: text functions ---- */

typedef uchar (*char_map)(uchar);

static uchar map_normalize(uchar c) { return txt_strip(c); }
static uchar map_normalize_lower(uchar c) { return txt_key(c); }
static uchar map_normalize_upper(uchar c) { return txt_strip(txt_upper(c)); }

static void map_range(JNIEnv *env, jcharArray chars, jint start, jint end, char_map map)
{
    jint n = chars != NULL ? (*env)->GetArrayLength(env, chars) : 0, i;
    uchar *buf;
    if (chars == NULL) {
        throw_new(env, "java/lang/NullPointerException", NULL);
        return;
    }
    if (start < 0 || end > n || start > end) {
        throw_new(env, "java/lang/ArrayIndexOutOfBoundsException", NULL);
        return;
    }
    buf = malloc((end - start + 1) * sizeof(uchar));
    (*env)->GetCharArrayRegion(env, chars, start, end - start, buf);
    for (i = 0; i < end - start; i++)
        buf[i] = map(buf[i]);
    (*env)->SetCharArrayRegion(env, chars, start, end - start, buf);
    free(buf);
}

/* A new array with the mapped string, or null when no character changes. */
static jcharArray map_string(JNIEnv *env, jstring s, char_map map)
{
    int len, i, changed = 0;
    uchar *buf = get_text(env, s, &len);
    jcharArray result = NULL;
    for (i = 0; i < len; i++) {
        uchar c = map(buf[i]);
        if (c != buf[i]) {
            buf[i] = c;
            changed = 1;
        }
    }
    if (changed)
        result = new_chars(env, buf, len);
    free(buf);
    return result;
}

#define TEXT_FUNCTIONS(name, map) \
    static jchar name##_char(JNIEnv *env, jclass c, jchar ch) { (void) env; (void) c; return map(ch); } \
    static void name##_range(JNIEnv *env, jclass c, jcharArray a, jint s, jint e) { (void) c; map_range(env, a, s, e, map); } \
    static jcharArray name##_string(JNIEnv *env, jclass c, jstring s) { (void) c; return map_string(env, s, map); }

TEXT_FUNCTIONS(normalize, map_normalize)
TEXT_FUNCTIONS(normalize_lower, map_normalize_lower)
TEXT_FUNCTIONS(normalize_upper, map_normalize_upper)
TEXT_FUNCTIONS(to_lower, txt_lower)
TEXT_FUNCTIONS(to_upper, txt_upper)

static jboolean d_is_punctuation(JNIEnv *env, jclass c, jchar ch)
{
    (void) env; (void) c;
    return txt_is_punctuation(ch) ? JNI_TRUE : JNI_FALSE;
}

/* ---- Dictionary: word store ---- */

static jlong d_create(JNIEnv *env, jobject o) { (void) env; (void) o; return (jlong) (intptr_t) dict_new(0); }
static jlong d_create_hybrid(JNIEnv *env, jobject o, jboolean hybrid) { (void) env; (void) o; return (jlong) (intptr_t) dict_new(hybrid); }
static void d_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; if (p) dict_free(PTR(Dict, p)); }
static void d_clear(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; dict_clear(PTR(Dict, p)); }
static void d_compact(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; dict_compact(PTR(Dict, p)); }
static jint d_count_words(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Dict, p)->live; }
static jint d_count_replacements(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Dict, p)->nrepls; }
static jboolean d_check_integrity(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jboolean) dict_check_integrity(PTR(Dict, p)); }
static jboolean d_is_simple(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Dict, p)->nrepls == 0; }

static void d_cancel(JNIEnv *env, jobject o, jlong p)
{
    (void) env; (void) o;
    __atomic_store_n(&PTR(Dict, p)->canceled, 1, __ATOMIC_SEQ_CST);
}

static jboolean d_was_canceled(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jboolean) dict_is_canceled(PTR(Dict, p)); }
static jint d_progress(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return __atomic_load_n(&PTR(Dict, p)->progress, __ATOMIC_SEQ_CST); }
static jint d_max_progress(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return __atomic_load_n(&PTR(Dict, p)->max_progress, __ATOMIC_SEQ_CST); }

static void d_add_word(JNIEnv *env, jobject o, jlong p, jobject word, jbyte freq)
{
    int len;
    uchar *s = get_text(env, word, &len);
    (void) o;
    dict_add_word(PTR(Dict, p), s, len, (uint8_t) freq);
    free(s);
}

static void d_remove_word(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len;
    uchar *s = get_text(env, word, &len);
    (void) o;
    dict_remove_word(PTR(Dict, p), s, len);
    free(s);
}

static jboolean d_contains_word(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len, found;
    uchar *s = get_text(env, word, &len);
    (void) o;
    found = dict_contains_word(PTR(Dict, p), s, len);
    free(s);
    return (jboolean) found;
}

static jboolean d_is_valid_word(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len, found;
    uchar *s = get_text(env, word, &len);
    (void) o;
    txt_make_key(s, len, s);
    found = len > 0 && dict_find_key(PTR(Dict, p), s, len) >= 0;
    free(s);
    return (jboolean) found;
}

/* 0 add (with prob), 1 remove, 2 contains */
static int replacement_call(JNIEnv *env, jlong p, jobject in, jobject out, int what, int prob)
{
    int in_len, out_len, result = 0;
    uchar *a = get_text(env, in, &in_len), *b = get_text(env, out, &out_len);
    if (what == 0)
        dict_add_replacement(PTR(Dict, p), a, in_len, b, out_len, prob);
    else if (what == 1)
        dict_remove_replacement(PTR(Dict, p), a, in_len, b, out_len);
    else
        result = dict_contains_replacement(PTR(Dict, p), a, in_len, b, out_len);
    free(a);
    free(b);
    return result;
}

static void d_add_replacement(JNIEnv *env, jobject o, jlong p, jobject in, jobject out, jbyte prob)
{
    (void) o;
    replacement_call(env, p, in, out, 0, (uint8_t) prob);
}

static void d_remove_replacement(JNIEnv *env, jobject o, jlong p, jobject in, jobject out)
{
    (void) o;
    replacement_call(env, p, in, out, 1, 0);
}

static jboolean d_contains_replacement(JNIEnv *env, jobject o, jlong p, jobject in, jobject out)
{
    (void) o;
    return (jboolean) replacement_call(env, p, in, out, 2, 0);
}

static void d_get_words(JNIEnv *env, jobject o, jlong p, jobject callback)
{
    Dict *d = PTR(Dict, p);
    jmethodID on_word = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onWord", "(Ljava/lang/String;)V");
    int i;
    (void) o;
    if (on_word == NULL)
        return;
    for (i = 0; i < d->slots && !(*env)->ExceptionCheck(env); i++) {
        jstring s;
        if (!d->words[i].live)
            continue;
        s = (*env)->NewString(env, d->words[i].text, d->words[i].len);
        (*env)->CallVoidMethod(env, callback, on_word, s);
        (*env)->DeleteLocalRef(env, s);
    }
}

static void d_get_replacements(JNIEnv *env, jobject o, jlong p, jobject callback)
{
    Dict *d = PTR(Dict, p);
    jmethodID on_replacement = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onReplacement",
                                                   "(Ljava/lang/String;Ljava/lang/String;)V");
    int i;
    (void) o;
    if (on_replacement == NULL)
        return;
    for (i = 0; i < d->nrepls && !(*env)->ExceptionCheck(env); i++) {
        jstring a = (*env)->NewString(env, d->repls[i].in, d->repls[i].in_len);
        jstring b = (*env)->NewString(env, d->repls[i].out, d->repls[i].out_len);
        (*env)->CallVoidMethod(env, callback, on_replacement, a, b);
        (*env)->DeleteLocalRef(env, a);
        (*env)->DeleteLocalRef(env, b);
    }
}

static void fill_node_properties(JNIEnv *env, jintArray out, const int values[4])
{
    jint v[4] = { values[0], values[1], values[2], values[3] };
    (*env)->SetIntArrayRegion(env, out, 0, 4, v);
}

static void d_get_node_properties(JNIEnv *env, jobject o, jlong p, jintArray out)
{
    int values[4];
    (void) o;
    dict_node_properties(PTR(Dict, p), values);
    fill_node_properties(env, out, values);
}

static void d_add_dictionary(JNIEnv *env, jobject o, jlong p, jlong other)
{
    (void) env; (void) o;
    dict_merge(PTR(Dict, p), PTR(Dict, other));
}

static jboolean d_is_native_format(JNIEnv *env, jclass c, jobject buffer)
{
    size_t size;
    const uint8_t *bytes = buffer_bytes(env, buffer, &size);
    (void) c;
    return (jboolean) dict_is_native_format(bytes, size);
}

static void d_load(JNIEnv *env, jobject o, jlong p, jobject buffer)
{
    size_t size;
    const uint8_t *bytes = buffer_bytes(env, buffer, &size);
    (void) o;
    if (dict_load_native(PTR(Dict, p), bytes, size) != 0)
        throw_new(env, "java/io/IOException", "Not a native dictionary file");
}

static void d_load_complex(JNIEnv *env, jobject o, jlong p, jobject buffer)
{
    size_t size;
    const uint8_t *bytes = buffer_bytes(env, buffer, &size);
    (void) o;
    dict_clear(PTR(Dict, p));
    dict_load_text(PTR(Dict, p), bytes, size, 0);
}

static void d_load_trie(JNIEnv *env, jobject o, jlong p, jobject buffer)
{
    size_t size;
    const uint8_t *bytes = buffer_bytes(env, buffer, &size);
    (void) o;
    dict_clear(PTR(Dict, p));
    dict_load_text(PTR(Dict, p), bytes, size, 1);
}

static void d_add_trie(JNIEnv *env, jobject o, jlong p, jobject buffer)
{
    size_t size;
    const uint8_t *bytes = buffer_bytes(env, buffer, &size);
    (void) o;
    dict_load_text(PTR(Dict, p), bytes, size, 1);
}

static void d_save(JNIEnv *env, jobject o, jlong p, jstring path)
{
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    (void) o;
    if (file == NULL)
        return;
    if (dict_save(PTR(Dict, p), file) != 0)
        throw_new(env, "java/lang/RuntimeException", file);
    (*env)->ReleaseStringUTFChars(env, path, file);
}

#define CS "Ljava/lang/CharSequence;"
#define TEXT_METHODS(java, name) \
    { java, "(C)C", (void *) name##_char }, \
    { java, "([CII)V", (void *) name##_range }, \
    { java, "(Ljava/lang/String;)[C", (void *) name##_string }

static const JNINativeMethod dictionary_methods[] = {
    { "native_addDictionary", "(JJ)V", (void *) d_add_dictionary },
    { "native_addReplacement", "(J" CS CS "B)V", (void *) d_add_replacement },
    { "native_addTrie", "(JLjava/nio/ByteBuffer;)V", (void *) d_add_trie },
    { "native_addWord", "(J" CS "B)V", (void *) d_add_word },
    { "native_cancelAddDictionary", "(J)V", (void *) d_cancel },
    { "native_checkIntegrity", "(J)Z", (void *) d_check_integrity },
    { "native_clear", "(J)V", (void *) d_clear },
    { "native_compact", "(J)V", (void *) d_compact },
    { "native_containsReplacement", "(J" CS CS ")Z", (void *) d_contains_replacement },
    { "native_containsWord", "(J" CS ")Z", (void *) d_contains_word },
    { "native_countReplacements", "(J)I", (void *) d_count_replacements },
    { "native_countWords", "(J)I", (void *) d_count_words },
    { "native_create", "()J", (void *) d_create },
    { "native_create", "(Z)J", (void *) d_create_hybrid },
    { "native_destroy", "(J)V", (void *) d_destroy },
    { "native_getMaxProgress", "(J)I", (void *) d_max_progress },
    { "native_getNodeProperties", "(J[I)V", (void *) d_get_node_properties },
    { "native_getProgress", "(J)I", (void *) d_progress },
    { "native_getReplacements", "(JLcom/mellaria/dictionary/Dictionary$GetReplacementsCallback;)V", (void *) d_get_replacements },
    { "native_getWords", "(JLcom/mellaria/dictionary/Dictionary$GetWordsCallback;)V", (void *) d_get_words },
    { "native_isNativeFormat", "(Ljava/nio/ByteBuffer;)Z", (void *) d_is_native_format },
    { "native_isPunctuation", "(C)Z", (void *) d_is_punctuation },
    { "native_isSimple", "(J)Z", (void *) d_is_simple },
    { "native_isValidWord", "(J" CS ")Z", (void *) d_is_valid_word },
    { "native_load", "(JLjava/nio/ByteBuffer;)V", (void *) d_load },
    { "native_loadComplex", "(JLjava/nio/ByteBuffer;)V", (void *) d_load_complex },
    { "native_loadTrie", "(JLjava/nio/ByteBuffer;)V", (void *) d_load_trie },
    TEXT_METHODS("native_normalize", normalize),
    TEXT_METHODS("native_normalizeToLowerCase", normalize_lower),
    TEXT_METHODS("native_normalizeToUpperCase", normalize_upper),
    { "native_removeReplacement", "(J" CS CS ")V", (void *) d_remove_replacement },
    { "native_removeWord", "(J" CS ")V", (void *) d_remove_word },
    { "native_save", "(JLjava/lang/String;)V", (void *) d_save },
    TEXT_METHODS("native_toLowerCase", to_lower),
    TEXT_METHODS("native_toUpperCase", to_upper),
    { "native_wasAddDictionaryCanceled", "(J)Z", (void *) d_was_canceled },
};

/* ---- OverriddenWords ---- */

static jlong o_create(JNIEnv *env, jobject o) { (void) env; (void) o; return (jlong) (intptr_t) ovr_new(); }
static void o_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; if (p) ovr_free(PTR(Overrides, p)); }
static void o_clear(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; ovr_clear(PTR(Overrides, p)); }
static void o_compact(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; ovr_compact(PTR(Overrides, p)); }

static jboolean o_is_blacklisted(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len;
    uchar *s = get_text(env, word, &len);
    Override *e = ovr_find(PTR(Overrides, p), s, len);
    (void) o;
    free(s);
    return e != NULL && e->blacklisted;
}

static void o_set_blacklisted(JNIEnv *env, jobject o, jlong p, jobject word, jboolean blacklisted)
{
    int len;
    uchar *s = get_text(env, word, &len);
    Override *e = blacklisted ? ovr_get(PTR(Overrides, p), s, len) : ovr_find(PTR(Overrides, p), s, len);
    (void) o;
    if (e != NULL)
        e->blacklisted = blacklisted;
    free(s);
}

static jint o_get_time(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len;
    uchar *s = get_text(env, word, &len);
    Override *e = ovr_find(PTR(Overrides, p), s, len);
    (void) o;
    free(s);
    return e != NULL ? e->time : 0;
}

static void o_set_time(JNIEnv *env, jobject o, jlong p, jobject word, jint time)
{
    int len;
    uchar *s = get_text(env, word, &len);
    Override *e = time != 0 ? ovr_get(PTR(Overrides, p), s, len) : ovr_find(PTR(Overrides, p), s, len);
    (void) o;
    if (e != NULL)
        e->time = time;
    free(s);
}

static void o_set_properties(JNIEnv *env, jobject o, jlong p, jobject word, jint flags, jboolean cascade)
{
    int len;
    uchar *s = get_text(env, word, &len);
    (void) o;
    ovr_set_properties(PTR(Overrides, p), s, len, flags, cascade);
    free(s);
}

static void o_get_words(JNIEnv *env, jobject o, jlong p, jobject callback, int blacklisted_only)
{
    Overrides *table = PTR(Overrides, p);
    jclass c = (*env)->GetObjectClass(env, callback);
    jmethodID m = blacklisted_only ? (*env)->GetMethodID(env, c, "onBlacklistedWord", "(Ljava/lang/String;)V")
                                   : (*env)->GetMethodID(env, c, "onWord", "(Ljava/lang/String;IZ)V");
    int i;
    (void) o;
    if (m == NULL)
        return;
    for (i = 0; i < table->count && !(*env)->ExceptionCheck(env); i++) {
        Override *e = &table->items[i];
        jstring s;
        if (blacklisted_only && !e->blacklisted)
            continue;
        s = (*env)->NewString(env, e->word, e->len);
        if (blacklisted_only)
            (*env)->CallVoidMethod(env, callback, m, s);
        else
            (*env)->CallVoidMethod(env, callback, m, s, e->flags, (jboolean) e->blacklisted);
        (*env)->DeleteLocalRef(env, s);
    }
}

static void o_get_all(JNIEnv *env, jobject o, jlong p, jobject cb) { o_get_words(env, o, p, cb, 0); }
static void o_get_blacklisted(JNIEnv *env, jobject o, jlong p, jobject cb) { o_get_words(env, o, p, cb, 1); }

static void o_get_node_properties(JNIEnv *env, jobject o, jlong p, jintArray out)
{
    int values[4];
    (void) o;
    ovr_node_properties(PTR(Overrides, p), values);
    fill_node_properties(env, out, values);
}

static const JNINativeMethod overridden_words_methods[] = {
    { "native_create", "()J", (void *) o_create },
    { "native_destroy", "(J)V", (void *) o_destroy },
    { "native_clear", "(J)V", (void *) o_clear },
    { "native_compact", "(J)V", (void *) o_compact },
    { "native_isBlacklisted", "(J" CS ")Z", (void *) o_is_blacklisted },
    { "native_setBlacklisted", "(J" CS "Z)V", (void *) o_set_blacklisted },
    { "native_getTime", "(J" CS ")I", (void *) o_get_time },
    { "native_setTime", "(J" CS "I)V", (void *) o_set_time },
    { "native_setProperties", "(J" CS "IZ)V", (void *) o_set_properties },
    { "native_getWords", "(JLcom/mellaria/dictionary/OverriddenWords$GetWordsCallback;)V", (void *) o_get_all },
    { "native_getBlacklistedWords", "(JLcom/mellaria/dictionary/OverriddenWords$GetBlacklistedWordsCallback;)V", (void *) o_get_blacklisted },
    { "native_getNodeProperties", "(J[I)V", (void *) o_get_node_properties },
};

/* ---- DictionarySearch, Match, ReplacementMatch ---- */

static jlong s_create(JNIEnv *env, jobject o) { (void) env; (void) o; return (jlong) (intptr_t) search_new(); }
static void s_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; if (p) search_free(PTR(Search, p)); }
static void s_add_dictionary(JNIEnv *env, jobject o, jlong p, jlong d) { (void) env; (void) o; search_add_dictionary(PTR(Search, p), PTR(Dict, d)); }
static void s_remove_dictionary(JNIEnv *env, jobject o, jlong p, jlong d) { (void) env; (void) o; search_remove_dictionary(PTR(Search, p), PTR(Dict, d)); }
static void s_set_keyboard(JNIEnv *env, jobject o, jlong p, jlong kb) { (void) env; (void) o; search_set_keyboard(PTR(Search, p), PTR(Keyboard, kb)); }
static jlong s_overridden_words(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jlong) (intptr_t) search_overrides(PTR(Search, p)); }
static jint s_get_max_matches(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return *search_option(PTR(Search, p), 0); }
static void s_set_max_matches(JNIEnv *env, jobject o, jlong p, jint v) { (void) env; (void) o; *search_option(PTR(Search, p), 0) = v; }
static jint s_get_shift_mode(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return *search_option(PTR(Search, p), 1); }
static void s_set_shift_mode(JNIEnv *env, jobject o, jlong p, jint v) { (void) env; (void) o; *search_option(PTR(Search, p), 1) = v; }
static jboolean s_is_deletions(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jboolean) *search_option(PTR(Search, p), 2); }
static void s_set_deletions(JNIEnv *env, jobject o, jlong p, jboolean v) { (void) env; (void) o; *search_option(PTR(Search, p), 2) = v; }
static jboolean s_is_insertions(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jboolean) *search_option(PTR(Search, p), 3); }
static void s_set_insertions(JNIEnv *env, jobject o, jlong p, jboolean v) { (void) env; (void) o; *search_option(PTR(Search, p), 3) = v; }
static jboolean s_is_transpositions(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jboolean) *search_option(PTR(Search, p), 4); }
static void s_set_transpositions(JNIEnv *env, jobject o, jlong p, jboolean v) { (void) env; (void) o; *search_option(PTR(Search, p), 4) = v; }
static void s_start_input(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; search_start_input(PTR(Search, p)); }
static void s_finish_input(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; search_finish_input(PTR(Search, p)); }
static void s_start_trace(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; search_start_trace(PTR(Search, p)); }
static void s_add_trace_step(JNIEnv *env, jobject o, jlong p, jint x, jint y) { (void) env; (void) o; search_add_trace_point(PTR(Search, p), x, y); }
static void s_finish_trace(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; search_finish_trace(PTR(Search, p)); }
static void s_clear_matches(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; search_clear_matches(PTR(Search, p)); }

static void s_add_characters(JNIEnv *env, jobject o, jlong p, jcharArray chars, jint start, jint end, jboolean verbatim)
{
    jint n = chars != NULL ? (*env)->GetArrayLength(env, chars) : 0;
    uchar buf[64];
    (void) o;
    if (chars == NULL) {
        throw_new(env, "java/lang/NullPointerException", NULL);
        return;
    }
    if (start < 0 || end > n || start > end) {
        throw_new(env, "java/lang/ArrayIndexOutOfBoundsException", NULL);
        return;
    }
    if (end - start > 64)
        end = start + 64;
    (*env)->GetCharArrayRegion(env, chars, start, end - start, buf);
    search_add_step(PTR(Search, p), buf, NULL, end - start, verbatim);
}

static void s_add_key(JNIEnv *env, jobject o, jlong p, jlong key, jboolean verbatim)
{
    Key *k = PTR(Key, key);
    (void) env; (void) o;
    search_add_key_step(PTR(Search, p), &k, k != NULL ? 1 : 0, verbatim);
}

/* Reads the pointers of count NativePeer objects. */
static int peer_pointers(JNIEnv *env, jobjectArray peers, jint count, void **out, int cap)
{
    jint n = peers != NULL ? (*env)->GetArrayLength(env, peers) : 0, i;
    if (count > n)
        count = n;
    if (count > cap)
        count = cap;
    for (i = 0; i < count; i++) {
        jobject peer = (*env)->GetObjectArrayElement(env, peers, i);
        out[i] = peer != NULL ? PTR(void, (*env)->GetLongField(env, peer, peer_pointer)) : NULL;
        (*env)->DeleteLocalRef(env, peer);
    }
    return count < 0 ? 0 : count;
}

static void s_add_keys(JNIEnv *env, jobject o, jlong p, jobjectArray keys, jint count, jboolean verbatim)
{
    void *pointers[MAX_NEAREST * 2];
    int n = peer_pointers(env, keys, count, pointers, MAX_NEAREST * 2);
    (void) o;
    search_add_key_step(PTR(Search, p), (Key **) pointers, n, verbatim);
}

static void s_add_nearest_keys(JNIEnv *env, jobject o, jlong p, jobjectArray infos, jint count, jboolean verbatim)
{
    void *pointers[MAX_NEAREST * 2];
    int n = peer_pointers(env, infos, count, pointers, MAX_NEAREST * 2);
    (void) o;
    search_add_nearest_step(PTR(Search, p), (NearestKey **) pointers, n, verbatim);
}

static jboolean s_contains_word(JNIEnv *env, jobject o, jlong p, jobject word)
{
    int len, found;
    uchar *s = get_text(env, word, &len);
    (void) o;
    found = len > 0 && search_contains_word(PTR(Search, p), s, len);
    free(s);
    return (jboolean) found;
}

static void s_get_matches(JNIEnv *env, jobject o, jlong p, jobject matches, jobject match_pool, jobject replacement_pool)
{
    Search *s = PTR(Search, p);
    int i;
    (void) o;
    for (i = 0; i < search_result_count(s) && !(*env)->ExceptionCheck(env); i++) {
        Result *r = search_result(s, i);
        jobject match = (*env)->CallObjectMethod(env, r->is_replacement ? replacement_pool : match_pool, queue_poll);
        jcharArray word = new_chars(env, r->shifted_word, r->word_len);
        if (match == NULL || word == NULL)
            return;
        if (r->is_replacement) {
            jcharArray repl = new_chars(env, r->shifted_repl, r->repl_len);
            (*env)->CallVoidMethod(env, match, replacement_match_set, (jlong) (intptr_t) r, (jboolean) r->shifted,
                                   word, 0, r->word_len, repl, 0, r->repl_len);
            (*env)->DeleteLocalRef(env, repl);
        } else {
            (*env)->CallVoidMethod(env, match, match_set, (jlong) (intptr_t) r, (jboolean) r->shifted, word, 0, r->word_len);
        }
        (*env)->CallBooleanMethod(env, matches, collection_add, match);
        (*env)->DeleteLocalRef(env, word);
        (*env)->DeleteLocalRef(env, match);
    }
}

static jcharArray m_unshifted_word(JNIEnv *env, jobject o, jlong p)
{
    (void) o;
    return new_chars(env, PTR(Result, p)->word, PTR(Result, p)->word_len);
}

static jcharArray m_unshifted_replacement(JNIEnv *env, jobject o, jlong p)
{
    (void) o;
    return new_chars(env, PTR(Result, p)->repl, PTR(Result, p)->repl_len);
}

static const JNINativeMethod search_methods[] = {
    { "native_addDictionary", "(JJ)V", (void *) s_add_dictionary },
    { "native_addInputStep_characters", "(J[CIIZ)V", (void *) s_add_characters },
    { "native_addInputStep_key", "(JJZ)V", (void *) s_add_key },
    { "native_addInputStep_keys", "(J[Lcom/mellaria/userinput/Key;IZ)V", (void *) s_add_keys },
    { "native_addInputStep_nearestKeys", "(J[Lcom/mellaria/userinput/NearestKeyInfo;IZ)V", (void *) s_add_nearest_keys },
    { "native_addTraceStep", "(JII)V", (void *) s_add_trace_step },
    { "native_clearMatches", "(J)V", (void *) s_clear_matches },
    { "native_containsWord", "(J" CS ")Z", (void *) s_contains_word },
    { "native_create", "()J", (void *) s_create },
    { "native_destroy", "(J)V", (void *) s_destroy },
    { "native_finishInput", "(J)V", (void *) s_finish_input },
    { "native_finishTrace", "(J)V", (void *) s_finish_trace },
    { "native_getMatches", "(JLjava/util/List;Ljava/util/Queue;Ljava/util/Queue;)V", (void *) s_get_matches },
    { "native_getMaxMatches", "(J)I", (void *) s_get_max_matches },
    { "native_getOverriddenWords", "(J)J", (void *) s_overridden_words },
    { "native_getShiftMode", "(J)I", (void *) s_get_shift_mode },
    { "native_isAllowDeletions", "(J)Z", (void *) s_is_deletions },
    { "native_isAllowInsertions", "(J)Z", (void *) s_is_insertions },
    { "native_isAllowTranspositions", "(J)Z", (void *) s_is_transpositions },
    { "native_removeDictionary", "(JJ)V", (void *) s_remove_dictionary },
    { "native_setAllowDeletions", "(JZ)V", (void *) s_set_deletions },
    { "native_setAllowInsertions", "(JZ)V", (void *) s_set_insertions },
    { "native_setAllowTranspositions", "(JZ)V", (void *) s_set_transpositions },
    { "native_setKeyboard", "(JJ)V", (void *) s_set_keyboard },
    { "native_setMaxMatches", "(JI)V", (void *) s_set_max_matches },
    { "native_setShiftMode", "(JI)V", (void *) s_set_shift_mode },
    { "native_startInput", "(J)V", (void *) s_start_input },
    { "native_startTrace", "(J)V", (void *) s_start_trace },
};

static const JNINativeMethod match_methods[] = {
    { "native_getUnshiftedWord", "(J)[C", (void *) m_unshifted_word },
};

static const JNINativeMethod replacement_match_methods[] = {
    { "native_getUnshiftedReplacement", "(J)[C", (void *) m_unshifted_replacement },
};

/* ---- Key, Keyboard, NearestKeys, NearestKeyInfo ---- */

static int *get_ints(JNIEnv *env, jintArray a, int *n)
{
    int *buf;
    *n = a != NULL ? (*env)->GetArrayLength(env, a) : 0;
    buf = malloc((*n ? *n : 1) * sizeof(int));
    if (*n > 0)
        (*env)->GetIntArrayRegion(env, a, 0, *n, (jint *) buf);
    return buf;
}

static jlong k_create(JNIEnv *env, jobject o, jintArray codes, jint x, jint y, jint w, jint h, jint edge_flags)
{
    int n, *c = get_ints(env, codes, &n);
    Key *k = key_new(c, n, x, y, w, h, edge_flags);
    (void) o;
    free(c);
    return (jlong) (intptr_t) k;
}

static void k_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; if (p) key_free(PTR(Key, p)); }
static jint k_center_x(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->x + PTR(Key, p)->width / 2; }
static jint k_center_y(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->y + PTR(Key, p)->height / 2; }
static jint k_code_count(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->ncodes; }
static jint k_edge_flags(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->edge_flags; }
static jint k_height(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->height; }
static jint k_index(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->index; }
static jint k_width(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->width; }
static jint k_x(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->x; }
static jint k_y(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Key, p)->y; }

static jintArray k_codes(JNIEnv *env, jobject o, jlong p, jintArray in_out)
{
    Key *k = PTR(Key, p);
    (void) o;
    if (in_out == NULL || (*env)->GetArrayLength(env, in_out) < k->ncodes)
        in_out = (*env)->NewIntArray(env, k->ncodes);
    if (in_out != NULL)
        (*env)->SetIntArrayRegion(env, in_out, 0, k->ncodes, (const jint *) k->codes);
    return in_out;
}

static jcharArray k_chars(JNIEnv *env, jobject o, jlong p, jcharArray in_out)
{
    Key *k = PTR(Key, p);
    (void) o;
    if (in_out == NULL || (*env)->GetArrayLength(env, in_out) < k->ncodes)
        in_out = (*env)->NewCharArray(env, k->ncodes);
    if (in_out != NULL)
        (*env)->SetCharArrayRegion(env, in_out, 0, k->ncodes, k->chars);
    return in_out;
}

static const JNINativeMethod key_methods[] = {
    { "native_create", "([IIIIII)J", (void *) k_create },
    { "native_destroy", "(J)V", (void *) k_destroy },
    { "native_getCenterX", "(J)I", (void *) k_center_x },
    { "native_getCenterY", "(J)I", (void *) k_center_y },
    { "native_getCodes", "(J[I)[I", (void *) k_codes },
    { "native_getCodeCount", "(J)I", (void *) k_code_count },
    { "native_getEdgeFlags", "(J)I", (void *) k_edge_flags },
    { "native_getHeight", "(J)I", (void *) k_height },
    { "native_getIndex", "(J)I", (void *) k_index },
    { "native_getNormalizedCharacters", "(J[C)[C", (void *) k_chars },
    { "native_getNormalizedCharacterCount", "(J)I", (void *) k_code_count },
    { "native_getWidth", "(J)I", (void *) k_width },
    { "native_getX", "(J)I", (void *) k_x },
    { "native_getY", "(J)I", (void *) k_y },
};

static jlong kb_create(JNIEnv *env, jobject o) { (void) env; (void) o; return (jlong) (intptr_t) kb_new(); }
static void kb_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; if (p) kb_free(PTR(Keyboard, p)); }
static void kb_clear(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; kb_clear_keys(PTR(Keyboard, p)); }
static jint kb_get_cell_size(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return kb_cell_size(PTR(Keyboard, p)); }
static jfloat kb_get_distance(JNIEnv *env, jobject o, jlong p, jint a, jint b) { (void) env; (void) o; return kb_distance(PTR(Keyboard, p), a, b); }
static jint kb_get_height(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Keyboard, p)->height; }
static jint kb_get_width(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(Keyboard, p)->width; }
static void kb_resize(JNIEnv *env, jobject o, jlong p, jint w, jint h) { (void) env; (void) o; kb_set_size(PTR(Keyboard, p), w, h); }
static jlong kb_get_key(JNIEnv *env, jobject o, jlong p, jint i) { (void) env; (void) o; return (jlong) (intptr_t) kb_key(PTR(Keyboard, p), i); }
static jlong kb_get_key_at(JNIEnv *env, jobject o, jlong p, jint x, jint y) { (void) env; (void) o; return (jlong) (intptr_t) kb_key_at(PTR(Keyboard, p), x, y); }
static jlong kb_get_key_for_code(JNIEnv *env, jobject o, jlong p, jint c) { (void) env; (void) o; return (jlong) (intptr_t) kb_key_for_code(PTR(Keyboard, p), c); }

static void kb_add(JNIEnv *env, jobject o, jlong p, jintArray codes, jint x, jint y, jint w, jint h, jint edge_flags)
{
    int n, *c = get_ints(env, codes, &n);
    (void) o;
    kb_add_key(PTR(Keyboard, p), c, n, x, y, w, h, edge_flags);
    free(c);
}

/* Points peers taken from the recycler at each pointer and adds them to out. */
static void hand_out(JNIEnv *env, jobject out, jobject recycler, void **pointers, int n)
{
    int i;
    for (i = 0; i < n && !(*env)->ExceptionCheck(env); i++) {
        jobject peer = (*env)->CallObjectMethod(env, recycler, queue_poll);
        if (peer == NULL)
            return;
        (*env)->CallVoidMethod(env, peer, peer_set, (jlong) (intptr_t) pointers[i]);
        (*env)->CallBooleanMethod(env, out, collection_add, peer);
        (*env)->DeleteLocalRef(env, peer);
    }
}

static void kb_get_keys(JNIEnv *env, jobject o, jlong p, jobject out, jobject recycler)
{
    Keyboard *kb = PTR(Keyboard, p);
    (void) o;
    hand_out(env, out, recycler, (void **) kb->keys, kb->nkeys);
}

static void kb_get_nearest(JNIEnv *env, jobject o, jlong p, jint x, jint y, jlong nearest)
{
    (void) env; (void) o;
    kb_nearest_keys(PTR(Keyboard, p), x, y, PTR(NearestKeys, nearest));
}

static const JNINativeMethod keyboard_methods[] = {
    { "native_create", "()J", (void *) kb_create },
    { "native_destroy", "(J)V", (void *) kb_destroy },
    { "native_addKey", "(J[IIIIII)V", (void *) kb_add },
    { "native_clearKeys", "(J)V", (void *) kb_clear },
    { "native_getCellSize", "(J)I", (void *) kb_get_cell_size },
    { "native_getDistance", "(JII)F", (void *) kb_get_distance },
    { "native_getHeight", "(J)I", (void *) kb_get_height },
    { "native_getKey", "(JI)J", (void *) kb_get_key },
    { "native_getKeyAt", "(JII)J", (void *) kb_get_key_at },
    { "native_getKeyForCode", "(JI)J", (void *) kb_get_key_for_code },
    { "native_getKeys", "(JLjava/util/Collection;Ljava/util/Queue;)V", (void *) kb_get_keys },
    { "native_getNearestKeys", "(JIIJ)V", (void *) kb_get_nearest },
    { "native_getWidth", "(J)I", (void *) kb_get_width },
    { "native_setSize", "(JII)V", (void *) kb_resize },
};

static jlong nk_create(JNIEnv *env, jobject o) { (void) env; (void) o; return (jlong) (intptr_t) calloc(1, sizeof(NearestKeys)); }
static void nk_destroy(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; free(PTR(NearestKeys, p)); }

static void nk_get(JNIEnv *env, jobject o, jlong p, jobject result, jobject recycler)
{
    NearestKeys *nk = PTR(NearestKeys, p);
    void *pointers[MAX_NEAREST];
    int i;
    (void) o;
    for (i = 0; i < nk->count; i++)
        pointers[i] = &nk->entries[i];
    hand_out(env, result, recycler, pointers, nk->count);
}

static const JNINativeMethod nearest_keys_methods[] = {
    { "native_create", "()J", (void *) nk_create },
    { "native_destroy", "(J)V", (void *) nk_destroy },
    { "native_getNearestKeys", "(JLjava/util/List;Ljava/util/Queue;)V", (void *) nk_get },
};

static jint nki_distance(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(NearestKey, p)->distance; }
static jint nki_index(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return PTR(NearestKey, p)->index; }
static jlong nki_key(JNIEnv *env, jobject o, jlong p) { (void) env; (void) o; return (jlong) (intptr_t) PTR(NearestKey, p)->key; }

static const JNINativeMethod nearest_key_info_methods[] = {
    { "native_getDistance", "(J)I", (void *) nki_distance },
    { "native_getIndex", "(J)I", (void *) nki_index },
    { "native_getKey", "(J)J", (void *) nki_key },
};

/* ---- NV21Image, Image, Runtime ---- */

static void convert(JNIEnv *env, jbyteArray data, jobject out, jint width, jint height, int abgr, int grey)
{
    void *target = out != NULL ? (*env)->GetDirectBufferAddress(env, out) : NULL;
    jbyte *frame;
    if (target == NULL || data == NULL || width <= 0 || height <= 0) {
        throw_new(env, "java/lang/IllegalArgumentException", "NV21 conversion needs a frame and a direct buffer");
        return;
    }
    if ((*env)->GetArrayLength(env, data) < width * height * 3 / 2) {
        throw_new(env, "java/lang/IllegalArgumentException", "NV21 frame too short");
        return;
    }
    frame = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    if (frame == NULL)
        return;
    if (abgr)
        nv21_to_abgr8888((const uint8_t *) frame, target, width, height, grey);
    else
        nv21_to_rgb565((const uint8_t *) frame, target, width, height, grey);
    (*env)->ReleasePrimitiveArrayCritical(env, data, frame, JNI_ABORT);
}

static void nv_rgb565(JNIEnv *env, jclass c, jbyteArray d, jobject o, jint w, jint h) { (void) c; convert(env, d, o, w, h, 0, 0); }
static void nv_rgb565_grey(JNIEnv *env, jclass c, jbyteArray d, jobject o, jint w, jint h) { (void) c; convert(env, d, o, w, h, 0, 1); }
static void nv_abgr(JNIEnv *env, jclass c, jbyteArray d, jobject o, jint w, jint h) { (void) c; convert(env, d, o, w, h, 1, 0); }
static void nv_abgr_grey(JNIEnv *env, jclass c, jbyteArray d, jobject o, jint w, jint h) { (void) c; convert(env, d, o, w, h, 1, 1); }

static const JNINativeMethod nv21_methods[] = {
    { "native_toRGB565", "([BLjava/nio/Buffer;II)V", (void *) nv_rgb565 },
    { "native_toRGB565Greyscale", "([BLjava/nio/Buffer;II)V", (void *) nv_rgb565_grey },
    { "native_toABGR8888", "([BLjava/nio/Buffer;II)V", (void *) nv_abgr },
    { "native_toABGR8888Greyscale", "([BLjava/nio/Buffer;II)V", (void *) nv_abgr_grey },
};

static void image_gradient_time(JNIEnv *env, jclass c, jintArray pixels, jint c0, jint c1, jint time)
{
    jint n = pixels != NULL ? (*env)->GetArrayLength(env, pixels) : 0;
    jint *p;
    (void) c;
    if (n == 0)
        return;
    p = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (p == NULL)
        return;
    gradient_map((int32_t *) p, n, c0, c1, time);
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

static void image_gradient(JNIEnv *env, jclass c, jintArray pixels, jint c0, jint c1)
{
    image_gradient_time(env, c, pixels, c0, c1, 0);
}

static const JNINativeMethod image_methods[] = {
    { "native_applyGradientMap", "([III)V", (void *) image_gradient },
    { "native_applyGradientMap", "([IIII)V", (void *) image_gradient_time },
};

static jint rt_processor_count(JNIEnv *env, jclass c)
{
    long n = sysconf(_SC_NPROCESSORS_ONLN);
    (void) env; (void) c;
    return n > 0 ? (jint) n : 1;
}

/* Only kept: under the JVM the signals belong to the JVM, so no handler is installed. */
static void rt_set_sig_action_callback(JNIEnv *env, jclass c, jobject callback)
{
    (void) c;
    if (sig_action_callback != NULL)
        (*env)->DeleteGlobalRef(env, sig_action_callback);
    sig_action_callback = callback != NULL ? (*env)->NewGlobalRef(env, callback) : NULL;
}

static const JNINativeMethod runtime_methods[] = {
    { "native_getProcessorCount", "()I", (void *) rt_processor_count },
    { "native_setSigActionCallback", "(Lcom/mellaria/utilities/Runtime$SigActionCallback;)V", (void *) rt_set_sig_action_callback },
};

/* ---- registration ---- */

#define TABLE(cls, methods) { cls, methods, sizeof(methods) / sizeof(methods[0]) }

static const struct {
    const char *cls;
    const JNINativeMethod *methods;
    int count;
} tables[] = {
    TABLE("com/mellaria/dictionary/Dictionary", dictionary_methods),
    TABLE("com/mellaria/dictionary/DictionarySearch", search_methods),
    TABLE("com/mellaria/dictionary/Match", match_methods),
    TABLE("com/mellaria/dictionary/ReplacementMatch", replacement_match_methods),
    TABLE("com/mellaria/dictionary/OverriddenWords", overridden_words_methods),
    TABLE("com/mellaria/userinput/Key", key_methods),
    TABLE("com/mellaria/userinput/Keyboard", keyboard_methods),
    TABLE("com/mellaria/userinput/NearestKeys", nearest_keys_methods),
    TABLE("com/mellaria/userinput/NearestKeyInfo", nearest_key_info_methods),
    TABLE("com/mellaria/graphics/NV21Image", nv21_methods),
    TABLE("com/mellaria/graphics/Image", image_methods),
    TABLE("com/mellaria/utilities/Runtime", runtime_methods),
};

/* A method id of a class that may be missing from the build, or NULL. */
static jmethodID optional_method(JNIEnv *env, const char *cls, const char *name, const char *sig)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m;
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return m;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    size_t i;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    object_to_string = optional_method(env, "java/lang/Object", "toString", "()Ljava/lang/String;");
    collection_add = optional_method(env, "java/util/Collection", "add", "(Ljava/lang/Object;)Z");
    queue_poll = optional_method(env, "java/util/Queue", "poll", "()Ljava/lang/Object;");
    peer_set = optional_method(env, "com/mellaria/jni/NativePeer", "set", "(J)V");
    if (object_to_string == NULL || collection_add == NULL || queue_poll == NULL || peer_set == NULL)
        return JNI_ERR;
    {
        jclass c = (*env)->FindClass(env, "com/mellaria/jni/NativePeer");
        peer_pointer = (*env)->GetFieldID(env, c, "pointer", "J");
        (*env)->DeleteLocalRef(env, c);
    }
    match_set = optional_method(env, "com/mellaria/dictionary/Match", "set", "(JZ[CII)V");
    replacement_match_set = optional_method(env, "com/mellaria/dictionary/ReplacementMatch", "set", "(JZ[CII[CII)V");
    (*env)->ExceptionClear(env);
    for (i = 0; i < sizeof(tables) / sizeof(tables[0]); i++) {
        jclass c = (*env)->FindClass(env, tables[i].cls);
        if (c == NULL) {
            /* not in this build */
            (*env)->ExceptionClear(env);
            continue;
        }
        if ((*env)->RegisterNatives(env, c, tables[i].methods, tables[i].count) != 0)
            return JNI_ERR;
        (*env)->DeleteLocalRef(env, c);
    }
    return JNI_VERSION_1_6;
}
