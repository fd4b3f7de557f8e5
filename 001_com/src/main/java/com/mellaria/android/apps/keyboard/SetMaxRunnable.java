/*
 * UI-thread step that sets the dialog's bar maximum for the scan pass about to count.
 */
package com.mellaria.android.apps.keyboard;

final class SetMaxRunnable implements Runnable {
  final FontScanThread thread;
  final int max;

  SetMaxRunnable(FontScanThread thread, int max) {
    this.thread = thread;
    this.max = max;
  }

  @Override
  public final void run() {
    thread.dialog.setMax(max);
  }
}
