/*
 * Once its dialog closes, waits for the loader thread, drops the progress dialog, then may rebuild
 * and save the catalog.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.util.List;

final class FontRefreshDismissListener implements DialogInterface.OnDismissListener {
  final FontRefreshButton button;

  FontRefreshDismissListener(FontRefreshButton button) {
    this.button = button;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    try {
      button.fontLoader.join();
    }
    catch (Exception err) {}
    button.clearProgressDialog();
    boolean isRunning = button.fontLoader.running;
    boolean hasSavedFile = button.hasFontsFile();
    // A cancel clears running, so with a saved fonts file the old catalog is kept; a finished
    // scan, or no saved file, rebuilds from defaults plus the scanned fonts.
    if (isRunning || !hasSavedFile) {
      FontCatalog catalog = button.property.getCatalog();
      catalog.clear();
      catalog.loadDefaults();
      List fileFonts = button.fontLoader.fonts;
      catalog.addAll(fileFonts);
      button.saveFonts();
    }
  }
}
