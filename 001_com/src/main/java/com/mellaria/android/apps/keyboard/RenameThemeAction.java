/*
 * Menu item that opens a rename dialog for the owning dialog's theme. It acts only when a theme
 * manager exists and the theme has a file. The name field starts with the theme's key and accepts
 * input through NameInputFilter. One RenameClickListener serves both OK and Cancel, and a
 * RenameButtonWatcher links the field to the OK button after the dialog is shown.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.Skin;

final class RenameThemeAction extends TextMenuItem {

    RenameThemeAction(ThemeOptionsDialog themeEditDialog,
            String title) {
        super(title);
        this.owner = themeEditDialog;
    }

    @Override
    public void run() {
        final ThemeManager themeManager = ThemeManager.getInstance(owner.context);
        if (themeManager != null) {
            // Any theme with a file can be renamed, standalone or extended.
            final Skin cssTheme = owner.theme;
            // A theme without a file gets no dialog, and the method returns without effect.
            if (cssTheme.getFile() != null) {
                final Context dialogContext = KeyboardUtils.createDialogContext(owner.context);
                final LayoutInflater layoutInflater = (LayoutInflater) dialogContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = layoutInflater.inflate(R.layout.theme_name_dialog,
                        null);
                final TextView editLabel = (TextView) dialogView.findViewById(R.id.NameLabel);
                editLabel.setText("Enter a new name for the theme.");
                final EditText editText = (EditText) dialogView.findViewById(R.id.NameField);
                // The field is prefilled with the current key, so OK with no edits submits the old
                // name.
                editText.setText(cssTheme.key);
                editText.setFilters(new InputFilter[] { new NameInputFilter() });
                final AlertDialog.Builder dialogBuilder = KeyboardUtils
                        .createDialogBuilder(owner.context);
                dialogBuilder.setTitle("Rename Theme");
                dialogBuilder.setView(dialogView);
                // The same listener object is registered for OK and Cancel; DialogInterface passes
                // it the button id to tell them apart.
                final RenameClickListener clickListener = new RenameClickListener(themeManager,
                        editText, owner.context, cssTheme);
                dialogBuilder.setPositiveButton("OK", clickListener);
                dialogBuilder.setNegativeButton("Cancel", clickListener);
                final AlertDialog confirmDialog = dialogBuilder.create();

                KeyboardUtils.clearDialogFlags(confirmDialog);
                confirmDialog.show();

                // The watcher is attached last, after the field's text was set to the key, so that
                // initial setText does not reach it.
                final Button positive = confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                final RenameButtonWatcher renameButtonWatcher = new RenameButtonWatcher(
                        themeManager, positive, editText);
                editText.addTextChangedListener(renameButtonWatcher);

            }
        }
    }

    final ThemeOptionsDialog owner;

}
