/*
 * Returning true marks the click as handled, so the preference does no further default action. The
 * prompt itself comes from BackupSettingsActivity.confirmReset.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

/**
 * Preference click handler that asks which settings to reset.
 */
final class RestoreClickListener implements Preference.OnPreferenceClickListener {
    final BackupSettingsActivity activity;

    RestoreClickListener(BackupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        BackupSettingsActivity.confirmReset(activity);
        return true;
    }
}
