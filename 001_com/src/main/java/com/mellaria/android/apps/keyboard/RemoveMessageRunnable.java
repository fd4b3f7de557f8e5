package com.mellaria.android.apps.keyboard;

/**
 * Runnable that clears the service handler's pending messages of type 1.
 */
final class RemoveMessageRunnable implements Runnable {
    final KeyboardInputMethodService service;

    RemoveMessageRunnable(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void run() {
        service.handler.removeMessages(1);
    }
}
