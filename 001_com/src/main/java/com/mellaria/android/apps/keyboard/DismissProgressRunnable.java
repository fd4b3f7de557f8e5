/*
 * Dismisses the scan thread's progress dialog; the thread posts it through a view so it runs on
 * the UI thread.
 */
package com.mellaria.android.apps.keyboard;

final class DismissProgressRunnable implements Runnable {
  final FontScanThread scanThread;

  DismissProgressRunnable(FontScanThread scanThread) {
    this.scanThread = scanThread;
  }

  @Override
  public final void run() {
    scanThread.dialog.dismiss();
  }
}
