/*
 * List item click handler that refreshes the word list buttons whenever the checked items may have
 * changed.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class WordListItemClickListener implements AdapterView.OnItemClickListener {
  WordListItemClickListener(final WordListActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(final AdapterView l, final View v, final int pos, final long id) {
    activity.updateButtons();
  }

  final WordListActivity activity;
}
