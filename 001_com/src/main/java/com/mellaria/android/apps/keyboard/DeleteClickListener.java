/*
 * Dialog button handler that runs a theme deletion once the user confirms it, passing the stored
 * manager, context and theme back to ThemeManager.deleteTheme.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.Skin;

final class DeleteClickListener
        implements DialogInterface.OnClickListener {
    DeleteClickListener(
            ThemeManager manager, Context context, Skin theme) {
        this.manager = manager;
        this.context = context;
        this.theme = theme;
    }
    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
        // BUTTON1 is the positive button; any other button only closes the dialog.
        if (button != DialogInterface.BUTTON1)
            return;
        // The check flag is false so deleteTheme removes the file now instead of asking again.
        manager.deleteTheme(context, theme, false);
    }
    final ThemeManager manager;
    final Context context;
    final Skin theme;
}
