package com.mellaria.android.apps.keyboard;

/**
 * Runnable that asks the service to update its suggestions.
 */
final class UpdateRunnable implements Runnable {
    final KeyboardInputMethodService service;

    UpdateRunnable(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void run() {
        service.updateSuggestions();
    }
}
