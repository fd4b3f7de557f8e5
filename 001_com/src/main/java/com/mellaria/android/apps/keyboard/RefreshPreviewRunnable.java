/*
 * Runnable that calls applyDerivedColor on the theme activity it holds, each time it is run.
 */
package com.mellaria.android.apps.keyboard;

final class RefreshPreviewRunnable implements Runnable {
  final EditThemeActivity activity;

  RefreshPreviewRunnable(EditThemeActivity themeActivity1) {
    activity = themeActivity1;
  }

  @Override
  public final void run() {
    activity.applyDerivedColor();
  }
}
