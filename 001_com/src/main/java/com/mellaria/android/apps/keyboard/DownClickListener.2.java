package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Click handler for the order preference's down control.
 */
final class DownClickListener implements View.OnClickListener {
    final ToolBarOrderPreference preference;

    DownClickListener(ToolBarOrderPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        this.preference.moveDown();
    }
}
