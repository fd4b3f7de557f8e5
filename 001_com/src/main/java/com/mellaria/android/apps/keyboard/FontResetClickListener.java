package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class FontResetClickListener implements DialogInterface.OnClickListener {
  final AllAppsDialog host;

  FontResetClickListener(AllAppsDialog host) {
    this.host = host;
  }

  /**
   * The pressed button is ignored: any click launches the apps list from the host's context.
   */
  @Override
  public final void onClick(DialogInterface dialog, int id) {
    new AppsListLauncher(host.context).launch();
  }
}
