/*
 * Runnable that stopPolling posts so stopPollingNow runs on the handler's thread when called off
 * the main thread.
 */
package com.mellaria.android.apps.keyboard;

final class PollingStopTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  PollingStopTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  public final void run()
  {
    this.monitor.stopPollingNow();
  }
}
