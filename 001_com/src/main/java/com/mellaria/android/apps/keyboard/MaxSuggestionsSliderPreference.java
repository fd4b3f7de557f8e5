/*
 * Slider preference for the maximum number of suggestions. It runs from 1 to 50, takes its default
 * from an integer resource, and shows the chosen number as plain digits.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class MaxSuggestionsSliderPreference extends SliderPreference
{
	public MaxSuggestionsSliderPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final int getMin()
	{
		return 1;
	}

	@Override
	protected final int getMax()
	{
		return 50;
	}

	@Override
	protected final int getDefaultValue()
	{
		// The resource default should stay between 1 and 50 so it fits the slider range.
		return getContext().getResources().getInteger(R.integer.default_max_suggestions);
	}

	@Override
	protected final void formatValue(TextBuilder value, int progress)
	{
		value.appendInt(progress);
	}
}
