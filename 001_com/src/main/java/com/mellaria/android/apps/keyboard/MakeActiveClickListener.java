/*
 * Dialog button handler for the "Make Active" question ThemeManager.saveThemeToFile asks after a
 * save. On the positive button it builds a skin for the saved file and hands it to
 * ThemeManager.setActiveTheme. When the saved theme was built on an existing theme, the file is
 * loaded as a FileTheme; otherwise it is loaded as a FilePaintedSkin.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import unnamed.CreateThemeItem;
import unnamed.FilePaintedSkin;
import unnamed.FileTheme;
import unnamed.Skin;

final class MakeActiveClickListener
            implements DialogInterface.OnClickListener {
    MakeActiveClickListener(
            ThemeManager manager, Skin theme,
            Context context, File themeFile) {
        this.manager = manager;
        this.theme = theme;
        this.context = context;
        this.file = themeFile;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        if (button != DialogInterface.BUTTON1)
            return;
        final Skin newTheme;
        // A CreateThemeItem with a base was written under extended_theme, so it needs the
        // FileTheme reader.
        if (theme instanceof CreateThemeItem &&
            ((CreateThemeItem)theme).base != null) {
            // we saved to a new file based on an existing theme
            // swap to using the new file as the active theme
            newTheme = FileTheme.create(context, file);
        } else {
            newTheme = null;
        }
        // A null from FileTheme.create, as well as the plain case, falls back to FilePaintedSkin,
        // so a skin is always activated here.
        final Skin activateTheme =
                (newTheme == null ?
                new FilePaintedSkin(context, file) :
                newTheme);
        manager.setActiveTheme(context, activateTheme);
    }
    final ThemeManager manager;
    final Skin theme;
    final Context context;
    final File file;
}
