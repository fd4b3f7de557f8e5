/*
 * Click listener that ignores the clicked view and forwards every click to the owning
 * NumberChooserView's decrement.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class DecrementClickListener implements View.OnClickListener {

    final NumberChooserView view;

    DecrementClickListener(NumberChooserView owner) {
        this.view = owner;
    }

    public final void onClick(View view) {
        this.view.decrement();
    }
}
