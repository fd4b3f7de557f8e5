/*
 * Dialog click handler with an empty body; any effect of the click comes from the dialog's own
 * handling.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
  final FontRefreshButton button;

  NoOpDialogListener(FontRefreshButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {}
}
