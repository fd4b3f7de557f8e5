/*
 * Passes the settings-changed callback of DefaultInputMethodSetting on to
 * KeyboardApplication.onSettingsChanged.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class ApplicationTask extends DefaultInputMethodSetting {
    final KeyboardApplication application;
    
    ApplicationTask(KeyboardApplication application, Context context) {
	super(context);
	this.application = application;
    }

    @Override
    protected final void onSettingsChanged() {
	application.onSettingsChanged();
    }
}
