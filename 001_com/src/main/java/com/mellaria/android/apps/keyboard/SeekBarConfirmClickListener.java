/*
 * Dialog button listener that stores the seek bar's position, shifted by a fixed offset, into a
 * theme integer attribute.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;
import android.widget.SeekBar;

import unnamed.IntAttribute;
import unnamed.IntValue;

final class SeekBarConfirmClickListener implements DialogInterface.OnClickListener {
  final EditThemeActivity activity;
  final int offset;
  final SeekBar seekBar;
  final IntAttribute setting;

  SeekBarConfirmClickListener(EditThemeActivity activity, int labelOffset, SeekBar seekBar1, IntAttribute intAttribute) {
    this.activity = activity;
    offset = labelOffset;
    seekBar = seekBar1;
    setting = intAttribute;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Progress starts at 0, so the offset sets the lowest value: offset 8 with progress 4 stores
    // 12.
    int newInt = offset + seekBar.getProgress();
    IntValue originalInt = (IntValue) setting.getValue();
    setting.setValue(newInt);
    IntValue value = (IntValue) setting.getValue();
    // The value read back after setValue is compared with the old one, so only a real change marks
    // the theme modified.
    if (!value.equals(originalInt)) {
      activity.themeEditor.markModified();
      activity.adapter.notifyDataSetInvalidated();
    }
  }

}
