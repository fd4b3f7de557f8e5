/*
 * Slider preference whose default comes from an integer resource. Its label shows the percentage
 * together with the pause length it maps to.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

/**
 * A preference for the Pause Duration settings.
 */
public class WordTracingPauseDurationPreference extends SliderPreference
{

	public WordTracingPauseDurationPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue()
	{
		return getContext().getResources().getInteger(R.integer.default_tracing_pause_duration);
	}

	@Override
	protected final void formatValue(TextBuilder dest, int value)
	{
		final int minPauseLength = 300;
		final int maxPauseLength = 1500;
		final float pauseRatio = value / 100f;
		// Maps 0..100 percent linearly onto 300..1500 ms. For example, 50 gives 300 + round(0.5 *
		// 1200) = 900, shown as "50% (900 ms)".
		final int pauseLength = minPauseLength + Math.round(pauseRatio * (maxPauseLength - minPauseLength));
		dest.appendInt(value).append("% (").appendInt(pauseLength).append(" ms)");
	}

}
