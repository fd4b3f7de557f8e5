package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.EditText;

final class WordListInputDialogListener implements DialogInterface.OnClickListener {
  WordListInputDialogListener(final WordListActivity activity, final EditText input) {
    this.activity = activity;
    this.input = input;
  }

  /**
   * Stores the text as typed and refreshes the list. The pressed button is not checked.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    WordListActivity.storeWord(activity, input.getText().toString());
  }

  final WordListActivity activity;
  final EditText input;
}
