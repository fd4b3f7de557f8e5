/*
 * Confirm handler for the selected replacement rows that, for each chosen position, reads the word
 * and its replacement and passes the pair to storeReplacement.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.util.Iterator;
import java.util.List;

final class WordReplacementsDeleteConfirmListener implements DialogInterface.OnClickListener {
  WordReplacementsDeleteConfirmListener(final WordReplacementsActivity activity, final List positions) {
    this.activity = activity;
    this.positions = positions;
  }

  /**
   * The pressed button is not checked. Both values are read for a position before storeReplacement
   * runs, and the list is refreshed once at the end.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    for (final Iterator iterator = positions.iterator();iterator.hasNext();) {
      final int position = (Integer)iterator.next();
      final String word = activity.getWord(position);
      final String replacement = activity.getReplacement(position);

      activity.storeReplacement(word, replacement);
    }

    activity.refreshList();
  }

  final WordReplacementsActivity activity;
  final List positions;
}
