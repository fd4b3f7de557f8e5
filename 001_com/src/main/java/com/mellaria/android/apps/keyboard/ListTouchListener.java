/*
 * Cancels the dialog's pending delayed hide whenever a touch starts on the list; returning false
 * lets the list still handle the touch.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchListener implements View.OnTouchListener {
    final ListDialog owner;

    ListTouchListener(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    final public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.cancelDelayedHide();
                break;
        }
        return false;
    }
}
