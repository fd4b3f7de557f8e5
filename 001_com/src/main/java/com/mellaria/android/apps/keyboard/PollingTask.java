/*
 * Clipboard poll used below API 11. Each run checks the clipboard and re-posts itself five seconds
 * later, until stopPollingNow removes it from the handler.
 */
package com.mellaria.android.apps.keyboard;

final class PollingTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  private PollingTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  PollingTask(ClipboardMonitor paramClipboardMonitor, byte b)
  {
    this(paramClipboardMonitor);
  }

  public final void run()
  {
    this.monitor.checkClipboard(true);
    this.monitor.handler.postDelayed(this, 5000L);
  }
}
