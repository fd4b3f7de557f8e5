/*
 * Enables the dialog's positive button only while at least one entry of selectedSections is true;
 * an empty array leaves it disabled.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class UpdateButtonRunnable implements Runnable {
    final BackupSettingsActivity activity;
    final AlertDialog dialog;

    UpdateButtonRunnable(BackupSettingsActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        boolean hasSelection = false;
        for (boolean section : activity.selectedSections) {
            if (section) {
                hasSelection = true;
                break;
            }
        }

        // getButton returns null until the dialog has been shown, so this must run after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(hasSelection);
    }
}
