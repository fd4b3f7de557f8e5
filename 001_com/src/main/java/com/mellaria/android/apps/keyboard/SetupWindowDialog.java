package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.WindowManager;

/**
 * Setup dialog opened by the helper service. It uses the system alert type because there is no
 * activity window.
 */
final class SetupWindowDialog extends ImeSetupDialog {
    final KeyboardHelperService service;

    SetupWindowDialog(KeyboardHelperService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override protected final void configureWindow(WindowManager.LayoutParams params) {
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
