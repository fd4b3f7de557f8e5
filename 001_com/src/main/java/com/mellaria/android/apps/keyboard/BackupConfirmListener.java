/*
 * Dialog click handler for the backup settings screen that, on confirmation, passes the activity's
 * selected sections to its resetSettings routine.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener
{
    /**
     * Activity whose section selection is checked and read when a button is pressed.
     */
    final BackupSettingsActivity activity;

    BackupConfirmListener(BackupSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        // -1 is DialogInterface.BUTTON_POSITIVE. Any other button, or no section checked, does
        // nothing.
        if (which == -1 && BackupSettingsActivity.hasSelection(activity))
        {
            BackupSettingsActivity.resetSettings(activity, BackupSettingsActivity.getSelectedSections(activity));
        }
    }
}
