/*
 * Key handler for a ColorComponentField that opens the slider dialog on Enter.
 */
package com.mellaria.android.apps.keyboard;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
  EnterKeyListener(ColorComponentField colorField) {
    this.colorField = colorField;
  }

  final ColorComponentField colorField;

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    // The key action is not checked, so both the down and the up event of an Enter press call
    // showSliderDialog and are consumed; other keys return false and pass on.
    if (keyCode == KeyEvent.KEYCODE_ENTER) {
      ColorComponentField.showSliderDialog(colorField);
      return true;
    } else {
      return false;
    }
  }
}
