/*
 * Preference click handler that starts the activity class given at construction and returns true
 * to report the click as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;
	final Class target;
	SettingsPreferenceClickListener(final SettingsActivity activity, final Class target) {
		this.activity = activity;
		this.target = target;
	}
	@Override
	public final boolean onPreferenceClick(final Preference item) {
		KeyboardUtils.launchActivity(this.activity, this.target);
		return true;
	}
}
