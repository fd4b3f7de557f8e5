/*
 * Runnable holding the theme activity; running it calls applyDerivedColor, the same call
 * RefreshPreviewRunnable makes.
 */
package com.mellaria.android.apps.keyboard;

final class RefreshThemeRunnable implements Runnable {
  final EditThemeActivity activity;

  RefreshThemeRunnable(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.applyDerivedColor();
  }
}
