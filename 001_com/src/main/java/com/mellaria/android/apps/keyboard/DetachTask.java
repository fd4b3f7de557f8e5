/*
 * Runnable that ClipboardMonitor.stop posts so that detach runs on the handler's thread when stop
 * is called off the main thread.
 */
package com.mellaria.android.apps.keyboard;

final class DetachTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  DetachTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  public final void run()
  {
    this.monitor.detach();
  }
}
