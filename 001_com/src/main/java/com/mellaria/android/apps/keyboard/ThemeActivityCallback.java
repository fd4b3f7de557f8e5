package com.mellaria.android.apps.keyboard;

/**
 * Once the theme is saved, the theme activity drops its edit state and closes.
 */
final class ThemeActivityCallback extends ActivityCallback {
  final EditThemeActivity activity;

  ThemeActivityCallback(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onThemeSaved() {
    activity.discardAndFinish();
  }
}
