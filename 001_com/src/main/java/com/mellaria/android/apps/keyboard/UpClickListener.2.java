package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Click handler for the order preference's up control.
 */
final class UpClickListener implements View.OnClickListener {
    final ToolBarOrderPreference preference;

    UpClickListener(ToolBarOrderPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View v) {
        this.preference.moveUp();
    }
}
