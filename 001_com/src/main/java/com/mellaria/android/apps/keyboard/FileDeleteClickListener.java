/*
 * Dialog handler that saves settings into its file; the which argument is not checked, so any
 * button that reaches this listener triggers the save.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

import java.io.File;

final class FileDeleteClickListener implements DialogInterface.OnClickListener {
    final BackupSettingsActivity activity;
    final File file;

    FileDeleteClickListener(BackupSettingsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.saveSettingsTo(file);
    }
}
