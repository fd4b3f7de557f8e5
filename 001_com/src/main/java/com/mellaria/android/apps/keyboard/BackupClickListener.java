package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

/**
 * Preference click handler that starts a backup on the owning settings activity.
 */
final class BackupClickListener implements Preference.OnPreferenceClickListener {
    final BackupSettingsActivity activity;

    BackupClickListener(BackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        BackupSettingsActivity.startBackup(activity);
        // Returning true marks the click as handled.
        return true;
    }
}
