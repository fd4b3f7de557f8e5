/*
 * Slider preference that adds nothing beyond SliderPreference's constructor.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class SensitivityPreference extends SliderPreference
{
	public SensitivityPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
