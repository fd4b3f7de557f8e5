/*
 * SpeechView tied to an overlay's lifetime. Recognition starts when the view is attached to a
 * window and stops when it is detached. The Back key cancels, and both results and cancellation
 * dismiss the overlay before informing the speech input.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;
import android.view.KeyEvent;

final class OverlaySpeechView extends SpeechView {
	final OverlayContainer overlayContainer;

	OverlaySpeechView(OverlayContainer overlayContainer, Context context, SpeechInput speechInput) {
		super(context,speechInput);
		this.overlayContainer = overlayContainer;
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		startRecognizer();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopRecognizer();
	}

	@Override
	public final boolean hasWindowFocus() {
		// Reports focus whatever the actual window state is.
		return true;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			onError();
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected final void onResult(String result) {
		// Dismissing first stops the recognizer through OverlayContainer.onDismissed before the
		// result is handed on.
		overlayContainer.dismiss();
		overlayContainer.speechInput.deliverResult(result);
	}

	@Override
	protected final void onError() {
		overlayContainer.dismiss();
		overlayContainer.speechInput.dismiss();
	}

}
