/*
 * List entry pairing a keyboard layout with its display name; the name serves as the item's text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

public final class LayoutItem implements CharSequence {
    public final KeyboardLayout layout;
    public final String label;

    public LayoutItem(Context context, KeyboardLayout layout) {
        this.layout = layout;
        // The label is resolved once here, so the item keeps this text for its lifetime.
        this.label = layout.getLayoutName(context);
    }

    @Override
    public final char charAt(int index) {
        return label.charAt(index);
    }

    @Override
    public final int length() {
        return label.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return label.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return label;
    }
}
