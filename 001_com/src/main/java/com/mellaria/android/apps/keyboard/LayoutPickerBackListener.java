package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

/**
 * The Back button goes back to a new keyboard settings dialog.
 */
final class LayoutPickerBackListener implements DialogInterface.OnClickListener {
    final LayoutPickerDialog owner;

    LayoutPickerBackListener(LayoutPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        new KeyboardSettingsDialog(owner.keyboardService).show();
    }
}
