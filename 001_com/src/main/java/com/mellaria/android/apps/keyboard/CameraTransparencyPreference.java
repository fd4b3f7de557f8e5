/*
 * Slider setting for camera transparency, limited to 10 through 90, with its default read from an
 * integer resource.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class CameraTransparencyPreference extends SliderPreference {
	public CameraTransparencyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue() {
		return getContext().getResources().getInteger(R.integer.default_camera_transparency);
	}

	@Override
	protected final int getMin() {
		return 10;
	}

	@Override
	protected final int getMax() {
		return 90;
	}
}
