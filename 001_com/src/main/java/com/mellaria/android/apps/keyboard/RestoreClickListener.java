package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

/**
 * Preference click handler that starts a restore on the owning settings activity.
 */
final class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final BackupSettingsActivity activity;

    RestoreClickListener(BackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        BackupSettingsActivity.startRestore(activity);
        return true;
    }
}
