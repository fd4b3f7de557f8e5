/*
 * Installs the clipboard change listener used on API 11 and later, then checks the clipboard at
 * once. The listener is created only when the monitor has none. It is a dynamic proxy of
 * ClipboardListenerHolder.LISTENER_CLASS backed by ClipboardChangeHandler, registered through
 * ClipboardCompat and stored in clipListener, which stopPollingNow clears.
 */
package com.mellaria.android.apps.keyboard;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import unnamed.ClipboardCompat;
import unnamed.ClipboardListenerHolder;

final class PollingStartTask
    implements Runnable
{
  final ClipboardMonitor monitor;

  PollingStartTask(ClipboardMonitor paramClipboardMonitor)
  {
    this.monitor = paramClipboardMonitor;
  }

  public final void run()
  {
    if (this.monitor.clipListener == null)
    {
      InvocationHandler localInvocationHandler = new ClipboardChangeHandler(this.monitor, (byte)0);
      this.monitor.clipListener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ClipboardListenerHolder.LISTENER_CLASS }, localInvocationHandler);
      ClipboardCompat.addPrimaryClipChangedListener(this.monitor.clipboard, this.monitor.clipListener);
    }
    // Runs even when a listener already exists, picking up text copied before the listener was
    // registered.
    this.monitor.checkClipboard(true);
  }
}
