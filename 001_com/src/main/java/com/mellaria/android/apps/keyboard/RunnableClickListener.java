package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Click listener that runs a stored Runnable, ignoring which view was clicked.
 */
final class RunnableClickListener implements View.OnClickListener {
    final KeyboardInputMethodService service;
    final Runnable action;

    RunnableClickListener(KeyboardInputMethodService service, Runnable action) {
        this.service = service;
        this.action = action;
    }

    @Override public final void onClick(View v) {
        action.run();
    }
}
