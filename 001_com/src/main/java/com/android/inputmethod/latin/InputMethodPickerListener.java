/*
 * Handles a choice in a two-item dialog: it dismisses the dialog first, then opens either the
 * system input method picker or the keyboard settings.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class InputMethodPickerListener implements DialogInterface.OnClickListener {
  final LatinIME ime;

  InputMethodPickerListener(LatinIME ime) {
    this.ime = ime;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // Item 0 opens the settings and item 1 opens the system picker; any other index only dismisses
    // the dialog.
    switch (which) {
    case 1:
      ((InputMethodManager) ime.getSystemService(
          Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
      break;
    case 0:
      LatinIME.openKeyboardSettings(ime);
      break;
    }
  }
}
