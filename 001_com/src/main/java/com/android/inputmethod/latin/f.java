/*
 * Each CharSequence method, toString included, reads only the first argument, so length, indexing
 * and string conversion all see the shown text; the committed text is reachable only through field
 * b.
 */
package com.android.inputmethod.latin;

/**
 * A suggestion shown as one text and committed as another (b).
 */
public final class f implements CharSequence {
    private final CharSequence a;
    public final CharSequence b;

    public f(CharSequence shown, CharSequence committed) {
        this.a = shown;
        this.b = committed;
    }

    @Override
    public final int length() {
        return a.length();
    }

    @Override
    public final char charAt(int index) {
        return a.charAt(index);
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // The slice comes from the shown text alone and carries no committed text.
        return a.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return a.toString();
    }
}
