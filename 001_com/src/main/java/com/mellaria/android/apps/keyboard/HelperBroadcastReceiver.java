/*
 * Receiver for the helper service: its notification action triggers the service's notification
 * handler, and any other broadcast just refreshes the notification.
 */
package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HelperBroadcastReceiver extends BroadcastReceiver {
    final KeyboardHelperService service;

    private HelperBroadcastReceiver(KeyboardHelperService service) {
        this.service = service;
    }

    HelperBroadcastReceiver(KeyboardHelperService service, byte dummy) {
        this(service);
    }

    @Override public final void onReceive(Context context, Intent intent) {
        // The action is compared with the service's notificationAction field, so only that exact
        // string takes the first branch.
        if (intent.getAction().equals(service.notificationAction)) {
            KeyboardHelperService.handleNotificationAction(service);
        } else {
            service.updateNotification();
        }
    }
}
