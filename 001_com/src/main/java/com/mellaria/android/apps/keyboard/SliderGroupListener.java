/*
 * Copies color changes both ways between a SliderGroup and its parent.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ColorValues;
import unnamed.ColorValuesAdapter;

final class SliderGroupListener extends ColorValuesAdapter {
  SliderGroupListener(SliderGroup sliderGroup) {
    this.sliderGroup = sliderGroup;
  }

  final SliderGroup sliderGroup;

  @Override
  public final void onColorChanged(ColorValues colorValues, int color) {
    // current blocks the echo. A change on the group sets current to the parent and writes the
    // color there; if the parent's callback arrives during setColor, it equals current and is
    // skipped. The finally block clears current even when setColor throws.
    if (colorValues != sliderGroup.current) {
      sliderGroup.current = colorValues == sliderGroup
        ? sliderGroup.parent : sliderGroup;

      try {
        sliderGroup.current.setColor(color);
      } finally {
        sliderGroup.current = null;
      }
    }
  }
}
