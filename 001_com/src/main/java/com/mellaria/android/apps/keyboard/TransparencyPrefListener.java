package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

/**
 * Listen to transparency preference to make
 * sure suggestion bar display is updated in
 * the event the value is tweaked in settings.
 */
final class TransparencyPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final KeyboardScrollView bar;
	
	TransparencyPrefListener(final KeyboardScrollView bar) {
		this.bar = bar;
	}

	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sp, final String key) {
		// Only the transparency key refreshes the bar; every other preference change is ignored.
		if (key.equals("suggestion_bar_transparency")) {
			KeyboardScrollView.access$200(bar);
		}
	}
	
}
