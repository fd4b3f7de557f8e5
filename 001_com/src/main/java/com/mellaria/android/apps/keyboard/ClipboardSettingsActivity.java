/*
 * Clipboard settings screen, built from the settings_clipboard XML; its "manage_entries"
 * preference gets a click listener that receives this activity.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.preference.Preference;

import com.mellaria.android.apps.keyboard.trial.R;

public class ClipboardSettingsActivity extends KeyboardSettingsActivity {

    @Override
    protected final int getPreferencesResource() {
        return R.xml.settings_clipboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(getTitle() + " - Clipboard");

        // hookup preference to show clipboard entries
        Preference clipboardEntries = findPreference("manage_entries");
        // findPreference returns null if the XML has no "manage_entries" key, so this line depends
        // on that key being present.
        clipboardEntries.setOnPreferenceClickListener(new OpenEntriesPreferenceListener(this));
    }

}
