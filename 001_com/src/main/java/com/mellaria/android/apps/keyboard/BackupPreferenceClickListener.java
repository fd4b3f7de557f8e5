/*
 * Preference click handler that starts the save-file choice on the backup settings activity and
 * returns true so the click counts as handled.
 */
package com.mellaria.android.apps.keyboard;

import android.preference.Preference;

final class BackupPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    final BackupSettingsActivity activity;

    BackupPreferenceClickListener(BackupSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        BackupSettingsActivity.chooseSaveFile(activity);
        return true;
    }
}
