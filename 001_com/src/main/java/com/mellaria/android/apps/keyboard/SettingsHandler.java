/*
 * Message handler for the settings activity: message code 1 calls onPreferencesReady on the
 * handler's looper thread, and other codes are ignored.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Handler;
import android.os.Message;

final class SettingsHandler extends Handler {
    final KeyboardSettingsActivity activity;

    SettingsHandler(KeyboardSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.onPreferencesReady();
                break;
        }
    }
}
