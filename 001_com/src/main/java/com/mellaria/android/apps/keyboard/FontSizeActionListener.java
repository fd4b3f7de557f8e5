/*
 * Callback that applies the size view's current value when its action fires.
 */
package com.mellaria.android.apps.keyboard;

final class FontSizeActionListener extends Callback {
  final FontSizeView view;

  FontSizeActionListener(FontSizeView view) {
    this.view = view;
  }

  @Override
  public final void onAction() {
    view.applySize();
  }
}
