/*
 * Click handler that switches a ColorSliders view to its HSL sliders through
 * ColorSliders.selectViewType.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class HslModeListener implements View.OnClickListener {
  HslModeListener(ColorSliders sliders) {
    this.sliders = sliders;
  }

  final ColorSliders sliders;

  @Override
  public final void onClick(View v) {
    ColorSliders.selectViewType(sliders, ColorSliderMode.HSL);
  }
}
