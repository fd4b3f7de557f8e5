/*
 * Dialog button handler that renames a theme file to the name typed in the dialog. On the positive
 * button it normalises the name, derives the target path with ThemeManager.getThemeFile, and calls
 * renameTheme with the overwrite check on.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import unnamed.Skin;

final class RenameClickListener
        implements DialogInterface.OnClickListener {
    RenameClickListener(
            ThemeManager manager, EditText nameField,
            Context context, Skin theme) {
        this.manager = manager;
        this.nameField = nameField;
        this.context = context;
        this.theme = theme;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        if (button != DialogInterface.BUTTON1)
            return;
        String value = nameField.getText().toString().trim();
        // Trims and collapses whitespace runs: "  My   Theme " becomes "My Theme".
        value = value.replaceAll("\\s+", " ");
        // A name that was only whitespace leaves the theme unchanged.
        if (value.length() == 0)
            return;
        final File themeFile = ThemeManager.getThemeFile(
                context, theme, value);
        // true makes renameTheme ask before replacing a file that already exists.
        manager.renameTheme(context, theme, themeFile, true);
    }
    final ThemeManager manager;
    final EditText nameField;
    final Context context;
    final Skin theme;
}
