package com.mellaria.android.apps.keyboard;

/**
 * Runnable that calls the service's resumeRepeat when posted.
 */
final class DeferredServiceUpdate implements Runnable {
    final KeyboardInputMethodService service;

    DeferredServiceUpdate(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.resumeRepeat();
    }
}
