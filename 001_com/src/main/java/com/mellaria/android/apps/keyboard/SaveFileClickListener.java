/*
 * Writes the selected settings sections to its file only when the positive button is pressed and
 * at least one section is selected. Any other button, or an empty selection, does nothing.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.io.File;

final class SaveFileClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsActivity activity;
    final File file;

    SaveFileClickListener(BackupSettingsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if ((which == DialogInterface.BUTTON_POSITIVE) && BackupSettingsActivity.hasSelection(activity)) {
            BackupSettingsActivity.writeSettings(activity, file, BackupSettingsActivity.getSelectedSections(activity));
        }
    }
}
