/*
 * Per-editor bookkeeping for extracted-text updates. It is created in onCreateInputConnection and
 * shared by KeyboardExtractEditText and ExtractSpanWatcher.
 */
package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

final class ExtractState {
    final KeyboardExtractEditText owner;
    ExtractedTextRequest request;
    final ExtractedText extractedText;
    /**
     * Nesting count of beginBatchEdit and endBatchEdit; pending changes are sent only when it
     * returns to 0.
     */
    int batchDepth;
    boolean dirty;
    /**
     * A value of -1 means no range is recorded, which makes fillExtractedText send the whole text.
     */
    int changeStart;
    int changeEnd;
    int lengthDelta;

    ExtractState( KeyboardExtractEditText owner ) {
        this.owner = owner;
        extractedText = new ExtractedText();
    }
}
