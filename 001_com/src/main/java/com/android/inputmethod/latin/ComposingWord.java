/*
 * Holds one input step as a char buffer, a count of the chars in use and an optional source text.
 * The InputStep accessors expose this buffer; getY reports the count, and getX and getTime return
 * constants. toString prefers the source text.
 */
package com.android.inputmethod.latin;

import unnamed.TextBuilder;
import unnamed.ArrayBase;

public final class ComposingWord implements InputStep {
    public char[] chars;
    public ArrayBase sourceText;
    public int size;

    @Override
    public final char[] getCode() {
        return chars;
    }

    @Override
    public final int getX() {
        return 0;
    }

    @Override
    public final int getY() {
        return size;
    }

    @Override
    public final boolean getTime() {
        return false;
    }

    @Override
    public final String toString() {
        // With a source text, this prints its identity hash and contents; otherwise it prints the
        // first size chars in brackets. For example, chars {'a','b'} with size 1 give "[a]".
        if (this.sourceText != null) {
            return System.identityHashCode(this.sourceText) + " " + this.sourceText.toString();
        }

        TextBuilder builder = TextBuilder.obtain();
        try {
            builder.append('[');
            for (int i = 0; i < this.size; i++) {
                builder.append(this.chars[i]);
            }
            builder.append(']');
            return builder.toString();
        } finally {
            // The pooled builder goes back to the pool in finally, even if an append throws.
            TextBuilder.recycle(builder);
        }
    }
}
