package com.mellaria.android.apps.keyboard;

/**
 * Delivers a derived integer result again once the theme activity has its editor.
 */
final class RefreshColorsRunnable implements Runnable {
  final EditThemeActivity activity;

  RefreshColorsRunnable(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.onActivityResult(0x40000000, android.app.Activity.RESULT_OK, null);
  }
}
