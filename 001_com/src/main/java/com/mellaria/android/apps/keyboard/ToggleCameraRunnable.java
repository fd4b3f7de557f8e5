package com.mellaria.android.apps.keyboard;

/**
 * Runnable that shows "Show Camera" or "Hide Camera" through the service, depending on enabled.
 */
final class ToggleCameraRunnable implements Runnable {
    final KeyboardInputMethodService service;
    final boolean enabled;

    ToggleCameraRunnable(KeyboardInputMethodService service, boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

    @Override public final void run() {
        KeyboardInputMethodService.showActionMessage(service, (enabled ? "Show" : "Hide") + " Camera");
    }
}
