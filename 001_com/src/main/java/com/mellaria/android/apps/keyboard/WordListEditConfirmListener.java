package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;

final class WordListEditConfirmListener implements View.OnClickListener {
  WordListEditConfirmListener(final WordListActivity activity, final String aOldWord, final EditText aInput,
      final AlertDialog aAlertDialog, final Iterator aIterator) {
    this.activity = activity;
    this.oldWord = aOldWord;
    this.input = aInput;
    this.dialog = aAlertDialog;
    this.iterator = aIterator;
  }

  /**
   * Deletes the old word before storing the edited text, so an unchanged word ends up re-added.
   * Then it moves on to the next word from the same iterator.
   */
  public final void onClick(final View myView) {
    activity.deleteWord(oldWord);

    final String newWord = input.getText().toString();
    WordListActivity.storeWord(activity, newWord);

    activity.editNextWord(dialog, input, iterator);
  }

  final WordListActivity activity;
  final String oldWord;
  final EditText input;
  final AlertDialog dialog;
  final Iterator iterator;
}
