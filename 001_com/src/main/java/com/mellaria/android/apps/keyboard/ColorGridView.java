/*
 * Icon grid of 48 fixed color swatches that all draw with one shared swatch drawable. The grid has
 * 8 columns by 6 rows in portrait and 6 by 8 in landscape, so both shapes hold exactly the 48
 * cells. A selected cell reports its color through onColorClick, which does nothing here and is
 * overridden by subclasses such as ColorCellView.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mellaria.android.graphics.color.ColorSwatchDrawable2;

import java.util.LinkedList;
import java.util.List;

import unnamed.IconGrid;
import unnamed.GridItem;

public class ColorGridView extends IconGrid {
  public ColorGridView(Context context) {
    super(context);

    final int[] colors = {
      0xFF8080,
      0xFFFF80,
      0x80FF80,
      0x00FF80,
      0x80FFFF,
      0x0080FF,
      0xFF80C0,
      0xFF80FF,

      0xFF0000,
      0xFFFF00,
      0x80FF00,
      0x00FF40,
      0x00FFFF,
      0x0080C0,
      0x8080C0,
      0xFF00FF,

      0x804040,
      0xFF8040,
      0x00FF00,
      0x008080,
      0x004080,
      0x8080FF,
      0x800040,
      0xFF0080,

      0x800000,
      0xFF8000,
      0x008000,
      0x008040,
      0x0000FF,
      0x0000A0,
      0x800080,
      0x8000FF,

      0x400000,
      0x804000,
      0x004000,
      0x004040,
      0x000080,
      0x000040,
      0x400040,
      0x400080,

      0x000000,
      0x808000,
      0x808040,
      0x808080,
      0x408080,
      0xC0C0C0,
      0x400040,
      0xFFFFFF,
    };

    // swatch drawable shared by all cells
    ColorSwatchDrawable2 drawable = new ColorSwatchDrawable2(context,
        Math.round(26 * getResources().getDisplayMetrics().density));

    // The swatch is 26 dp rounded to pixels, for example 39 px at density 1.5, and its outline
    // takes the key text color from KeyboardUtils.
    drawable.setStrokeColor(KeyboardUtils.getKeyTextColor(context));

    List<GridItem> cells = new LinkedList<GridItem>();

    for (int c : colors) {
      // OR-ing in 0xFF000000 adds full alpha, so 0xFF8080 becomes 0xFFFF8080; without it every
      // swatch would have zero alpha.
      cells.add(new ColorCell(this, drawable, c | 0xFF000000));
    }

    setItems(cells);
  }

  @Override
  protected final int getColumnCount() {
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

    // Landscape is decided by comparing the display's width and height, so a square display counts
    // as portrait.
    boolean isLandscape = metrics.widthPixels > metrics.heightPixels;

    return isLandscape ?
      6: 8;
  }

  @Override
  protected final int getRowCount() {
    DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

    boolean isLandscape = metrics.widthPixels > metrics.heightPixels;

    return isLandscape ?
      8: 6;
  }

  protected void onColorClick(int color) {
  }

  @Override
  protected final void onItemSelected(GridItem cell) {
    onColorClick(((ColorCell) cell).color);
  }
}
