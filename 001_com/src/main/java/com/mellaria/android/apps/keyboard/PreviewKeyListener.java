/*
 * A keyboard action listener for the theme preview that reacts only to key presses. It hands each
 * pressed code to the activity's keyboard controller to play its key effect; text, release and
 * swipe events do nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.KeyboardView;

final class PreviewKeyListener implements KeyboardView.OnKeyboardActionListener {
	final PreviewThemeActivity activity;

	PreviewKeyListener(PreviewThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKey(int primaryCode, int[] keyCodes) {
	}

	@Override
	public final void onText(CharSequence text) {
	}

	@Override
	public final void swipeDown() {
	}

	@Override
	public final void swipeLeft() {
	}

	@Override
	public final void swipeRight() {
	}

	@Override
	public final void swipeUp() {
	}

	@Override
	public final void onPress(int primaryCode) {
		activity.keyboardController.playKeyEffect(primaryCode);
	}

	@Override
	public final void onRelease(int primaryCode) {
	}
}
