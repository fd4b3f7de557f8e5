/*
 * UI-thread step that moves the dialog's bar to a value the scan thread has already recorded.
 */
package com.mellaria.android.apps.keyboard;

final class SetProgressRunnable implements Runnable {
  final FontScanThread thread;
  final int progress;

  SetProgressRunnable(FontScanThread thread, int progress) {
    this.thread = thread;
    this.progress = progress;
  }

  @Override
  public final void run() {
    thread.dialog.setProgress(progress);
  }
}
