/*
 * View click listener that calls discardAndFinish on the theme activity; it makes no saveTheme
 * call itself.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
  final EditThemeActivity activity;

  SaveClickListener(EditThemeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.discardAndFinish();
  }
}
