/*
 * Click handler that switches a ColorSliders view to its RGB sliders through
 * ColorSliders.selectViewType.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class RgbModeListener implements View.OnClickListener {
  RgbModeListener(ColorSliders sliders) {
    this.sliders = sliders;
  }

  final ColorSliders sliders;

  @Override
  public final void onClick(View v) {
    ColorSliders.selectViewType(sliders, ColorSliderMode.RGB);
  }
}
