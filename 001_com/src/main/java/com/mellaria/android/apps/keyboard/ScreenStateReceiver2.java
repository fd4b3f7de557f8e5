/*
 * A receiver that starts the ClipboardMonitor's polling on screen-on and stops it on screen-off;
 * it ignores any other action.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Watches the clipboard only while the screen is on.
 */
final class ScreenStateReceiver2 extends BroadcastReceiver {
  final ClipboardMonitor monitor;

  private ScreenStateReceiver2(ClipboardMonitor monitor) {
    this.monitor = monitor;
  }

  /**
   * The byte argument is not used; both constructors give the same receiver.
   */
  ScreenStateReceiver2(ClipboardMonitor monitor, byte ignored) {
    this(monitor);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(Intent.ACTION_SCREEN_ON)) {
      monitor.startPolling();
    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
      monitor.stopPolling();
    }
  }
}
