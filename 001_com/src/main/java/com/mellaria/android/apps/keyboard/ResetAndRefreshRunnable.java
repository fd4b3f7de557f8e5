package com.mellaria.android.apps.keyboard;

/**
 * Runnable that calls d() and then refreshCandidates on the candidate view, in that order.
 */
final class ResetAndRefreshRunnable implements Runnable {
    final KeyboardInputMethodService service;

    ResetAndRefreshRunnable(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void run() {
        service.candidateView.d();
        service.candidateView.refreshCandidates();
    }
}
