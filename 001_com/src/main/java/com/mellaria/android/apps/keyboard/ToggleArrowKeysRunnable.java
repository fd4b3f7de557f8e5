package com.mellaria.android.apps.keyboard;

/**
 * Runnable that shows "Show Arrow Keys" or "Hide Arrow Keys" through the service, depending on
 * enabled.
 */
final class ToggleArrowKeysRunnable implements Runnable {
    final KeyboardInputMethodService service;
    final boolean enabled;

    ToggleArrowKeysRunnable(KeyboardInputMethodService service, boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

    @Override public final void run() {
        KeyboardInputMethodService.showActionMessage(service,
                (enabled ? "Show" : "Hide") + " Arrow Keys");
    }
}
