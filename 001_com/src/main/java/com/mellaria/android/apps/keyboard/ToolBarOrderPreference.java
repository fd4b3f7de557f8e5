/*
 * Dialog for reordering the enabled tool bar buttons in a single-choice list. The up and down
 * buttons call moveSelectedUp and moveSelectedDown, which swap the checked row with its neighbour
 * in the adapter's list and keep the check mark on the moved button. updateButtonStates leaves
 * each arrow enabled only where a move is possible. Confirming saves the button names in their
 * shown order, and the dialog's references are cleared on every close.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ToolBarOrderPreference extends KeyboardDialogPreference {

    private ImageButton upButton;
    private ImageButton downButton;
    /**
     * Package-visible so that the static move methods can use them.
     */
    ButtonListAdapter adapter;
    ListView listView;

    // Swaps the checked button with the one above it.
    static void moveSelectedUp(ToolBarOrderPreference preference) {
        int checkedItemPosition = preference.listView.getCheckedItemPosition();
        // Relies on the up arrow being enabled only when the checked row is not the first, as
        // updateButtonStates arranges, so target stays at least 0.
        if (checkedItemPosition != -1) {
            int target = checkedItemPosition - 1;
            List list = preference.adapter.getItems();
            ToolBarButton swapped = (ToolBarButton) list.get(target);
            // Swaps the items in the adapter's own list; notifyDataSetChanged then redraws the
            // rows.
            list.set(target, list.get(checkedItemPosition));
            list.set(checkedItemPosition, swapped);
            preference.listView.setItemChecked(target, true);
            preference.listView.setSelection(target);
            preference.adapter.notifyDataSetChanged();
            // Places the moved row with its top two getMeasuredHeight() values above the list's
            // bottom; a 400 px list with a value of 50 puts it at 300.
            preference.listView.setSelectionFromTop(target, preference.listView.getHeight() - preference.adapter.getMeasuredHeight() * 2);
            preference.updateButtonStates();
        }
    }

    // Swaps the checked button with the one below it.
    static void moveSelectedDown(ToolBarOrderPreference preference) {
        int checkedItemPosition = preference.listView.getCheckedItemPosition();
        // The down arrow is disabled on the last row, which keeps target inside the list.
        if (checkedItemPosition != -1) {
            int target = checkedItemPosition + 1;
            List list = preference.adapter.getItems();
            ToolBarButton swapped = (ToolBarButton) list.get(target);
            list.set(target, list.get(checkedItemPosition));
            list.set(checkedItemPosition, swapped);
            preference.listView.setItemChecked(target, true);
            preference.listView.setSelection(target);
            preference.adapter.notifyDataSetChanged();
            // Places the moved row one getMeasuredHeight() below the list's top.
            preference.listView.setSelectionFromTop(target, preference.adapter.getMeasuredHeight());
            preference.updateButtonStates();
        }
    }

    public ToolBarOrderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.toolbar_button_order);
    }

    @Override
    protected View onCreateDialogView() {
        View layout = super.onCreateDialogView();
        this.listView = (ListView) layout.findViewById(R.id.ListView);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final ToolBarButtons buttons = new ToolBarButtons(getContext());

        // Disabled buttons are removed, so only enabled ones can be reordered or appear in the
        // saved order.
        Iterator it = buttons.iterator();
        while (it.hasNext()) {
            if (! ((ToolBarButton) it.next()).enabled) {
                it.remove();
            }
        }

        this.adapter = new ButtonOrderAdapter(this, getContext());
        this.adapter.addItems(buttons);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ButtonItemClickListener(this));

        this.upButton = (ImageButton) layout.findViewById(R.id.UpButton);
        this.upButton.setOnClickListener(new UpClickListener(this));
        this.downButton = (ImageButton) layout.findViewById(R.id.DownButton);
        this.downButton.setOnClickListener(new DownClickListener(this));
        this.upButton.setImageDrawable(KeyboardUtils.getThemedDrawable(
            getContext(), R.drawable.svg_tb_up));
        this.downButton.setImageDrawable(KeyboardUtils.getThemedDrawable(
            getContext(), R.drawable.svg_tb_down));

        // The first row starts checked so the arrows have a row to act on.
        this.listView.setItemChecked(0, true);
        updateButtonStates();
        return layout;
    }

    @Override
    protected void showDialog(Bundle bundle) {
        super.showDialog(bundle);
        FullWidthDialogBuilder.applyFullWidth(getDialog());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            // Names are written in the order shown, after any moves.
            List order = new LinkedList();
            Iterator it = this.adapter.getItems().iterator();
            while (it.hasNext()) {
                order.add(((ToolBarButton) it.next()).name);
            }
            AppSettings.getInstance(getContext()).setToolBarOrder(order);
        }

        this.adapter = null;
        this.listView = null;
        this.upButton = null;
        this.downButton = null;
    }

    final void updateButtonStates() {
        // With 5 rows, index 0 enables only down and index 4 enables only up; -1, meaning nothing
        // is checked, disables both.
        int index = this.listView.getCheckedItemPosition();
        this.upButton.setEnabled(index > 0);
        this.downButton.setEnabled(index >= 0
            && index < this.adapter.getCount() - 1);
    }

}
