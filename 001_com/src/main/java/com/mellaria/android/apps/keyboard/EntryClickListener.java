/*
 * Click handler for the rows of EntriesDialog.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class EntryClickListener implements AdapterView.OnItemClickListener {
  EntryClickListener(EntriesDialog dialog) {
    this.owner = dialog;
  }

  final EntriesDialog owner;

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The dialog is dismissed before the chosen item acts, so any activity a task opens starts
    // with the dialog already gone.
    owner.dismiss();

    Object object = parent.getItemAtPosition(position);

    if (object instanceof ClipboardEntry) {
      ClipboardEntry clipEntry = (ClipboardEntry) object;

      // A chosen entry is added to ClipboardMonitor again with the current time, and its text is
      // then passed to the service's e. Any other item that is a Runnable, such as the Manage
      // Entries task, is run instead.
      ClipboardMonitor.fromContext(owner.keyboardService).addEntry(clipEntry.text, System.currentTimeMillis());
      owner.keyboardService.e((CharSequence) clipEntry.text);
    } else if (object instanceof Runnable) {
      ((Runnable) object).run();
    }
  }
}
