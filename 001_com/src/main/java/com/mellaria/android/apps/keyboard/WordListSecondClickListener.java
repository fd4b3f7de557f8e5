/*
 * Button handler that opens the edit-word dialog of the word list activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordListSecondClickListener implements View.OnClickListener {
  WordListSecondClickListener(final WordListActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordListActivity.showEditWordDialog(activity);
  }

  final WordListActivity activity;
}
