/*
 * Dialog click handler that deletes the checked clipboard entries and then reloads the activity's
 * list. The entries arrive as adapter positions and are deleted by their text.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.util.List;

final class DeleteSelectedListener implements DialogInterface.OnClickListener {
  DeleteSelectedListener(ClipboardEntriesActivity activity, List list) {
    this.activity = activity;
    this.selected = list;
  }

  final ClipboardEntriesActivity activity;
  final List selected;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    for (Integer index : (List<Integer>) selected) {
      ClipboardEntry entry = (ClipboardEntry) activity.adapter.getItem(index);

      // Deletion matches on text, so every stored row with that text is removed. The reload waits
      // until after the loop, so each position still names the entry that was checked.
      ClipboardMonitor.fromContext(activity).deleteEntry(entry.text);
    }
    activity.reload();
  }
}
