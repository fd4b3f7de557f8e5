package com.mellaria.android.apps.keyboard;

import com.mellaria.android.speech.ui.ResultHandler;

/**
 * Speech result handler that commits recognized text at once if the keyboard is shown, and
 * otherwise queues it.
 */
final class SpeechResultListener extends ResultHandler {
    final KeyboardInputMethodService service;

    SpeechResultListener(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void onResult(String text) {
        // When hidden, a PendingSpeechRunnable holding the same text is added to the service's
        // deferredActions.
        if (service.isInputViewShown()) {
            service.commitSpokenText(text);
        } else {
            // Defer actions.
            service.deferredActions.add(new PendingSpeechRunnable(this, text));
        }
    }
}
