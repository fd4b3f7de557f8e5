package com.mellaria.android.apps.keyboard;

/**
 * Runnable that commits spoken text through the listener's service later, once queued by
 * SpeechResultListener.
 */
final class PendingSpeechRunnable implements Runnable {
    final SpeechResultListener listener;
    final String text;

    PendingSpeechRunnable(SpeechResultListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override public final void run() {
        listener.service.commitSpokenText(text);
    }
}
