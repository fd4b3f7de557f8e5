/*
 * Text buffer that hands every operation to a single builder. setBatchEdit does nothing.
 */
package com.android.inputmethod.latin;

import unnamed.TextBuilder;

final class TextBuffer extends TextBufferBase {
    final TextBuilder buffer = new TextBuilder();

    private TextBuffer() {
    }

    TextBuffer(byte b) {
        this();
    }

    @Override
    public final void setBatchEdit(boolean b) {
    }

    @Override
    public final void clear() {
        // Clearing sets the length to zero but keeps the same builder, so text obtained earlier
        // from getText reads as empty afterwards.
        buffer.setLength(0);
    }

    @Override
    public final void delete(int start, int end) {
        buffer.delete(start, end);
    }

    @Override
    public final void setCharAt(int index, char c) {
        buffer.setCharAt(index, c);
    }

    @Override
    public final CharSequence getText() {
        // Returns the builder itself, not a copy, so later edits show through the returned text.
        return buffer;
    }

    @Override
    public final char charAt(int index) {
        return buffer.charAt(index);
    }

    @Override
    public final int length() {
        return buffer.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return buffer.subSequence(start, end);
    }

    /**
     * The append methods return this wrapper rather than the builder, so chained appends keep
     * going through it.
     */
    @Override
    public final Appendable append(CharSequence csq) {
        buffer.append(csq);
        return this;
    }

    @Override
    public final Appendable append(CharSequence csq, int start, int end) {
        buffer.append(csq, start, end);
        return this;
    }

    @Override
    public final Appendable append(char c) {
        buffer.append(c);
        return this;
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }
}
