/*
 * Button handler that opens the remove-words dialog of the word list activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordListThirdClickListener implements View.OnClickListener {
  WordListThirdClickListener(final WordListActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordListActivity.showRemoveWordsDialog(activity);
  }

  final WordListActivity activity;
}
