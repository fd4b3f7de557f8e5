/*
 * Confirm handler for deleting the selected words. It is built with the list positions chosen at
 * the time and deletes the word found at each one.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

final class WordListDeleteConfirmListener implements DialogInterface.OnClickListener {
  WordListDeleteConfirmListener(final WordListActivity activity, final List positions) {
    this.activity = activity;
    this.positions = positions;
  }

  /**
   * The pressed button is not checked. Each position holds an Integer, each word is looked up just
   * before its deletion, and the list is refreshed once after the loop.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    for (final Iterator iterator = positions.iterator();iterator.hasNext();) {
      final int position = (Integer)iterator.next();
      final String word = activity.getWordAt(position);

      activity.deleteWord(word);
    }

    activity.refresh();
  }

  final WordListActivity activity;
  final List positions;
}
