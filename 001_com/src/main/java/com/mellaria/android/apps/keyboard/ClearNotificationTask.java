/*
 * Runnable that cancels the notification with id 2, the id ClipboardMonitor uses for its
 * clipboard-copied notification. It is posted through the monitor's handler.
 */
package com.mellaria.android.apps.keyboard;

import android.app.NotificationManager;

final class ClearNotificationTask
    implements Runnable
{
  final ClipboardMonitor monitor;
  final NotificationManager notificationManager;

  ClearNotificationTask(ClipboardMonitor paramClipboardMonitor, NotificationManager paramNotificationManager)
  {
    this.monitor = paramClipboardMonitor;
    this.notificationManager = paramNotificationManager;
  }

  public final void run()
  {
    this.notificationManager.cancel(2);
  }
}
