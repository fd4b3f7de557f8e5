package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.InputConnection;

/** Commits a chunk of text to the service's current input connection. */
final class CommitRunnable implements Runnable {

  // PROPERTIES

  final String text;

  final PendingCommitter owner;

  // METHODS

  CommitRunnable(PendingCommitter owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void run() {
    ExtractedText originalTextRegion = owner.service.a();
    // Selection ends may come in either order, so the lower one is the pivot. For example, start 7
    // and end 3 give pivot 3 and length 4.
    int pivotIndex = Math.min(originalTextRegion.selectionStart, originalTextRegion.selectionEnd);
    int selectionLength = Math.abs(originalTextRegion.selectionEnd
        - originalTextRegion.selectionStart);
    InputConnection connection = owner.service.getCurrentInputConnection();
    if (connection != null) {
      int endIndex = pivotIndex + selectionLength;
      if (selectionLength == 0) {
        pivotIndex = 0;
        endIndex = originalTextRegion.text.length();
      }

      // select the whole text when nothing was selected, then replace the
      // selection with the new text
      if (pivotIndex != endIndex) {
        // The range is empty only when the extracted text is empty too; the commit then just
        // inserts at the cursor.
        connection.setSelection(pivotIndex, endIndex);
      }
      // A new cursor position of 1 puts the cursor just after the committed text.
      connection.commitText(text, 1);
    }
  }
}
