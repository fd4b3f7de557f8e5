/*
 * Color grid shown inside ColorPickerView: a tapped color is first reported to the picker's
 * onColorSelected, and then the picker is dismissed.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;

final class ColorCellView extends ColorGridView {
  ColorCellView(ColorPickerView colorPickerView, Context context) {
    super(context);

    this.owner = colorPickerView;
  }

  final ColorPickerView owner;

  @Override
  protected final void onColorClick(int color) {
    owner.onColorSelected(color);
    owner.dismiss();
  }
}
