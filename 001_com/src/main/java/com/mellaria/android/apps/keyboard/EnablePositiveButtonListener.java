/*
 * Keeps a multi-choice dialog's confirm button enabled only while at least one row is checked,
 * rechecking after every item click.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

final class EnablePositiveButtonListener implements AdapterView.OnItemClickListener {
  final FontRefreshButton button;
  final ListView list;
  final AlertDialog dialog;

  EnablePositiveButtonListener(FontRefreshButton button, ListView list, AlertDialog dialog) {
    this.button = button;
    this.list = list;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int pos, long id) {
    int count = list.getCount();
    int index = 0;
    boolean enabled = false;
    // Scans rows from the top and stops at the first checked one; with no rows or none checked,
    // enabled stays false.
    while (true) {
      if (index >= count || enabled) break;
      if (list.isItemChecked(index)) {
          enabled = true;
      }
      else {
        ++index;
      }
    }
    // -1 is DialogInterface.BUTTON_POSITIVE.
    Button positive = dialog.getButton(-1);
    positive.setEnabled(enabled);
  }
}
