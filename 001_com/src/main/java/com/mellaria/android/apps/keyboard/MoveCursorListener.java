package com.mellaria.android.apps.keyboard;

/**
 * Receives the moves chosen on the move-cursor panel's buttons.
 */
abstract class MoveCursorListener {

    public abstract void moveUp();

    public abstract void moveDown();

    public abstract void moveToStart();

    public abstract void moveToEnd();

    public abstract void moveLeft();

    public abstract void moveToPreviousWord();

    public abstract void moveRight();

    public abstract void moveToNextWord();
}
