/*
 * Holds one search result as characters, together with its native match handle and a shifted flag,
 * so the unshifted form can be fetched on demand.
 */
package com.mellaria.dictionary;

import com.mellaria.android.CharSequence_Array;

public class Match extends CharSequence_Array {
    protected long pointer;
    protected boolean shifted;
    private CharSequence_Array unshiftedBuffer;
    public final CharSequence_Array word = new CharSequence_Array();
    protected final DictionaryAPI api;

    public Match(DictionaryAPI api) {
        this.api = api;
    }

    /**
     * Both this sequence and word are set to the same character range.
     */
    public void set(long pointer, boolean shifted, char[] chars, int start, int end) {
        this.pointer = pointer;
        this.shifted = shifted;
        word.set(chars, start, end);
        set(chars, start, end);
    }

    public CharSequence getUnshiftedWord() {
        if (!shifted) {
            return word;
        }
        // When shifted, one lazily created buffer is refilled and returned on each call, so a
        // result obtained earlier changes when this is called again.
        if (unshiftedBuffer == null) {
            unshiftedBuffer = new CharSequence_Array();
        }
        synchronized (api) {
            char[] chars = native_getUnshiftedWord(pointer);
            unshiftedBuffer.set(chars, 0, chars.length);
        }
        return unshiftedBuffer;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private native char[] native_getUnshiftedWord(long pointer);
}
