/*
 * Preference click handler that opens the custom dictionary editor for the suggestions settings
 * activity, returning true so the click counts as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class EditUserDictionaryClickListener implements Preference.OnPreferenceClickListener {

	final SuggestionsSettingsActivity activity;

	EditUserDictionaryClickListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		KeyboardUtils.launchActivity(activity, CustomDictionaryActivity.class);
		return true;
	}
	
}
