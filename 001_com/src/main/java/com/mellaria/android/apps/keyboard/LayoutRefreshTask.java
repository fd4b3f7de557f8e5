package com.mellaria.android.apps.keyboard;

/**
 * Captures mode, symbols, shift state and layout at construction, so run applies the state seen
 * then, not the state when it executes.
 */
final class LayoutRefreshTask implements Runnable {
    final KeyboardInputMethodService service;
    final KeyboardLayout layout;
    final int mode;
    final boolean isSymbols;
    final boolean isShifted;

    LayoutRefreshTask(KeyboardInputMethodService service) {
        this.service = service;
        this.mode = service.j();
        this.isSymbols = service.l();
        this.isShifted = service.keyboardView.isShifted();

        boolean isShiftLocked = service.O();

        AppSettings settings = service.settings;
        // With shift locked and the compact-alpha preference on, ALPHA is used instead of the
        // dictionary's layout.
        if (isShiftLocked && settings.isPreferCompactAlpha()) {
            layout = KeyboardLayout.ALPHA;
        }
        else {
            layout = DictionaryLookup.getKeyboardLayout(service);
        }
    }

    @Override
    final public void run() {
        service.a(layout.getXmlResId(), mode, isSymbols, isShifted);
    }
}
