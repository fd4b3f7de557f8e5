package com.mellaria.android.apps.keyboard;

/**
 * When the callback finishes, the theme activity discards its edits and closes.
 */
final class ThemeActivityCallback extends ActivityCallback {
  final EditThemeActivity activity;

  ThemeActivityCallback(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFinished() {
    activity.discardAndFinish();
  }
}
