package com.mellaria.android.apps.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the helper service (the notification icon) after boot. KeyboardApplication.updateBootReceiver
 * enables this receiver only while "start_at_boot" is on.
 */
public final class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            KeyboardApplication.fromContext(context).updateHelperService();
        }
    }
}
