/*
 * Button handler that calls WordReplacementsActivity.access$700 for its activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordReplacementsThirdClickListener implements View.OnClickListener {
  WordReplacementsThirdClickListener(final WordReplacementsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordReplacementsActivity.access$700(activity);
  }

  final WordReplacementsActivity activity;
}
