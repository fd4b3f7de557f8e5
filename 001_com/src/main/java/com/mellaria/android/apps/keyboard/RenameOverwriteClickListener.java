/*
 * Dialog button handler for the "Theme Exists" question during a rename. On the positive button it
 * calls renameTheme again with the overwrite check off, so the file at destFile is replaced.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import unnamed.Skin;

final class RenameOverwriteClickListener
        implements DialogInterface.OnClickListener {
    RenameOverwriteClickListener(ThemeManager manager,
            Context context, Skin theme, File destFile) {
        this.manager = manager;
        this.context = context;
        this.theme = theme;
        this.file = destFile;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        if (button != DialogInterface.BUTTON1)
            return;
        // false skips the exists test that led to this dialog.
        manager.renameTheme(context, theme, file, false);
    }
    final ThemeManager manager;
    final Context context;
    final Skin theme;
    final File file;
}
