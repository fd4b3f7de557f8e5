/*
 * Tracing settings screen loaded from an XML preference resource, with " - Tracing" added to the
 * title. Once the preferences are ready, it enables or disables the tracing options as a group
 * based on the current trace mode.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

/**
 * The settings screen for the word tracing settings.
 */
public class WordTracingSettingsActivity extends KeyboardSettingsActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	@Override
	protected final int getPreferencesResource()
	{
		return R.xml.settings_tracing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(getTitle() + " - Tracing");
	}

	@Override
	protected final void onPreferencesReady()
	{
		SuggestionMode orientation = AppSettings.getInstance(this).getTraceMode();
		// The listed tracing options are greyed out when the trace mode is NEVER and enabled for
		// any other mode.
		boolean enabled = (orientation != SuggestionMode.NEVER);

		String[] keys = {
				"word_tracing_auto_space",
				"word_tracing_sensitivity",
				"word_tracing_show_trail",
				"word_tracing_trail_length",
				"word_tracing_enable_pause",
				"word_tracing_pause_duration",
				"word_tracing_feedback",
				"word_tracing_pause_repeat"
		};

		for (String key : keys)
		{
			Preference pref = findPreference(key);
			// A key that is not in the resource is skipped instead of causing a
			// NullPointerException.
			if (pref != null)
			{
				pref.setEnabled(enabled);
			}
		}
	}
}
