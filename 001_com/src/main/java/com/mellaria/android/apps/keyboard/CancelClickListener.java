/*
 * Dialog button listener for the theme activity whose click handler leaves every field and setting
 * unchanged, so pressing the button runs no theme logic.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;

  CancelClickListener(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
