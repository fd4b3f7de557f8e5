/*
 * Slider preference for action button transparency; getDefaultValue reads its default from the
 * integer resource default_action_button_transparency on each call.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.trial.R;

public class ActionButtonTransparencyPreference extends SliderPreference
{
	public ActionButtonTransparencyPreference(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}
	
	@Override
	protected final int getDefaultValue()
	{
		return getContext().getResources().getInteger(R.integer.default_action_button_transparency);
	}
}
