/*
 * Character sequence whose characters are those of its label text. It also carries a code point
 * range, whose bounds toString appends in hex.
 */
package com.mellaria.android.apps.keyboard;

final class UnicodeRange implements CharSequence {
    final int start;
    final int end;
    final String text;

    UnicodeRange(final int start, final int end, final String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    @Override
    public char charAt(final int i) {
        return text.charAt(i);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        // %04X pads to four uppercase hex digits; e.g. label "Latin", start 0x20 and end 0x7F give
        // "Latin (0020-007F)".
        return String.format("%s (%04X-%04X)", text, start, end);
    }
}
