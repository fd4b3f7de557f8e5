/*
 * List dialog of actions for one theme, titled with the theme key. The items offered depend on two
 * checks: whether the theme is already active and whether it is backed by a file.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import unnamed.SeparatedListAdapter;
import unnamed.Skin;

public final class ThemeOptionsDialog extends ListDialog {

    public ThemeOptionsDialog(
            final Context context,
            final Skin theme) {
        super(context);
        this.theme = theme;
    }

    @Override
    protected final void populateAdapter(SeparatedListAdapter adapter) {
        // "Make Active" is offered only when the theme is not already active.
        if (!ThemeManager.isActiveTheme(context, theme))
            adapter.addItem(new ApplyThemeAction(this, "Make Active"));
        adapter.addItem(new PreviewThemeAction(this, "Preview"));
        // Only file-backed themes can be edited in place, renamed or deleted; others offer only
        // preview and "Edit As New".
        final boolean fileTheme = (theme.getFile() != null);
        if (fileTheme)
            adapter.addItem(new SelectThemeAction(this, "Edit"));
        adapter.addItem(new SelectThemeAndCloseAction(this, "Edit As New"));
        if (fileTheme) {
            adapter.addItem(new RenameThemeAction(this, "Rename"));
            // The "Delete" entry is built with ReloadThemeAction.
            adapter.addItem(new ReloadThemeAction(this, "Delete"));
        }
    }

    @Override
    protected final void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);
        dialog.setTitle(theme.key);
        // BUTTON2 is the negative button; a null listener leaves the dialog's default close
        // behaviour.
        dialog.setButton(AlertDialog.BUTTON2,
                context.getResources().getString(android.R.string.cancel),
                (DialogInterface.OnClickListener)null);
    }

    /**
     * Theme the dialog acts on; its key is used as the title.
     */
    final Skin theme;

}
