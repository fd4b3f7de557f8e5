package com.mellaria.android.apps.keyboard;

final class MoveCursorCallbacks extends MoveCursorListener {

    final MoveCursorPanel panel;

    MoveCursorCallbacks(MoveCursorPanel owner) {
        panel = owner;
    }

    public final void moveUp() {
        // Key code 19 is KeyEvent.KEYCODE_DPAD_UP, sent as a down-up pair.
        panel.keyboardService.sendDownUpKeyEvents(19);
    }

    public final void moveToStart() {
        panel.keyboardService.moveCursorToStart();
    }

    public final void moveDown() {
        // Key code 20 is KeyEvent.KEYCODE_DPAD_DOWN. The other moves go through service helpers.
        panel.keyboardService.sendDownUpKeyEvents(20);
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
