/*
 * One swatch cell of ColorGridView, pairing the shared swatch drawable with the cell's own ARGB
 * color.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.android.graphics.color.ColorSwatchDrawable2;

import unnamed.GridItem;

final class ColorCell extends GridItem {
  ColorCell(ColorGridView colorGridView, ColorSwatchDrawable2 drawable, int color) {
    super(colorGridView, drawable);
    this.owner = colorGridView;
    this.color = color;
  }

  final ColorGridView owner;
  final int color;

  @Override
  protected final void updateColor() {
    // Every cell draws through the same drawable, so after the base update the fill is set to this
    // cell's color; the drawable keeps whichever color was set last.
    super.updateColor();
    ((ColorSwatchDrawable2) drawable).setFillColor(color);
  }
}
