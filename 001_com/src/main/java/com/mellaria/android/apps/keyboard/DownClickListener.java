package com.mellaria.android.apps.keyboard;

import android.view.View;

/**
 * Click handler for the move-cursor panel's down button, or for the order preference's down
 * control.
 */
final class DownClickListener implements View.OnClickListener {

    final MoveCursorView view;
    final ToolBarOrderPreference preference;

    DownClickListener(MoveCursorView view) {
        this.view = view;
        this.preference = null;
    }

    DownClickListener(ToolBarOrderPreference preference) {
        this.view = null;
        this.preference = preference;
    }

    public final void onClick(View view) {
        if (this.preference != null) {
            ToolBarOrderPreference.moveSelectedDown(this.preference);
        }
        // The listener may be unset, and then clicks are ignored.
        else if (this.view.listener != null)
            this.view.listener.moveDown();
    }
}
