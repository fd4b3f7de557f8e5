package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Returns the chosen file to the caller when the Save or Load button is clicked.
 */
final class RefreshClickListener implements View.OnClickListener {
    final ChooseFileActivity activity;

    RefreshClickListener(ChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ChooseFileActivity.returnChosenFile(activity);
    }
}
