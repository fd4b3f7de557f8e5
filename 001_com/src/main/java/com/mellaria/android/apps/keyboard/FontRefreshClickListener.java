/*
 * Click handler that opens the refresh button's source chooser, where the user picks which
 * locations to scan.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class FontRefreshClickListener implements View.OnClickListener {
  final FontRefreshButton button;

  FontRefreshClickListener(FontRefreshButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(View view) {
    button.showSourceChooser();
  }
}
