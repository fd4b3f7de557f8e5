/*
 * Slider setting for the camera preview rate, limited to 5 through 30 frames per second, with its
 * default read from an integer resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class CameraRefreshRatePreference extends SliderPreference {
	public CameraRefreshRatePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue() {
		return getContext().getResources().
				getInteger(R.integer.default_camera_refresh_rate);
	}

	@Override
	protected final int getMin() {
		return 5;
	}

	@Override
	protected final int getMax() {
		return 30;
	}

	@Override
	protected final void formatValue(TextBuilder builder, int value) {
		// A value of 15 is shown as "15 fps".
		builder.appendInt(value);
		builder.append(" fps");
	}
}
