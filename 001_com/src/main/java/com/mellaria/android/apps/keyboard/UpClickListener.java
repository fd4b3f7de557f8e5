package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Click handler for the move-cursor panel's up button, or for the order preference's up
 * control.
 */
final class UpClickListener implements View.OnClickListener {

    final MoveCursorView view;
    final ToolBarOrderPreference preference;

    UpClickListener(MoveCursorView view) {
        this.view = view;
        this.preference = null;
    }

    UpClickListener(ToolBarOrderPreference preference) {
        this.view = null;
        this.preference = preference;
    }

    public final void onClick(View view) {
        if (this.preference != null) {
            ToolBarOrderPreference.moveSelectedUp(this.preference);
        }
        // The listener may be unset, and then clicks are ignored.
        else if (this.view.listener != null)
            this.view.listener.moveUp();
    }
}
