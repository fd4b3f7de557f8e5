/*
 * Preference click handler that asks the settings activity to show its confirmation for clearing
 * preferred words, instead of clearing anything itself, then reports the click handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class ClearPreferredClickListener implements Preference.OnPreferenceClickListener {

	final SuggestionsSettingsActivity activity;

	ClearPreferredClickListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		SuggestionsSettingsActivity.showClearPreferredWordsConfirmation(activity);
		return true;
	}
	
}
