package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

/**
 * Preference click handler that chooses the file to load settings from.
 */
final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final BackupSettingsActivity activity;

    BackupClickListener(BackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        BackupSettingsActivity.chooseLoadFile(activity);
        // Returning true marks the click as handled.
        return true;
    }
}
