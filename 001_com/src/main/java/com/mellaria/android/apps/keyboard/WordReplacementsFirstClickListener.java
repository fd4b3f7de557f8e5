/*
 * Button handler that calls WordReplacementsActivity.access$100 for its activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class WordReplacementsFirstClickListener implements View.OnClickListener {
  WordReplacementsFirstClickListener(final WordReplacementsActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View view) {
    WordReplacementsActivity.access$100(activity);
  }

  final WordReplacementsActivity activity;
}
