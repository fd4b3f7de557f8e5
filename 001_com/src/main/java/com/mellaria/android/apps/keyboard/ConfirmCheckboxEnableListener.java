/*
 * Click handler for the voice-input confirmation dialog's accept path: it records the checkbox
 * choice and then switches to the voice input method.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class ConfirmCheckboxEnableListener implements DialogInterface.OnClickListener {
    final KeyboardInputMethodService service;
    final CheckBox checkBox;

    ConfirmCheckboxEnableListener(KeyboardInputMethodService service, CheckBox checkBox) {
        this.service = service;
        this.checkBox = checkBox;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Settings change only when the box is checked, and they are written before the switch so
        // the new method sees them.
        if (checkBox.isChecked()) {
            service.settings.dismissGoogleVoiceInputDialog();
            service.settings.setGoogleVoiceInputUsed(true);
        }
        service.switchToVoiceInputMethod();
    }
}
