/*
 * Handler for a suggestion popup: choosing a suggestion replaces the last character, and
 * dismissing restores the saved candidate state.
 */
package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.InputConnection;

final class TextCommitKeyHandler extends SuggestionListener {
    final KeyboardInputMethodService service;
    final CandidateState key;

    TextCommitKeyHandler(KeyboardInputMethodService service, CandidateState key) {
        this.service = service;
        this.key = key;
    }

    @Override final void onSuggestionChosen(CharSequence text) {
        final InputConnection inputConnection = service.getCurrentInputConnection();
        if (inputConnection != null) {
            // Batching makes the editor see both steps as one change; with no connection the steps
            // still run, unbatched.
            inputConnection.beginBatchEdit();
        }
        // Delete the previous character, then commit the replacement.
        service.e(-5);
        // Only the first character of the suggestion is used, so text must not be empty.
        final char lastChar = text.charAt(0);
        service.e(lastChar);
        if (inputConnection != null) {
            inputConnection.endBatchEdit();
        }
        // A word character may mean a word is complete, so learning is attempted then.
        if (KeyboardUtils.isWordChar(service, lastChar)) {
            KeyboardInputMethodService.learnWordIfShowing(service);
        }
    }

    /**
     * The candidate state captured at construction is restored on dismiss.
     */
    @Override final void onDismiss() {
        service.candidateView.restoreState(key);
    }
}
