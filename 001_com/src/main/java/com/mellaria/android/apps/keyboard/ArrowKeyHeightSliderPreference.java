/*
 * Slider preference for arrow key height; getDefaultValue reads its default from the integer
 * resource default_arrow_key_height.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class ArrowKeyHeightSliderPreference extends SliderPreference
{
	public ArrowKeyHeightSliderPreference(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}
	
	@Override
	protected final int getDefaultValue()
	{
		return getContext().getResources().getInteger(R.integer.default_arrow_key_height);
	}
}
