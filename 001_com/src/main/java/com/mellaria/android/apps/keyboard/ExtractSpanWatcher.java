/*
 * Records in the editor's ExtractState which part of the text changed, so KeyboardExtractEditText
 * can send partial extracted-text updates. It is attached as a span over the whole content and
 * receives text changes and span add, remove and change events. Text changes widen the range
 * changeStart..changeEnd in pre-edit coordinates and accumulate lengthDelta. Style and parcelable
 * span events mark the state dirty or pull changeStart earlier. Nothing is recorded until
 * onCreateInputConnection has created the ExtractState.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ParagraphStyle;
import android.text.style.UpdateAppearance;

class ExtractSpanWatcher implements SpanWatcher, TextWatcher {
    final KeyboardExtractEditText editor;

    ExtractSpanWatcher( KeyboardExtractEditText editor ) {
        this.editor = editor;
    }

    /**
     * Only onTextChanged is needed; the before and after callbacks do nothing.
     */
    public void beforeTextChanged( CharSequence s, int start, int before, int after ) {
    }

    /**
     * Any text change marks the state dirty. A changeStart below 0 means nothing has been recorded
     * since the batch began, so the first change sets the range directly.
     */
    public void onTextChanged( final CharSequence content, final int start, final int before, final int after ) {
        final ExtractState state = this.editor.extractState;
        if ( state != null ) {
            state.dirty = true;
            if ( state.changeStart < 0 ) {
                state.changeStart = start;
                state.changeEnd = start + before;
            } else {
                state.changeStart = Math.min( state.changeStart, start );
                // Subtracting lengthDelta maps the end back to the text as it was when the batch
                // began. Example: a first edit at 5 replacing 2 chars with 4 gives 5..7 and delta
                // 2. A later edit at 10 removing 1 char gives end max(7, 10+1-2) = 9, start min(5,
                // 10) = 5, and delta 2+(0-1) = 1.
                state.changeEnd = Math.max( state.changeEnd, start+before-state.lengthDelta );
            }
            state.lengthDelta += after-before;
        }
    }

    public void afterTextChanged( Editable content ) {
    }

    public void onSpanAdded( Spannable text, Object what, int start, int end ) {
        final ExtractState state = this.editor.extractState;
        if ( state != null ) {
            // Appearance and paragraph spans mark the state dirty only while a batch edit is open.
            if ( what instanceof UpdateAppearance || what instanceof ParagraphStyle )
                if ( state.batchDepth != 0 )
                    state.dirty = true;
            // Parcelable spans count only while a monitor request is registered. Inside a batch
            // they move changeStart down to the span's start or end. Outside a batch they set
            // dirty, so the next draw sends an update.
            if ( what instanceof ParcelableSpan )
                if ( state.request != null )
                    if ( state.batchDepth != 0 ) {
                        // Negative positions are skipped. When changeStart is still -1, no
                        // position of 0 or more is smaller, so it stays -1.
                        if ( start >= 0 ) {
                            if ( state.changeStart > start )
                                state.changeStart = start;
                            if ( state.changeStart > end )
                                state.changeStart = end;
                        }
                    } else
                        state.dirty = true;
        }
    }

    /**
     * Same rules as onSpanAdded, applied to the range the removed span covered.
     */
    public void onSpanRemoved( Spannable text, Object what, int start, int end ) {
        final ExtractState state = this.editor.extractState;
        if ( state != null ) {
            if ( what instanceof UpdateAppearance || what instanceof ParagraphStyle )
                if ( state.batchDepth != 0 )
                    state.dirty = true;
            if ( what instanceof ParcelableSpan )
                if ( state.request != null )
                    if ( state.batchDepth != 0 ) {
                        if ( start >= 0 ) {
                            if ( state.changeStart > start )
                                state.changeStart = start;
                            if ( state.changeStart > end )
                                state.changeStart = end;
                        }
                    } else
                        state.dirty = true;
        }
    }

    /**
     * Same rules as onSpanAdded, but both the old and the new range may pull changeStart earlier,
     * so the span's extent before and after the change is covered.
     */
    public void onSpanChanged( Spannable text, Object what, int oldStart, int oldEnd, int newStart, int newEnd ) {
        final ExtractState state = this.editor.extractState;
        if ( state != null ) {
            if ( what instanceof UpdateAppearance || what instanceof ParagraphStyle )
                if ( state.batchDepth != 0 )
                    state.dirty = true;
            if ( what instanceof ParcelableSpan )
                if ( state.request != null )
                    if ( state.batchDepth != 0 ) {
                        if ( oldStart >= 0 ) {
                            if ( state.changeStart > oldStart )
                                state.changeStart = oldStart;
                            if ( state.changeStart > oldEnd )
                                state.changeStart = oldEnd;
                        }
                        if ( newStart >= 0 ) {
                            if ( state.changeStart > newStart )
                                state.changeStart = newStart;
                            if ( state.changeStart > newEnd )
                                state.changeStart = newEnd;
                        }
                    } else
                        state.dirty = true;
        }
    }
}
