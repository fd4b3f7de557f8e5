package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.EditText;

final class WordListInputDialogListener implements DialogInterface.OnClickListener {
  WordListInputDialogListener(final WordListActivity activity, final EditText input) {
    this.activity = activity;
    this.input = input;
  }

  /**
   * Adds the text as typed. The pressed button is not checked.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    activity.addWord(input.getText().toString());
  }

  final WordListActivity activity;
  final EditText input;
}
