/*
 * Receiver inside the input method service for dictionary and feedback broadcasts, matched by the
 * end of the action string.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

final class ImeBroadcastReceiver extends BroadcastReceiver {
    final KeyboardInputMethodService service;

    ImeBroadcastReceiver(KeyboardInputMethodService service) {
        this.service = service;
    }

    @Override public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Matching uses endsWith, so any prefix before the suffix is accepted.
        if (action.endsWith("UNINSTALLED_DICTIONARY")) {
            // If the removed dictionary is the current one, clear the setting and reload.
            DictionaryInfo currentDict = service.h().getDictionaryInfo();
            // With no current dictionary, nothing is done.
            if (currentDict != null) {
                DictionaryInfo uninstalledDict = intent.getParcelableExtra("info");
                if (uninstalledDict.equals(currentDict)) {
                    // The setting is cleared before the reload so the reload does not pick the
                    // removed dictionary again.
                    AppSettings.getInstance(context).setDictionary(null);
                    service.reloadDictionary();
                }
            }
        }
        else if (action.endsWith("LEAVE_FEEDBACK_CLICKED")) {
            // A feedback click only dismisses the service's notification.
            KeyboardInputMethodService.dismissNotification(service);
        }
    }
}
