/*
 * Slider for the vertical touch correction, stored as a percentage and shown as a signed offset
 * from -15 to +15.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class VerticalCorrectionPreference extends SliderPreference {

	public VerticalCorrectionPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue() {
		final Resources resources = getContext().getResources();
		// For example, at density 2.0 max is round(6.0) * 5 = 30, so the range is -30 to 30; a 10
		// px dimension would then give (-10 + 30) / 60 * 100, rounded to 33.
		final int max = Math.round(resources.getDisplayMetrics().density * 3.0f) * 5;
		final int min = -max;
		// position of the default correction within [min, max], as a percentage
		return Math.round((float) (-resources.getDimensionPixelOffset(R.dimen.verticalCorrection) - min) / (max - min) * 100);
	}

	@Override
	protected final void formatValue(final TextBuilder builder, final int value) {
		// 0 maps to -15, 100 to +15 and 50 to 0; 20 gives round(6.0) - 15 = -9, shown as "Lower
		// (-9)".
		final int correction = Math.round((value / 100.0f) * 30) - 15;
		if (correction < 0)
			builder.append("Lower (").appendInt(correction).append(")");
		else if (correction > 0)
			builder.append("Raise (+").appendInt(correction).append(")");
		else
			builder.append("Don't correct (0)");
	}
}
