/*
 * OK button handler that applies the layout at the dialog's selectedIndex, which is set at
 * population time or by the last row click.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class LayoutPickerOkListener implements DialogInterface.OnClickListener {
    final LayoutPickerDialog owner;

    LayoutPickerOkListener(LayoutPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        LayoutItem layoutItem = (LayoutItem) owner.adapter.getItem(owner.selectedIndex);
        owner.keyboardService.setKeyboardLayout(layoutItem.layout);
    }
}
