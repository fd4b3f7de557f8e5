/*
 * Handles row clicks for a ListDialog: records the row as selected in single-choice mode, lets the
 * dialog act on the item, then dismisses at once or schedules a dismissal after 3 seconds.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog owner;

    ListItemClickListener(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    final public void onItemClick(final AdapterView parent, View view, int pos, long id) {
        if (owner.listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
            // Set before onItemClicked so subclasses and the OK handler see the clicked row.
            owner.selectedIndex = pos;
        }

        Object item = parent.getItemAtPosition(pos);

        owner.onItemClicked(parent, pos, item);

        if (owner.shouldDismiss(parent, pos, item)) {
            owner.dismiss();
        }
        else {
            // Wait until the last checkbox is set, then hide the window.
            if (owner.hideRunnable == null) {
                owner.hideRunnable = new DelayedHideTask(owner);
            }
            owner.listView.postDelayed(owner.hideRunnable, 3000);
        }
    }
}
