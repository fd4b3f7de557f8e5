/*
 * View click listener that opens PreviewThemeActivity with both the edited theme and the base
 * theme of the theme activity.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class StartPreviewClickListener implements View.OnClickListener {
  final EditThemeActivity activity;

  StartPreviewClickListener(EditThemeActivity themeActivity1) {
    activity = themeActivity1;
  }

  @Override
  public final void onClick(View view) {
    PreviewThemeActivity.startPreview(activity, activity.editedTheme, activity.baseTheme);
  }
}
