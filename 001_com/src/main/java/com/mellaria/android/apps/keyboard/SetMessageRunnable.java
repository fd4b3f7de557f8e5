/*
 * UI-thread step that shows the scan thread's current phase text in its progress dialog.
 */
package com.mellaria.android.apps.keyboard;

final class SetMessageRunnable implements Runnable {
  final FontScanThread thread;
  final String message;

  SetMessageRunnable(FontScanThread thread, String message) {
    this.thread = thread;
    this.message = message;
  }

  @Override
  public final void run() {
    thread.dialog.setMessage(message);
  }
}
