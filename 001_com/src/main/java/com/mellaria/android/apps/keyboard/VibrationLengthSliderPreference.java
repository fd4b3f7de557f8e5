/*
 * Slider for the vibration length in milliseconds, shown as "N ms". Opening its dialog vibrates
 * once at the current value, and one touch listener is shared by the seek bar and both step
 * buttons.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class VibrationLengthSliderPreference extends SliderPreference {

	private Vibrator vibrator;

	public VibrationLengthSliderPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue() {
		return getContext().getResources().getInteger(R.integer.vibrate_duration_ms);
	}

	@Override
	protected final void formatValue(final TextBuilder builder, final int value) {
		builder.appendInt(value).append(" ms");
	}

	@Override
	protected void showDialog(final Bundle state) {
		super.showDialog(state);
		previewVibration();
	}

	@Override
	protected View onCreateDialogView() {
		// The superclass builds the view and sets up the seekBar and slider fields, so the
		// listeners can only be attached after this call.
		final View view = super.onCreateDialogView();
		final VibrationSliderTouchListener touchListener = new VibrationSliderTouchListener(this, (byte) 0);
		seekBar.setOnTouchListener(touchListener);
		slider.getDecrementButton().setOnTouchListener(touchListener);
		slider.getIncrementButton().setOnTouchListener(touchListener);
		return view;
	}

	final void previewVibration() {
		// The Vibrator service is looked up on first use and cached for later previews.
		if (vibrator == null)
			vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(getValue());
	}
}
