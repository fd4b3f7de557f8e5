/*
 * Dialog that lists the toolbar buttons in a themed ListView. Tapping or long-pressing an item
 * passes that button to the service's toolbar as a normal or long click. The items list built in
 * configureDialog is the list that both listeners index by position.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

public final class ToolBarMenuDialog extends ListDialog {

    final ToolBar toolBar;
    
    /**
     * Assigned only in configureDialog, before the item listeners that read it are attached.
     */
    List items;
    
    public ToolBarMenuDialog(KeyboardInputMethodService service) {
        super(service);
        // The toolbar is captured from the service at construction.
        toolBar = service.toolBar;
    }

    protected final void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);

        setIconResource(R.drawable.tb_keyboard);
        Resources resources = keyboardService.getResources();
        dialog.setTitle(resources.getString(R.string.english_ime_name));

        ListView listView = KeyboardUtils.createThemedListView(keyboardService);
        ButtonListAdapter adapter;
        // A fresh ToolBarButtons list is built each time the dialog is configured, so the menu
        // reflects the buttons at that moment.
        items = new ToolBarButtons(keyboardService);
        adapter = new ButtonListAdapter(listView.getContext());
        adapter.addItems(items);
        listView.setAdapter(adapter);
        dialog.setView(listView);

        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

        resources = context.getResources();
        // The negative button has no listener, so pressing it only closes the dialog, which is
        // AlertDialog's default.
        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                resources.getString(R.string.dismiss),
                (DialogInterface.OnClickListener) null);
    }
}
