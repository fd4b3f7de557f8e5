/*
 * Refreshes the size view on style changes; other font events keep the base class handling.
 */
package com.mellaria.android.apps.keyboard;

final class FontSizeListener extends EmptyFontListener {
  final FontSizeView view;

  FontSizeListener(FontSizeView view) {
    this.view = view;
  }

  @Override
  public final void onStyleChanged() {
    view.updateSize();
  }
}
