package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

/**
 * The Back button hands over to a new KeyboardToggler's toggle.
 */
final class LayoutPickerBackListener implements DialogInterface.OnClickListener {
    final LayoutPickerDialog owner;

    LayoutPickerBackListener(LayoutPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        new KeyboardToggler(owner.keyboardService).toggle();
    }
}
