/*
 * View click listener that asks the theme editor to save the edited theme against its base. Clicks
 * are ignored while the activity has no editor.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ThemeApplyClickListener implements View.OnClickListener {
  final EditThemeActivity activity;

  ThemeApplyClickListener(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.themeEditor != null) {
      activity.themeEditor.saveTheme(activity, activity.editedTheme, activity.baseTheme);
    }
  }
}
