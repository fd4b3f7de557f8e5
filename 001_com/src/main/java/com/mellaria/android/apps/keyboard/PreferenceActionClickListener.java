/*
 * Preference click listener that opens the calibration dialog. It returns true, so the click
 * counts as handled and no default preference action follows.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class PreferenceActionClickListener implements Preference.OnPreferenceClickListener
{
	final TypingSettingsActivity activity;

	PreferenceActionClickListener(TypingSettingsActivity typingsettingsactivity)
	{
		activity = typingsettingsactivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		TypingSettingsActivity.showCalibrationDialog(activity);
		return true;
	}
}
