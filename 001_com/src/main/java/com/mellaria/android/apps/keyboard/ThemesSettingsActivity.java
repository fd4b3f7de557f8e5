/*
 * Theme settings screen. It hides the UI style dialog entry on API levels below 11 and hooks a
 * click listener onto the edit themes entry.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Bundle;
import android.preference.PreferenceCategory;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.AndroidVersion;

public class ThemesSettingsActivity extends KeyboardSettingsActivity {

    @Override
    protected final int getPreferencesResource() {
        return R.xml.settings_themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getTitle() + " - Themes");

        // The entry is taken out of its "ui" category, and only when it is actually on the screen.
        if (AndroidVersion.SDK_INT < 11) {
            UIStylePreference ui = (UIStylePreference) findPreference("ui_style_dialog");
            if (ui != null) {
                PreferenceCategory uiCategory = (PreferenceCategory) findPreference(
                    "ui");
                uiCategory.removePreference(ui);
            }
        }

        findPreference("edit_themes").setOnPreferenceClickListener(
            new ThemesSettingsClickListener(this));
    }

}
