/*
 * Dialog button handler that clears the font loader's running flag, which the installed-apps scan
 * polls, then dismisses the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
  final FontRefreshButton button;

  CancelDialogListener(FontRefreshButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    button.fontLoader.running = false;
    dialog.dismiss();
  }
}
