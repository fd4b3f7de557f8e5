/*
 * Settings screen for general keyboard options. The base activity loads the XML returned by
 * getPreferencesResource. Once the preferences exist, onPreferencesReady greys out options that
 * the current settings make moot and hooks the crash reporting toggle. It then either shows the
 * device ID in a preference title or drops that preference.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;

import com.mellaria.android.apps.keyboard.trial.R;

public class GeneralSettingsActivity extends KeyboardSettingsActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	@Override
	protected final int getPreferencesResource()
	{
		return R.xml.settings_general;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(getTitle() + " - General");
	}

	String androidId;

	@Override
	protected final void onPreferencesReady()
	{
		// update disabledness based on options
		AppSettings s = AppSettings.getInstance(this);
		// Compact-only options stay enabled unless compact mode is NEVER.
		boolean compactAvail = s.getCompactMode() != DisplayMode.NEVER;
		findPreference("compact_numbers").setEnabled(compactAvail);
		findPreference("compact_proximity_correction").setEnabled(compactAvail);
		
		
		NavigationVisibility arrows = s.getArrowKeysMode();
		// Height and the portrait position are disabled when arrows are NEVER or LANDSCAPE; the
		// landscape position is disabled for NEVER or PORTRAIT.
		findPreference("arrow_key_height").setEnabled(
				arrows!=NavigationVisibility.NEVER&&arrows!=NavigationVisibility.LANDSCAPE);
		findPreference("arrow_keys_position_portrait").setEnabled(
				arrows!=NavigationVisibility.NEVER&&arrows!=NavigationVisibility.LANDSCAPE);
		findPreference("arrow_keys_position_landscape").setEnabled(
				arrows!=NavigationVisibility.NEVER&&arrows!=NavigationVisibility.PORTRAIT);

		findPreference("crash_reporting_enabled").setOnPreferenceChangeListener(new GeneralPreferenceChangeListener(this));
		
		Preference p = findPreference("crash_reporting_id");
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// With no readable ID, the item is removed rather than shown with an empty value.
		if (androidId == null||androidId.length() == 0)
		{
			if (p != null)
				getPreferenceScreen().removePreference(p);
		} else
		{
			// The title text itself is the format pattern, with the ID as its only argument.
			String text = String.format(p.getTitle().toString(), androidId);
			p.setTitle(text);
			p.setOnPreferenceClickListener(new CopyDeviceIdListener(this));
		}
	}
}
