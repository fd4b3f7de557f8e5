/*
 * Preference click handler that opens the word replacements editor for the suggestions settings
 * activity, returning true so the click counts as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class EditReplacementsClickListener implements Preference.OnPreferenceClickListener {

	final SuggestionsSettingsActivity activity;

	EditReplacementsClickListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		KeyboardUtils.launchActivity(activity, WordReplacementsActivity.class);
		return true;
	}
	
}
