/*
 * Quick-start dialog titled with the keyboard's name that offers setup, input method switching,
 * settings and icon preferences. Which entries appear depends on whether the input method is
 * enabled when the list is built.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

/**
 * Dialog listing quick-start configuration items.
 */
class ImeSetupDialog extends ListDialog {

    ImeSetupDialog(Context context) {
        super(context);
    }

    /**
     * The superclass runs first, then icon, title and a dismiss button with no listener are set on
     * top of it.
     */
    @Override protected final void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);
        setIconResource(R.drawable.tb_keyboard);
        dialog.setTitle(R.string.english_ime_name);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                context.getResources().getString(R.string.dismiss),
                (DialogInterface.OnClickListener) null);
    }

    @Override protected final void populateAdapter(SeparatedListAdapter adapter) {
        super.populateAdapter(adapter);

        // Read once so both checks below agree for this build of the list.
        boolean imeEnabled = KeyboardUtils.isImeEnabled(context);

        // Before enabling, the first entry leads to setup; after it, the last entry offers icon
        // preferences instead, so three entries are added either way.
        if (!imeEnabled) {
            String label = "Set Up " + context.getResources().getString(R.string.english_ime_name);
            adapter.addItem(new LaunchSetupItem(this, label));
        }

        adapter.addItem(new ShowInputPickerItem(this, "Change Input Method"));
        adapter.addItem(new OpenSettingsItem(this, "Settings"));
        if (imeEnabled) {
            adapter.addItem(new ShowIconPrefsItem(this, "Choose when to show this icon"));
        }
    }
}
