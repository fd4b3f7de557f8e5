/*
 * Dialog button handler that reads the word and replacement fields and passes both texts to
 * WordReplacementsActivity.access$300.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.EditText;

final class WordReplacementsAddDialogListener implements DialogInterface.OnClickListener {
  WordReplacementsAddDialogListener(final WordReplacementsActivity activity, final EditText aWord, final EditText aReplacement) {
    this.activity = activity;
    this.word = aWord;
    this.replacement = aReplacement;
  }

  /**
   * The pressed button is not checked, and the texts are read at click time.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    WordReplacementsActivity.access$300(activity, word.getText().toString(), replacement.getText().toString());
  }

  final WordReplacementsActivity activity;
  final EditText word;
  final EditText replacement;
}
