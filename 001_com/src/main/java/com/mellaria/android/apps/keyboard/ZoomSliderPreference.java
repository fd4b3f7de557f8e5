/*
 * Slider preference limited to the range 100 to 300, with the lowest value, 100, as its default.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomSliderPreference extends SliderPreference
{
	public ZoomSliderPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final int getMin()
	{
		return 100;
	}
	
	@Override
	protected final int getMax()
	{
		return 300;
	}

	@Override
	protected final int getDefaultValue()
	{
		return 100;
	}
}
