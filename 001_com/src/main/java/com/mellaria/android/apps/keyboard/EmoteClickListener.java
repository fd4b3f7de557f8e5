/*
 * Handles a tap in the emote list. The Emote at the tapped position goes to the picker dialog's
 * onEmoteSelected, and only after that is the dialog dismissed.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class EmoteClickListener implements AdapterView.OnItemClickListener {
  final EmotePickerDialog dialog;

  EmoteClickListener(final EmotePickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(final AdapterView parent,
                                final View view,
                                final int position,
                                final long id) {
    Emote emote = (Emote)parent.getItemAtPosition(position);
    dialog.onEmoteSelected(emote);
    dialog.dismiss();
  }
}
