/*
 * Speech input shown as an overlay panel. The overlay field doubles as the showing flag, so start
 * does nothing while one is up, and OverlayContainer clears the field on dismissal.
 */
package com.mellaria.android.speech.ui;

import android.content.Context;

public final class OverlaySpeechInput extends SpeechInput {
	OverlayContainer overlay;

	public OverlaySpeechInput(Context context) {
		super(context);
	}

	@Override
	public final boolean isShowing() {
		return overlay != null;
	}

	@Override
	public final void start() {
		if (overlay == null) {
			overlay = new OverlayContainer(this,context);
			overlay.show();
		}
	}

	@Override
	public final void stop() {
		if (overlay != null) {
			overlay.dismiss();
		}
	}

}
