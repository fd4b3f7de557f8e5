/*
 * Keeps a text label showing the value a seek bar will store, using the same offset rule as
 * SeekBarConfirmClickListener.
 */
package com.mellaria.android.apps.keyboard;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
  final EditThemeActivity activity;
  final TextView label;
  final int offset;

  SeekBarLabelListener(EditThemeActivity activity, TextView textView, int labelOffset) {
    this.activity = activity;
    label = textView;
    offset = labelOffset;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    TextView textView = label;
    // With offset 1, progress 0 shows "1" and progress 9 shows "10".
    int value = offset + seekBar.getProgress();
    String text = String.valueOf(value);
    textView.setText(text);
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
