/*
 * Span over the whole editable that requests an OTHER update whenever the selection end span moves
 * or the text changes. OTHER never replaces a pending update, and SelectionHandler drops OTHER
 * updates with an unchanged selection, so callbacks arriving before the queued update runs all
 * share it.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;

final class SelectionWatcher implements SpanWatcher, TextWatcher {
    final SelectionController owner;

    SelectionWatcher(SelectionController owner) {
        this.owner = owner;
    }

    @Override public final void onSpanAdded(Spannable text, Object what, int start, int end) {
    }

    @Override public final void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        if (what == Selection.SELECTION_END) {
            owner.scheduleUpdate(SelectionSource.OTHER);
        }
    }

    @Override public final void onSpanRemoved(Spannable text, Object what, int start, int end) {
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        owner.scheduleUpdate(SelectionSource.OTHER);
    }

    @Override public final void afterTextChanged(Editable e) {
    }
}
