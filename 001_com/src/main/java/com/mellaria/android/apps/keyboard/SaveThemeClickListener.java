/*
 * Button handler for the "Save New Theme" dialog. On the positive button it turns the typed name
 * into a theme file path and saves the edited content there, with the overwrite check on.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

import unnamed.KeyboardStyle;
import unnamed.Skin;

final class SaveThemeClickListener
        implements DialogInterface.OnClickListener {
    SaveThemeClickListener(
            ThemeManager themeManager,
            EditText nameField, Context context,
            Skin theme, KeyboardStyle content) {
        this.manager = themeManager;
        this.nameField = nameField;
        this.context = context;
        this.theme = theme;
        this.content = content;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // BUTTON1 is the positive button; only the other buttons call dismiss here.
        if (button == DialogInterface.BUTTON1) {
            String value = nameField.getText().toString().trim();
            // Collapses whitespace runs so "Blue   Sky " becomes "Blue Sky".
            value = value.replaceAll("\\s+", " ");
            // An empty name saves nothing.
            if (value.length() != 0) {
                final File themeFile = ThemeManager.getThemeFile(
                        context, theme, value);
                // The true flag makes saveThemeToFile ask before replacing a theme that already
                // has this name.
                manager.saveThemeToFile(context, theme, content,
                        themeFile, true);
            }
        } else {
            dialog.dismiss();
        }
    }
    final ThemeManager manager;
    final EditText nameField;
    final Context context;
    final Skin theme;
    final KeyboardStyle content;
}
