package com.mellaria.android.apps.keyboard;

/**
 * Runnable that calls applyDerivedColor on the theme activity.
 */
final class RefreshColorsRunnable implements Runnable {
  final EditThemeActivity activity;

  RefreshColorsRunnable(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.applyDerivedColor();
  }
}
