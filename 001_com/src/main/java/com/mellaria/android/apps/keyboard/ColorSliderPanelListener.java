/*
 * Color-values listener that refreshes a ColorSliderPanel's label.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ColorValuesAdapter;

final class ColorSliderPanelListener extends ColorValuesAdapter {
  ColorSliderPanelListener(ColorSliderPanel colorSliderPanel) {
    this.panel = colorSliderPanel;
  }

  ColorSliderPanelListener(ColorSliderPanel p, byte a) {
    this(p);
  }

  final ColorSliderPanel panel;

  @Override
  public final void onChannelChanged(int channel) {
    // Only a change to the channel equal to the panel slider's current value refreshes the label;
    // changes to any other channel are ignored.
    if (channel == panel.colorSlider.getValue()) {
      panel.updateLabel();
    }
  }
}
