/*
 * Click handler for the voice-input confirmation dialog's decline path: it records the checkbox
 * choice and then starts speech recognition anyway.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class ConfirmCheckboxDisableListener implements DialogInterface.OnClickListener {
    final KeyboardInputMethodService service;
    final CheckBox checkBox;

    ConfirmCheckboxDisableListener(KeyboardInputMethodService service, CheckBox checkBox) {
        this.service = service;
        this.checkBox = checkBox;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Settings change only when the box is checked; then the dialog is marked dismissed and
        // voice input is stored as unused before recognition starts.
        if (checkBox.isChecked()) {
            service.settings.dismissGoogleVoiceInputDialog();
            service.settings.setGoogleVoiceInputUsed(false);
        }
        service.startSpeechRecognition();
    }
}
