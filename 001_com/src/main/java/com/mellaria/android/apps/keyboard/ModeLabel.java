/*
 * Exposes an input mode's display label as text while keeping the mode itself, so code that
 * receives it as a CharSequence can read the mode back.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

/**
 * A CharSequence holding an input mode together with its display label.
 */
public final class ModeLabel implements CharSequence {

    public final InputMode mode;

    public final String label;

    public ModeLabel(Context context, InputMode mode) {
        this.mode = mode;
        // The label is resolved once at construction, so it does not follow later resource or
        // locale changes.
        this.label = mode.getLabel(context);
    }

    public final char charAt(int index) {
        return label.charAt(index);
    }

    public final int length() {
        return label.length();
    }

    public final CharSequence subSequence(int start, int end) {
        return label.subSequence(start, end);
    }

    public final String toString() {
        return label;
    }
}
