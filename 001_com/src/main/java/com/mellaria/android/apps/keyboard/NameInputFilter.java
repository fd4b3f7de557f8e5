/*
 * Input filter for theme names. It keeps letters, digits and spaces and caps the whole field at
 * maxLength characters. Android calls filter for each edit; returning null accepts the typed text
 * unchanged, and any other value replaces it.
 */
package com.mellaria.android.apps.keyboard;

import android.text.InputFilter;
import android.text.Spanned;

import unnamed.TextBuilder;

public final class NameInputFilter implements InputFilter {

    /**
     * Cap on the field length; the room for new text is worked out against it on each call.
     */
    private int maxLength = 16;

    @Override
    public final CharSequence filter(
            CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // Room left after the replaced range is taken out: with 14 characters in dest and nothing
        // selected, 16 - 14 leaves 2.
        final int availableLength =
                maxLength - (dest.length() - (dend - dstart));

        // no room left for any input
        if (availableLength <= 0) {
            return "";
        }

        CharSequence result = null;
        TextBuilder builder = null;
        // The first rejected character switches to the builder and copies the valid prefix into
        // it; after that each valid character is appended and later rejected ones are skipped, as
        // the else branch only runs while result is null.
        for (int i = start; i < end; i += 1) {
            final char input = source.charAt(i);
            if (Character.isLetterOrDigit(input) || input == ' ') {
                if (null != result) {
                    builder.append(input);
                }
            } else if (null == result) {
                if (null == this.buffer) {
                    // Buffer is created on first need, sized for that call's input, and reused by
                    // later calls.
                    this.buffer = new TextBuilder(end - start + 1);
                }
                result = builder = this.buffer;
                builder.clear();
                if (i > start) {
                    builder.append(source.subSequence(start, i));
                }
            }
        }

        // there are characters to filter out
        if (null != result) {
            // Trace with 2 characters of room and input "x!yz": '!' starts the builder with "x",
            // 'y' and 'z' make "xyz", and the cut gives "xy".
            if (result.length() > availableLength) {
                result = result.subSequence(0, availableLength);
            }
        // there is no problem with the characters
        } else if (end - start <= availableLength) {
            // All characters valid and they fit: null keeps the input as typed.
            result = null;
        // cut the end of the string
        } else {
            // All characters valid but too long: only the first availableLength of them are kept.
            result = source.subSequence(start, (start + availableLength));
        }

        return result;
    }

    /**
     * Shared across calls, so the value returned from one call is reused by the next call that
     * needs filtering.
     */
    private TextBuilder buffer;

}
