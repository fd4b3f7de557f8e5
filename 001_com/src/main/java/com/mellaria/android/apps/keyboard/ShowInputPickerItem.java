/*
 * Menu entry that brings up the system input method chooser from the setup dialog's context.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowInputPickerItem extends TextMenuItem {
    final ImeSetupDialog menu;
    ShowInputPickerItem(ImeSetupDialog menu, String label) {
        super(label);
        this.menu = menu;
    }
    @Override public final void run() {
        // Opens the system input method chooser through the InputMethodManager.
        InputMethodManager inputMethodManager =
            (InputMethodManager)menu.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showInputMethodPicker();
    }
}
