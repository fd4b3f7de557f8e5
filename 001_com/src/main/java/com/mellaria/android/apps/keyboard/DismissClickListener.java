package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

/**
 * Does nothing on click; AlertDialog buttons close the dialog by themselves.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;

  DismissClickListener(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
