/*
 * Moves the character grid's selection to the first cell; CharacterSelectionListener posts it
 * after it loads a new range.
 */
package com.mellaria.android.apps.keyboard;

final class ResetSelectionRunnable implements Runnable {
    final CharacterSelectionListener listener;

    ResetSelectionRunnable(CharacterSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.characterGrid.setSelection(0);
    }
}
