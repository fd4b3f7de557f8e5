/*
 * Base for the app's activities. onCreate initializes the application and loads the native library
 * before any subclass builds its views. Each theme resource is remapped through
 * KeyboardUtils.getThemeResource before it is applied.
 */
package com.mellaria.android.apps.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

public abstract class KeyboardActivity extends Activity {
    static void doNothing() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyboardApplication application = (KeyboardApplication) getApplication();
        // Subclasses call super.onCreate first, as HomeActivity does, so this setup runs before
        // their content views are created.
        application.initialize();
        // Keyboard views (calibration, theme preview) use the native library.
        KeyboardUtils.loadNativeLibrary();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid,
            boolean first) {
        // The platform's default theme handling is replaced: the mapped style is applied with
        // force set to true, and the first flag is not used.
        resid = KeyboardUtils.getThemeResource(this, resid);
        theme.applyStyle(resid, true);
    }
}
