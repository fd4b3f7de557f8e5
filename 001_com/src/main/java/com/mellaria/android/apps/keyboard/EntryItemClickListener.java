/*
 * Item click handler for the clipboard management list; it ignores which row was clicked and has
 * the activity recompute its buttons after each click.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class EntryItemClickListener implements AdapterView.OnItemClickListener {
  EntryItemClickListener(ClipboardEntriesActivity activity) {
    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.updateButtons();
  }
}
