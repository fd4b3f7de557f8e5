/*
 * Click listener that asks the MoveCursorView's listener to move to the next word; a click does
 * nothing while that listener is null.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class RightStopClickListener implements View.OnClickListener {

    final MoveCursorView view;

    RightStopClickListener(MoveCursorView view) {
        this.view = view;
    }

    public final void onClick(View view) {
        if (this.view.listener != null)
            this.view.listener.moveToNextWord();
    }
}
