/*
 * Tool bar settings screen: it shows the tool bar preference resource, suffixes the title, and
 * greys out the tool bar's sub-settings while its mode is NEVER. The shared-preference listener
 * registered in onCreate is removed in onDestroy, so keep both calls paired.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class ToolBarSettingsActivity extends KeyboardSettingsActivity {

	@Override
	protected final int getPreferencesResource() {
		return R.xml.settings_tool_bar;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getTitle() + " - Tool Bar");

		onPreferencesReady();

		AppSettings.getInstance(this).getPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppSettings.getInstance(this).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected final void onPreferencesReady() {
		final boolean enabled = (AppSettings.getInstance(this).getToolBarMode() != ScreenVisibilityMode.NEVER);
		findPreference("tool_bar_disabled_buttons").setEnabled(enabled);
		findPreference("tool_bar_height").setEnabled(enabled);
		findPreference("tool_bar_order").setEnabled(enabled);
		// The arrows entry may be missing from the resource, so only it is null-checked; the three
		// keys above must be present.
		final Preference showArrowsPreference = findPreference("tool_bar_show_arrows");
		if (showArrowsPreference != null)
			showArrowsPreference.setEnabled(enabled);
	}
}
