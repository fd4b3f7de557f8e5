package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Refreshes the activity's file list when clicked.
 */
final class RefreshClickListener implements View.OnClickListener {
    final ChooseFileActivity activity;

    RefreshClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChooseFileActivity.refreshFileList(activity);
    }
}
