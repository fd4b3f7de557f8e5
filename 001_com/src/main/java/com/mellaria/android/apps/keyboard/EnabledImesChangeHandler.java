/*
 * Refreshes the helper service's notification whenever the set of enabled input methods changes.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class EnabledImesChangeHandler extends EnabledInputMethods {
    final KeyboardHelperService service;

    EnabledImesChangeHandler(KeyboardHelperService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override protected final void onChanged() {
        service.updateNotification();
    }
}
