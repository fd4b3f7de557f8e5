package com.mellaria.android.apps.keyboard;

/**
 * Receives the moves chosen on the move-cursor panel's buttons.
 */
abstract class MoveCursorListener {

    public abstract void moveUp();

    public abstract void moveDown();

    public abstract void moveLeft();

    public abstract void moveRight();

    public abstract void moveHome();

    public abstract void moveEnd();

    public abstract void pageUp();

    public abstract void pageDown();
}
