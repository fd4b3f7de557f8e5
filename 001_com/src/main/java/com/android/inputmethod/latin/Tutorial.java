/*
 * Shows the tutorial hint as a long toast, with the input method service as context, only while
 * the anchor view is on screen.
 */
package com.android.inputmethod.latin;

import android.view.View;
import android.widget.Toast;

/**
 * The first-use hint shown over the keyboard.
 */
final class Tutorial {
    private final LatinIME ime;
    private final View anchor;

    Tutorial(LatinIME ime, View anchor) {
        this.ime = ime;
        this.anchor = anchor;
    }

    final void start() {
        // isShown is false unless the anchor and all its ancestors are visible, so a hidden
        // keyboard gets no hint.
        if (anchor.isShown()) {
            Toast.makeText(ime, com.mellaria.android.apps.keyboard.trial.R.string.tutorial_hint, Toast.LENGTH_LONG).show();
        }
    }
}
