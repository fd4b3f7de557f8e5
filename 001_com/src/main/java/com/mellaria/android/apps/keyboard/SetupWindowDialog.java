/*
 * Setup dialog for the helper service, which has no activity window. It picks the window type by
 * SDK level: system alert before API 26.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

final class SetupWindowDialog extends ImeSetupDialog {
    final KeyboardHelperService service;

    SetupWindowDialog(KeyboardHelperService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override protected final void configureWindow(WindowManager.LayoutParams params) {
        // From API 26 on, windows over other apps take the overlay type instead.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
