/*
 * Click listener for a checkbox preference that shows the multi-touch warning when the box is
 * checked after the click. It returns false, so the click is not reported as consumed.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckedPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final TypingSettingsActivity activity;

	CheckedPreferenceClickListener(TypingSettingsActivity typingSettingsActivity)
	{
		activity = typingSettingsActivity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// The cast means the listener may only be attached to a CheckBoxPreference; any other
		// preference type throws ClassCastException.
		final CheckBoxPreference checkBox = (CheckBoxPreference)preference;
		final boolean checked = checkBox.isChecked();
		if (checked)
			TypingSettingsActivity.showMultiTouchWarning(activity);
		return false;
	}
}
