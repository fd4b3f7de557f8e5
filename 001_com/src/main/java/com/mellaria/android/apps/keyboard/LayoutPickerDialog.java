/*
 * Dialog listing every keyboard layout except DEFAULT as single-choice rows, with the current
 * layout pre-checked. Tapping a row applies that layout at once and leaves the dialog open; OK
 * applies the checked row, Cancel just closes, and Back opens a new keyboard settings dialog.
 * ListDialog.configureDialog fills the adapter before this class configures the list, so
 * selectedIndex is known by then.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public final class LayoutPickerDialog extends ListDialog {

    public LayoutPickerDialog(KeyboardInputMethodService keyboard) {
        super(keyboard);
    }

    @Override
    protected final SeparatedListAdapter createAdapter(Context context) {
        return new LayoutPickerAdapter(this, context);
    }

    @Override
    protected final void populateAdapter(SeparatedListAdapter adapter) {
        super.populateAdapter(adapter);

        // selectedIndex becomes the row position of the current layout, taken as the count before
        // that item is added; it stays -1 if the current layout is DEFAULT.
        selectedIndex = -1;
        KeyboardLayout currentLayout = keyboardService.currentLayout();

        for (KeyboardLayout kbdLayout : KeyboardLayout.values()) {
            if (kbdLayout != KeyboardLayout.DEFAULT) {
                LayoutItem layoutItem = new LayoutItem(keyboardService, kbdLayout);

                if (kbdLayout == currentLayout) {
                    selectedIndex = adapter.getCount();
                }

                adapter.addItem(layoutItem);
            }
        }
    }

    @Override
    protected final void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);

        setIconResource(R.drawable.tb_keyboard);

        dialog.setTitle("Layout");

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setSelection(selectedIndex);
        listView.setItemChecked(selectedIndex, true);

        Resources r = context.getResources();

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, r.getString(android.R.string.ok), new LayoutPickerOkListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, r.getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Back", new LayoutPickerBackListener(this));
    }

    @Override
    protected final void onItemClicked(AdapterView parent, int pos, Object item) {
        LayoutItem layoutItem = (LayoutItem)item;
        keyboardService.setKeyboardLayout(layoutItem.layout);
    }

    @Override
    protected final boolean shouldDismiss(AdapterView parent, int pos, Object item) {
        return false;
    }
}
