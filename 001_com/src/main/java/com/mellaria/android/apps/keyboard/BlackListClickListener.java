/*
 * Preference click handler that opens the blacklisted-words screen for the suggestions settings
 * activity, returning true so the click counts as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class BlackListClickListener implements Preference.OnPreferenceClickListener {

	final SuggestionsSettingsActivity activity;

	BlackListClickListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		KeyboardUtils.launchActivity(activity, BlacklistedWordsActivity.class);
		return true;
	}
	
}
