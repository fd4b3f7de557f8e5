/*
 * Undoes a suggestion replacement made by WordReplacer: inside one batch edit it deletes the
 * inserted text ending at cursorPos, commits the previous word there and restores the selection
 * recorded before the replacement.
 */
package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.InputConnection;

final class DeferredCommit implements Runnable {
    final WordReplacer owner;
    final int cursorPos;
    final int deleteCount;
    final CharSequence text;
    final int selectionStart;
    final int selectionEnd;

    DeferredCommit(
            WordReplacer owner,
            int cursorPos,
            int insertedWordLength,
            CharSequence currentCursorWord,
            int originalSelectionStart,
            int originalSelectionEnd) {

        this.owner = owner;
        this.cursorPos = cursorPos;
        // deleteCount is the length of the inserted text, including any appended space.
        this.deleteCount = insertedWordLength;
        this.text = currentCursorWord;
        this.selectionStart = originalSelectionStart;
        this.selectionEnd = originalSelectionEnd;
    }

    @Override
    final public void run() {
        InputConnection con = owner.service.getCurrentInputConnection();

        con.beginBatchEdit();

        // Remove the inserted word and put the old one back.
        con.setSelection(cursorPos, cursorPos);
        // deleteSurroundingText counts characters before the cursor, so the cursor is placed at
        // the end of the inserted text first.
        con.deleteSurroundingText(deleteCount, 0);
        con.commitText(text, 1);

        // Restore the original selection and finish batch edit.
        con.setSelection(selectionStart, selectionEnd);
        con.endBatchEdit();
    }
}
