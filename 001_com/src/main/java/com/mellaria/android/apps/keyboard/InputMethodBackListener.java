/*
 * Handles the picker's Back button by opening a new KeyboardSettingsDialog for the picker's
 * keyboard service.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class InputMethodBackListener implements DialogInterface.OnClickListener {
    final InputMethodPickerDialog owner;

    InputMethodBackListener(InputMethodPickerDialog owner) {
	this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	(new KeyboardSettingsDialog(owner.keyboardService)).show();
    }
}
