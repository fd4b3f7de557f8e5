/*
 * Confirm handler for the source chooser that reads the three checkable rows and starts loading
 * with them.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.ListView;

final class FontRefreshSelectionListener implements DialogInterface.OnClickListener {
  final FontRefreshButton button;
  final ListView list;

  FontRefreshSelectionListener(FontRefreshButton button, ListView list) {
    this.button = button;
    this.list = list;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    // Rows are matched by position: 0 system fonts, 1 SD card, 2 installed apps; reordering the
    // list items changes which scans run.
    boolean scanSystemFonts = list.isItemChecked(0);
    boolean scanSdCardFonts = list.isItemChecked(1);
    boolean scanInstalledApps = list.isItemChecked(2);
    button.startLoading(scanSystemFonts, scanSdCardFonts, scanInstalledApps);
  }
}
