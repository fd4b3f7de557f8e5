/*
 * Seek bar listener that refreshes the slider preference's text on every progress change, whether
 * from touch or code; the tracking callbacks do nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;

final class SliderProgressListener implements SeekBar.OnSeekBarChangeListener {
	final SliderPreference preference;
	SliderProgressListener(final SliderPreference preference) {
		this.preference=preference;
	}
	@Override
	public final void onProgressChanged(final SeekBar seek, final int progress, final boolean fromTouch) {
		this.preference.updateText();
	}
	@Override
	public final void onStartTrackingTouch(final SeekBar seek) {}
	@Override
	public final void onStopTrackingTouch(final SeekBar seek) {}
}
