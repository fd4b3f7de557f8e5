/*
 * Forwards a tap in the actions list to the matching entry. The dialog is dismissed first, then
 * the TextRunnable stored at the tapped position in the owner's items list is run.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

final class ActionClickListener implements AdapterView.OnItemClickListener {
  final ActionsDialog owner;

  ActionClickListener(final ActionsDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(final AdapterView parent,
                                final View view,
                                final int position,
                                final long id) {
    owner.dismiss();
    ((TextRunnable)owner.items.get(position)).run();
  }
}
