package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class FontResetClickListener implements DialogInterface.OnClickListener {
  final AllAppsDialog host;

  FontResetClickListener(AllAppsDialog host) {
    this.host = host;
  }

  /**
   * The pressed button is ignored: any click opens the recent apps list for the host's input service.
   */
  @Override
  public final void onClick(DialogInterface dialog, int id) {
    new RecentAppsMenu(host.keyboardService).show();
  }
}
