/*
 * Runnable that asks the input method manager to show the soft keyboard for a replacement text
 * field.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class WordReplacementsFocusRunnable implements Runnable {
  WordReplacementsFocusRunnable(final WordReplacementsActivity activity, final EditText input) {
    this.activity = activity;
    this.input = input;
  }

  public final void run() {
    final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 makes this a plain request, without SHOW_IMPLICIT or SHOW_FORCED.
    inputMethodManager.showSoftInput(input, 0);
  }

  final WordReplacementsActivity activity;

  final EditText input;
}
