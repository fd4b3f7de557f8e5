/*
 * List dialog offering three ways to turn a word into a replacement. It keeps the word as typed
 * and in English lowercase, and adds items for each form plus an "Edit..." item after the
 * superclass's own items. configureDialog sets the dictionary icon, the title and a cancel button.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Locale;

import unnamed.SeparatedListAdapter;

public final class WordReplacementDialog extends ListDialog {
    final String text;
    final String lowerText;
    final int kind;

    public WordReplacementDialog(final Context context, final CharSequence word, final int kind) {
        super(context);

        this.text = word.toString();
        this.kind = kind;
        // Locale.ENGLISH keeps lowercasing the same on every device, e.g. "Teh" becomes "teh".
        this.lowerText = text.toLowerCase(Locale.ENGLISH);
    }

    @Override
    protected void populateAdapter(final SeparatedListAdapter adapter) {
        super.populateAdapter(adapter);
        adapter.addItem(new ConfirmCommitTask(this, text));
        adapter.addItem(new ReplaceCommitTask(this, lowerText));
        adapter.addItem(new PopupShowTask(this, "Edit..."));
    }

    @Override
    protected void configureDialog(final AlertDialog dialog) {
        super.configureDialog(dialog);
        setIconResource(R.drawable.tb_dictionary);
        dialog.setTitle("Add a Word Replacement");
        // A null listener means pressing cancel only dismisses the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
