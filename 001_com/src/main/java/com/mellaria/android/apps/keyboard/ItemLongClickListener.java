/*
 * Long-press handler for the toolbar menu dialog that reports the pressed button to the toolbar as
 * a long click, then closes the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ToolBarMenuDialog dialog;

    ItemLongClickListener(ToolBarMenuDialog dialog) {
        this.dialog = dialog;
    }

    public final boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        ToolBarButton button = (ToolBarButton) dialog.items.get(position);
        dialog.toolBar.onButtonClicked(button, true);
        dialog.dismiss();
        // Returning true consumes the long press, so the list does not also deliver a regular item
        // click for it.
        return true;
    }
}
