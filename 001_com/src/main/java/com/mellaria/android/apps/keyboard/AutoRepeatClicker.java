/*
 * Clicks the button, then reposts itself after the button's repeatDelay, so clicks repeat until
 * this runnable is removed from the button.
 */
package com.mellaria.android.apps.keyboard;

/**
 * Callback for auto-repeat.
 */
final class AutoRepeatClicker implements Runnable {
    final IconButton button;

    AutoRepeatClicker(IconButton button) {
	this.button = button;
    }

    @Override
    public final void run() {
	button.performClick();
	button.postDelayed(this, button.repeatDelay);
    }
}
