/*
 * Dialog button handler that holds an already open settings stream. On the positive button with at
 * least one section selected, it passes the stream and the selected sections to readSettings.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.io.FileInputStream;

final class ConfirmLoadClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsActivity activity;
    final FileInputStream stream;

    ConfirmLoadClickListener(BackupSettingsActivity activity, FileInputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if ((which == DialogInterface.BUTTON_POSITIVE) && BackupSettingsActivity.hasSelection(activity)) {
            BackupSettingsActivity.readSettings(activity, stream, BackupSettingsActivity.getSelectedSections(activity));
        } else {
            // Any other button, or an empty selection, closes the stream here so the file is not
            // left open; errors from closing are ignored.
            try {
                stream.close();
            } catch (Exception e) {
                // Ignore.
            }
        }
    }
}
