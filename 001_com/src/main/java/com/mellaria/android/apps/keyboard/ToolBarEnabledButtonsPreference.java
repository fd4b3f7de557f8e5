/*
 * Dialog with a multiple-choice list of all tool bar buttons, each pre-checked from its enabled
 * flag. Confirming saves the names of the unchecked buttons as the disabled list.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ToolBarEnabledButtonsPreference extends KeyboardDialogPreference {

    private List buttons;
    private ListView listView;
    private ButtonListAdapter adapter;

    public ToolBarEnabledButtonsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        this.listView = KeyboardUtils.createThemedListView(getContext());
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        final ToolBarButtons buttons = new ToolBarButtons(getContext());
        // Copied into a list so rows can be read by position, matching the list view's indices.
        this.buttons = new ArrayList(buttons);
        this.adapter = new EnabledButtonsAdapter(this, getContext());
        this.adapter.addItems(this.buttons);
        this.listView.setAdapter(this.adapter);

        int count = this.buttons.size();
        for (int i = 0; i < count; i++) {
            this.listView.setItemChecked(i, ((ToolBarButton) this.buttons.get(i)).enabled);
        }

        builder.setView(this.listView);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            // For buttons keyboard, zoom and help with only zoom unchecked, the saved list is
            // [zoom].
            List disabled = new LinkedList();
            int count = this.buttons.size();
            for (int i = 0; i < count; i++) {

                if (! this.listView.isItemChecked(i)) {
                    disabled.add(((ToolBarButton) this.buttons.get(i)).name);
                }
            }
            AppSettings.getInstance(getContext()).setToolBarDisabledButtons(disabled);
        }

        // References are dropped on every close, positive or not, and the next dialog rebuilds
        // them in onPrepareDialogBuilder.
        this.buttons = null;
        this.adapter = null;
        this.listView = null;
    }

}
