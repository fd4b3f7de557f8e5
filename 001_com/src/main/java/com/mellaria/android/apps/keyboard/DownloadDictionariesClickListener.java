/*
 * Preference click handler that launches the dictionary management activity from the dictionaries
 * package. It returns true to tell the preference framework the click was consumed.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

import com.mellaria.android.apps.keyboard.dictionaries.ManageDictionariesActivity;

final class DownloadDictionariesClickListener implements Preference.OnPreferenceClickListener {

	final SuggestionsSettingsActivity activity;

	DownloadDictionariesClickListener(final SuggestionsSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		KeyboardUtils.launchActivity(activity, ManageDictionariesActivity.class);
		return true;
	}
	
}
