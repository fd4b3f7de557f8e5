/*
 * Handles messages on the owner thread's looper. Message code 2 runs the service's base update,
 * and other codes get only the default handling.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;

final class LooperHandler extends Handler {

  final ServiceLooperThread owner;
  
  LooperHandler(ServiceLooperThread owner) {
    this.owner = owner;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 2:
        KeyboardInputMethodService.runBaseUpdate(owner.service);
        break;
    }
  }
};
