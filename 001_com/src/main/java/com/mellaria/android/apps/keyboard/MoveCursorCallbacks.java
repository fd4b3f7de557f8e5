/*
 * Move-cursor listener for the panel that turns each requested move into a call on the panel's
 * keyboard service. Up and down are sent as DPAD key codes through sendDownUpKeyEvents; start,
 * end, left, right and word moves each call their own service method.
 */
package com.mellaria.android.apps.keyboard;

import android.view.KeyEvent;

final class MoveCursorCallbacks extends MoveCursorListener {

    final MoveCursorPanel panel;

    MoveCursorCallbacks(MoveCursorPanel owner) {
        panel = owner;
    }

    public final void moveUp() {
        // Passes the DPAD up key code to the service's sendDownUpKeyEvents rather than calling a
        // dedicated cursor helper.
        panel.keyboardService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
    }

    public final void moveToStart() {
        panel.keyboardService.moveCursorToStart();
    }

    public final void moveDown() {
        // The other moves go through service helpers.
        panel.keyboardService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    public final void moveToEnd() {
        panel.keyboardService.moveCursorToEnd();
    }

    public final void moveLeft() {
        panel.keyboardService.moveCursorLeft();
    }

    public final void moveToPreviousWord() {
        panel.keyboardService.moveToPreviousWord();
    }

    public final void moveRight() {
        panel.keyboardService.moveCursorRight();
    }

    public final void moveToNextWord() {
        panel.keyboardService.moveToNextWord();
    }
}
