/*
 * Click listener that ignores the clicked view and forwards every click to the owning
 * NumberChooserView's increment.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class IncrementClickListener implements View.OnClickListener {

    final NumberChooserView view;

    IncrementClickListener(NumberChooserView owner) {
        this.view = owner;
    }

    public final void onClick(View view) {
        this.view.increment();
    }
}
