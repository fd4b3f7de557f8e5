/*
 * Dialog that lists all emotes through EmoteAdapter in a themed list, with a Dismiss button.
 * Tapping a row hands the Emote to onEmoteSelected, which is empty here for subclasses, and then
 * closes the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

public class EmotePickerDialog extends IconAlertDialog {
  public EmotePickerDialog(KeyboardInputMethodService keyboardService) {
    super(keyboardService);
  }

  @Override
  protected final void configureDialog(final AlertDialog dialog) {
    super.configureDialog(dialog);

    setIconResource(R.drawable.tb_emotes);
    dialog.setTitle("Emotes");

    // The list is themed from the service, and the adapter is built from the list's own context
    // rather than the dialog's.
    ListView listView = KeyboardUtils.createThemedListView(keyboardService);

    listView.setAdapter(
      new EmoteAdapter(listView.getContext()));
    listView.setOnItemClickListener(new EmoteClickListener(this));

    dialog.setView(listView);
    dialog.setButton(
      DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.dismiss), (DialogInterface.OnClickListener)null);
  }

  protected void onEmoteSelected(final Emote emote) {
  }
}
