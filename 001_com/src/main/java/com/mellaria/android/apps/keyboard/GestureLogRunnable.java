/*
 * Runnable that shows the given gesture text as a service message, prefixed with "Gesture: ".
 */
package com.mellaria.android.apps.keyboard;

final class GestureLogRunnable implements Runnable {
    final KeyboardInputMethodService service;
    final String text;

    GestureLogRunnable(KeyboardInputMethodService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override public final void run() {
        service.showMessage("Gesture: " + text);
    }
}
