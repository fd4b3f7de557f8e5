/*
 * Routes service messages by code: 1 refreshes suggestions now, 2 handles a long press using the
 * message, and 3 hides the message. Other codes do nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches the service's messages.
 */
final class ServiceHandler extends Handler {
    final KeyboardInputMethodService service;

    ServiceHandler(KeyboardInputMethodService service) {
      this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          service.updateSuggestionsNow();
          break;
        case 2:
          KeyboardInputMethodService.handleLongPress(service, msg);
          break;
        case 3:
          service.hideMessage();
          break;
      }
    }
  }
