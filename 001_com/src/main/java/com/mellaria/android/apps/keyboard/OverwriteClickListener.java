/*
 * Dialog button handler for the "Theme Exists" question in ThemeManager.saveThemeToFile. On the
 * positive button it repeats the same save with the overwrite check off, so the existing file is
 * replaced and the save goes on to the activation step.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import unnamed.KeyboardStyle;
import unnamed.Skin;

final class OverwriteClickListener
        implements DialogInterface.OnClickListener {
    OverwriteClickListener(
            ThemeManager manager, Context context,
            Skin theme, KeyboardStyle content, File themeFile) {
        this.manager = manager;
        this.context = context;
        this.theme = theme;
        this.content = content;
        this.file = themeFile;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        if (button != DialogInterface.BUTTON1)
            return;
        // Passing false skips the exists test, which would otherwise show this same dialog again.
        manager.saveThemeToFile(context, theme, content, file, false);
    }
    final ThemeManager manager;
    final Context context;
    final Skin theme;
    final KeyboardStyle content;
    final File file;
}
