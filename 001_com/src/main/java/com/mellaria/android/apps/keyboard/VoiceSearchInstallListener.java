/*
 * Dialog click handler that opens the store listing of the voice search app, so it can be
 * installed when voice input is unavailable.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class VoiceSearchInstallListener implements DialogInterface.OnClickListener {
    final KeyboardInputMethodService service;

    VoiceSearchInstallListener(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // Create and send an intent to install the voice search app.
        Intent intent = KeyboardUtils.createIntent();
        intent.setData(Uri.parse("market://details?id=com.google.android.voicesearch"));
        // Starting goes through startActivitySafely, and the click's button is not checked.
        KeyboardUtils.startActivitySafely(service, intent);
    }
}
