/*
 * Alert dialog holding a list whose items act by type: Checkable items toggle and keep the dialog
 * open, Runnable items run, and other items close it. configureDialog builds the list, then calls
 * createAdapter and populateAdapter, the hooks subclasses override, before attaching click and
 * touch listeners. A pending delayed hide in hideRunnable is removed on touch and on dismissal.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListView;

import unnamed.SeparatedListAdapter;

public class ListDialog extends IconAlertDialog {
    protected SeparatedListAdapter adapter;
    protected ListView listView;
    protected int selectedIndex = -1;
    Runnable hideRunnable;

    public ListDialog(Context context) {
        super(context);
    }

    protected SeparatedListAdapter createAdapter(Context context) {
        return new ListAdapterBase(context);
    }

    protected void populateAdapter(SeparatedListAdapter adapter) {
    }

    @Override
    protected void configureDialog(AlertDialog dialog) {
        super.configureDialog(dialog);

        listView = KeyboardUtils.createThemedListView(context);
        // The adapter gets the list view's context so rows use its theme.
        adapter = createAdapter(listView.getContext());
        populateAdapter(adapter);
        listView.setAdapter(adapter);

        dialog.setView(listView);

        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnTouchListener(new ListTouchListener(this));
    }

    protected void onItemClicked(AdapterView parent, int pos, Object item) {
        // An item that is both Checkable and Runnable is toggled first, then run.
        if (item instanceof Checkable) {
            Checkable checkable = (Checkable)item;
            checkable.toggle();

            listView.setItemChecked(pos, checkable.isChecked());
            adapter.notifyDataSetInvalidated();
        }

        if (item instanceof Runnable) {
            Runnable task = (Runnable)item;
            task.run();
        }
    }

    protected boolean shouldDismiss(AdapterView parent, int pos, Object item) {
        return !(item instanceof Checkable);
    }

    @Override
    protected final void onDismissed() {
        super.onDismissed();

        cancelDelayedHide();
    }

    final void cancelDelayedHide() {
        // hideRunnable stays null until a click keeps the dialog open.
        if (hideRunnable != null) {
            listView.removeCallbacks(hideRunnable);
        }
    }
}
