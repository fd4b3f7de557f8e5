/*
 * Button handler that opens the add-word dialog of the word list activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordListFirstClickListener implements View.OnClickListener {
  WordListFirstClickListener(final WordListActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordListActivity.showAddWordDialog(activity);
  }

  final WordListActivity activity;
}
