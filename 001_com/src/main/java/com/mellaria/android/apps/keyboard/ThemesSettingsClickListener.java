/*
 * Preference click listener that opens ThemesActivity from ThemesSettingsActivity and returns true
 * to mark the click as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class ThemesSettingsClickListener implements Preference.OnPreferenceClickListener {

    ThemesSettingsClickListener(ThemesSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        KeyboardUtils.launchActivity(activity, ThemesActivity.class);
        return true;
    }

    final ThemesSettingsActivity activity;

}
