/*
 * Touch listener for the vibration length slider that plays a preview vibration when the finger is
 * lifted.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class VibrationSliderTouchListener implements View.OnTouchListener {
  private VibrationSliderTouchListener(final VibrationLengthSliderPreference preference) {
    this.preference = preference;
  }

  /**
   * Delegates to the private constructor, and the byte argument is ignored.
   */
  VibrationSliderTouchListener(final VibrationLengthSliderPreference preference, final byte unused) {
    this(preference);
  }

  public final boolean onTouch(final View v, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      preference.previewVibration();
    }

    // Returning false leaves the touch unconsumed, so the slider still handles the drag itself.
    return false;
  }

  final VibrationLengthSliderPreference preference;
}
