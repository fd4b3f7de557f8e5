/*
 * Overlay panel whose content is a color grid. A chosen color is passed to onColorSelected, which
 * does nothing here and is for subclasses to override, and the grid then dismisses the panel.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

public class ColorPickerView extends OverlayPanel {
  public ColorPickerView(Context context, IBinder token) {
    super(context, token);
  }

  @Override
  protected final View createView() {
    return new ColorCellView(this, context);
  }

  protected void onColorSelected(int color) {
  }

  @Override
  protected final boolean isEnabled() {
    return false;
  }
}
