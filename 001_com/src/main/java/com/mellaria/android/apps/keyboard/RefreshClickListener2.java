package com.mellaria.android.apps.keyboard;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
  RefreshClickListener2(ClipboardEntriesActivity activity) {
    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  public final void onClick(View v) {
    // Remove button handler; asks before removing the checked entries.
    ClipboardEntriesActivity.confirmRemoveChecked(activity);
  }
}
