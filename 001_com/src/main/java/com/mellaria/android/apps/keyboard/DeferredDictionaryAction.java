/*
 * Holds a key and text so a dictionary action can be run later, on a handler or queue, through the
 * service's static performAction.
 */
package com.mellaria.android.apps.keyboard;

final class DeferredDictionaryAction implements Runnable {
    final KeyboardInputMethodService service;
    final KeyAction key;
    final String text;

    DeferredDictionaryAction(KeyboardInputMethodService service, KeyAction key, String text) {
        this.service = service;
        this.key = key;
        this.text = text;
    }

    @Override public final void run() {
        KeyboardInputMethodService.performAction(service, key, text);
    }
}
