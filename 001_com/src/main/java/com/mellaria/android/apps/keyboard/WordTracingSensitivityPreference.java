/*
 * Sensitivity slider for word tracing that changes only the default value, setting it to 80.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A preference for the Sensitivity settings.
 */
public class WordTracingSensitivityPreference extends SensitivityPreference
{

	public WordTracingSensitivityPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final int getDefaultValue()
	{
		return 80;
	}

}
