/*
 * Settings screen that loads the gestures preference XML through the base activity's resource hook
 * and appends " - Gestures" to the title.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;

import com.mellaria.android.apps.keyboard.trial.R;

public class GesturesSettingsActivity extends KeyboardSettingsActivity
{
	@Override
	protected final int getPreferencesResource()
	{
		return R.xml.settings_gestures;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(getTitle() + " - Gestures");
	}
}
