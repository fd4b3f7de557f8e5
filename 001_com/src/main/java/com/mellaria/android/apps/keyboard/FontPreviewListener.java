/*
 * Rebuilds the font preview on source or style changes; other events fall through to the base
 * listener.
 */
package com.mellaria.android.apps.keyboard;

final class FontPreviewListener extends EmptyFontListener {
  final FontPreviewView view;

  FontPreviewListener(FontPreviewView view) {
    this.view = view;
  }

  @Override
  public final void onSourceChanged() {
    view.updatePreview();
  }

  @Override
  public final void onStyleChanged() {
    view.updatePreview();
  }
}
