/*
 * Click listener that asks the MoveCursorView's listener to move to the previous word; a click
 * does nothing while that listener is null.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class LeftStopClickListener implements View.OnClickListener {

    final MoveCursorView view;

    LeftStopClickListener(MoveCursorView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        if (this.view.listener != null)
            this.view.listener.moveToPreviousWord();
    }
}
