/*
 * Button handler that calls WordReplacementsActivity.access$500 for its activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordReplacementsSecondClickListener implements View.OnClickListener {
  WordReplacementsSecondClickListener(final WordReplacementsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordReplacementsActivity.access$500(activity);
  }

  final WordReplacementsActivity activity;
}
