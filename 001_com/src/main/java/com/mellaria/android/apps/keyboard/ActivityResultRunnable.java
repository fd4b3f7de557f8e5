/*
 * Captures a request code and result intent so that EditThemeActivity.deliverColorResult can be
 * called with them later, by whatever runs this Runnable.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Intent;

final class ActivityResultRunnable implements Runnable {
  final EditThemeActivity activity;
  final int requestCode;
  final Intent data;

  ActivityResultRunnable(EditThemeActivity activity, int requestCode1, Intent data1) {
    this.activity = activity;
    requestCode = requestCode1;
    data = data1;
  }

  @Override
  public final void run() {
    EditThemeActivity.deliverColorResult(activity, requestCode, data);
  }
}
