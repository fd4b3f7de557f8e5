/*
 * Forwards every item click in the toolbar order list to the preference's updateButtonStates,
 * whatever position or id was clicked.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class ButtonItemClickListener implements AdapterView.OnItemClickListener {
    final ToolBarOrderPreference preference;

    ButtonItemClickListener(ToolBarOrderPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        this.preference.updateButtonStates();
    }
}
