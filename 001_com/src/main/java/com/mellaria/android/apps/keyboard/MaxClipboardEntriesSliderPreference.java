/*
 * Slider preference for how many clipboard entries are kept. It runs from 1 to 50, takes its
 * default from an integer resource, and shows the chosen number as plain digits.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class MaxClipboardEntriesSliderPreference extends SliderPreference
{
	public MaxClipboardEntriesSliderPreference(Context context, AttributeSet attrs)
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
		// The default comes from resources rather than a constant, so it can differ by
		// configuration, but it should stay within 1 to 50.
		return getContext().getResources().getInteger(R.integer.default_max_clipboard_entries);
	}

	@Override
	protected final void formatValue(TextBuilder value, int progress)
	{
		value.appendInt(progress);
	}
}
