/*
 * Keeps the helper service's notification in step with the default input method setting by
 * refreshing it on each change.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class DefaultImeChangeHandler extends DefaultInputMethodSetting {
    final KeyboardHelperService service;

    DefaultImeChangeHandler(KeyboardHelperService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override protected final void onSettingsChanged() {
        service.updateNotification();
    }
}
