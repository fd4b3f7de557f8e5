/*
 * Copies a list row's checked state into activity.selectedSections at the same index, then runs
 * the given runnable so dependent UI can react.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class CheckItemClickListener implements AdapterView.OnItemClickListener {
    final BackupSettingsActivity activity;
    final Runnable updateRunnable;
    final ListView listView;

    CheckItemClickListener(BackupSettingsActivity activity, ListView listView, Runnable updateRunnable) {
        this.activity = activity;
        this.listView = listView;
        this.updateRunnable = updateRunnable;
    }

    @Override
    public void onItemClick(AdapterView parent, View child, int position, long id) {
        // List positions must line up with selectedSections indices; a position past the array's
        // end throws.
        activity.selectedSections[position] = listView.isItemChecked(position);
        updateRunnable.run();
    }
}
