/*
 * List preference whose default is the current arrow-keys mode from AppSettings, converted to a
 * string and lowercased.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

public class ShowArrowKeysModePreference extends CustomListPreference
{
	public ShowArrowKeysModePreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final String getDefaultValue()
	{
		AppSettings settings = AppSettings.getInstance(getContext());

		String mode = settings.getArrowKeysMode().toString();
		// Lowercased, so the default only matches stored list values that are written in
		// lowercase.
		mode = mode.toLowerCase();

		return mode;
	}
}
