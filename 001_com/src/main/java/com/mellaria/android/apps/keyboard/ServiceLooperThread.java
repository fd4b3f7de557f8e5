package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Looper;

/**
 * ServiceLooperThread.java
 * 
 * This class runs in a background thread to process notifications from the root
 * service.
 */
final class ServiceLooperThread extends Thread {

  // PROPERTIES

  Handler handler;
  
  final KeyboardInputMethodService service;
  
  // METHODS

  ServiceLooperThread(KeyboardInputMethodService service) {
    this.service = service;
    setPriority(Thread.MIN_PRIORITY);
  }

  @Override
  public final void run() {
    Looper.prepare();
    // handler stays null until this thread starts running, so requestUpdate must not be called
    // before then.
    handler = new LooperHandler(this);
    Looper.loop();
  }

  /** Notify looper that inputs have updated. */
  final void requestUpdate() {
    if (service.updatesEnabled) {
      // Nothing is sent while updates are disabled.
      handler.sendEmptyMessage(2);
    }
  }
}
