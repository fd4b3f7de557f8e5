/*
 * View click handler that only forwards to the static ClipboardEntriesActivity.confirmClearAll for
 * its activity; the clicked view is ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
  ClearClickListener(ClipboardEntriesActivity activity) {
    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  public final void onClick(View v) {
    ClipboardEntriesActivity.confirmClearAll(activity);
  }
}
