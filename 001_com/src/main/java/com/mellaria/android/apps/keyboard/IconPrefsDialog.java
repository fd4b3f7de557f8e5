package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

final class IconPrefsDialog extends NotificationIconDialog {
    final ShowIconPrefsItem item;

    IconPrefsDialog(ShowIconPrefsItem item, Context context) {
        super(context);
        this.item = item;
    }

    @Override protected final void configureWindow(WindowManager.LayoutParams params) {
        // The system alert type lets this dialog show from a service that has no activity window.
        // From API 26 on, windows over other apps take the overlay type instead.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
