/*
 * Runnable that releaseAsync posts so that release runs on the handler's thread when called off
 * the main thread.
 */
package com.mellaria.android.apps.keyboard;

final class ReleaseTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  ReleaseTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  public final void run()
  {
    this.monitor.release();
  }
}
