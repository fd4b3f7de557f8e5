/*
 * List item click handler for the toolbar menu dialog that looks up the tapped button in the
 * dialog's items, closes the dialog and reports a normal (not long) click to the toolbar.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final ToolBarMenuDialog dialog;

    ItemClickListener(ToolBarMenuDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The position indexes items directly, because the same list filled the adapter in order.
        ToolBarButton button = (ToolBarButton) dialog.items.get(position);
        dialog.dismiss();
        dialog.toolBar.onButtonClicked(button, false);
    }
}
