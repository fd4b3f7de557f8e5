/*
 * Base for list dialogs shown from the input method service: it fixes the row adapter to
 * DialogListAdapter and adds a dismiss button to every dialog built from it.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public abstract class BaseImeDialog extends ListDialog {
    public BaseImeDialog(KeyboardInputMethodService service) {
        super(service);
    }

    /**
     * Final, so every subclass shows its rows through DialogListAdapter.
     */
    @Override protected final SeparatedListAdapter createAdapter(Context context) {
        return new DialogListAdapter(this, context);
    }

    @Override protected void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);
        // A null listener means the button does nothing beyond the dialog's own close on click.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                keyboardService.getResources().getString(R.string.dismiss),
                (DialogInterface.OnClickListener) null);
    }
}
