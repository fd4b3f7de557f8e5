/*
 * Dismiss handler on the "Make Active" dialog that reports the save once that dialog closes,
 * whichever button was used. Of its stored values only the manager is read, to reach its notifier.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import unnamed.KeyboardStyle;
import unnamed.Skin;

final class ThemeDismissListener
            implements DialogInterface.OnDismissListener {
    ThemeDismissListener(
            ThemeManager manager, Context context,
            Skin theme, KeyboardStyle content, File themeFile) {
        this.manager = manager;
        this.context = context;
        this.theme = theme;
        this.content = content;
        this.file = themeFile;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        manager.notifier.onThemeSaved();
    }
    final ThemeManager manager;
    final Context context;
    final Skin theme;
    final KeyboardStyle content;
    final File file;
}
