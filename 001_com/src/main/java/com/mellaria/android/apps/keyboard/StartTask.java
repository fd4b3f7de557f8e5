/*
 * Runnable that refresh posts so that start runs on the handler's thread when called off the main
 * thread.
 */
package com.mellaria.android.apps.keyboard;

final class StartTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  StartTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  public final void run()
  {
    this.monitor.start();
  }
}
