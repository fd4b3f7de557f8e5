/*
 * When the slider dialog of a ColorComponentField is dismissed, this calls clearDialog, detaches
 * the color model from the field's sliderPanel and only then calls clearSliderPanel. The panel is
 * reached through the field, so the detach comes before clearSliderPanel.
 */
package com.mellaria.android.apps.keyboard;

import android.content.DialogInterface;

final class ColorFieldDismissListener implements DialogInterface.OnDismissListener {
  ColorFieldDismissListener(ColorComponentField colorField) {
    this.colorField = colorField;
  }

  final ColorComponentField colorField;

  @Override
  public final void onDismiss(DialogInterface dialog) {
    ColorComponentField.clearDialog(colorField);
    colorField.sliderPanel.setColorModel(null);
    ColorComponentField.clearSliderPanel(colorField);
  }
}
