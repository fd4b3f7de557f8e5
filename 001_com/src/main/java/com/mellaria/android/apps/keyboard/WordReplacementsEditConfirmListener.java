/*
 * Confirm handler for one step of editing replacements in sequence. It holds the old word and
 * replacement, the two input fields, the dialog, and two iterators over the words and replacements
 * still waiting to be edited. On click it passes the old pair to storeReplacement, hands the
 * edited texts to WordReplacementsActivity.access$300, and then asks the activity to continue with
 * the next pair from the same iterators.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;

final class WordReplacementsEditConfirmListener implements View.OnClickListener {
  WordReplacementsEditConfirmListener(final WordReplacementsActivity activity,
      final String aOldWord, final String aOldReplacement,
      final EditText aInput, final EditText anotherInput,
      final AlertDialog aAlertDialog,
      final Iterator wordIterator, final Iterator replacementIterator) {
    this.activity = activity;
    this.oldWord = aOldWord;
    this.oldReplacement = aOldReplacement;
    this.wordInput = aInput;
    this.replacementInput = anotherInput;
    this.dialog = aAlertDialog;
    this.wordIterator = wordIterator;
    this.replacementIterator = replacementIterator;
  }

  public final void onClick(final View myView) {
    // The old pair is handled before the new texts are read, which keeps the steps in this order.
    activity.storeReplacement(oldWord, oldReplacement);

    final String newWord = wordInput.getText().toString();
    final String newReplacement = replacementInput.getText().toString();
    WordReplacementsActivity.access$300(activity, newWord, newReplacement);

    activity.editNextReplacement(dialog, wordInput, wordIterator, replacementInput, replacementIterator);
  }

  final WordReplacementsActivity activity;
  final String oldWord;
  final String oldReplacement;
  final EditText wordInput;
  final EditText replacementInput;
  final AlertDialog dialog;
  final Iterator wordIterator;
  final Iterator replacementIterator;
}
