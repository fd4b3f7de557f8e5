/*
 * Runnable that removes, through the current input connection, as many chars before the cursor as
 * the given text has when it runs.
 */
package com.android.inputmethod.latin;

import android.view.inputmethod.InputConnection;

final class DeleteTextTask implements Runnable {
  final LatinIME ime;
  final CharSequence text;

  DeleteTextTask(LatinIME ime, CharSequence text) {
    this.ime = ime;
    this.text = text;
  }

  @Override
  public final void run() {
    InputConnection inputConnection = ime.getCurrentInputConnection();
    inputConnection.deleteSurroundingText(this.text.length(), 0);
  }
}
