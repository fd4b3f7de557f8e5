/*
 * Touch handler for a ColorComponentField that opens the field's slider dialog when a touch ends.
 */
package com.mellaria.android.apps.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class ColorFieldTouchListener implements View.OnTouchListener {
  ColorFieldTouchListener(ColorComponentField colorField) {
    this.colorField = colorField;
  }

  final ColorComponentField colorField;

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      ColorComponentField.showSliderDialog(colorField);
    }
    // Returning false leaves the event to the view's own handling, so the field still reacts to
    // the touch as it normally would.
    return false;
  }
}
