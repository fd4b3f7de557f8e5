/*
 * On the touch-down that starts a gesture, hides the soft keyboard using the save button's window
 * token and moves focus to that button.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final ChooseColorActivity activity;

    HideKeyboardTouchListener(ChooseColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.saveButton.getWindowToken(), 0);
            activity.saveButton.requestFocus();
        }

        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
