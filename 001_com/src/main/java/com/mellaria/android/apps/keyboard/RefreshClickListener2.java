package com.mellaria.android.apps.keyboard;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
  RefreshClickListener2(ClipboardEntriesActivity activity) {
    this.activity = activity;
  }

  final ClipboardEntriesActivity activity;

  @Override
  public final void onClick(View v) {
    // Button handler; all the work is done by the activity's refresh().
    activity.refresh();
  }
}
