/*
 * Item click handler for the gesture action list: in this order, it clears the preference's
 * lastValue, passes the separated adapter and raw clicked position to selectView, then dismisses
 * the dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import unnamed.SeparatedListAdapter;

final class GestureActionItemListener implements AdapterView.OnItemClickListener {
  final GestureActionPreference preference;
  final SeparatedListAdapter target;
  final AlertDialog dialog;

  GestureActionItemListener(GestureActionPreference preference, SeparatedListAdapter target,
      AlertDialog dialog) {
    this.preference = preference;
    this.target = target;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView adapter, View view, int position, long id) {
    preference.lastValue = null;
    preference.selectView(target, position);
    dialog.dismiss();
  }
}
