package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

final class WordReplacer extends SuggestionListener {
    int wordStart;
    int wordEnd;
    final KeyboardInputMethodService service;

    WordReplacer(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override
    final void onSuggestionChosen(CharSequence word) {
        // Replace the word between wordStart and wordEnd and move the cursor to the end of the
        // following word. A task that restores the old word is kept in the service.

        InputConnection con = service.getCurrentInputConnection();
        if (con != null) {
            ExtractedText context = service.a();

            int nextWordEnd;

            // The search starts at wordEnd; index 1 of the result is the end of the next word.
            int[] nextWordBounds = KeyboardUtils.getNextWordBounds(service, context.text, wordEnd);
            if (nextWordBounds != null) {
                nextWordEnd = nextWordBounds[1];
            }
            else {
                // No next word, go to the end of text.
                nextWordEnd = context.text.length();
            }

            // Append a space to the word if no word follows it.
            int newSelectionPosition;
            CharSequence insertWord;

            // Equal ends mean nothing follows the word, so a space is appended and -1 leaves the
            // cursor where insertion puts it.
            if (nextWordEnd == wordEnd) {
                insertWord = word + " ";
                newSelectionPosition = -1;
            }
            else {
                // Compute the new cursor position after inserting the word.
                int newWordLength = word.length();
                int oldWordLength = wordEnd - wordStart;
                int wordDiff = oldWordLength - newWordLength;
                // Shifts the next word's end by the length change: replacing "cat" (3) with "cats"
                // (4) gives wordDiff -1, so an end of 10 becomes 11.
                newSelectionPosition = nextWordEnd - wordDiff;

                insertWord = word;
            }

            con.beginBatchEdit();

            try {
                // Save current text & selection.
                int originalSelectionStart = context.selectionStart;
                int originalSelectionEnd = context.selectionEnd;
                // Old word and selection are read before any edit so DeferredCommit can restore
                // them.
                CharSequence currentCursorWord = context.text.subSequence(wordStart, wordEnd);

                // Modify the text.
                con.setSelection(wordEnd, wordEnd);
                con.deleteSurroundingText(wordEnd - wordStart, 0);
                service.e(insertWord);

                // Read right after insertion, before the selection moves, so it marks the end of
                // the inserted text for the undo.
                int cursorPos = service.q();
                int insertedWordLength = insertWord.length();

                if (newSelectionPosition >= 0) {
                    con.setSelection(newSelectionPosition, newSelectionPosition);
                }

                com.android.inputmethod.latin.WordStats.a(11);

                service.pendingCommit = new DeferredCommit(
                        this, cursorPos, insertedWordLength, currentCursorWord,
                        originalSelectionStart, originalSelectionEnd);
            }
            finally {
                // Runs even if an edit throws, so the editor is never left inside a batch edit.
                con.endBatchEdit();
            }
        }
    }

}
