/*
 * Preference listener that refreshes the helper service's notification when the icon mode
 * preference changes.
 */
package com.mellaria.android.apps.keyboard;

import android.content.SharedPreferences;

final class NotificationIconPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final KeyboardHelperService service;

    private NotificationIconPrefListener(KeyboardHelperService service) {
        this.service = service;
    }

    NotificationIconPrefListener(KeyboardHelperService service, byte dummy) {
        this(service);
    }

    @Override public final void onSharedPreferenceChanged(
            SharedPreferences prefs, String key) {
        // Changes to other keys are ignored.
        if (key.equals("show_notification_icon_mode")) {
            service.updateNotification();
        }
    }
}
