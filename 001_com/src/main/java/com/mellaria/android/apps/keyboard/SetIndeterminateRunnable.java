/*
 * UI-thread step, posted by the scan thread, that switches the dialog between a spinning bar and a
 * counted one.
 */
package com.mellaria.android.apps.keyboard;

final class SetIndeterminateRunnable implements Runnable {
  final FontScanThread thread;
  final boolean indeterminate;

  SetIndeterminateRunnable(FontScanThread thread, boolean indeterminate) {
    this.thread = thread;
    this.indeterminate = indeterminate;
  }

  @Override
  public final void run() {
    thread.dialog.setIndeterminate(indeterminate);
  }
}
