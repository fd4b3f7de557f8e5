/*
 * Keyboard action listener for the calibration screen in which every callback is empty. Presses,
 * releases, keys, text and swipes on that keyboard view therefore cause no action through this
 * listener.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.KeyboardView;

final class CalibrateKeyboardListener implements KeyboardView.OnKeyboardActionListener {
    final CalibrateActivity activity;

    CalibrateKeyboardListener(CalibrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
