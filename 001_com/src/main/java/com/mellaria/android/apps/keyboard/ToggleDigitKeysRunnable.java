package com.mellaria.android.apps.keyboard;

/**
 * Runnable that shows "Show Digit Keys" or "Hide Digit Keys" through the service, depending on
 * enabled.
 */
final class ToggleDigitKeysRunnable implements Runnable {
    final KeyboardInputMethodService service;
    final boolean enabled;

    ToggleDigitKeysRunnable(KeyboardInputMethodService service, boolean enabled) {
        this.service = service;
        this.enabled = enabled;
    }

    @Override public final void run() {
        KeyboardInputMethodService.showActionMessage(service,
                (enabled ? "Show" : "Hide") + " Digit Keys");
    }
}
