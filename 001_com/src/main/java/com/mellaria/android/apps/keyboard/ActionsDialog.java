/*
 * Builds the actions dialog: a themed list with two text actions and a Cancel button. One action
 * inserts a line break; the other runs the editor action named by the keyboard view's label. Taps
 * go to ActionClickListener, which looks up this same items list by position.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.LinkedList;
import java.util.List;

import unnamed.SeparatedListAdapter;

public final class ActionsDialog extends IconAlertDialog {
  /**
   * Order matters here. The adapter gets these items in this order, and ActionClickListener
   * indexes this list by the tapped list position, so the two must stay in step.
   */
  final List items = new LinkedList();

  public ActionsDialog(KeyboardInputMethodService keyboardService) {
    super(keyboardService);
    this.items.add(new InsertLineBreakAction(this, "Insert Line Break"));
    this.items.add(new ShowActionsAction(this, keyboardService.keyboardView.getActionLabel()));
  }

  @Override
  protected final void configureDialog(AlertDialog dialog) {
    super.configureDialog(dialog);

    setIconResource(R.drawable.tb_keyboard);
    dialog.setTitle("Actions");

    ListView listView = KeyboardUtils.createThemedListView(this.context);
    SeparatedListAdapter adapter = new SeparatedListAdapter(listView.getContext());

    adapter.addItems(this.items);
    listView.setAdapter(adapter);
    dialog.setView(listView);
    listView.setOnItemClickListener(new ActionClickListener(this));
    dialog.setButton(
      DialogInterface.BUTTON_NEGATIVE, this.context.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
  }
}
