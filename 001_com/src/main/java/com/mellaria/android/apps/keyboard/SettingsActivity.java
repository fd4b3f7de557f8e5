/*
 * Top-level settings screen that loads the settings XML and makes each category preference open
 * its own settings activity. The camera category is linked only on Gingerbread or later; on older
 * devices it is removed from the screen.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class SettingsActivity extends KeyboardSettingsActivity
{
	@Override
	protected final int getPreferencesResource()
	{
		return R.xml.settings;
	}

	@Override
	protected final void setupPreferences()
	{
		super.setupPreferences();

		// The categories are linked in order from backup to typing, and each key here must be in
		// the settings XML.
		addPreferenceLink("backup", BackupSettingsActivity.class);
		if (KeyboardUtils.isGingerbreadOrLater())
			addPreferenceLink("camera", CameraSettingsActivity.class);
		else
			getPreferenceScreen().removePreference(findPreference("camera"));

		addPreferenceLink("clipboard", ClipboardSettingsActivity.class);
		addPreferenceLink("editor", EditorSettingsActivity.class);
		addPreferenceLink("feedback", FeedbackSettingsActivity.class);
		addPreferenceLink("general", GeneralSettingsActivity.class);
		addPreferenceLink("gestures", GesturesSettingsActivity.class);
		addPreferenceLink("keys", KeysSettingsActivity.class);
		addPreferenceLink("speech", SpeechSettingsActivity.class);
		addPreferenceLink("suggestions", SuggestionsSettingsActivity.class);
		addPreferenceLink("themes", ThemesSettingsActivity.class);
		addPreferenceLink("tool_bar", ToolBarSettingsActivity.class);
		addPreferenceLink("tracing", WordTracingSettingsActivity.class);
		addPreferenceLink("typing", TypingSettingsActivity.class);

		AppSettings.getInstance(this);
	}

	/**
	 * findPreference returns null for a key that is not in the loaded XML, and the next line would
	 * then throw.
	 */
	private void addPreferenceLink(String key, Class activityClass)
	{
		Preference preference = findPreference(key);
		preference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, activityClass));
	}
}
