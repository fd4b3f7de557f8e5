/*
 * List dialog of saved clipboard entries, built from the list handed in and followed by a "Manage
 * Entries..." item that opens ClipboardEntriesActivity. Rows are drawn by ClipboardEntryAdapter,
 * and clicks go to EntryClickListener. The negative button has no listener, so it only closes the
 * dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.SeparatedListAdapter;

final class EntriesDialog extends ListDialog {

  EntriesDialog(KeyboardInputMethodService service, List entries) {
    super(service);
    this.entries = entries;
  }

  private final List entries;

  @Override
  protected final SeparatedListAdapter createAdapter(Context context) {
    return new ClipboardEntryAdapter(this, context);
  }

  @Override
  protected final void populateAdapter(SeparatedListAdapter adapter) {
    adapter.addItems(entries);

    // Added after the entries, so it is the last row.
    adapter.addItem(new OpenEntriesTask(this, "Manage Entries..."));
  }

  @Override
  protected final void configureDialog(AlertDialog dialog) {
    super.configureDialog(dialog);
    setIconResource(R.drawable.tb_paste);
    dialog.setTitle("Clipboard Entries");
    listView.setOnItemClickListener(new EntryClickListener(this));
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.dismiss), (DialogInterface.OnClickListener) null);
  }
}
