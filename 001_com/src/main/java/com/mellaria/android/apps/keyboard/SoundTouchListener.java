/*
 * Touch listener on the sound volume slider; only ACTION_UP triggers playFeedbackSound, once per
 * release.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;
import android.view.View;

/** Play a feedback sound after the user lets go of the slider. */
final class SoundTouchListener implements View.OnTouchListener {
	final SoundVolumeSliderPreference preference;
	private SoundTouchListener(final SoundVolumeSliderPreference preference) {
		this.preference=preference;
	}
	SoundTouchListener(final SoundVolumeSliderPreference preference, final byte unused) {
		this(preference);
	}
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.preference.playFeedbackSound();
		}
		// Returning false leaves the event unconsumed, so the slider still handles the drag and
		// release itself.
		return false;
	}
}
