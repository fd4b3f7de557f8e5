/*
 * Dialog click handler that empties every stored clipboard entry through ClipboardMonitor, then
 * reloads the activity so its list matches the emptied store; the button id is ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class ClearAllListener implements DialogInterface.OnClickListener {
  ClearAllListener(ClipboardEntriesActivity activity) {
    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ClipboardMonitor.fromContext(activity).clearEntries();
    activity.reload();
  }
}
